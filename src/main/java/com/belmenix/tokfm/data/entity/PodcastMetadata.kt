package com.belmenix.tokfm.data.entity

/**
 * Holds podcast metadata like isOnPlaylist, isFavourite etc.
 */
data class PodcastMetadata(
	val seriesId: String = "",
	val isOnPlaylist: Boolean = false,
	val isFavourite: Boolean = false,
	val wasPlayed: Boolean = false
)
