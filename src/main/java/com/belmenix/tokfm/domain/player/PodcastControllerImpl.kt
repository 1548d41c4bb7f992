/*
 * Controls podcast playback by splitting the work between two players: speed changes and play
 * calls go to mainPlayerController, while pause, skip, seek, reload and item removal go to a
 * MediaSessionController created here. initPlaylist first checks the Wi-Fi-only preference and
 * whether the podcast is downloaded. It then converts the podcast list into media items on a
 * main-thread scope and hands them to the player, and a newer call cancels a pending one through
 * initJob. The read methods turn player state into LiveData of Podcast, podcast lists,
 * PodcastState and PlaybackSpeed, looking up media ids through getPodcastInteractor.
 */
package com.belmenix.tokfm.domain.player

import app.analytics.gemius.PlayerFlags
import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.media3.common.MediaItem
import app.error.LabeledError
import app.livedata.map
import app.livedata.mergeAll
import app.livedata.observeForever
import app.livedata.observeForeverOnce
import app.livedata.switchMap
import app.network.NetworkUtils
import com.belmenix.tokfm.data.entity.PlayerProgressBar
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.PodcastState
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.LoadingUrlPodcastRepository
import com.belmenix.tokfm.domain.interactor.playlist.PodcastToMediaItemInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetPodcastInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.download.GetDownloadedPodcastInteractor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import mediasession.MediaSessionController

internal class PodcastControllerImpl(
    private val podcastToMediaItemInteractor: PodcastToMediaItemInteractor,
    private val getPodcastInteractor: GetPodcastInteractor,
    private val mainPlayerController: MainPlayerController,
    val prefs: Preferences,
    private val playListController: PlayListController,
    val loadingUrlPodcastRepository: LoadingUrlPodcastRepository,
    private val getDownloadedPodcastInteractor: GetDownloadedPodcastInteractor
) : PodcastController {
    /**
     * Built here with no arguments, so every transport call below acts on this instance, not on
     * mainPlayerController.
     */
    private val mediaController = MediaSessionController()
    /**
     * SupervisorJob keeps one failed or cancelled launch from cancelling the scope, so later
     * initPlaylist calls can still start.
     */
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Holds the latest initPlaylist job so that the next call can cancel it while it is still
     * collecting.
     */
    private var initJob: Job? = null

    override fun playPause() {
        // The stored speed is applied before toggling, so resumed playback uses the current
        // preference.
        mainPlayerController.setPlaybackSpeed(prefs.speedPlayer)
        mainPlayerController.playPause()
    }

    override fun play(index: Int) {
        mainPlayerController.setPlaybackSpeed(prefs.speedPlayer)
        mainPlayerController.play(index)
    }

    override fun pause() {
        // Sets PlayerFlags before pausing; none of the other transport calls here touch it.
        PlayerFlags.setEnabled(true)
        mediaController.pause()
    }

    override fun next() {
        mediaController.skipToNext()
    }

    override fun prev() {
        mediaController.skipToPrevious()
    }

    override fun forward() {
        // The forward step (30000) is three times the backward step used in backward (10000).
        mediaController.seekForward(30000)
    }

    /**
     * If the lookup yields a podcast, its media item URL is rebuilt through reloadPodcast; if it
     * yields null, an error is logged.
     */
    override fun removeDownloadedPathFrom(idPodcast: String) = getPodcastInteractor[idPodcast].observeForeverOnce { podcast ->
        podcast?.let {
            reloadPodcast(it)
        } ?: " Can not remove downloaded path from $idPodcast".log()
    }

    override fun reloadCurrentTrack(podcast: Podcast) {
        reloadPodcast(podcast)
    }

    override fun seekTo(position: Int) {
        mediaController.seekTo(position.toLong())
    }

    override fun playQueueIndex(index: Int) {
        mainPlayerController.setPlaybackSpeed(prefs.speedPlayer)
        // Same steps as play(index).
        mainPlayerController.play(index)
    }

    override fun resetMiniPlayerPosition() {
        mediaController.seekTo(0L)
    }

    override fun backward() {
        mediaController.seekBackward(10000)
    }

    override fun getCurrentPosition(): Int {
        // The player position is narrowed from Long to Int.
        return mainPlayerController.currentPosition.toInt()
    }

    override fun getPlayerProgressBar(): LiveData<PlayerProgressBar> {
        return mainPlayerController.getPlayerProgressBar()
    }

    override fun getIndexFor(trackTitle: String): Int? {
        return mediaController.playlist().indexOfFirst {
            // Partial title match, and the first match wins; when nothing matches this returns null.
            it.mediaMetadata.title?.contains(trackTitle) == true
        }.takeIf { it >= 0 }
    }

    // Emits the resolved podcasts once every media item with a non-empty id has been looked up
    private fun mapPodcastsForMediaIds(mediaItems: List<MediaItem>): LiveData<List<Podcast>> {
        val returnData = MediatorLiveData<List<Podcast>>()
        // Null placeholders keep one slot per input item, so the published list follows playlist
        // order even when lookups answer out of order.
        val returnList = MutableList<Podcast?>(mediaItems.size) { null }
        val liveDataList = mutableListOf<LiveData<Podcast>>()
        // Marks which sources have already answered, so repeat emissions arriving before
        // removeSource do not count down twice.
        val answered = BooleanArray(mediaItems.size)
        // Counts the answers still awaited. Example: 3 items, one with an empty id, start at 2.
        // Each first emission takes it to 1 and then 0, and up to 2 podcasts are published. If the
        // list is empty or every id is empty, no source is added and nothing is ever published.
        var mediaItemsSize = mediaItems.size
        mediaItems.forEachIndexed { ind, mediaItem ->
            if (mediaItem.mediaId.isEmpty()) {
                mediaItemsSize--
            } else {
                getPodcastInteractor[mediaItem.mediaId].apply {
                    liveDataList.add(this)
                    returnData.addSource(this, Observer {
                        // A null emission leaves its slot null but still counts as an answer;
                        // filterNotNull drops it.
                        it?.run { returnList[ind] = this }
                        // Each source counts down once, on its first emission; at zero the list
                        // of the podcasts found is published once and every source is detached,
                        // so later podcast changes do not re-emit.
                        if (answered[ind]) return@Observer
                        answered[ind] = true
                        if (--mediaItemsSize == 0) {
                            returnData.value = returnList.filterNotNull()
                            liveDataList.forEach { liveData ->
                                returnData.removeSource(liveData)
                            }
                        }
                    })
                }
            }
        }
        return returnData
    }

    override fun initPlaylist(
        context: Context,
        playList: List<Podcast>,
        initPodcastId: String,
        autoPlay: Boolean
    ) {
        // Blocks only when Wi-Fi-only is on, there is no Wi-Fi or Ethernet, and the initial
        // podcast has no download. It posts an error and returns before initJob or the current
        // playback is touched.
        if (isWifiOnlyBlocked() && isNotDownloaded(initPodcastId)) {
            "Wi-Fi only playback is enabled - this media item cannot be played".logWarn()
            mainPlayerController.postError(LabeledError("playPause"))
            return
        }

        // Without this, two overlapping calls could each collect and call play with their own
        // lists.
        initJob?.cancel()
        initJob = coroutineScope.launch {
            if (mainPlayerController.isPlaying()) mainPlayerController.pause()

            val initPodcast = playList.find { it.id == initPodcastId }
            if (initPodcast != null) {
                // Records the initial podcast in loadingUrlPodcastRepository while mapping runs;
                // the delete() call on each emission clears it again.
                loadingUrlPodcastRepository.update(initPodcast)
            }

            // Every emission of the merged media item list calls play again with the whole list.
            mergeAll(playList) { podcastToMediaItemInteractor.map(it) }.asFlow().collect { data ->
                loadingUrlPodcastRepository.delete()
                // This is -1 when no item carries initPodcastId, and it is passed to play
                // unchanged.
                val indexOfInitialSong = data.indexOfFirst { it.mediaId == initPodcastId }
                mainPlayerController.setPlaybackSpeed(prefs.speedPlayer)
                mainPlayerController.play(
                    activity = context,
                    mediaItems = data,
                    initialIndex = indexOfInitialSong,
                    speed = prefs.speedPlayer,
                )
            }
        }
    }

    override fun reversePlaylist() {
        playListController.reversePlaylist()
        // The flag is toggled after each reversal, so two calls restore both the order and the
        // stored preference.
        prefs.playbackOrderReversed = !prefs.playbackOrderReversed
    }

    override fun removeItemFromPlaylist(mediaId: String) {
        // A no-op unless shouldOmitHistoricalPodcasts is enabled.
        if (!prefs.shouldOmitHistoricalPodcasts) return

        mediaController.removeItem(mediaId)
    }

    override fun changePlaybackSpeed(value: PlaybackSpeed) = mainPlayerController.setPlaybackSpeed(value.speed)

    override fun getNowPlayingPodcastLiveData(): LiveData<Podcast> =
        playListController.getNowPlaying().switchMap {
            // When nothing is playing, the lookup runs with an empty id.
            getPodcastInteractor[it?.mediaId ?: ""]
        }

    /**
     * Progress of the playing item while it plays; an item the player finished by itself is
     * reported as completed.
     */
    override fun getPodcastState(): LiveData<PodcastState> = merge(
        mediaController.playbackPositionWithItemFlow().mapToPodcastState(),
        mediaController.completedFlow().mapCompleted(),
    ).asLiveData()

    override fun getPlaybackSpeed(): LiveData<PlaybackSpeed> =
        mediaController.playbackSpeed()
            .map { PlaybackSpeed.fromFloat(it) }
            .asLiveData()

    private fun isWifiOnlyBlocked(): Boolean {
        // Returns true only when Wi-Fi-only is on and the network is neither Wi-Fi nor Ethernet.
        val wifiOnly = prefs.run { playOnlyOverWifi }
        return if (wifiOnly) {
            !NetworkUtils.isWifiOrEthernet()
        } else {
            false
        }
    }

    fun isNotDownloaded(podcastId: String): Boolean {
        // Runs synchronously on the caller's thread; a null download record means not downloaded.
        return getDownloadedPodcastInteractor.getDownloadPodcast(podcastId) == null
    }

    override fun onSkipToQueueItem(id: Long): Int? {
        // Unlike getIndexFor, this returns -1 rather than null when no mediaId equals the id's
        // decimal text.
        return mediaController.playlist().indexOfFirst {
            it.mediaId == id.toString()
        }
    }

    private fun reloadPodcast(podcast: Podcast) {
        // Each mapped media item launches a block that suspends on reloadUrl with the item's URI.
        // A missing URI becomes an empty string, and every call adds another forever observer.
        podcastToMediaItemInteractor.map(podcast).observeForever {
            liveData {
                val url = it.localConfiguration?.uri?.toString() ?: ""
                emit(mediaController.reloadUrl(podcast.id, url))
            }.observeForever { }
        }
    }

    private fun String.log() = Log.e(PLAYER_CONTROLLER_TAG, this)

    private fun String.logWarn() = Log.w(PLAYER_CONTROLLER_TAG, this)

    override fun getCurrentPlayerPlaylist(): LiveData<List<Podcast>> =
        mapPodcastsForMediaIds(playListController.cashedMediaItems())

    override fun setSkipListened(value: Boolean) {
        // The empty forever observer only starts the builder so the suspend call runs; its result
        // is discarded.
        liveData {
            emit(mediaController.setSkipListened(value))
        }.observeForever { }
    }

    override fun hasNextMediaItem(): Boolean = mediaController.hasNext()

    companion object {
        private const val PLAYER_CONTROLLER_TAG = "PodcastControllerImpl"
    }

    override fun nowPlayingPodcast(): LiveData<Podcast> {
        // With no current item, or when the lookup yields null, a Podcast("") placeholder is
        // emitted instead.
        val mediaId = mainPlayerController.currentMediaItem()?.mediaId ?: ""
        return if (mediaId == "") {
            liveData { emit(Podcast("")) }
        } else {
            getPodcastInteractor[mediaId].map { podcast: Podcast? -> podcast ?: Podcast("") }
        }
    }
}
