/*
 * Declares the controller contract shared by the podcast and radio controllers: transport
 * commands, seek saving, unlock-stream notification start and stop, a premium-stream stop check,
 * audio listener registration, and observable state for the player, errors, playback speed and
 * snooze time.
 */
package com.belmenix.tokfm.domain.player

import android.content.Context
import android.os.Handler
import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.PlayerState
import errors.PlayerError
import audio.AudioListener

interface PlayerControllerWrapper {

    fun play()
    fun pause()
    fun stop()
    fun playPause()
    fun restore()

    fun saveSeek()

    fun startUnlockStreamNotification()

    fun stopUnlockStreamNotification()

    fun stopPremiumStreamIfNeeded(context: Context)

    /**
     * The listener defaults to null, so callers may register without passing one.
     */
    fun registerAudioListener(audioListener: AudioListener? = null)

    val playerState: LiveData<PlayerState>
    val currentPosition: Int
    val state: AudioListener.PlaybackState
    val isRadio: Boolean
    val isRadioPaid: Boolean
    val isPreviousTrackRadio: Boolean
    val error: LiveData<PlayerError?>
    var isCast: Boolean

    val playbackSpeed: LiveData<PlaybackSpeed>
    fun setPlaybackSpeed(playbackSpeed: PlaybackSpeed?)

    fun logLockStreamEvent(eventMessage: String)

    val snoozeTime: LiveData<Int>

    val handlerSnooze: Handler
    val snoozeRunnable: Runnable
}
