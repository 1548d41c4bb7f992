/*
 * Declares the main player facade over Media3: it starts a MediaItem playlist at an index and
 * speed and provides transport control. It exposes state, the current item, errors, progress, Cast
 * status and timeline changes as LiveData or Flow. It also covers stream-lock notifications, a
 * sleep timer, per-media download states, playback speed and the Wi-Fi-only setting.
 */
package com.belmenix.tokfm.domain.player

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Timeline
import androidx.media3.session.SessionResult
import app.download.DownloadInfo
import app.error.AppError
import com.belmenix.tokfm.data.entity.PlayerProgressBar
import com.belmenix.tokfm.data.entity.PlayerState
import kotlinx.coroutines.flow.Flow

interface MainPlayerController {

    /**
     * Speed defaults to the normal rate of 1.0 when omitted; initialIndex picks the starting entry
     * in mediaItems.
     */
    fun play(activity: Context, mediaItems: List<MediaItem>, initialIndex: Int, speed: Float = 1.0f)

    fun init(context: Context)

    fun play(index: Int)

    fun play()

    fun pause()

    fun playPause()

    fun release()

    fun currentMediaItem(): MediaItem?

    fun reloadPlaylist(positionMs: Int)

    /**
     * Observable form; the state property below gives a direct read of the same PlayerState type.
     */
    val playerState: LiveData<PlayerState>

    val controllerReady: LiveData<Boolean>

    val nowPlaying: LiveData<MediaItem?>

    val playerError: LiveData<AppError>

    /**
     * Raw Media3 playback exceptions as a Flow, alongside playerError, which carries app-level
     * AppError values as LiveData.
     */
    val errorFlow: Flow<PlaybackException>

    fun getPlayerProgressBar(): LiveData<PlayerProgressBar>

    val chromecastEnabled: LiveData<Boolean>

    fun currentMediaItems(): List<MediaItem>

    /**
     * The Timeline and the change reason, for each timeline change after observing starts.
     */
    val onTimelineChanged: LiveData<Pair<Timeline, Int>>

    fun setOnlyOverWifi(onlyOverWifi: Boolean)

    fun postError(error: AppError)

    fun isPlaying(): Boolean

    val state: PlayerState

    fun checkLock(): LiveData<Boolean>

    fun startUnlockStreamNotification(context: Context)

    fun stopUnlockStreamNotification(context: Context): LiveData<SessionResult>

    /**
     * The timer length is given in milliseconds; setTimerEndOfMediaItem is the variant without a
     * length.
     */
    fun setTimer(timerMillis: Long)

    fun setTimerEndOfMediaItem()

    fun cancelTimer()

    val allTrackStates: List<DownloadInfo>

    /**
     * Nullable result, so callers must handle a mediaId with no entry among the download states.
     */
    fun getTrackStates(mediaId: String): DownloadInfo?

    fun setPlaybackSpeed(speed: Float)

    /**
     * Nullable, unlike currentPosition, so callers must handle a missing duration.
     */
    val duration: Long?

    val currentPosition: Long

    fun isCastPlayer(): Boolean

    val currentMediaItemIndex: Int

    fun isRadio(): Boolean

    /**
     * Get [PlayerState] reported by the wrapper.
     */
    fun getPlayerStateFromWrapper(): LiveData<PlayerState>

    val mediaItemCount: Int

    fun getFilteredState(): LiveData<PlayingPodcastState?>
}
