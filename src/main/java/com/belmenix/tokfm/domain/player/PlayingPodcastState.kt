/*
 * Immutable snapshot of whether a podcast is preparing or playing, with its id null by default.
 */
package com.belmenix.tokfm.domain.player

data class PlayingPodcastState(val preparing: Boolean, val playing: Boolean, val podcastId: String? = null)
