/*
 * Builds tracking parameters for the current playback, passes them to LogTrackingEventInteractor
 * and reports any failures. For each event, getEventParams picks radio or podcast data based on
 * MainPlayerController.isRadio() and maps it to a pair of Firebase and API parameters. The caller
 * then switchMaps that pair into the interactor's LiveData of Resource. The resulting LiveData is
 * observed with observeStartListeningErrors, so any error is sent to ErrorReporter.
 */
package com.belmenix.tokfm.domain.player

import androidx.lifecycle.liveData
import app.error.OfflineError
import app.livedata.map
import app.livedata.observeForever
import app.livedata.switchMap
import resource.Resource
import com.belmenix.tokfm.data.entity.ApiEventParams
import com.belmenix.tokfm.data.entity.CurrentPodcast
import com.belmenix.tokfm.data.entity.FirebaseEventParams
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.TrackingEventLabel
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.NowPlayingRepository
import com.belmenix.tokfm.domain.interactor.LogTrackingEventInteractor
import com.belmenix.tokfm.domain.livedata.liveDataOf
import com.belmenix.tokfm.domain.utils.createPodcastApiParams
import com.belmenix.tokfm.domain.utils.createPodcastFirebaseParams
import com.belmenix.tokfm.domain.utils.createRadioApiParams
import com.belmenix.tokfm.domain.utils.createRadioFirebaseParams
import reporting.ErrorReporter

class FirebaseEventParamsControllerImpl(
    private val logTrackingEventInteractor: LogTrackingEventInteractor,
    private val prefs: Preferences,
    private val mainPlayerController: MainPlayerController,
    private val podcastController: PodcastController,
    private val nowPlayingRepository: NowPlayingRepository,
) : FirebaseEventParamsController {
    /**
     * The radio or podcast branch is chosen once, at the moment the event is logged.
     */
    private fun getEventParams(label: TrackingEventLabel) = if (mainPlayerController.isRadio()) {
        getRadioParams(label)
    } else {
        getPodcastEventParams(label)
    }

    private fun getPodcastEventParams(label: TrackingEventLabel) =
        podcastController.nowPlayingPodcast().map { podcast ->
            val nonNullPodcast = podcast ?: Podcast("")
            // The first element carries the stored podcastUuid preference and the second carries
            // the tracking label; callers read them as params.first and params.second.
            nonNullPodcast.createPodcastFirebaseParams(
                prefs.podcastUuid
            ) to nonNullPodcast.createPodcastApiParams(
                label,
            )
        }

    override fun logLockStreamEvent(event: String) {
        // Every stream and popup event in this class that looks up its own parameters uses the
        // paused label.
        getEventParams(TrackingEventLabel.paused).switchMap { params ->
            if (params == null) {
                liveDataOf(Resource(error = OfflineError("")))
            } else {
                logTrackingEventInteractor.logLockStreamEvent(event, params.first, params.second)
            }
        }.observeStartListeningErrors()
    }

    override fun logShowPopupBlockedStreamTakeover() {
        getEventParams(TrackingEventLabel.paused).switchMap { params ->
            if (params == null) {
                liveDataOf(Resource(error = OfflineError("")))
            } else {
                logTrackingEventInteractor.logShowPopupBlockedStreamTakeOver(
                    params.first,
                    params.second
                )
            }
        }.observeStartListeningErrors()
    }

    override fun logShowPopupBlockedStreamTakeoverLink() {
        getEventParams(TrackingEventLabel.paused).switchMap { params ->
            if (params == null) {
                liveDataOf(Resource(error = OfflineError("")))
            } else {
                logTrackingEventInteractor.logShowPopupBlockedStreamTakeOverLink(
                    params.first,
                    params.second
                )
            }
        }.observeStartListeningErrors()
    }

    override fun logShowPopupBlockedStreamTakeoverNo() {
        getEventParams(TrackingEventLabel.paused).switchMap { params ->
            if (params == null) {
                liveDataOf(Resource(error = OfflineError("")))
            } else {
                logTrackingEventInteractor.logShowPopupBlockedStreamTakeOverNo(
                    params.first,
                    params.second
                )
            }
        }.observeStartListeningErrors()
    }

    override fun logShowPopupBlockedStreamTakeoverYes() {
        getEventParams(TrackingEventLabel.paused).switchMap { params ->
            if (params == null) {
                liveDataOf(Resource(error = OfflineError("")))
            } else {
                logTrackingEventInteractor.logShowPopupBlockedStreamTakeOverYes(
                    params.first,
                    params.second
                )
            }
        }.observeStartListeningErrors()
    }

    override fun logStopListeningEvent(
        firebaseEventParams: FirebaseEventParams,
        apiEventParams: ApiEventParams,
        listeningTime: Long
    ) {
        // The caller supplies the parameters here, so the current podcast or radio item is not
        // looked up.
        logTrackingEventInteractor
            .logStopListeningEvent(firebaseEventParams, apiEventParams, listeningTime)
            .observeForever { resource ->
                resource.error?.apply {
                    // Inside apply, javaClass, cause and message refer to the error object, so the
                    // report names the error's concrete class.
                    ErrorReporter.instance.report(
                        Throwable("logStopListeningEventForPreviousTrack error($javaClass): $cause, message: $message")
                    )
                }
            }
    }

    override fun logStopListeningEvent(timeline: String?) {
        getEventParams(TrackingEventLabel.paused).switchMap { params ->
            if (params == null) {
                liveDataOf(Resource(error = OfflineError("")))
            } else {
                // The timeline is written onto the Firebase parameters object before that object
                // is handed to the interactor.
                params.first.podcastTimeline = timeline
                logTrackingEventInteractor
                    .logStopListeningEvent(
                        params.first,
                        params.second
                    )
            }
        }.observeStartListeningErrors()
    }

    private fun getRadioParams(label: TrackingEventLabel) =
        liveData {
            // Uses the first entry of the repository's current list, or null when the list is null
            // or empty.
            emit(nowPlayingRepository.get().current?.firstOrNull())
        }.map { podcast ->
            val nonNullPodcast = podcast ?: CurrentPodcast()
            nonNullPodcast.createRadioFirebaseParams(
                prefs.podcastUuid,
                mainPlayerController.currentMediaItem()?.mediaId?.isRadioWithMusic()
                    ?: false
            ) to nonNullPodcast.createRadioApiParams(
                label,
                mainPlayerController.currentMediaItem()?.mediaId?.isRadioWithMusic()
                    ?: false
            )
        }
}
