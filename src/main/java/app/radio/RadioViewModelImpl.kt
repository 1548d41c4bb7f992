/*
 * Backs the radio player screen: it exposes player state, now-playing info, favourites, sleep
 * timer and ad configuration as LiveData, and turns user actions into router navigation or
 * RadioController calls. Now-playing data is merged from three sources (the now-playing
 * repository, the alternative stream and the stream type preference) by a mediator built on first
 * use. Favourites load at construction and again whenever the event bus reports a favourite or
 * full update. The bus observer is kept in a field so that onCleared can remove the same instance.
 * Each play action picks its controller method from the stream type, and the play/pause click
 * first chooses between an unlock dialog, an ad screen, a fresh start after a stream switch, or a
 * plain toggle.
 */
package app.radio

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import events.AppEvent
import events.AppEventType
import events.EventBus
import app.livedata.map
import app.livedata.observeForever
import app.preferences.StreamType
import app.text.OriginScreen
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmenix.tokfm.data.entity.AdvertisementsConfig
import com.belmenix.tokfm.data.entity.AlternativeStream
import com.belmenix.tokfm.data.entity.CurrentPodcast
import com.belmenix.tokfm.data.entity.FirebaseEventParams
import com.belmenix.tokfm.data.entity.NowPlaying
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.data.entity.usercom.UserComEventPlayPlayerRadio
import com.belmenix.tokfm.data.entity.usercom.UserComEventShareButtonClickRadio
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.AlternativeStreamRepository
import com.belmenix.tokfm.data.repository.impl.NowPlayingRepository
import com.belmenix.tokfm.data.repository.impl.PreloadRepository
import com.belmenix.tokfm.data.repository.impl.StreamStatusRepository
import com.belmenix.tokfm.domain.interactor.LogTrackingEventInteractor
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.interactor.favourites.GetFavouriteProgramsInteractor
import com.belmenix.tokfm.domain.interactor.favourites.UpdateFavouriteProgramsFeature
import com.belmenix.tokfm.domain.interactor.podcasts.GetShareTextForPodcastInteractor
import com.belmenix.tokfm.domain.interactor.profile.CheckIfUserIsPremiumInteractor
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.domain.player.RadioController
import com.belmenix.tokfm.domain.utils.AppLogger
import com.belmenix.tokfm.domain.utils.RemoteConfigStrings
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.RouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.common.control.composable.utils.SleepTimerOption
import com.belmenix.tokfm.presentation.common.utils.ContactSupport
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.radio.RadioViewModel

/**
 * The viewRouter and errorHandler used throughout are passed to RouterViewModel and read back from
 * it.
 */
class RadioViewModelImpl constructor(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    private val nowPlayingRepository: NowPlayingRepository,
    private val alternativeStreamRepository: AlternativeStreamRepository,
    private val streamStatusRepository: StreamStatusRepository,
    private val preloadRepository: PreloadRepository,
    private val prefs: Preferences,
    private val getFavouriteProgramsInteractor: GetFavouriteProgramsInteractor,
    private val updateFavouriteProgramsFeature: UpdateFavouriteProgramsFeature,
    private val contactSupport: ContactSupport,
    private val remoteConfigUtils: RemoteConfigStrings,
    private val getShareTextForPodcastInteractor: GetShareTextForPodcastInteractor,
    private val radioController: RadioController,
    private val logTrackingEventInteractor: LogTrackingEventInteractor,
    private val mainPlayerController: MainPlayerController,
    private val userComInteractor: UserComInteractor,
    private val checkIfUserIsPremiumInteractor: CheckIfUserIsPremiumInteractor,
    private val screenTracker: ScreenTracker
) : RouterViewModel(viewRouter, errorHandler), RadioViewModel {

    companion object {
        private const val TAG = "n7.RadioViewModel"
    }

    /**
     * Set inside init through also(), so onCleared removes exactly the observer that was
     * registered.
     */
    private lateinit var busObserver: Observer<AppEvent?>

    // Runs before the live data properties below are initialized.
    init {
        reloadFavourites()
        // Registered without a lifecycle owner, so it keeps receiving events until onCleared
        // removes it.
        EventBus.getBus().observeForever(Observer<AppEvent?> { busEvent ->
            when (busEvent?.getAppEventType()) {
                // Any other event type, or a null event, is ignored.
                AppEventType.FAVOURITE_PROGRAM_UPDATE, AppEventType.UPDATE_ALL -> reloadFavourites()
                else -> {}
            }
        }.also { busObserver = it })
        observeAdvertisementsConfig()
    }

    private val advertisementsConfigLiveData =
        MutableLiveData<AdvertisementsConfig?>()
    /**
     * Because of lazy, none of the three sources is subscribed until nowPlaying is first read. The
     * captured locals hold the latest value from each source. Every callback updates its own local
     * and recombines it with the others' last values, so the output always reflects the most
     * recent emission of any source.
     */
    private val nowPlayingLiveData: MediatorLiveData<NowPlaying> by lazy {
        val result = MediatorLiveData<NowPlaying>()
        var currentNowPlaying: NowPlaying? = null
        var currentAlternativeStream: AlternativeStream? = null
        var currentStreamType: StreamType? = null
        // createLiveData runs only once, inside the lazy initializer.
        result.addSource(nowPlayingRepository.createLiveData()) { nowPlaying ->
            currentNowPlaying = nowPlaying
            combineNowPlaying(
                streamType = currentStreamType,
                alternativeStream = currentAlternativeStream,
                result = result,
                nowPlaying = currentNowPlaying
            )
        }
        result.addSource(alternativeStreamRepository.currentStreamLiveData) { alternativeStream ->
            currentAlternativeStream = alternativeStream
            combineNowPlaying(
                streamType = currentStreamType,
                alternativeStream = currentAlternativeStream,
                result = result,
                nowPlaying = currentNowPlaying
            )
        }
        result.addSource(prefs.streamTypeLiveData) { streamType ->
            currentStreamType = streamType
            combineNowPlaying(
                streamType = currentStreamType,
                alternativeStream = currentAlternativeStream,
                result = result,
                nowPlaying = currentNowPlaying
            )
        }
        result
    }
    /**
     * Captured once at construction; playerState always returns this same instance.
     */
    private val playerStateLiveData: LiveData<PlayerState> = mainPlayerController.playerState
    private val chromecastEnabledLiveData = mainPlayerController.chromecastEnabled
    private val favouritesLiveData = MutableLiveData<List<String>>()
    /**
     * A stored null maps to DISABLED. valueOf throws IllegalArgumentException if the stored name
     * matches no SleepTimerOption.
     */
    override var currentTimerLiveData: LiveData<SleepTimerOption?> =
        prefs.currentTimerLiveData.map<String, SleepTimerOption?> {
            SleepTimerOption.valueOf(it ?: "DISABLED")
        }

    // On the temporary stream the alternative stream replaces the regular now-playing data.
    private fun combineNowPlaying(
        streamType: StreamType?,
        alternativeStream: AlternativeStream?,
        result: MediatorLiveData<NowPlaying>,
        nowPlaying: NowPlaying?
    ) {
        // Example: streamType TEMPORARY and an alternative stream whose content is "Evening Talk"
        // with dateFrom at 18:30 publish one current entry, titled "Evening Talk" with startTime
        // "18:30", and next = null. If the stream type is TEMPORARY but no alternative stream has
        // arrived yet, the regular data is used instead.
        if (streamType == StreamType.TEMPORARY && alternativeStream != null) {
            result.value = NowPlaying(
                current = listOf(
                    CurrentPodcast(
                        title = alternativeStream.content,
                        startTime = alternativeStream.dateFrom?.toString("HH:mm")
                    )
                ),
                next = null
            )
        } else {
            // A null nowPlaying leaves the previous value in place. So after switching away from
            // TEMPORARY, the alternative entry stays visible until the repository emits.
            nowPlaying?.let { result.value = it }
        }
    }

    override val advertisementsConfig: LiveData<AdvertisementsConfig?>
        get() = advertisementsConfigLiveData

    override val favourites: MutableLiveData<List<String>>
        get() = favouritesLiveData

    override val chromecastEnabled: LiveData<Boolean>
        get() = chromecastEnabledLiveData

    // IDLE stands in while the player has published no state yet.
    override val currentState: PlayerState
        get() = mainPlayerController.playerState.value ?: PlayerState.IDLE

    /**
     * Reads the preference on every access. The setter stores the enum name, and setting null
     * stores null, which reads back as DISABLED.
     */
    override var currentTimer: SleepTimerOption?
        get() = SleepTimerOption.valueOf(
            prefs.currentTimer
                ?: "DISABLED"
        )
        set(value) {
            prefs.currentTimer = value?.name
        }

    override val nowPlaying: LiveData<NowPlaying>
        get() = nowPlayingLiveData

    override val playerState: LiveData<PlayerState>
        get() = playerStateLiveData

    override val showAds: Boolean
        get() = prefs.showAds

    // A missing stream type is treated as the free radio.
    override val streamType: StreamType
        get() = prefs.streamType ?: StreamType.RADIO

    override fun navigateToProgram(programId: String, activity: Activity) {
        viewRouter.navigateToProgram(programId, activity)
    }

    override fun navigateToFoundQuery(query: String, activity: Activity) {
        viewRouter.navigateToFoundQuery(
            query = query,
            activityContext = activity,
            origin = OriginScreen.RADIO_PLAYER
        )
    }

    /**
     * Only a stored END_OF_PLAYBACK choice is reset to DISABLED; every other timer option is left
     * as it is.
     */
    override fun initPlayer() {
        if (currentTimer == SleepTimerOption.END_OF_PLAYBACK) {
            currentTimer = SleepTimerOption.DISABLED
        }
    }

    override fun setTimer(time: Long) {
        mainPlayerController.setTimer(time)
    }

    override fun cancelTimer() {
        mainPlayerController.cancelTimer()
    }

    /**
     * inProgress becomes the Program's isFavourite flag. Each result the update emits triggers a
     * full favourites reload rather than a local edit of the list.
     */
    override fun clickFavourite(
        streamId: String,
        inProgress: Boolean,
        activity: Activity
    ) {
        streamId?.let {
            observeForever(
                updateFavouriteProgramsFeature.update(
                    Program(
                        id = it,
                        isFavourite = inProgress
                    ),
                    activity
                )
            ) { _: Boolean? ->
                reloadFavourites()
            }
        }
    }

    override fun clickPlayPauseButton(activity: Activity) {
        if (activity == null) {
            Log.w(TAG, "Activity is null")
            return
        }
        // The play event goes out only when a current podcast exists and the player is not already
        // PLAYING, so it is sent for clicks that start playback and not for clicks that pause it.
        nowPlaying.value?.current?.firstOrNull()?.let {
            if (playerState.value != PlayerState.PLAYING) {
                userComInteractor.sendEvent(
                    UserComEventPlayPlayerRadio(
                        it,
                        screenTracker
                    )
                )
            }
        }
        // The lock check runs first. An unavailable stream blocks RADIO_WITH_MUSIC and TEMPORARY
        // even when a preload ad or a stream switch would also apply.
        if (!streamStatusRepository.get().streamAvailable &&
            (streamType == StreamType.RADIO_WITH_MUSIC ||
                    streamType == StreamType.TEMPORARY)
        ) {

            // The first callback does nothing. The second one toggles playback once the dialog's
            // unlock path completes.
            viewRouter.showUnlockStreamDialog(
                activity,
                {},
                {
                    AppLogger.debug(TAG, "playPause() from unlockStream")
                    playPause(activity)
                }
            )
        } else if (preloadRepository.showPreload()
            && streamType != StreamType.RADIO_WITH_MUSIC &&
            currentState != PlayerState.PLAYING
        ) {
            viewRouter.navigateToAds(activity) {
                AppLogger.debug(TAG, "clickPlayPauseButton() from navigateToAds")
                play(activity)
            }
        } else if (prefs.oldStreamType != prefs.streamType) {
            prefs.oldStreamType = prefs.streamType
            play(context = activity)
        } else {
            if (streamType != StreamType.RADIO_WITH_MUSIC &&
                currentState == PlayerState.PAUSED
            ) {
                if (preloadRepository.showPreload()
                    && streamType != StreamType.RADIO_WITH_MUSIC &&
                    currentState == PlayerState.PLAYING
                ) {
                    playPause(activity)
                } else {
                    playPause(activity)
                }
            } else {
                playPause(activity)
            }
        }
    }

    override fun contactSupport(
        podcastName: String,
        timestamp: String,
        activity: Activity
    ) {
        contactSupport.sendEmailToHelpdeskFromRadio(
            activity,
            podcastName,
            timestamp
        )
    }

    override fun navigateToShare(
        podcast: CurrentPodcast,
        activity: Activity
    ) {
        // Null url or name fall back to empty strings before the share text is requested.
        val id: String = podcast?.url ?: ""
        val podcastName: String = podcast?.name ?: ""
        // Each result the share-text request emits opens the share screen, logs a share tracking
        // event and sends a user event. These steps therefore run once per emission, not once per
        // click.
        observeForever(
            getShareTextForPodcastInteractor.getShareTextForPodcast(
                id, podcastName
            )
        ) { shareContentResource ->
            viewRouter.navigateToShare(
                shareContentResource,
                podcast?.name.orEmpty(),
                activityContext = activity
            )
            // A tracking failure is only recorded to Crashlytics as a synthetic Throwable; the
            // share screen has already been opened.
            observeForever(
                logTrackingEventInteractor.logSharePodcastClickEvent(
                    FirebaseEventParams()
                )
            ) { resource ->
                if (resource.error != null) {
                    FirebaseCrashlytics.getInstance().recordException(
                        Throwable(
                            "navigateToShare error: " +
                                    resource.error.cause + ", message: " +
                                    resource.error.message
                        )
                    )
                }

            }
            // The user event is skipped when podcast is null, although the share screen still
            // opened with an empty name.
            if (podcast != null) {
                userComInteractor.sendEvent(
                    UserComEventShareButtonClickRadio(
                        podcast
                    )
                )
            }
        }

    }

    /**
     * streamType falls back to RADIO when the preference is null, so a missing preference starts
     * the free radio.
     */
    override fun play(context: Context) {
        AppLogger.debug(TAG, "play()")
        when (streamType) {
            StreamType.RADIO -> {
                radioController.playRadio(context)
            }

            StreamType.RADIO_WITH_MUSIC -> {
                radioController.playRadioWithMusic(context)
            }

            StreamType.TEMPORARY -> {
                radioController.playRadioTemporary(context)
            }
        }
    }

    /**
     * Uses the same stream type mapping as play, but calls the controller's toggle methods.
     */
    override fun playPause(context: Context) {
        AppLogger.debug(TAG, "playPause()")
        when (streamType) {
            StreamType.RADIO -> {
                radioController.playPauseRadio(context)
            }

            StreamType.RADIO_WITH_MUSIC -> {
                radioController.playPauseRadioWithMusic(context)
            }

            StreamType.TEMPORARY -> {
                radioController.playPauseRadioTemporary(context)
            }
        }
    }

    override fun navigateToSchedule(mainActivity: MainActivity) {
        viewRouter.navigateToScheduleTab(mainActivity)
    }

    /**
     * On error the handler is called and the current list is kept. Successful null data becomes an
     * empty list, so observers always receive a non-null list.
     */
    override fun reloadFavourites() {
        observeForever(getFavouriteProgramsInteractor.get()) {
            if (it.error != null) {
                errorHandler.handle(it.error)
            } else {
                favouritesLiveData.value = it.data ?: emptyList()
            }
        }
    }

    /**
     * Only the first config whose placement is "radioPlayer" is published. If none matches, the
     * live data keeps its previous value, which starts as null.
     */
    private fun observeAdvertisementsConfig() {
        remoteConfigUtils.fetchAdvertisementsConfig {
            val data = it.firstOrNull { config ->
                config.placement == "radioPlayer"
            }
            data?.let {
                advertisementsConfigLiveData.value = it
            }
        }
    }

    /**
     * Removes the forever-observer from the bus before the base class finishes clearing.
     */
    override fun onCleared() {
        EventBus.getBus().removeObserver(busObserver)
        super.onCleared()
    }
}
