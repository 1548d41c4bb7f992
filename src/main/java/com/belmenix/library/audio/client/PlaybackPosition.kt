package com.belmenix.library.audio.client

/** Position and duration of the current item, in milliseconds. */
data class PlaybackPosition(
    val position: Long,
    val duration: Long,
)
