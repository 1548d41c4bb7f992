package com.belmenix.tokfm.data.entity

/**
 * Holds podcast playback progress like playbackTime, complete etc.
 */
data class PodcastState(
	val podcastId: String,
	var playbackTime: Int = 0,
	var listeningRemainingTime: Int = 0,
	val complete: Boolean = false
)
