@file:JvmName("PlayerStateKt")

package com.belmenix.tokfm.data.entity

import com.belmenix.library.audio.client.PlayerState2

// Playback states: 3 = ready, 2 = buffering, 4 = ended
fun PlayerState2.map(): PlayerState =
	when (playbackState) {
		// When ready but isPlaying is null, this falls back to PAUSED; unknown states fall back to
		// IDLE.
		3 -> isPlaying?.run {
			return@run if (this) PlayerState.PLAYING else PlayerState.PAUSED
		} ?: PlayerState.PAUSED
		2 -> PlayerState.PREPARING
		4 -> PlayerState.PAUSED
		else -> isPlaying?.let { if (it) PlayerState.PLAYING else PlayerState.PAUSED } ?: PlayerState.IDLE
	}
