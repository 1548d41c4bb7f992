/*
 * Models player state as either Idle or an Error carrying a Media3 PlaybackException.
 */
package com.belmenix.tokfm.presentation.screen.main

import androidx.media3.common.PlaybackException

sealed class PlayerEvent {
  object Idle : PlayerEvent()
  data class Error(val exception: PlaybackException) : PlayerEvent()
}
