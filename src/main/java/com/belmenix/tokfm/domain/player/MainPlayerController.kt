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
     * index picks the starting entry in mediaItems; speed defaults to 1.0f, the normal rate.
     */
    fun play(context: Context, mediaItems: List<MediaItem>, index: Int, speed: Float = 1.0f)

    fun init(context: Context)

    fun play(index: Int)

    fun play()

    fun pause()

    fun playPause()

    fun release()

    fun currentMediaItem(): MediaItem?

    fun reloadPlaylist(positionMs: Int)

    fun getPlayerState(): LiveData<PlayerState>

    fun getControllerReady(): LiveData<Boolean>

    fun getNowPlaying(): LiveData<MediaItem?>

    fun getPlayerError(): LiveData<AppError?>

    fun getErrorFlow(): Flow<PlaybackException?>

    fun getPlayerProgressBar(): LiveData<PlayerProgressBar>

    /**
     * Nullable Boolean, so observers must handle null as well as true and false.
     */
    fun getChromecastEnabled(): LiveData<Boolean?>

    fun currentMediaItems(): List<MediaItem>

    /**
     * Nullable pair of the Timeline and an Int; observers must handle null.
     */
    fun getOnTimelineChanged(): LiveData<Pair<Timeline, Int>?>

    fun setOnlyOverWifi(onlyOverWifi: Boolean)

    fun postError(error: AppError)

    fun isPlaying(): Boolean

    fun getState(): PlayerState

    fun checkLock(): LiveData<Boolean>

    fun startUnlockStreamNotification(context: Context)

    /**
     * Returns LiveData so the caller can observe the SessionResult instead of getting it
     * synchronously.
     */
    fun stopUnlockStreamNotification(context: Context): LiveData<SessionResult>

    fun setTimer(timerMillis: Long)

    fun setTimerEndOfMediaItem()

    fun cancelTimer()

    fun getAllTrackStates(): List<DownloadInfo>

    fun getTrackStates(mediaId: String): DownloadInfo?

    fun setPlaybackSpeed(speed: Float)

    /**
     * Nullable, unlike getCurrentPosition, so callers must handle a missing duration.
     */
    fun getDuration(): Long?

    fun getCurrentPosition(): Long

    fun isCastPlayer(): Boolean

    fun getCurrentMediaItemIndex(): Int

    fun isRadio(): Boolean

    /**
     * Get [PlayerState] reported by the wrapper.
     */
    fun getPlayerStateFromWrapper(): LiveData<PlayerState>

    fun getMediaItemCount(): Int

    fun getFilteredState(): LiveData<PlayingPodcastState?>
}
