package com.belmenix.library.audio.client

/**
 * Both fields default to null, so a state can carry either field alone.
 */
data class PlayerState(
    val playbackState: Int? = null,
    val isPlaying: Boolean? = null, // Whether the player is playing
)
