/*
 * Marks search by tag as a FoundPodcastsViewModel that adds no members of its own.
 */
package com.belmenix.tokfm.presentation.screen.main.search

interface FoundPodcastsByTagViewModel : FoundPodcastsViewModel
