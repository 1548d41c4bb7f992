/*
 * Turns player callbacks (start, stop, completion, save, media change, seek, volume) into tracking
 * events, user-event messages, analytics calls and stored playback positions. For listening events
 * it looks up the podcast through GetPodcastInteractor, or for radio ids takes the first
 * now-playing entry, and builds a pair of Firebase and API parameters. That pair is chained
 * through switchMap into a LogTrackingEventInteractor call, and an error in the resulting Resource
 * goes to ErrorReporter. Positions are written to the track-state DAO as DownloadInfo(id, seconds
 * played, seconds remaining). The lookups are asynchronous and nothing here waits on them.
 */
package com.belmenix.tokfm.presentation.screen.main.player

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.analytics.gemius.PlayerFlags
import app.livedata.map
import app.livedata.subscribe
import app.livedata.switchMap
import com.belmenix.tokfm.data.databaseaudio.AppDatabaseAudio
import com.belmenix.tokfm.data.entity.ApiEventParams
import com.belmenix.tokfm.data.entity.CurrentPodcast
import com.belmenix.tokfm.data.entity.FirebaseEventParams
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.TrackingEventLabel
import com.belmenix.tokfm.data.entity.usercom.UserComEventCompletePlayer
import com.belmenix.tokfm.data.entity.usercom.UserComEventPercentPlayer
import com.belmenix.tokfm.data.entity.usercom.UserComEventStartPlayerPodcast
import com.belmenix.tokfm.data.entity.usercom.UserComEventStartPlayerRadio
import com.belmenix.tokfm.data.entity.usercom.UserComEventStopPlayerPodcast
import com.belmenix.tokfm.data.entity.usercom.UserComEventStopPlayerRadio
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.NowPlayingRepository
import com.belmenix.tokfm.data.repository.impl.PodcastMetadataRepository
import com.belmenix.tokfm.domain.analytics.PlayerAnalytics
import com.belmenix.tokfm.domain.interactor.LogTrackingEventInteractor
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.interactor.history.AddToHistoryInteractor
import com.belmenix.tokfm.domain.interactor.history.RemoveFromHistoryInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetPodcastInteractor
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.domain.player.isAnyRadioType
import com.belmenix.tokfm.domain.player.isPlayablePodcast
import com.belmenix.tokfm.domain.player.isRadioWithMusic
import com.belmenix.tokfm.domain.utils.createPodcastApiParams
import com.belmenix.tokfm.domain.utils.createPodcastFirebaseParams
import com.belmenix.tokfm.domain.utils.createRadioApiParams
import com.belmenix.tokfm.domain.utils.createRadioFirebaseParams
import com.belmenix.tokfm.domain.utils.withPodcastTimeline
import com.belmenix.tokfm.domain.utils.withValueAndTotalTime
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import reporting.ErrorReporter
import resource.Resource
import androidx.media3.common.MediaItem
import app.download.DownloadInfo

/**
 * Two Preferences are injected: prefs holds the timer value, listening start times and
 * podcastUuid, while preferences is read only for the skip setting in serviceInitialization.
 */
class PlayerBroadcastViewModelImpl(
    private val getPodcastInteractor: GetPodcastInteractor,
    private val logTrackingEventInteractor: LogTrackingEventInteractor,
    private val prefs: Preferences,
    private val nowPlayingRepository: NowPlayingRepository,
    private val appDatabaseAudio: AppDatabaseAudio,
    private val addToHistoryInteractor: AddToHistoryInteractor,
    private val removeFromHistoryInteractor: RemoveFromHistoryInteractor,
    private val userComInteractor: UserComInteractor,
    private val metadataRepository: PodcastMetadataRepository,
    private val screenTracker: ScreenTracker,
    private val podcastController: PodcastController,
    private val preferences: Preferences,
    private val playerAnalytics: PlayerAnalytics,
) : PlayerBroadcastViewModel {

    override fun serviceInitialization() {
        // Hands the user's setting for omitting historical podcasts to the controller when the
        // service starts.
        podcastController.setSkipListened(preferences.shouldOmitHistoricalPodcasts)
    }

    override fun timerFinishedEvent() {
        // Marks the timer as disabled once it has run out.
        prefs.currentTimer = "DISABLED"
    }

    /**
     * Sends the tracking event, the user event and the analytics playing state, then removes the
     * id from history; trackFinishedEvent adds it back when the track ends.
     */
    override fun startListeningEvent(id: String?, initTime: Long, actualTime: Long) {
        Log.d(TAG, "startListeningEvent $id")
        trackStartListening(id, initTime, actualTime)
        sendStartListeningEvent(id, initTime)
        playerAnalytics.onIsPlayingChanged(isPlaying = true)

        id?.let {
            removeFromHistoryInteractor.removeOnlyHistory(it).subscribe { isRemoved ->
                Log.d(TAG, "Remove podcast from history")
            }
        }
    }

    override fun sendOnVolumeChanged(volume: Float) {
        playerAnalytics.onVolumeChanged(volume)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == -1) return
        playerAnalytics.onPlaybackStateChanged(playbackState)
    }

    override fun stopListeningEvent(id: String?, initTime: Long, actualTime: Long) {
        Log.d(TAG, "stopListeningEvent $id")
        trackStopListening(id, initTime, actualTime)
        sendStopListeningEvent(id, initTime)
        playerAnalytics.onIsPlayingChanged(isPlaying = false)
    }

    override fun completionEvent(
        id: String?,
        initTime: Long,
        actualTime: Long,
        percent: Int,
        isLastListened: Boolean
    ) {
        Log.d(TAG, "completionEvent $id $percent")

        // Radio streams report no completion, and a 0 percent call produces no event.
        if (id?.isAnyRadioType() == true) return
        if (percent == 0) return
        logListeningCompletion(id, initTime, actualTime, percent, isLastListened)
        trackCompletionPercent(id, initTime, percent)
        // At 100 percent the shared completion flag is reset and analytics is told the item
        // completed; sendPercentOrCompleteEvent also picks the complete user event for this value.
        if (percent == 100) {
            PlayerFlags.instance.isCompleted = false
        }
        if (percent == 100) {
            playerAnalytics.onComplete()
        }
    }

    /**
     * Only playable podcast ids are recorded; the saved state is position 0 with the whole
     * podcast_time remaining, e.g. DownloadInfo(id, 0, 1800) for an 1800-second episode.
     */
    override fun trackFinishedEvent(id: String?) {
        if (id != null && id.isPlayablePodcast()) {
            addToHistoryInteractor.add(id).subscribe { isAdded ->
                //nothing to do
            }

            getPodcastInteractor.get(id).subscribe { pd: Podcast? ->
                pd?.podcast_time?.let {
                    appDatabaseAudio.getTrackStateDao().save(DownloadInfo(id, 0, it.toInt()))
                }
            }
        }
    }

    /**
     * initTime is the position in milliseconds; a positive actualTime is treated as the total
     * length, so 30_000 and 90_000 save DownloadInfo(id, 30, 60) without any lookup.
     */
    override fun trackSaveEvent(id: String?, initTime: Long, actualTime: Long) {
        if (id == null || !id.isPlayablePodcast()) return

        val currentTime = (initTime / 1000).toInt()
        if (actualTime > 0) {
            appDatabaseAudio.getTrackStateDao().save(
                DownloadInfo(id, currentTime, ((actualTime - initTime) / 1000).toInt())
            )
            return
        }

        // A missing podcast or duration becomes 0, so for any position above 0 handleRemainingTime
        // sees a negative remainder and saves nothing.
        getPodcastInteractor.get(id).map { podcast: Podcast? -> podcast?.podcast_time?.toInt() ?: 0 }
            .subscribe { podcastTimeSeconds ->
                handleRemainingTime(currentTime, id, podcastTimeSeconds)
            }
    }

    /**
     * Stamps the start time for the kind being played and zeroes the other, so only one of the two
     * preference timestamps is non-zero at a time.
     */
    private fun trackStartListening(id: String?, initTime: Long, actualTime: Long) {
        val listeningParameters = if (id?.isAnyRadioType() == true) {
            prefs.startRadioListeningTime = System.currentTimeMillis()
            prefs.startPodcastListeningTime = 0L
            gerCurrentRadioParams(id, initTime, actualTime)
        } else {
            prefs.startPodcastListeningTime = System.currentTimeMillis()
            prefs.startRadioListeningTime = 0L
            createPodcastListeningParams(id, initTime, actualTime)
        }

        // switchMap replaces the parameter LiveData with the logging call's Resource LiveData;
        // only errors are acted on.
        listeningParameters
            .switchMap { createStartListeningParams(it) }
            .subscribe { result ->
                reportStartListeningError(result)
            }
    }

    private fun sendStartListeningEvent(id: String?, initTime: Long) {
        if (id?.isAnyRadioType() == true) {
            // The radio user event uses the first now-playing entry; if there is none, no event is
            // sent.
            nowPlayingRepository.get().current?.getOrNull(0)?.also {
                userComInteractor.sendEvent(
                    UserComEventStartPlayerRadio(
                        podcast = it,
                        screenTracker = screenTracker,
                    )
                )
            }
        } else {
            // A null id is looked up as an empty string; if no podcast comes back,
            // sendStartPodcastEvent only logs.
            getPodcastInteractor.get(id ?: "").subscribe { podcast: Podcast? ->
                sendStartPodcastEvent(id, initTime, this, podcast)
            }
        }
    }

    /**
     * Builds the same parameters as the start path but leaves the stored start timestamps
     * untouched.
     */
    private fun trackStopListening(id: String?, initTime: Long, actualTime: Long) {
        val stopListeningParameters = if (id?.isAnyRadioType() == true) {
            gerCurrentRadioParams(id, initTime, actualTime)
        } else {
            createPodcastListeningParams(id, initTime, actualTime)
        }

        stopListeningParameters
            .switchMap { createStopListeningParams(it) }
            .subscribe { result ->
                reportStopListeningError(result)
            }
    }

    private fun sendStopListeningEvent(id: String?, initTime: Long) {
        if (id?.isAnyRadioType() == true) {
            nowPlayingRepository.get().current?.firstOrNull()?.also {
                userComInteractor.sendEvent(
                    UserComEventStopPlayerRadio(
                        podcast = it,
                        screenTracker = screenTracker,
                    )
                )
            }
        } else {
            getPodcastInteractor.get(id ?: "").subscribe { podcast: Podcast? ->
                sendStopPodcastEvent(id, initTime, this, podcast)
            }
        }
    }

    private fun trackCompletionPercent(id: String?, initTime: Long, percent: Int) {
        // Converts the start position from milliseconds to whole seconds, e.g. 125_400 gives 125,
        // used as the event position.
        val secondOfStart = initTime / 1000
        getPodcastInteractor.get(id ?: "").subscribe { podcast: Podcast? ->
            sendPercentOrCompleteEvent(id, percent, this, secondOfStart, podcast)
        }
    }

    /**
     * Wraps the synchronous now-playing read in liveData so the radio branch yields the same
     * LiveData of a parameter pair as the podcast branch.
     */
    private fun gerCurrentRadioParams(
        id: String?,
        initTime: Long,
        actualTime: Long,
    ) = liveData<CurrentPodcast?> {
        emit(nowPlayingRepository.get().current?.firstOrNull())
    }.map { currentPodcast ->
        buildRadioListeningParams(id, initTime, actualTime, currentPodcast)
    }

    private fun createPodcastListeningParams(
        id: String?,
        initTime: Long,
        actualTime: Long
    ) = getPodcastInteractor.get(id ?: "")
        .map { podcast: Podcast? ->
            buildPodcastListeningParams(initTime, actualTime, podcast)
        }

    private fun buildRadioListeningParams(
        id: String?,
        initTime: Long,
        actualTime: Long,
        currentPodcast: CurrentPodcast?,
    ): Pair<FirebaseEventParams, ApiEventParams> {
        // An absent now-playing entry falls back to CurrentPodcast(), and a null id counts as
        // radio without music.
        val pd = currentPodcast ?: CurrentPodcast()
        val isRadioWithMusic = id?.isRadioWithMusic() ?: false
        return pd.createRadioFirebaseParams(prefs.podcastUuid, isRadioWithMusic)
            .withPodcastTimeline(initTime) to pd.createRadioApiParams(TrackingEventLabel.play, isRadioWithMusic)
            .withValueAndTotalTime(initTime, actualTime)
    }

    private fun buildPodcastListeningParams(
        initTime: Long,
        actualTime: Long,
        podcast: Podcast?,
    ): Pair<FirebaseEventParams, ApiEventParams> {
        // A null lookup result is replaced by Podcast("") so the parameters are still built; the
        // timeline is set directly to initTime as text.
        val pd = podcast ?: Podcast("")
        return pd.createPodcastFirebaseParams(prefs.podcastUuid).also { firebaseEventParams ->
            firebaseEventParams.podcastTimeline = initTime.toString()
        } to pd.createPodcastApiParams(TrackingEventLabel.play)
            .withValueAndTotalTime(initTime, actualTime)
    }

    /**
     * E.g. an 1800-second podcast at position 600 leaves 1200 to save; a position beyond the
     * length logs a warning and stores nothing.
     */
    private fun handleRemainingTime(currentTime: Int, id: String, podcastTimeSeconds: Int) {
        val remainingTime = podcastTimeSeconds - currentTime
        if (remainingTime < 0) {
            Log.w(TAG, "remainingTime is incorrect")
            return
        }
        // Progress is saved when there is no metadata entry or the entry is not marked as played,
        // so a played entry keeps its stored state.
        metadataRepository.get()[id]?.let { podcastMetadata ->
            if (!podcastMetadata.wasPlayed) {
                saveListeningProgress(id, currentTime, remainingTime)
            }
        } ?: run {
            saveListeningProgress(id, currentTime, remainingTime)
        }
    }

    private fun logListeningCompletion(
        id: String?,
        initTime: Long,
        actualTime: Long,
        percent: Int,
        isLastListened: Boolean,
    ) {
        // The podcast lookup feeds the completion log call; isLastListened is passed on as
        // isDestroy.
        getPodcastInteractor.get(id ?: "")
            .switchMap { podcast: Podcast? ->
                buildListeningCompletionParams(
                    initTime,
                    actualTime,
                    isLastListened,
                    percent,
                    podcast
                )
            }
            .subscribe { result -> reportListeningCompletionError(result) }
    }

    private fun buildListeningCompletionParams(
        initTime: Long,
        actualTime: Long,
        isLastListened: Boolean,
        percent: Int,
        podcast: Podcast?,
    ): LiveData<Resource<Unit>> {
        val pd = podcast ?: Podcast("")
        val firebaseEventParams = pd.createPodcastFirebaseParams(
            prefs.podcastUuid
        ).also {
            it.podcastTimeline = initTime.toString()
            // Carries the completion percent alongside the start position in the Firebase
            // parameters.
            it.listeningCompletion = percent
        }

        val apiEventParams =
            pd.createPodcastApiParams(TrackingEventLabel.play)
                .withValueAndTotalTime(initTime, actualTime)
        return logTrackingEventInteractor.logListeningCompletionEvent(
            firebaseEventParams = firebaseEventParams,
            apiEventParams = apiEventParams,
            isDestroy = isLastListened
        )
    }

    private fun saveListeningProgress(id: String, currentTime: Int, remainingTime: Int) {
        appDatabaseAudio.getTrackStateDao().save(DownloadInfo(id, currentTime, remainingTime))
    }

    /**
     * Forwards the pair to the start-listening log call: first is the Firebase part, second the
     * API part.
     */
    private fun createStartListeningParams(params: Pair<FirebaseEventParams, ApiEventParams>?) =
        logTrackingEventInteractor.logStartListeningEvent(
            firebaseEventParams = params!!.first,
            apiEventParams = params.second
        )

    private fun reportStartListeningError(result: Resource<*>) {
        // A Resource without an error is ignored; an error is wrapped in a Throwable holding its
        // cause and message.
        result.error?.let {
            ErrorReporter.getInstance().report(Throwable("logStartListeningEvent error: ${it.cause}, message: ${it.message}"))
        }
    }

    private fun createStopListeningParams(params: Pair<FirebaseEventParams, ApiEventParams>?) =
        logTrackingEventInteractor.logStopListeningEvent(
            firebaseEventParams = params!!.first,
            apiEventParams = params.second
        )

    private fun reportStopListeningError(result: Resource<*>) {
        result.error?.let {
            ErrorReporter.getInstance().report(Throwable("logStopListeningEvent error: ${it.cause}, message: ${it.message}"))
        }
    }

    /**
     * Reports completion logging failures the same way as the start and stop variants.
     */
    private fun reportListeningCompletionError(result: Resource<*>) {
        result.error?.let {
            ErrorReporter.getInstance().report(Throwable("logStartListeningEvent error: ${it.cause}, message: ${it.message}"))
        }
    }

    override fun changeMediaItem(mediaItem: MediaItem?, reason: Int) {
        // Moving to a playable podcast removes it from history, as starting playback does;
        // analytics gets the transition even for a null item.
        if (mediaItem?.mediaId?.isPlayablePodcast() == true) {
            removeFromHistoryInteractor.removeOnlyHistory(requireNotNull(mediaItem.mediaId))
                .subscribe { isRemoved ->
                    Log.d(TAG, "Remove podcast from history")
                }
        }

        playerAnalytics.onMediaItemTransition(mediaItem, reason)
    }

    /**
     * Callers pass this view model as viewModel; the stream time is initTime in whole seconds,
     * e.g. 125_400 gives 125.
     */
    private fun sendStartPodcastEvent(
        id: String?,
        initTime: Long,
        viewModel: PlayerBroadcastViewModelImpl,
        podcast: Podcast?,
    ) {
        if (podcast != null) {
            viewModel.userComInteractor.sendEvent(
                UserComEventStartPlayerPodcast(
                    podcast = podcast,
                    screenTracker = viewModel.screenTracker,
                    streamTimeSeconds = initTime.div(1000).toInt()
                )
            )
        } else {
            Log.e("PlayerBroadcastViewModel", "Can not find podcast ($id)")
        }
    }

    /**
     * Callers pass initTime as actualTime, so the stop event reports the start position in
     * seconds.
     */
    private fun sendStopPodcastEvent(
        id: String?,
        actualTime: Long,
        viewModel: PlayerBroadcastViewModelImpl,
        podcast: Podcast?,
    ) {
        if (podcast != null) {
            viewModel.userComInteractor.sendEvent(
                UserComEventStopPlayerPodcast(
                    podcast = podcast,
                    screenTracker = viewModel.screenTracker,
                    streamTimeSeconds = actualTime.div(1000).toInt()
                )
            )
        } else {
            Log.e("PlayerBroadcastViewModel", "Can not find podcast ($id)")
        }
    }

    /**
     * Below 100 percent a percent event is sent; exactly 100 sends the complete event instead,
     * both positioned at the start second.
     */
    private fun sendPercentOrCompleteEvent(
        id: String?,
        percent: Int,
        viewModel: PlayerBroadcastViewModelImpl,
        secondOfStart: Long,
        podcast: Podcast?,
    ) {
        if (podcast == null) {
            Log.e("PlayerBroadcastViewModel", "Can not find podcast ($id)")
            return
        }
        if (percent != 100) {
            viewModel.userComInteractor.sendEvent(
                UserComEventPercentPlayer(
                    podcast = podcast,
                    position = secondOfStart.toInt(),
                    percent = percent,
                    screenTracker = viewModel.screenTracker
                )
            )
        } else {
            viewModel.userComInteractor.sendEvent(
                UserComEventCompletePlayer(
                    podcast = podcast,
                    position = secondOfStart.toInt(),
                    screenTracker = viewModel.screenTracker
                )
            )
        }
    }

    override fun actionSeek() {
        playerAnalytics.onSeek()
    }

    companion object {
        private const val TAG = "PlayerBroadcastViewModel"
    }
}
