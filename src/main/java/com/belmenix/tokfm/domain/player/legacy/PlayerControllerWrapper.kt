/*
 * Common contract that both the podcast and radio controllers extend: type flags, position,
 * observable state, speed, snooze time and errors, plus transport commands and stream lock
 * notifications.
 */
package com.belmenix.tokfm.domain.player.legacy

import android.content.Context
import androidx.lifecycle.x_2
import com.belmenix.tokfm.data.entity.PlayerState
import errors.PlayerError
import playback.PlaybackListener
import playerstate.PlaybackSpeed

interface PlayerControllerWrapper {
    var isCast: Boolean
    val isRadio: Boolean
    val isRadioFree: Boolean
    val isRadioPaid: Boolean
    val isPreviousTrackRadio: Boolean
    val currentPosition: Int
    val playerState: x_2<PlayerState>
    val playbackSpeed: x_2<PlaybackSpeed>
    val snoozeTime: x_2<Int>
    /**
     * chromecastEnabled is a var, so the observable itself can be replaced, unlike the other
     * observables here.
     */
    var chromecastEnabled: x_2<Boolean>
    val error: x_2<PlayerError>
    val state: PlaybackListener.PlaybackState

    fun logLockStreamEvent(downUp: String)

    fun setPlaybackSpeed(playbackSpeed: PlaybackSpeed)

    fun startUnlockStreamNotification()

    fun stopUnlockStreamNotification()

    fun stopPremiumStreamIfNeeded(context: Context)

    fun saveSeek()

    fun playPause()

    fun play()

    fun pause()

    fun stop()

    fun restore()

    /**
     * callback may be omitted and then defaults to null.
     */
    fun registerAudioListener(callback: PlaybackListener? = null)
}
