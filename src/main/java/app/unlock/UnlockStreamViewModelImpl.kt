/*
 * Decides when playback of paid content must be paused behind an unlock warning dialog, and runs
 * the unlock request itself. scheduleStreamStatus merges three LiveData sources into one
 * MediatorLiveData<Boolean>: the now-playing podcast, the player state and the stream status.
 * Local variables captured by the source lambdas keep the latest value from each source, so every
 * emission is combined with the last known values of the others. A true value pauses playback,
 * starts the unlock notification, logs events and shows the dialog, or defers the dialog until
 * backFromBackground if the app is in the background. clickUnlockStream first calls unlock, then
 * stops the notification, then marks the stream available and publishes SUCCESS.
 */
package app.unlock

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.media3.session.SessionResult
import com.belmenix.tokfm.App
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.StreamStatus
import com.belmenix.tokfm.data.entity.usercom.UserComEventBlockPlayerPodcast
import com.belmenix.tokfm.data.entity.usercom.UserComEventBlockPlayerRadio
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.NowPlayingRepository
import com.belmenix.tokfm.data.repository.impl.StreamStatusRepository
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.interactor.stream.StreamStatusInteractor
import com.belmenix.tokfm.domain.player.FirebaseEventParamsController
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.domain.player.PodcastFirebaseEventController
import com.belmenix.tokfm.domain.player.RadioController
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.belmenix.tokfm.presentation.screen.main.unlock_stream.UnlockStreamViewModel
import app.livedata.observeForeverOnce
import app.livedata.subscribe
import fm.tokfm.android.R
import resource.Resource
import app.network.NetworkUtils
import app.ui.WarningDialogData
import app.text.toSeconds

class UnlockStreamViewModelImpl(
        private val viewRouter: ViewRouter,
        private val errorHandler: ErrorHandler,
        private val mainPlayerController: MainPlayerController,
        private val radioController: RadioController,
        private val streamStatusInteractor: StreamStatusInteractor,
        private val streamStatusRepository: StreamStatusRepository,
        private val podcastController: PodcastController,
        private val podcastFirebaseEventController: PodcastFirebaseEventController,
        private val userComInteractor: UserComInteractor,
        private val nowPlayingRepository: NowPlayingRepository,
        private val screenTracker: ScreenTracker,
        private val prefs: Preferences,
        private val firebaseEventParamsController: FirebaseEventParamsController
) : UnlockStreamViewModel {

    /**
     * Changed from outside through setUnlockDialogIsVisible; while it is true,
     * onUnlockDialogTrigger does not open another dialog.
     */
    private var unlockDialogIsVisible: Boolean = false

    override fun getUnlockDialogIsVisible(): Boolean = unlockDialogIsVisible

    override fun setUnlockDialogIsVisible(state: Boolean) {
        unlockDialogIsVisible = state
    }

    /**
     * Goes to PROGRESS on click, then to ERROR if the unlock resource carries an error, or to
     * SUCCESS once the notification has been stopped.
     */
    override val status = MutableLiveData<UnlockStatus>()

    override fun clickUnlockStream(context: Context) {
        // Set synchronously, so observers see PROGRESS before the asynchronous unlock result
        // arrives.
        status.value = UnlockStatus.PROGRESS
        streamStatusInteractor.unlock().subscribe {
            onUnlockResult(context, it)
        }
    }

    private fun onUnlockResult(context: Context, resource: Resource<*>) {
        val error = resource.error
        // Only a non-null error counts as failure; otherwise the result is treated as success,
        // whatever data it carries.
        if (error != null) {
            errorHandler.handle(error)
            status.value = UnlockStatus.ERROR
        } else {
            mainPlayerController.stopUnlockStreamNotification(context).subscribe {
                onUnlockStopped(it)
            }
        }
    }

    /**
     * The SessionResult is not inspected, so the stream is marked available even if stopping the
     * notification reported a failure.
     */
    private fun onUnlockStopped(result: SessionResult) {
        streamStatusRepository.update(
                StreamStatus(streamAvailable = true, messages = null)
        )
        // postValue, unlike the setValue calls elsewhere, may be called off the main thread.
        status.postValue(UnlockStatus.SUCCESS)
    }

    override fun scheduleStreamStatus(context: Context, lifecyclerOwner: LifecycleOwner) {
        val liveData = buildUnlockStreamLiveData()

        // The observer is bound to lifecyclerOwner, so LiveData removes it when that owner is
        // destroyed.
        liveData.observe(lifecyclerOwner) {
            onUnlockDialogTrigger(context, it)
        }
    }

    private fun buildUnlockStreamLiveData(): MediatorLiveData<Boolean> {
        val unlockStreamLiveData = MediatorLiveData<Boolean>()
        // Start values assume an available stream, a non-paid podcast and no dialog, so nothing
        // emits true until the sources report otherwise.
        var isTypePaid = false
        var streamAvailable: Boolean = true
        var showDialog = false

        unlockStreamLiveData.apply {
            addSource(podcastController.getNowPlayingPodcastLiveData()) {
                // Only refreshes the captured flag and sets no mediator value, so a podcast change
                // on its own never re-evaluates the dialog.
                isTypePaid = updatePaidFlag(it)
            }
            addSource(mainPlayerController.playerState) {
                // Combines the new player state with the last captured availability and paid flag.
                showDialog = updateButtonState(
                        unlockStreamLiveData,
                        streamAvailable,
                        isTypePaid,
                        it
                )
            }
            addSource(streamStatusRepository.createLiveData()) {
                // Combines the new availability with the last showDialog computed from player
                // state.
                streamAvailable = updateStreamAvailability(
                        unlockStreamLiveData,
                        showDialog,
                        it
                )
            }
        }

        return unlockStreamLiveData
    }

    private fun updatePaidFlag(podcast: Podcast?): Boolean {
        // Only the exact type string "PAID" counts; a null podcast gives false.
        return podcast?.type == "PAID"
    }

    private fun updateButtonState(
            unlockStreamLiveData: MediatorLiveData<Boolean>,
            streamAvailable: Boolean,
            isTypePaid: Boolean,
            playerState: PlayerState
    ): Boolean {
        val isRadioPaid = radioController.isRadioPaid()
        val isRadio = mainPlayerController.isRadio()

        // Reads the podcast's current value directly instead of the captured isTypePaid flag.
        val podcast = podcastController.getNowPlayingPodcastLiveData().value
        val currentPodcastDownloadPath = podcast?.downloadPath
        // A downloaded podcast played offline never triggers the unlock dialog
        if (!isRadio && podcast != null && !currentPodcastDownloadPath.isNullOrBlank() && !NetworkUtils.isInternetConnected() && !streamAvailable) {
            unlockStreamLiveData.value = false
            return false
        }

        // Example: radio is paid, the player is PLAYING and the stream is unavailable, so the
        // dialog flag is true and true is emitted. isRadioPaid alone is enough, even while a
        // podcast is playing.
        val showDialog = playerState == PlayerState.PLAYING && (isRadioPaid || (!isRadio && isTypePaid))
        unlockStreamLiveData.value = !streamAvailable && showDialog
        // Returns showDialog rather than the emitted value, so a later availability change can be
        // combined with it.
        return showDialog
    }

    private fun updateStreamAvailability(
            unlockStreamLiveData: MediatorLiveData<Boolean>,
            showDialog: Boolean,
            it: StreamStatus
    ): Boolean {
        val available = it.streamAvailable
        // Example: available=false with showDialog=true emits true; available=true always emits
        // false.
        unlockStreamLiveData.value = !available && showDialog
        return available
    }

    private fun onUnlockDialogTrigger(context: Context, show: Boolean) {
        // False emissions are ignored; nothing here hides an open dialog.
        if (show) {
            val playedTime = if (mainPlayerController.isRadio()) {
                prefs.startRadioListeningTime
            } else {
                prefs.startPodcastListeningTime
            }
            // Pause, the notification and the blocked-listening event happen even when the dialog
            // is suppressed or deferred.
            mainPlayerController.pause()
            mainPlayerController.startUnlockStreamNotification(context)
            podcastController.getNowPlayingPodcastLiveData().observeForeverOnce { sendBlockedPodcastEvent(it) }
            if (!unlockDialogIsVisible) {
                if (!streamStatusRepository.appInBackground) {
                    showUnlockWarningDialog(playedTime)
                } else {
                    // Deferred: backFromBackground reads this flag, shows the dialog, then clears
                    // it.
                    streamStatusRepository.showDialogAfterResume = true
                }
            }
        }
    }

    private fun sendBlockedPodcastEvent(podcast: Podcast?) {
        // A null podcast logs nothing.
        podcast?.let {
            podcastFirebaseEventController.logBlockedListening(
                    it,
                    getCurrentPositionSeconds()
            )
        }
    }

    private fun sendBlockedPodcastUserComEvent(currentPodcast: Podcast) {
        userComInteractor.sendEvent(
                UserComEventBlockPlayerPodcast(
                        currentPodcast,
                        screenTracker,
                        mainPlayerController.currentPosition.toSeconds()
                )
        )
    }

    private fun showUnlockWarningDialog(playedTime: Long) {
        // The UserCom event is sent before the activity check, so it is sent even when no dialog
        // can be shown.
        if (mainPlayerController.isRadio()) {
            val nowPlaying = nowPlayingRepository.get()
            // Only the first entry of the current now-playing list is reported; if that list is
            // null or empty, no event is sent.
            nowPlaying.current?.firstOrNull()?.let {
                userComInteractor.sendEvent(
                        UserComEventBlockPlayerRadio(
                                it,
                                screenTracker,
                        )
                )
            }
        } else {
            podcastController.nowPlayingPodcast().observeForeverOnce { sendBlockedPodcastUserComEvent(it) }
        }
        // If App.currentActivity is null, no dialog is shown and nothing is retried.
        App.currentActivity?.let { activity ->
            Log.d("UnlockStreamViewModel", "show unlock Stream warning dialog")
            // Falls back to a default string resource when messages or header2 is missing; the
            // description falls back to an empty string.
            val title = streamStatusRepository.get()
                    .messages?.header2 ?: activity.getString(R.string.stream_unlock_warning_default_title)
            val description = streamStatusRepository.get()
                    .messages?.content2.orEmpty()
            val okButtonTitle = activity.getString(R.string.stream_unlock_ok_btn)

            // Footer text and link may both stay null.
            val contactMessage = streamStatusRepository.get()
                    .messages?.faq?.text
            val contactLink = streamStatusRepository.get()
                    .messages?.faq?.url

            // playedTime is passed through to the router together with callbacks that currently do
            // nothing.
            viewRouter.showUnlockStreamWarningDialog(
                    activity,
                    WarningDialogData(
                            title = title,
                            content = description,
                            footer = contactMessage,
                            url = contactLink,
                            positiveButtonText = okButtonTitle
                    ),
                    playedTime,
                    { onDialogCancel() },
                    { onDialogDismiss() }
            )
        }
    }

    private fun onDialogCancel() {
    }

    private fun onDialogDismiss() {
    }

    override fun goToBackground() {
        streamStatusRepository.appInBackground = true
    }

    override fun backFromBackground() {
        // The flag is cleared before the check, so a later trigger can show the dialog
        // immediately.
        streamStatusRepository.appInBackground = false
        // Shows the deferred dialog without checking unlockDialogIsVisible.
        if (streamStatusRepository.showDialogAfterResume) {
            val startTime = if (mainPlayerController.isRadio()) {
                prefs.startRadioListeningTime
            } else {
                prefs.startPodcastListeningTime
            }
            showUnlockWarningDialog(startTime)
            streamStatusRepository.showDialogAfterResume = false
        }
    }

    override fun openBrowser(url: String, activity: Activity) {
        viewRouter.openBrowser(url, activity)
    }

    private fun getCurrentPositionSeconds(): String? {
        // Radio has no position, so the analytics call receives null.
        if (mainPlayerController.isRadio()) {
            return null
        }
        // Integer division truncates milliseconds to whole seconds, for example 125900 becomes
        // "125".
        return (podcastController.getCurrentPosition() / 1000).toString()
    }

    override fun updateStreamStatus() {
        // Whatever get returns is discarded here.
        streamStatusInteractor.get()
    }

    /**
     * This and the methods below only forward to FirebaseEventParamsController, one logging call
     * each.
     */
    override fun sendLogEventCreate() {
        firebaseEventParamsController.logShowPopupBlockedStreamTakeover()
    }

    override fun sendLogEventForLinkButton() {
        firebaseEventParamsController.logShowPopupBlockedStreamTakeoverLink()
    }

    override fun sendLogEventForNoButton() {
        firebaseEventParamsController.logShowPopupBlockedStreamTakeoverNo()
    }

    override fun sendLogEventForYesButton() {
        firebaseEventParamsController.logShowPopupBlockedStreamTakeoverYes()
    }
}
