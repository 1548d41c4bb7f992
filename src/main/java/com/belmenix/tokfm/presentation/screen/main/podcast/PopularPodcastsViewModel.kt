/*
 * Adds nothing to BaseListPodcastsViewModel, so the popular list shares that whole contract.
 */
package com.belmenix.tokfm.presentation.screen.main.podcast

import com.belmenix.tokfm.presentation.common.base.BaseListPodcastsViewModel

interface PopularPodcastsViewModel : BaseListPodcastsViewModel
