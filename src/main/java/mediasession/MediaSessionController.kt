package mediasession

import android.content.Context
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Timeline
import androidx.media3.session.SessionResult
import com.belmenix.library.audio.client.AudioClient
import com.belmenix.library.audio.client.PlaybackPosition
import com.belmenix.library.audio.client.PlayerState2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The app side of the media session: every instance talks to the one [AudioClient] (and so to
 * the one MediaController connected to AudioService), whichever controller created it.
 */
class MediaSessionController(private val client: AudioClient = sharedClient) {

    fun init(context: Context) = client.init(context)

    fun release() = client.release()

    fun controllerReady(): Flow<Boolean> = client.initializedState

    fun errorFlow(): Flow<PlaybackException> = client.errorFlow

    fun playerStateFlow(): Flow<PlayerState2> = client.playerStateFlow

    fun playbackState(): PlayerState2 = client.playerState

    fun playingFlow(): Flow<Boolean?> = client.playerStateFlow.map { it.isPlaying }

    /** The item the player left when it moved on to the next one by itself. */
    fun completedFlow(): Flow<MediaItem> = client.completedFlow

    fun playbackPositionFlow(): Flow<PlaybackPosition> = client.playbackProgressFlow()

    fun playbackPositionWithItemFlow(): Flow<Pair<PlaybackPosition, MediaItem>> =
        client.playbackProgressWithCurrentItemFlow()

    fun playbackSpeed(): Flow<Float> = client.playbackSpeedFlow

    fun onTimelineChanged(): Flow<Pair<Timeline, Int>> = client.onTimelineChanged()

    fun nowPlayingFlow(): Flow<MediaItem?> = client.currentMediaItem

    fun currentMediaItem(): MediaItem? = client.currentMediaInfo

    fun currentItem(): MediaItem? = client.currentMediaInfo

    fun currentItems(): List<MediaItem> = client.currentMediasInfo

    fun playlist(): List<MediaItem> = client.currentMediasInfo

    fun mediaItemCount(): Int = client.getMediaItemCount()

    fun currentMediaItemIndex(): Int = client.currentMediaItemIndex

    fun currentIndex(): Int = client.currentMediaItemIndex

    fun currentPosition(): Long = client.currentPosition

    fun duration(): Long? = client.duration

    fun hasNext(): Boolean = client.hasNextMediaItem

    fun isPlaying(): Boolean = client.isPlaying()

    fun isCastPlayer(): Boolean = client.isCastPlayer()

    fun play() = client.play()

    fun pause() = client.pause()

    fun skipToNext() = client.next()

    fun skipToPrevious() = client.previous()

    fun seekForward(offsetMs: Int) = client.forward(offsetMs)

    fun seekBackward(offsetMs: Int) = client.backward(offsetMs)

    /** Seeks within the current item. */
    fun seekTo(positionMs: Long) = client.seekTo(positionMs)

    /** Moves to the start of the queue item at [index]. */
    fun seekTo(index: Int) = client.seekToDefaultPosition(index)

    /** Plays the queue item at [index] from its start. */
    fun reloadPlaylist(index: Int) {
        client.seekToDefaultPosition(index)
        client.play()
    }

    fun setPlaybackSpeed(speed: Float) = client.setPlaybackSpeed(speed)

    /** Replaces the queue with [mediaItems] and starts playing [startIndex] at [speed]. */
    fun playList(context: Context, mediaItems: List<MediaItem>, startIndex: Int, speed: Float) =
        client.prepareAndPlay(context, mediaItems, startIndex, speed)

    fun prepare(context: Context, mediaItems: List<MediaItem>, startIndex: Int) =
        client.prepare(context, mediaItems, startIndex, 0L)

    /** Puts the queue saved before the lock back, at [index] and [positionMs]. */
    fun unlock(context: Context, mediaItems: List<MediaItem>, index: Int, positionMs: Long) =
        client.prepare(context, mediaItems, index, positionMs)

    fun reload(mediaItems: List<MediaItem>) = client.reloadCurrentPlaylist(mediaItems)

    fun removeItem(mediaId: String) = client.removeItemFromPlaylist(mediaId)

    fun reverse() = client.reversePlaylist()

    suspend fun setOnlyOverWifi(value: Boolean): SessionResult = client.setOnlyWifi(value).orNoSession()

    suspend fun setSkipListened(value: Boolean): SessionResult = client.setSkipListened(value).orNoSession()

    suspend fun updateShouldOmitHistoricalPodcasts(value: Boolean): SessionResult =
        client.setSkipListened(value).orNoSession()

    suspend fun setTimer(timeMs: Long): SessionResult = client.setTimer(timeMs).orNoSession()

    suspend fun setTimerEndOfMediaItem(): SessionResult = client.setTimerEndMediaItem().orNoSession()

    suspend fun cancelTimer(): SessionResult = client.clearTimer().orNoSession()

    /** Sets the stored position of [mediaId] to [positionMs]. */
    suspend fun seekToPosition(mediaId: String, positionMs: Long): SessionResult =
        client.setTime(mediaId, positionMs).orNoSession()

    suspend fun reloadUrl(mediaId: String, url: String): SessionResult =
        client.reloadMediaItem(mediaId, url).orNoSession()

    /** Shows the current radio programme in the session: [mediaId] as subtitle, [host] as artwork URL. */
    suspend fun loadCurrentPodcast(title: String, mediaId: String, host: String): SessionResult =
        client.reloadMetadata(title, mediaId, host).orNoSession()

    suspend fun startUnlockStream(): SessionResult = client.lock().orNoSession()

    suspend fun stopUnlockStream(): SessionResult = client.unlock().orNoSession()

    suspend fun checkLock(): Boolean = client.checkLock()

    /** Without a connected controller a command has no result: report a disconnected session. */
    private fun SessionResult?.orNoSession(): SessionResult =
        this ?: SessionResult(SessionResult.RESULT_ERROR_SESSION_DISCONNECTED)

    companion object {
        private val sharedClient: AudioClient by lazy { AudioClient() }
    }
}
