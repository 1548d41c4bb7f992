/*
 * ViewModel for the podcast player screen that decides which podcast the player shows and forwards
 * user actions to the player controllers, interactors and the view router. At construction it
 * reads the stored playlist's current media id, and switchMap loads that podcast. The
 * currentPodcast mediator prefers the podcast that is playing now and falls back to the loaded
 * one. Player state, speed, sleep timer and progress are exposed as streams read from the
 * controllers and preferences. playPause may first show an unlock dialog. It then either starts
 * the whole stored playlist or toggles the current track.
 */
package com.belmenix.tokfm.presentation.screen.main.player

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.livedata.map
import app.livedata.observeResult
import app.network.NetworkUtils
import app.text.OriginScreen
import app.text.SeekDirection
import app.text.toSeconds
import com.belmenix.tokfm.data.entity.PlayerProgressBar
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.PodcastMetadata
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.data.entity.usercom.UserComEventPlayPlayerPodcast
import com.belmenix.tokfm.data.entity.usercom.UserComEventShareButtonClickPodcast
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.PodcastMetadataRepository
import com.belmenix.tokfm.data.repository.impl.StreamStatusRepository
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.interactor.favourites.UpdateFavouriteProgramsFeature
import com.belmenix.tokfm.domain.interactor.history.AddToHistoryInteractor
import com.belmenix.tokfm.domain.interactor.history.RemoveFromHistoryInteractor
import com.belmenix.tokfm.domain.interactor.player.PlayPlaylistInteractor
import com.belmenix.tokfm.domain.interactor.playlist.AddMetadataToMediaItemsInteractor
import com.belmenix.tokfm.domain.interactor.playlist.AddToPlaylistInteractor
import com.belmenix.tokfm.domain.interactor.playlist.GetPlaylistInteractor
import com.belmenix.tokfm.domain.interactor.playlist.RemoveFromPlaylistInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetPodcastInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetShareTextForPodcastInteractor
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.domain.player.PlaybackSpeed
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.domain.player.PodcastFirebaseEventController
import com.belmenix.tokfm.presentation.common.base.DownloadPodcastInterface
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.RouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.common.control.composable.utils.SleepTimerOption
import com.belmenix.tokfm.presentation.common.utils.ContactSupport
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import java.util.ArrayList

class PlayerViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    private val prefs: Preferences,
    override val downloadInterface: DownloadPodcastInterface,
    private val streamStatusRepository: StreamStatusRepository,
    private val addToPlaylistInteractor: AddToPlaylistInteractor,
    private val removeFromPlaylistInteractor: RemoveFromPlaylistInteractor,
    metadataRepository: PodcastMetadataRepository,
    private val updateFavouriteProgramsFeature: UpdateFavouriteProgramsFeature,
    private val contactSupport: ContactSupport,
    private val addPodcastToHistoryInteractor: AddToHistoryInteractor,
    private val removePodcastFromHistoryInteractor: RemoveFromHistoryInteractor,
    private val getShareTextForPodcastInteractor: GetShareTextForPodcastInteractor,
    private val podcastController: PodcastController,
    private val podcastFirebaseEventController: PodcastFirebaseEventController,
    private val mainPlayerController: MainPlayerController,
    private val userComInteractor: UserComInteractor,
    private val screenTracker: ScreenTracker,
    private val getPlaylistInteractor: GetPlaylistInteractor,
    private val getPodcastInteractor: GetPodcastInteractor,
    private val addMetadataToMediaItemsInteractor: AddMetadataToMediaItemsInteractor,
    private val playPlaylistInteractor: PlayPlaylistInteractor,
) : RouterViewModel(viewRouter, errorHandler), PlayerViewModel {

    /**
     * Assigned in init from metadataRepository, which is a constructor parameter only and is not
     * kept as a field.
     */
    override var metaData: LiveData<Map<String, PodcastMetadata>>
    override val playerProgressBar: LiveData<PlayerProgressBar>

    /**
     * Holds the media id of the stored playlist's current item. It is written only in init and is
     * null when there is no stored playlist or its index is out of range.
     */
    private val podcastIdLiveData = MutableLiveData<String?>()

    /**
     * A null id gives a LiveData holding null, so currentPodcast then depends only on the
     * now-playing source. The map only widens the loaded Podcast to the nullable type.
     */
    private val podcastByIdLiveData: LiveData<Podcast?> = podcastIdLiveData.switchMap {
        if (it == null) {
            MutableLiveData(null)
        } else {
            getPodcastInteractor.get(it).map<Podcast, Podcast?> { podcast -> podcast }
        }
    }

    private val nowPlayingPodcastLiveData = podcastController.getNowPlayingPodcastLiveData()

    /**
     * Either source emitting recomputes the value, and the now-playing podcast always wins. For
     * example, if nothing is playing and the stored playlist yields P, the value is P. When Q
     * later starts playing, it becomes Q. Being a MediatorLiveData, it follows its sources only
     * while it has an active observer.
     */
    private val currentPodcast = MediatorLiveData<Podcast?>().apply {
        fun update() {
            value = nowPlayingPodcastLiveData.value ?: podcastByIdLiveData.value
        }
        addSource(nowPlayingPodcastLiveData) {
            update()
        }
        addSource(podcastByIdLiveData) {
            update()
        }
    }

    /**
     * The controller's LiveData is turned into a Flow and passed through filterNoise with 2000L.
     * It is then held in viewModelScope. Eagerly starts collecting at creation, and the value
     * stays null until the first emission, so readers must handle null.
     */
    override val playerState: StateFlow<PlayerState?> =
        mainPlayerController.playerState.asFlow()
            .filterNoise(2000L)
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * A missing stored speed falls back to NORMAL.
     */
    override val playbackSpeed: LiveData<PlaybackSpeed> =
        prefs.speedPlayerLiveData.map { speed -> speed?.let { PlaybackSpeed.fromValue(it) } ?: PlaybackSpeed.NORMAL }

    /**
     * Read from preferences once at construction. Assigning it later changes only this field, not
     * the preference.
     */
    override var lastPlayingNamePlaylist: String = prefs.lastPlayingNamePlaylist


    /**
     * A missing stored name maps to DISABLED. SleepTimerOption.valueOf throws
     * IllegalArgumentException if the stored name matches no constant.
     */
    override var currentTimerLiveData: LiveData<SleepTimerOption> =
        prefs.currentTimerLiveData.map { SleepTimerOption.valueOf(it ?: "DISABLED") }

    init {
        metaData = metadataRepository.createLiveData()

        playerProgressBar = podcastController.getPlayerProgressBar()

        // The index is bounds-checked before use. For example, a list of 3 with index 3 gives null
        // instead of throwing.
        podcastIdLiveData.value = getPlaylistInteractor.get()?.let {
            val list = it.list
            val index = it.index
            if (index in list.indices) {
                val mediaItemStore = list[index]
                mediaItemStore.mediaId
            } else null
        }
    }

    override fun getCurrentPodcast(): MediatorLiveData<Podcast?> = currentPodcast

    /**
     * Radio sends no id. Otherwise the id is currentPosition divided by 1000 with truncation, so
     * 125999 becomes "125".
     */
    override fun logSeekingEvent(action: SeekDirection) {
        val podcastFirebaseId =
            if (mainPlayerController.isRadio()) {
                null
            } else {
                val dur = currentPosition / 1000
                dur.toString()
            }
        podcastFirebaseEventController.logSeekingEvent(
            currentPosition,
            podcastFirebaseId,
            action,
        )
    }

    override val currentPosition: Int
        get() = podcastController.getCurrentPosition()

    /**
     * The position is captured before seeking so the direction is judged against the old position.
     * logSeekingEvent then reads currentPosition again after the seek. For example, at 90,
     * seekTo(60) logs BACK. An equal target logs FORWARD.
     */
    override fun seekTo(sec: Int) {
        val currentPosition = currentPosition
        podcastController.seekTo(sec)

        logSeekingEvent(
            if (currentPosition > sec) {
                SeekDirection.BACK
            } else {
                SeekDirection.FORWARD
            }
        )
    }

    override fun backward() {
        podcastController.backward()
    }

    override fun forward() {
        podcastController.forward()
    }

    /**
     * When nothing is playing and a stored playlist exists, the whole list is started at its
     * stored index with the saved speed, and no play event is sent. Otherwise a play event is sent
     * only when the podcast is known and the state is not PLAYING, which includes a null state,
     * and then playback is toggled.
     */
    private fun startOrTogglePlayback(context: Context, podcast: Podcast?) {

        val storeConfiguration = getPlaylistInteractor.get()

        if (nowPlayingPodcastLiveData.value == null && storeConfiguration != null) {
            mainPlayerController.play(
                context,
                addMetadataToMediaItemsInteractor.process(storeConfiguration.list),
                storeConfiguration.index,
                prefs.speedPlayer,
            )
        } else {
            if (playerState.value != PlayerState.PLAYING && podcast != null) {
                sendPlayEvent(podcast)
            }

            podcastController.playPause()
        }
    }

    /**
     * The event carries the controller position converted with toSeconds.
     */
    private fun sendPlayEvent(podcast: Podcast) {
        userComInteractor.sendEvent(
            UserComEventPlayPlayerPodcast(
                podcast,
                screenTracker,
                mainPlayerController.currentPosition.toLong().toSeconds()
            )
        )
    }

    override fun pause() {
        podcastController.pause()
    }

    /**
     * The unlock dialog appears only when all four conditions hold: the stream is unavailable, the
     * raw controller state is PAUSED, the podcast type is "PAID", and the track is either not
     * downloaded or the device is online. Its first callback does nothing, and the second one goes
     * on to play. The state checked here is mainPlayerController.state, not the filtered
     * playerState flow.
     */
    override fun playPause(activity: Activity) {
        val podcast = currentPodcast.value

        val playerState = mainPlayerController.state

        val isPaidPodcast = podcast?.type == "PAID"
        // This is true for a null podcast, a null path or a blank path. With a non-blank path, it
        // is true only when the internet is connected. For example, a downloaded paid podcast
        // while offline skips the dialog and plays directly.
        val isNetworkConnectedForTrackToLoad = podcast?.downloadPath?.isNotBlank() != true ||
             NetworkUtils.instance.isInternetConnected()

        if (
            streamStatusRepository.get().streamAvailable.not() &&
            playerState == PlayerState.PAUSED &&
            isPaidPodcast &&
            isNetworkConnectedForTrackToLoad
        ) {
            viewRouter.showUnlockStreamDialog(
                activity,
                {},
                { startOrTogglePlayback(activity, podcast) }
            )
            return
        }

        startOrTogglePlayback(activity, podcast)
    }

    override fun changePlaybackSpeed(speed: PlaybackSpeed) {
        // Saved before the controller changes speed, so the stored preference matches the
        // requested speed.
        prefs.speedPlayer = speed.value
        podcastController.changePlaybackSpeed(speed)
    }

    override fun setTimer(time: Long) {
        mainPlayerController.setTimer(time)
    }

    /**
     * The getter reads preferences on every access, and the setter stores the enum name that
     * currentTimerLiveData maps back. Setting this does not start or cancel a timer; setTimer,
     * setTimerEndOfPodcast and cancelTimer do that.
     */
    override var currentTimer: SleepTimerOption
        get() = SleepTimerOption.valueOf(prefs.currentTimer ?: "DISABLED")
        set(value) {
            prefs.currentTimer = value.name
        }

    override fun setTimerEndOfPodcast() {
        mainPlayerController.setTimerEndOfMediaItem()
    }

    override fun cancelTimer() {
        mainPlayerController.cancelTimer()
    }

    override fun initPlaylist(context: Context, playlist: List<Podcast>, initPodcastId: String) {
        playPlaylistInteractor.play(context, playlist, initPodcastId)
    }

    /**
     * The update's result is observed with a callback that ignores the value.
     */
    override fun clickFavourite(programId: String, favourite: Boolean, activity: Activity) {
        programId?.let {
            Program(
                id = programId,
                isFavourite = favourite
            ).let { program ->
                updateFavouriteProgramsFeature.update(
                    program, activity
                ).observeResult { _: Boolean? -> }
            }
        }
    }

    /**
     * The interactors' LiveData is returned unchanged, so callers observe the outcome themselves.
     */
    override fun addPodcastToHistory(podcastId: String): LiveData<Boolean> = addPodcastToHistoryInteractor.add(podcastId)

    override fun removePodcastFromHistory(podcastId: String): LiveData<Boolean> = removePodcastFromHistoryInteractor.remove(podcastId)

    override fun addPodcastToPlaylist(podcast: Podcast): LiveData<Boolean> = addToPlaylistInteractor.add(podcast)

    override fun removePodcastFromPlaylist(podcast: Podcast): LiveData<Boolean> =
        removeFromPlaylistInteractor.remove(podcast)

    /**
     * Reloads only a known podcast that has no download path, whether null or empty. Downloaded
     * podcasts and a missing podcast are left alone.
     */
    override fun reloadCurrentTrackIfNeeded() {
        val podcast = currentPodcast.value

        when {
            podcast == null -> return
            !podcast.downloadPath.isNullOrEmpty() -> return
            else -> podcastController.reloadCurrentTrack(podcast)
        }
    }

    /**
     * The podcast name becomes the message title and the timestamp becomes the body.
     */
    override fun contactSupport(podcastName: String, timestamp: String, activity: Activity) {
        contactSupport.sendEmailToHelpdeskFromRadio(
            activity = activity,
            title = podcastName,
            body = timestamp
        )
    }

    override fun navigateToFoundQuery(query: String, activity: Activity) {
        viewRouter.navigateToFoundQuery(query, activity, OriginScreen.PODCAST_PLAYER)
    }

    override fun navigateToPodcastsList(
        activity: Activity,
        playlistSettings: PlaylistSetting,
    ) {
        viewRouter.navigateToPodcastList(activity, playlistSettings)
    }

    override fun navigateToPodcast(
        podcasts: ArrayList<Podcast>,
        podcast: Podcast,
        playlistSettings: PlaylistSetting,
        autoPlay: Boolean,
        activity: Activity,
    ) {
        // navigate from Player while empty playlist
        if (podcasts.isEmpty()) {
            // With no podcasts passed in, the controller's current playlist is fetched and copied
            // into an ArrayList before navigating. Navigation then happens only when that result
            // arrives.
            podcastController.getCurrentPlayerPlaylist().observeResult {
                viewRouter.navigateToPodcastDetails(
                    ArrayList(it), podcast, playlistSettings, autoPlay, activityContext = activity
                )
            }
        } else {
            viewRouter.navigateToPodcastDetails(podcasts, podcast, playlistSettings, autoPlay, activityContext = activity)
        }
    }

    override fun navigateToProgram(programId: String, activity: Activity) {
        viewRouter.navigateToProgram(programId, activity)
    }

    override fun navigateToShare(podcast: Podcast, activity: Activity) {
        // Navigation and both analytics events wait for the share text. A null podcast name is
        // passed as an empty string.
        getShareTextForPodcastInteractor.getShareTextForPodcast(podcast)
            .observeResult {
                viewRouter.navigateToShare(it, podcast.name.orEmpty(), podcast.id, activity)
                podcastFirebaseEventController.logSharePodcastClickEvent()

                userComInteractor.sendEvent(UserComEventShareButtonClickPodcast(podcast))
            }
    }

    companion object
}
