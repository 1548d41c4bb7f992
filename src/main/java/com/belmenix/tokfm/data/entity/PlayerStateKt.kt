/*
 * Maps PlayerState2 to PlayerState by Media3 playbackState: buffering gives PREPARING, ended gives
 * PAUSED, and ready follows isPlaying, with PAUSED when it is null.
 */
@file:JvmName("PlayerStateKt")

package com.belmenix.tokfm.data.entity

import androidx.media3.common.Player
import com.belmenix.library.audio.client.PlayerState2

fun PlayerState2.map(): PlayerState =
	when (playbackState) {
		Player.STATE_READY -> isPlaying?.run {
			return@run if (this) PlayerState.PLAYING else PlayerState.PAUSED
		} ?: PlayerState.PAUSED
		Player.STATE_BUFFERING -> PlayerState.PREPARING
		Player.STATE_ENDED -> PlayerState.PAUSED
		else -> isPlaying?.let { if (it) PlayerState.PLAYING else PlayerState.PAUSED } ?: PlayerState.IDLE
	}
