/*
 * Sends podcast analytics events through LogTrackingEventInteractor and records any failed result
 * with ErrorReporter. Two parameter objects are shared across calls: firebaseEventParams, which
 * can be set from outside and is sent as-is by the error and share events, and apiEventParams,
 * whose podcastId comes from updateNowPlayingId and whose value is overwritten by each seek. The
 * blocked-listening and popup events build fresh parameters from the given podcast instead. Each
 * call starts its own observation of the interactor's LiveData result.
 */
package com.belmenix.tokfm.domain.player

import app.error.OfflineError
import app.livedata.map
import app.livedata.observeForever
import app.livedata.observeForeverOnce
import app.livedata.switchMap
import app.text.SeekDirection
import com.belmenix.tokfm.data.entity.ApiEventParams
import com.belmenix.tokfm.data.entity.FirebaseEventParams
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.domain.interactor.LogTrackingEventInteractor
import com.belmenix.tokfm.domain.livedata.liveDataOf
import com.belmenix.tokfm.domain.utils.createPodcastFirebaseParams
import com.belmenix.tokfm.domain.utils.withListeningTime
import reporting.ErrorReporter
import resource.Resource

class PodcastFirebaseEventControllerImpl(
    private val logTrackingEventInteractor: LogTrackingEventInteractor,
    private val mainPlayerController: MainPlayerController,
    private val podcastController: PodcastController,
    private val prefs: Preferences,
) : PodcastFirebaseEventController {

    override var firebaseEventParams = FirebaseEventParams()
    /**
     * Reused for every seek event; its value field is overwritten at two points in
     * logSeekingEvent.
     */
    private val apiEventParams = ApiEventParams()

    override fun logBlockedListening(podcast: Podcast, podcastTimeline: String?) {
        logTrackingEventInteractor.logBlockedListening(
            firebaseEventParams = FirebaseEventParams().fillFromPodcast(podcast)
                .withListeningTime(mainPlayerController.isRadio(), prefs).apply {
                    // Completion is reported as 100 regardless of playback progress; the timeline
                    // comes from the caller.
                    listeningCompletion = 100
                    this.podcastTimeline = podcastTimeline
                }
        ).observeForever { result ->
            result.error?.let {
                // The error is wrapped in a new Throwable that carries only its message.
                ErrorReporter.getInstance().recordError(Throwable("logPodcastErrorEvent error: ${it.message}"))
            }
        }
    }

    override fun logPodcastErrorEvent() {
        logTrackingEventInteractor.logPodcastErrorEvent(firebaseEventParams).observeForever { result ->
            result.error?.let {
                ErrorReporter.getInstance().recordError(Throwable("logPodcastErrorEvent error: ${it.message}"))
            }
        }
    }

    override fun logSeekingEvent(millisDiff: Int, timeLineStep: String?, seekingActionValue: SeekDirection) {
        // The step is written into both shared objects immediately, before the now-playing podcast
        // is resolved.
        apiEventParams.value = timeLineStep
        firebaseEventParams.podcastTimeline = timeLineStep
        // This chain is observed with observeForeverOnce, unlike the single-call events, which use
        // observeForever.
        podcastController.nowPlayingPodcast()
            .map { playingPodcast ->
                playingPodcast?.let {
                    it.createPodcastFirebaseParams(prefs.podcastUuid)
                        ?.withListeningTime(mainPlayerController.isRadio(), prefs)
                        ?.apply {
                            podcastTimeline = timeLineStep
                            seekingAction = seekingActionValue
                        }
                }
            }
            .switchMap {
                // A null podcast or null params becomes an OfflineError resource, so the failure
                // still reaches the error reporter.
                if (it == null) {
                    liveDataOf(Resource(error = OfflineError("")))
                } else {
                    // Integer division truncates toward zero: 2500 ms gives "2" and -1500 ms gives
                    // "-1"; this replaces the timeline step stored above.
                    apiEventParams.value = (millisDiff / 1000).toString()
                    logTrackingEventInteractor.logSeekingEvent(it, apiEventParams)
                }
            }.observeForeverOnce { result ->
                result.error?.let {
                    ErrorReporter.getInstance().recordError(Throwable("logSeekingEvent error: ${it.message}"))
                }
            }
    }

    override fun logSharePodcastClickEvent() {
        logTrackingEventInteractor.logSharePodcastClickEvent(firebaseEventParams).observeForever { result ->
            result.error?.let {
                ErrorReporter.getInstance().recordError(Throwable("navigateToShare error: ${it.message}"))
            }
        }
    }

    override fun logShowPopupBlockedStreamOK(podcast: Podcast, timeStamp: Long) {
        logTrackingEventInteractor.logShowPopupBlockedStreamOK(
            firebaseEventParams = FirebaseEventParams().fillFromPodcast(podcast)
                .apply {
                    // Elapsed whole seconds since timeStamp, which must be epoch milliseconds;
                    // e.g. 30500 ms ago gives 30.
                    listeningTime = (System.currentTimeMillis() - timeStamp) / 1000
                }
        ).observeForever { result ->
            result.error?.let {
                ErrorReporter.getInstance().recordError(Throwable("logPodcastErrorEvent error: ${it.message}"))
            }
        }
    }

    override fun updateNowPlayingId(id: String) {
        // Only the API parameters get this id; firebaseEventParams is left unchanged.
        apiEventParams.podcastId = id
    }
}
