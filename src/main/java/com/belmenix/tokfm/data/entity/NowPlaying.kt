/*
 * Groups current and next CurrentPodcast lists, either of which may be null.
 */
package com.belmenix.tokfm.data.entity

data class NowPlaying(val current: List<CurrentPodcast>?, val next: List<CurrentPodcast>?)
