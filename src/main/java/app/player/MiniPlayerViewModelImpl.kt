/*
 * Builds the mini player's view model. It merges three sources into one track-info stream: the
 * now-playing media item with its podcast image, the radio now-playing data paired with the
 * alternative stream, and the stored playlist. It also sends play, pause and navigation taps to
 * the player controller or to the radio and podcast screens. When a screen rejects entry, a
 * selling popup opens, and after it the original action is retried only if the user is now
 * premium. Before a play or play-pause runs, a user-com event is sent if the player is not already
 * playing.
 */
package app.player

import android.app.Activity
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged
import app.livedata.map
import app.livedata.observeForever
import app.livedata.observeForeverOnce
import app.livedata.switchMap
import app.preferences.StreamType
import app.text.toSeconds
import com.belmenix.tokfm.data.entity.MediaItemStore
import com.belmenix.tokfm.data.entity.PlayerProgressBar
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.StoreConfiguration
import com.belmenix.tokfm.data.entity.usercom.UserComEventPlayPlayerPodcast
import com.belmenix.tokfm.data.entity.usercom.UserComEventPlayPlayerRadio
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.AlternativeStreamRepository
import com.belmenix.tokfm.data.repository.impl.NowPlayingRepository
import com.belmenix.tokfm.data.repository.impl.PreloadRepository
import com.belmenix.tokfm.data.repository.impl.StreamStatusRepository
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.interactor.playlist.AddMetadataToMediaItemsInteractor
import com.belmenix.tokfm.domain.interactor.playlist.GetPlaylistInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetPodcastInteractor
import com.belmenix.tokfm.domain.interactor.profile.CheckIfUserIsPremiumInteractor
import com.belmenix.tokfm.domain.livedata.CombinedLiveData
import com.belmenix.tokfm.domain.livedata.CombinedLiveData3
import com.belmenix.tokfm.domain.livedata.liveDataOf
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.domain.player.RadioController
import com.belmenix.tokfm.domain.player.isAnyRadioMediaItem
import com.belmenix.tokfm.domain.player.isAnyRadioType
import com.belmenix.tokfm.domain.player.isRadio
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.PlayerViewRouter
import com.belmenix.tokfm.presentation.common.base.RouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.belmenix.tokfm.presentation.screen.main.miniplayer.MiniPlayerViewModel
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistSetting

/**
 * viewRouter, errorHandler and alternativeStreamRepository are plain constructor parameters rather
 * than properties; alternativeStreamRepository is read only while trackInfo is initialised.
 */
class MiniPlayerViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    private val mainPlayerController: MainPlayerController,
    private val radioController: RadioController,
    private val podcastController: PodcastController,
    private val playerViewRouter: PlayerViewRouter,
    private val prefs: Preferences,
    private val preloadRepository: PreloadRepository,
    private val checkIfUserIsPremium: CheckIfUserIsPremiumInteractor,
    private val nowPlayingRepository: NowPlayingRepository,
    alternativeStreamRepository: AlternativeStreamRepository,
    private val getPodcastInteractor: GetPodcastInteractor,
    private val streamStatusRepository: StreamStatusRepository,
    private val userComInteractor: UserComInteractor,
    private val screenTracker: ScreenTracker,
    private val getPlaylistInteractor: GetPlaylistInteractor,
    private val addMetadataToMediaItemsInteractor: AddMetadataToMediaItemsInteractor
) : RouterViewModel(viewRouter, errorHandler), MiniPlayerViewModel {

    /**
     * The three sources are packed into a Triple, and the map picks a title source in priority
     * order. distinctUntilChanged suppresses any value equal to the previous one, so observers see
     * only real changes.
     */
    override val trackInfo: LiveData<MiniPlayerTrackInfo?> = (
        CombinedLiveData3(
            mainPlayerController.nowPlaying.switchMap { mediaItem ->
                when (mediaItem) {
                    // A missing media item yields null rather than a pair, so the mapper below
                    // skips to the stored playlist branch.
                    null -> liveDataOf(null)
                    // The radio's media item has no podcast: the lookup delivers null.
                    else -> getPodcastInteractor.get(mediaItem.mediaId).map { podcast: Podcast? ->
                        mediaItem to podcast?.podcast_square_img
                    }
                }
            },
            CombinedLiveData(
                nowPlayingRepository.createLiveData(),
                alternativeStreamRepository.currentStreamLiveData
            ) { nowPlaying, streamAvailability -> nowPlaying to streamAvailability },
            getPlaylistLiveData()
        ) { playingItemWithImage, nowPlayingWithStream, storedPlaylist ->
            Triple(playingItemWithImage, nowPlayingWithStream, storedPlaylist)
        }).map {
        // The configuration is read before branching so the playlist fallback can still use it
        // when nothing is playing.
        val configuration = it?.third
        val miniPlayerTrackInfo: MiniPlayerTrackInfo? = when {
            // A current media item always takes precedence over the stored playlist, even when the
            // playlist holds entries.
            it != null && it.first?.first != null -> {
                val nowPlayingMediaItem = it.first?.first
                val nowPlayingImage = it.first?.second
                val nowPlayingRadio = it.second?.first
                val liveStream = it.second?.second
                val config = it.third
                when {
                    // Radio with now-playing data uses the first entry of current; a null or empty
                    // list leaves the title and subtitle empty and the image null.
                    nowPlayingMediaItem!!.isAnyRadioMediaItem() && nowPlayingRadio != null -> {
                        val podcast = nowPlayingRadio.current?.firstOrNull()
                        MiniPlayerTrackInfo(
                            title = podcast?.title.orEmpty(),
                            subtitle = podcast?.name.orEmpty(),
                            img = podcast?.imageSquare
                        )
                    }
                    // Radio without now-playing data falls back to the alternative stream's
                    // content as the title and carries the playlist configuration along.
                    nowPlayingMediaItem.isAnyRadioMediaItem() && liveStream != null -> {
                        MiniPlayerTrackInfo(
                            title = liveStream.content.orEmpty(),
                            subtitle = "",
                            img = null,
                            configuration = config
                        )
                    }
                    else ->
                        MiniPlayerTrackInfo(
                            title = nowPlayingMediaItem.mediaMetadata.title?.toString() ?: return@map null,
                            subtitle = nowPlayingMediaItem.mediaMetadata.artist?.toString()?.takeIf { it.isNotBlank() }
                                ?: nowPlayingMediaItem.mediaMetadata.subtitle?.toString().orEmpty(),
                            img = nowPlayingImage
                        )
                }
            }
            // The index must lie inside the list. For example, with three items only indexes 0 to
            // 2 pass, and index 3 or -1 gives null.
            configuration != null && configuration.list.isNotEmpty() && configuration.index >= 0 && configuration.index < configuration.list.size -> {
                val currentPlaylistItem = configuration.list[configuration.index]
                MiniPlayerTrackInfo(
                    title = currentPlaylistItem.title,
                    subtitle = currentPlaylistItem.artist,
                    img = currentPlaylistItem.artworkUri,
                    configuration = configuration
                )
            }
            else -> null
        }
        miniPlayerTrackInfo
    }.distinctUntilChanged()

    /**
     * These getters delegate on each read rather than caching the controller's LiveData.
     */
    override val playerProgressBar: LiveData<PlayerProgressBar>
        get() = mainPlayerController.getPlayerProgressBar()

    override val playerState: LiveData<PlayerState>
        get() = mainPlayerController.playerState

    /**
     * A non-radio source opens the podcast player with an empty list and PlaylistSetting(0, true);
     * a rejection leads to the selling popup and a recursive retry for premium users.
     */
    override fun navigateToRadioOrPlayer(activity: Activity) {
        if (!mainPlayerController.isRadio()) {
            playerViewRouter.checkPodcastAndNavigateToPodcastPlayer(
                arrayListOf(),
                setting = PlaylistSetting(0, true),
                activity = activity,
                onRejected = {
                    viewRouter.navigateToSellingPopup(activity) {
                        if (checkIfUserIsPremium.isPremium()) {
                            navigateToRadioOrPlayer(activity)
                        }
                    }
                }
            )
        } else {
            // The preload flag is true only when the stream type is not RADIO_WITH_MUSIC and the
            // preload repository asks for it.
            playerViewRouter.navigateToRadioFromMiniPlayer(
                prefs.streamType != StreamType.RADIO_WITH_MUSIC && preloadRepository.showPreload(),
                activity) {
                viewRouter.navigateToSellingPopup(activity) {
                    if (checkIfUserIsPremium.isPremium()) {
                        navigateToRadioOrPlayer(activity)
                    }
                }
            }
        }
    }

    override fun pause() {
        mainPlayerController.pause()
    }

    /**
     * The user-com event is sent before the configuration is checked.
     */
    override fun play(activity: Activity, configuration: StoreConfiguration) {
        sendPlayerEvent()
        val list = configuration.list
        val index = configuration.index

        // This rejects any index outside the list, which covers an empty list as well.
        if (index < 0 || index >= list.size) {
            Log.e("MiniPlayerViewModelImpl", "can not play from StoreConfiguration, because list is empty")
            return
        }
        val mediaItem = list[index]

        // Radio-type ids open a radio screen through playMediaItem; every other id goes through
        // the podcast lookup and playback in playStoreItem.
        if (mediaItem.mediaId.isAnyRadioType()) {
            playMediaItem(activity, mediaItem)
        } else {
            playStoreItem(activity, configuration, mediaItem)
        }
    }

    /**
     * Waits for a single podcast value before deciding, and reads the player state inside the
     * callback so the decision uses the state at that moment.
     */
    override fun playPause(activity: Activity) {
        sendPlayerEvent()
        podcastController.nowPlayingPodcast().observeForeverOnce { podcast ->
            val oldPlayerState = mainPlayerController.state

            if (mainPlayerController.isRadio()) {

                // A paused radio with preload enabled opens the radio screen instead of resuming
                // in place.
                if (prefs.streamType != StreamType.RADIO_WITH_MUSIC
                    && preloadRepository.showPreload()
                    && oldPlayerState == PlayerState.PAUSED
                ) {
                    openRadioFromMiniPlayer(activity)
                    return@observeForeverOnce
                }

                // Without premium permissions, radio with music is redirected to its own screen
                // rather than toggled here.
                if (playerViewRouter.premiumPermissionsDenied() && prefs.streamType == StreamType.RADIO_WITH_MUSIC) {
                    openRadioWithMusic(activity)
                    return@observeForeverOnce
                }
            }

            when {
                // Resuming from PAUSED while the stream is unavailable shows the unlock dialog if
                // either the radio is paid or the podcast type is "PAID". Any other state simply
                // toggles playback.
                oldPlayerState == PlayerState.PAUSED && !streamStatusRepository.get().streamAvailable &&
                (radioController.isRadioPaid() || podcast.type == "PAID") ->
                    showUnlockDialog(activity)

                else ->
                    mainPlayerController.playPause()
            }
        }
    }

    /**
     * The dialog gets an empty callback and a callback that toggles playback.
     */
    fun showUnlockDialog(activity: Activity) {
        playerViewRouter.showUnlockStreamDialog(activity,{},{mainPlayerController.playPause()})
    }

    /**
     * No event is sent when the player is already PLAYING, so a tap that pauses is not reported.
     */
    fun sendPlayerEvent() {
        if (mainPlayerController.state != PlayerState.PLAYING) {
            if (mainPlayerController.isRadio()) {
                // The value is read synchronously from the LiveData returned by createLiveData();
                // if it is null or current is empty, no radio event is sent.
                nowPlayingRepository.createLiveData().value?.current?.getOrNull(0)?.let { podcast ->
                    userComInteractor.sendEvent(UserComEventPlayPlayerRadio(podcast, screenTracker))
                }
            } else {
                // The podcast event carries the playback position converted to seconds.
                podcastController.nowPlayingPodcast().observeForeverOnce { podcast ->
                    userComInteractor.sendEvent(
                        UserComEventPlayPlayerPodcast(
                            podcast,
                            screenTracker,
                            mainPlayerController.currentPosition.toSeconds()
                        )
                    )
                }
            }
        }
    }

    /**
     * Opens the radio screen with preload forced on. After a rejection and the selling popup, a
     * premium user is sent back through playPause.
     */
    fun openRadioFromMiniPlayer(activity: Activity) {
        playerViewRouter.navigateToRadioFromMiniPlayer(true, activity) {
            viewRouter.navigateToSellingPopup(activity) {
                if (checkIfUserIsPremium.isPremium()) {
                    playPause(activity)
                }
            }
        }
    }

    /**
     * Mirrors openRadioFromMiniPlayer for the radio-with-music screen, retrying through playPause
     * after the popup for premium users.
     */
    fun openRadioWithMusic(activity: Activity) {
        playerViewRouter.navigateToRadioWithMusicFromDashboardButton(true, activity) {
            viewRouter.navigateToSellingPopup(activity) {
                if (checkIfUserIsPremium.isPremium()) {
                    playPause(activity)
                }
            }
        }
    }

    /**
     * Each non-null podcast delivered by the lookup re-runs this check, and null values are
     * ignored. Playback starts the whole list, enriched with metadata, at the configuration's
     * index and the saved playback speed.
     */
    fun playStoreItem(activity: Activity, configuration: StoreConfiguration, item: MediaItemStore) {
        observeForever(getPodcastInteractor.get(item.mediaId)) { podcast ->
            if (podcast != null) {
                when {
                    !streamStatusRepository.get().streamAvailable && podcast.type == "PAID" ->
                        showUnlockDialog(activity)
                    else ->
                        mainPlayerController.play(
                            activity,
                            addMetadataToMediaItemsInteractor.process(configuration.list),
                            configuration.index,
                            prefs.speedPlayer
                        )
                }
            }
        }
    }

    /**
     * Order matters: a plain radio id opens the radio screen first; otherwise denied premium
     * permissions show the unlock dialog, and only then does radio with music open.
     */
    fun playMediaItem(activity: Activity, item: MediaItemStore) {
        when {
            item.mediaId.isRadio() -> openRadioFromMiniPlayer(activity)
            playerViewRouter.premiumPermissionsDenied() -> showUnlockDialog(activity)
            else -> openRadioWithMusic(activity)
        }
    }

    /**
     * The interactor is read once per call and its result wrapped with liveDataOf; trackInfo calls
     * this once during construction.
     */
    fun getPlaylistLiveData(): LiveData<StoreConfiguration?> {
        return liveDataOf(getPlaylistInteractor.get())
    }

    companion object
}
