/*
 * Bridges the app's player screens to a media session controller and a playlist controller.
 * Commands pass a Wi-Fi-only check before they reach the controller, and refusals are posted to
 * errorLiveData. Controller flows are turned into LiveData for the UI. Several session commands
 * run as suspending calls inside liveData builders, which do their work only while something
 * observes them. Unlock-stream handling pauses playback, switches the session's historical-podcast
 * filtering and swaps in a placeholder lock item.
 */
package com.belmenix.tokfm.domain.player

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.session.SessionResult

import com.belmenix.tokfm.App
import fm.tokfm.android.R
import com.belmenix.tokfm.data.databaseaudio.AppDatabaseAudio
import com.belmenix.tokfm.data.entity.PlayerProgressBar
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.data.entity.map
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.LoadingUrlPodcastRepository
import com.belmenix.tokfm.domain.analytics.PlayerAnalytics
import com.belmenix.tokfm.domain.interactor.playlist.SavePlaylistInteractor

import app.download.DownloadInfo

import app.error.AppError
import app.error.LabeledError

import app.analytics.gemius.PlayerFlags

import app.livedata.observeForever

import mediasession.MediaSessionController

import app.network.NetworkUtils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

class MainPlayerControllerImpl(
    private val savePlaylistInteractor: SavePlaylistInteractor,
    private val dbAudio: AppDatabaseAudio,
    private val playListController: PlayListController,
    private val prefs: Preferences,
    private val loadingUrlPodcastRepository: LoadingUrlPodcastRepository,
    private val playerAnalytics: PlayerAnalytics,
) : MainPlayerController {

    /**
     * Created with this object, but nothing here talks to the session until init(context) has been
     * called; release() ends it.
     */
    private val mediaController: MediaSessionController = MediaSessionController()
    /**
     * Written only through postValue, so posting from any thread is allowed and rapid posts may
     * merge into the last value.
     */
    private val errorLiveData = MutableLiveData<AppError>()

    /**
     * Reads the playerState getter once while the object is built, so it must stay below
     * mediaController; every later call returns this same LiveData.
     */
    private val playerStateFromWrapper: LiveData<PlayerState> = playerState
    override val playerError: LiveData<AppError> = errorLiveData

    override fun getPlayerStateFromWrapper(): LiveData<PlayerState> = playerStateFromWrapper

    override fun currentMediaItem(): MediaItem? = playListController.currentMediaItem()

    override fun currentMediaItems(): List<MediaItem> = playListController.currentMediaItems()

    override val mediaItemCount: Int
        get() = mediaController.mediaItemCount()

    /**
     * Builds a new LiveData on every read, so observers of separate reads do not share one
     * instance.
     */
    override val chromecastEnabled: LiveData<Boolean>
        get() = CastAudioSharingLiveData(App.instance)

    override val nowPlaying: LiveData<MediaItem?>
        get() = playListController.getNowPlaying()

    /**
     * Merges two sources into one stream. The session state comes from observePlaybackUiState. The
     * repository's loading podcast, with nulls dropped, arrives as preparing-but-not-playing.
     * Whichever emits last wins, so a podcast whose URL is still loading can show as preparing
     * before the session reports anything.
     */
    override fun getFilteredState(): LiveData<PlayingPodcastState?> {
            val observePlaybackUiState = observePlaybackUiState()
            val observeCurrentPodcastState = observeCurrentPodcastState()

            return merge(observePlaybackUiState.asFlow(), observeCurrentPodcastState.asFlow().filterNotNull())
                .asLiveData()
        }

    override val errorFlow: Flow<PlaybackException>
        get() = mediaController.errorFlow()

    /**
     * Each read wraps the controller flow in a new LiveData that maps every session state to the
     * app's PlayerState.
     */
    override val playerState: LiveData<PlayerState>
        get() = mediaController.playerStateFlow()
            .map {
                it.map()
            }
            .asLiveData()

    override fun getPlayerProgressBar(): LiveData<PlayerProgressBar> =
        mediaController.playbackPositionFlow()
            .map {
                // toInt keeps only the low 32 bits of each Long, so positions and durations above
                // Int.MAX_VALUE wrap around.
                PlayerProgressBar(it.position.toInt(), it.duration.toInt())
            }
            .asLiveData()

    override val onTimelineChanged: LiveData<Pair<Timeline, Int>>
        get() = mediaController.onTimelineChanged().asLiveData()

    override val controllerReady: LiveData<Boolean>
        get() = mediaController.controllerReady().asLiveData()
    override val state: PlayerState
        get() = mediaController.playbackState().map()
    override val currentMediaItemIndex: Int
        get() = mediaController.currentMediaItemIndex()
    override val currentPosition: Long
        get() = mediaController.currentPosition()

    /**
     * Both DAO reads run on the calling thread.
     */
    override val allTrackStates: List<DownloadInfo>
        get() = dbAudio.getTrackStateDao().getAll()

    override fun getTrackStates(id: String): DownloadInfo? {
        return dbAudio.getTrackStateDao().get(id)
    }

    override val duration: Long?
        get() = mediaController.duration()

    override fun init(context: Context) {
        mediaController.init(context)
    }

    override fun release() {
        mediaController.release()
    }

    /**
     * startIndex must be a valid index, because list[startIndex] throws before any other step.
     * When the item is refused, nothing is saved and playback is not prepared.
     */
    override fun play(context: Context, list: List<MediaItem>, startIndex: Int, startPositionMs: Float) {
        if (!isPlayableMediaItem(list[startIndex])) {
            Log.w(TAG, "Wi-Fi only playback is enabled - this media item cannot be played")
            errorLiveData.postValue(LabeledError("playPause"))
            return
        }
        savePlaylistInteractor.save(list, startIndex)
        // Analytics gets the program before preparation starts, so its duration is known when
        // playback begins.
        list.getOrNull(startIndex)?.let { applyMediaItemDuration(it) }
        playListController.prepareAndPlay(context, list, startIndex, startPositionMs)
    }

    private fun applyMediaItemDuration(mediaItem: MediaItem) {
        // A missing extras bundle gives 0. Bundle.getLong also gives 0 when the key is absent.
        val durationSec = mediaItem.mediaMetadata.extras?.getLong("DURATION_SEC") ?: 0L
        playerAnalytics.setProgram(mediaItem, durationSec)
    }

    override fun setPlaybackSpeed(speed: Float) {
        mediaController.setPlaybackSpeed(speed)
    }

    override fun reloadPlaylist(currentPosition: Int) {
        mediaController.reloadPlaylist(currentPosition)
    }

    /**
     * Checks the item the session is on now, not an item in the stored playlist.
     */
    override fun play() {
        val mediaItem = mediaController.currentMediaItem()

        if (!isPlayableMediaItem(mediaItem)) {
            Log.w(TAG, "play only over wifi is switch on - can not play this mediaItem")
            errorLiveData.postValue(LabeledError("playPause"))
            return
        }
        PlayerFlags.isPausedByAppUI = true
        mediaController.play()
    }

    /**
     * The Wi-Fi check runs on the item current before the seek. The play() call then checks again
     * on the item at position, so either item can stop playback.
     */
    override fun play(position: Int) {
        val mediaItem = mediaController.currentMediaItem()

        if (!isPlayableMediaItem(mediaItem)) {
            Log.w(TAG, "Wi-Fi only playback is enabled - this media item cannot be played")
            errorLiveData.postValue(LabeledError("playPause"))
            return
        }
        playListController.seekToDefaultPosition(position)
        play()
    }

    /**
     * Decides from the live session state at the moment of the call, so a tap while buffering
     * takes the play branch whenever isPlaying is false.
     */
    override fun playPause() {
        if (mediaController.isPlaying()) pause() else play()
    }

    override fun pause() {
        PlayerFlags.isPausedByAppUI = true
        mediaController.pause()
    }

    override fun postError(error: AppError) {
        errorLiveData.postValue(error)
    }

    override fun isPlaying(): Boolean = mediaController.isPlaying()

    override fun isRadio(): Boolean = currentMediaItem()?.isAnyRadioMediaItem() ?: false

    override fun isCastPlayer(): Boolean = mediaController.isCastPlayer()

    /**
     * Idle states are skipped, so a stopped session does not clear the merged UI state. The
     * mediaId is read when each state arrives, not when that state was produced.
     */
    private fun observePlaybackUiState(): LiveData<PlayingPodcastState> =
        mediaController.playerStateFlow() // Flow<PlayerState2>
            .filter { it.playbackState != Player.STATE_IDLE }
            .map { it.map() }                             // map to PlayerState
            .map { state ->                               // map to PlayingPodcastState
                PlayingPodcastState(
                    state == PlayerState.PREPARING,
                    state == PlayerState.PLAYING,
                    mediaController.currentMediaItem()?.mediaId,
                )
            }
            .asLiveData()

    override fun setOnlyOverWifi(value: Boolean) {
        // A liveData builder runs its block only while it has an active observer. The empty
        // permanent observer makes the suspending session call run, and its result is discarded.
        observeForever(liveData { emit(mediaController.setOnlyOverWifi(value)) }) { }
    }

    override fun setTimer(time: Long) {
        observeForever(liveData { emit(mediaController.setTimer(time)) }) { }
    }

    override fun cancelTimer() {
        observeForever(liveData { emit(mediaController.cancelTimer()) }) { }
    }

    override fun setTimerEndOfMediaItem() {
        observeForever(
            liveData {
                emit(mediaController.setTimerEndOfMediaItem())
            },
        ) { }
    }

    /**
     * Playback is paused at once. setLock runs right away without waiting for the coroutine, so
     * the lock item can be set before startUnlockStream has returned.
     */
    override fun startUnlockStreamNotification(context: Context) {
        PlayerFlags.isPausedByAppUI = true
        mediaController.pause()

        observeForever(
            liveData {
                val result = mediaController.startUnlockStream()
                // Historical-podcast filtering is switched off while the lock stream is active;
                // stopUnlockStreamNotification restores the saved preference.
                mediaController.updateShouldOmitHistoricalPodcasts(false)
                emit(result)
            },
        ) { }
        playListController.setLock(context, createLockMediaItem(context))
    }

    /**
     * Does nothing until the returned LiveData is observed. Then it stops the stream, restores
     * filtering from prefs and unlocks the playlist, and only after that emits the session result.
     */
    override fun stopUnlockStreamNotification(context: Context): LiveData<SessionResult> = liveData {
        val result = mediaController.stopUnlockStream()
        val omitHistoricalPodcasts = prefs.shouldOmitHistoricalPodcasts
        mediaController.updateShouldOmitHistoricalPodcasts(omitHistoricalPodcasts)
        playListController.setUnLock(context)
        emit(result)
    }

    /**
     * Lazy like the unlock call: the session is asked only once a caller observes the result.
     */
    override fun checkLock(): LiveData<Boolean> = liveData {
        val isLocStream = mediaController.checkLock()
        emit(isLocStream)
    }

    /**
     * Builds the placeholder item with media id "lock", pointing at a raw resource inside this
     * app's package, with a fixed title and artwork and empty subtitle and artist.
     */
    private fun createLockMediaItem(context: Context): MediaItem {
        return MediaItem.Builder().also {
            it.setUri("android.resource://" + context.packageName + "/" + R.raw.blank)
            it.setMediaId("lock")
            it.setMediaMetadata(
                MediaMetadata.Builder().also { metadata ->
                    metadata.setTitle("Przejdź do aplikacji, aby odblokować")
                    metadata.setSubtitle("")
                    metadata.setArtist("")
                    metadata.setArtworkUri(Uri.parse("https://static.station.example/img/logo_512.png"))
                }.build(),
            )
        }.build()
    }

    /**
     * Refuses only remote streams. Example: with the preference on and only mobile data, an https
     * item gives false, while a file or android.resource item, or one without a URI, gives true. A
     * null item is let through so callers fall back to the session's own handling.
     */
    private fun isPlayableMediaItem(mediaItem: MediaItem?): Boolean {
        if (mediaItem == null) return true

        // On Wi-Fi or Ethernet there are no restrictions
        if (!prefs.playOnlyOverWifi || NetworkUtils.isWifiOrEthernet()) return true

        val uriScheme = mediaItem.localConfiguration?.uri?.scheme

        if (uriScheme != "https" && uriScheme != "http") return true

        Log.w(TAG, "play only over wifi is switch on - can not play this mediaItem")
        return false
    }

    /**
     * A non-null podcast from the repository becomes preparing, not playing, with the podcast's
     * id; null stays null and is filtered out in getFilteredState.
     */
    private fun observeCurrentPodcastState(): LiveData<PlayingPodcastState?> {
        return loadingUrlPodcastRepository.createLiveData().map { podcast ->
            podcast?.let { PlayingPodcastState(true, false, it.id) }
        }
    }

    companion object {
        /**
         * Tag for the Log.w calls in this class.
         */
        private const val TAG = "MainPlayerController"
    }
}
