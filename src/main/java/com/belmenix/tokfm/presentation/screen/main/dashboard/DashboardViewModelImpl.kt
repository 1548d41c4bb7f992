/*
 * Backs the dashboard screen. It exposes repository LiveData (breaking news, now playing,
 * alternative stream, background images, paged podcast lists) and two signal LiveData,
 * updateFilters and updateLists, which emit true whenever filters or lists should be re-read.
 * Button actions go to the router or the players, and the chosen stream type is stored in
 * preferences. Construction wires the filter signal to the categories and TellaDex repositories,
 * to EventBus events and to subscription preferences, then starts the API filter fetch. Promoted
 * auditions flow from remote config home sections: they are sorted by order, each is loaded, all
 * results are awaited, and the outcome is published or reported.
 */
package com.belmenix.tokfm.presentation.screen.main.dashboard

import android.app.Activity
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.switchMap
import androidx.paging.PagingData
import com.belmenix.tokfm.data.databaseaudio.AppDatabaseAudio
import com.belmenix.tokfm.data.entity.AlternativeStream
import com.belmenix.tokfm.data.entity.BackgroundImages
import com.belmenix.tokfm.data.entity.BreakingNews
import com.belmenix.tokfm.data.entity.DashboardFilterTag
import com.belmenix.tokfm.data.entity.DashboardFilterTagType
import com.belmenix.tokfm.data.entity.NowPlaying
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.PromotedAudition
import com.belmenix.tokfm.data.entity.base.HomeAnnouncement
import com.belmenix.tokfm.data.entity.usercom.UserComEventFiltersRemoved
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.TellaDexRepository
import com.belmenix.tokfm.data.repository.impl.AlternativeStreamRepository
import com.belmenix.tokfm.data.repository.impl.BackgroundImagesRepository
import com.belmenix.tokfm.data.repository.impl.CategoriesRepository
import com.belmenix.tokfm.data.repository.impl.FilteredBreakingNewsRepository
import com.belmenix.tokfm.data.repository.impl.NowPlayingRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.interactor.categories.FetchCategoriesInteractor
import com.belmenix.tokfm.domain.interactor.news.GetBreakingNewsInteractor
import com.belmenix.tokfm.domain.interactor.playlist.PlaylistWrapperInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetAlternativeStreamInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetBackgroundImagesInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetLatestPodcastsInteractor3
import com.belmenix.tokfm.domain.interactor.podcasts.GetNowPlayingInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetPodcastFromApiInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetPromotedAuditionInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetRecommendedPodcastsInteractor
import com.belmenix.tokfm.domain.interactor.profile.CheckIfUserIsPremiumInteractor
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.domain.player.RadioController
import com.belmenix.tokfm.domain.utils.RemoteConfigStrings
import com.belmenix.tokfm.presentation.common.base.DownloadPodcastInterface
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.PodcastRouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import app.error.CodedError
import events.AppEventType
import events.EventBus
import java.text.Collator
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import app.livedata.subscribe
import app.network.NetworkUtils
import paging.PagingLiveData
import app.preferences.StreamType
import reporting.ErrorReporter
import resource.Resource
import app.ui.PlayButtonState

/**
 * Constructor parameters without val are handed to the superclass or used only during
 * initialization, so the body reaches viewRouter, errorHandler and checkIfUserIsPremium through
 * inherited members.
 */
class DashboardViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    private val categoriesRepository: CategoriesRepository,
    private val tellaDexRepository: TellaDexRepository,
    private val prefs: Preferences,
    private val filteredBreakingNewsRepository: FilteredBreakingNewsRepository,
    private val getBreakingNewsInteractor: GetBreakingNewsInteractor,
    getRecommendedPodcastsInteractor: GetRecommendedPodcastsInteractor,
    private val getNowPlayingInteractor: GetNowPlayingInteractor,
    private val getAlternativeStreamInteractor: GetAlternativeStreamInteractor,
    private val nowPlayingRepository: NowPlayingRepository,
    private val alternativeStreamRepository: AlternativeStreamRepository,
    private val getBackgroundImagesInteractor: GetBackgroundImagesInteractor,
    private val backgroundImagesRepository: BackgroundImagesRepository,
    private val downloadInterface: DownloadPodcastInterface,
    private val remoteConfigUtils: RemoteConfigStrings,
    private val getPromotedAuditionInteractor: GetPromotedAuditionInteractor,
    private val latestPodcastsInteractor: GetLatestPodcastsInteractor3,
    private val playlistWrapperInteractor: PlaylistWrapperInteractor,
    private val fetchCategoriesInteractor: FetchCategoriesInteractor,
    private val profileRepo: ProfileRepository,
    checkIfUserIsPremium: CheckIfUserIsPremiumInteractor,
    private val mainPlayerController: MainPlayerController,
    private val radioController: RadioController,
    private val podcastController: PodcastController,
    private val userComInteractor: UserComInteractor,
    private val getPodcastFromApiInteractor: GetPodcastFromApiInteractor,
    private val appDatabaseAudio: AppDatabaseAudio,
    private val screenTracker: ScreenTracker
) : PodcastRouterViewModel(viewRouter, errorHandler, checkIfUserIsPremium, podcastController), DashboardViewModel {

    // Created eagerly at construction, unlike the lazy sources below.
    override val breakingNews: LiveData<List<BreakingNews>> =
        filteredBreakingNewsRepository.createLiveData()

    // Lazy, so the repository LiveData is created on first access and that same instance is
    // returned afterwards.
    override val nowPlaying: LiveData<NowPlaying> by lazy {
        nowPlayingRepository.createLiveData()
    }

    // distinctUntilChanged drops an emission equal to the previous one, so an unchanged stream
    // does not re-notify observers.
    override val alternativeStream: LiveData<AlternativeStream?> by lazy {
        alternativeStreamRepository.currentStreamLiveData.distinctUntilChanged()
    }

    override val backgroundImages: LiveData<BackgroundImages> by lazy {
        backgroundImagesRepository.createLiveData()
    }
    // Only ever set to true; LiveData dispatches every setValue even when the value repeats, so
    // each updateLists() call reaches observers.
    override val updateLists = MediatorLiveData<Boolean>()
    override val pagedLatestPodcastListWrapper: PagingLiveData<Podcast> by lazy {
        latestPodcastsInteractor.get()
    }
    // A Flow over the same paging source as the LiveData wrapper above, so both views share one
    // pager.
    override val pagedLatestPodcastListWrapperFlow: Flow<PagingData<Podcast>> by lazy {
        pagedLatestPodcastListWrapper.pagingList
    }
    // Built eagerly; refreshRecommended invalidates this source to reload it.
    override val recommendedPodcastsListWrapper: PagingLiveData<Podcast> = getRecommendedPodcastsInteractor.get()
    // Starts as an empty list so observers get a non-null value before remote config answers;
    // handlePromotedAuditions later posts the loaded list.
    override val promotedAuditions: MediatorLiveData<List<PromotedAudition>?> =
        MediatorLiveData<List<PromotedAudition>?>().apply { value = arrayListOf<PromotedAudition>() }
    // Signal fed by the repository sources added in init and by updateFilters().
    override val updateFilters = MediatorLiveData<Boolean>()
    // Holds the announcement matching the account's premium status, or null when none matches.
    override val homeAnnouncementLiveData = MutableLiveData<HomeAnnouncement?>()

    // Makes onResume reload API filters at most once, on the first resume that has connectivity.
    private var firstResume: Boolean = true
    // Empty means no emission has been seen yet, so the first observation only records a value and
    // never clears a stored position.
    private var lastPodcastEmission: String = ""

    // Emits the results in the original order once every audition has delivered one
    fun promotedAuditionsWithResults(originalLiveData: LiveData<List<PromotedAudition>>): LiveData<List<Resource<PromotedAudition>>> =
        originalLiveData.switchMap { auditions: List<PromotedAudition> ->
            val result = MediatorLiveData<List<Resource<PromotedAudition>>>()
            // Keyed by index, so results can arrive in any order. The map reaches auditions.size
            // only once every index has delivered. Example: three auditions answering in order 2,
            // 0, 1 emit once, on the third answer, as [0, 1, 2]. Later re-emissions overwrite
            // their slot and re-publish the whole list.
            val results = mutableMapOf<Int, Resource<PromotedAudition>>()

            // Each audition gets its own LiveData, paired with its position in the sorted list.
            val sources = auditions.mapIndexed { index, audition ->
                index to getPromotedAuditionSingle(audition)
            }

            sources.forEach { (index, source) ->
                result.addSource(source) { resource ->
                    results[index] = resource
                    // Waits for every source before emitting, so the caller never sees a partial
                    // list.
                    if (results.size == auditions.size) {
                        result.value = results.toSortedMap().values.toList()
                    }
                }
            }

            // With no auditions no source is added and the callback never fires, so the empty
            // result is emitted here.
            if (auditions.isEmpty()) {
                result.value = emptyList()
            }
            // Because of switchMap, a new list from the original LiveData replaces this mediator
            // and stops observing the old sources.
            result
        }

    // Any audition with data wins: those are posted and every error is ignored. Example: two
    // loaded and one failed posts the two. Only when nothing loaded are errors reported and
    // handled, and onError runs in both no-data branches.
    private fun handlePromotedAuditions(resources: List<Resource<PromotedAudition>>, onError: () -> Unit) {
        val auditions = resources.mapNotNull { resource -> resource.data }
        val errors = resources.mapNotNull { resource -> resource.error }
        if (auditions.isNotEmpty()) {
            promotedAuditions.postValue(auditions)
        } else if (errors.isNotEmpty()) {
            // Errors not equal to a plain CodedError() are recorded with the crash reporter.
            // Errors equal to it go only to the handler below.
            errors
                .filter { error ->
                    error != CodedError()
                }
                .forEach { error ->
                    ErrorReporter.instance.recordException(RuntimeException("Error loading data from remote config error:$error"))
                }
            // Runs before the error handler, so the caller reacts before any error is shown.
            onError()
            // Errors sharing a cause are handled once, so repeated failures with the same cause
            // are not all shown.
            errors
                .distinctBy { error ->
                    error.cause
                }
                .forEach { error ->
                    errorHandler.handle(error)
                }
        } else {
            // No data and no errors, for example when every resource is still empty, is still
            // treated as a failure.
            onError()
        }
    }

    // Sources are attached before the first updateFilters() so later repository changes also raise
    // the signal. The initial true is then set and filters are fetched from the API.
    init {
        updateFilters.addSource(categoriesRepository.createLiveData()) { updateFilters() }
        updateFilters.addSource(tellaDexRepository.createLiveData()) { updateFilters() }
        // UPDATE_ALL refreshes only the lists. UPDATE_FILTERS refreshes both filters and lists,
        // because the stored selection changed.
        EventBus.instance.events.observeForever { event ->
            if (event?.type == AppEventType.UPDATE_ALL) updateLists()
            // The filters screen posts this once the picked topics and sources are stored.
            if (event?.type == AppEventType.UPDATE_FILTERS) {
                updateFilters()
                updateLists()
            }
        }

        // Each of the three subscription preferences refreshes the announcement and breaking news.
        // observeForever also delivers an already-set value, so a refresh can run right here.
        observeSubscription()

        updateFilters()
        loadApiFilters()
    }

    // Recomputed on every read from the stored ids and the current repository lists. If either
    // list is null the result is empty rather than partial.
    override val filters: List<DashboardFilterTag>
        get() {
            // Missing preferences count as no selection, so nothing matches and no tags are
            // produced.
            val categoryIds = prefs.categoryId.orEmpty()
            val contentSourceIds = prefs.contentSourceId.orEmpty()
            val allCategories = categoriesRepository.get().list
            val allTellaDex = tellaDexRepository.get().list
            return if (allCategories != null && allTellaDex != null) {
                val categories =
                    allCategories
                        .filter { categoryIds.contains(it.id) }
                        .map { DashboardFilterTag(it.id, it.name, DashboardFilterTagType.TOPIC) }
                val sources =
                    allTellaDex
                        .filter { contentSourceIds.contains(it.id) }
                        .map { DashboardFilterTag(it.id, it.name, DashboardFilterTagType.CONTENT_SOURCE) }

                // Topics and sources are merged and sorted together by name with a Polish
                // collator, so letters with diacritics sort next to their base letters rather than
                // after z.
                val collator = Collator.getInstance(Locale("pl", "PL"))
                (categories + sources).sortedWith { o1, o2 -> collator.compare(o1?.name, o2?.name) }
            } else {
                emptyList()
            }
        }

    override fun addPodcastToPlaylist(podcastId: Podcast, podcastList: Boolean): LiveData<Boolean> = playlistWrapperInteractor.add(podcastId, podcastList)

    override fun removePodcastFromPlaylist(podcast: Podcast): LiveData<Boolean> = playlistWrapperInteractor.remove(podcast)

    override fun deleteDownloadedPodcast(podcast: Podcast) = downloadInterface.deleteDownloadedPodcast(podcast)

    override fun displayedBreakingNews(breakingNews: BreakingNews) = filteredBreakingNewsRepository.closeBreakingNews(breakingNews)

    // Each call starts both fetches and adds new observers. The observers act only on errors,
    // which go to the error handler.
    override fun fetchApiFilters() {
        fetchCategoriesInteractor
            .fetch()
            .observeForever { categoriesResource ->
                categoriesResource?.error?.let { error -> errorHandler.handle(error) }
            }
        fetchCategoriesInteractor
            .fetchTellaDex()
            .observeForever { tellaDexResource ->
                tellaDexResource?.error?.let { error -> errorHandler.handle(error) }
            }
    }

    // The first announcement whose premium flag equals the account's current status is posted;
    // with no match null is posted, clearing any earlier one.
    override fun fetchHomeAnnouncement() =
        remoteConfigUtils
            .fetchHomeAnnouncements({ announcements ->
                homeAnnouncementLiveData.postValue(announcements.find { it.premium == profileRepo.isPremiumAccount() })
            }, {
                Log.e("DashboardViewModel", "Error callback for home announcement")
            })

    // Falls back to "-1" when no device id is stored.
    override val deviceId: String
        get() = prefs.deviceId ?: "-1"

    fun getPromotedAuditionSingle(audition: PromotedAudition): LiveData<Resource<PromotedAudition>> = getPromotedAuditionInteractor.getSingle(audition)

    // Home sections are sorted by their order field before loading, and that order is kept in the
    // published list. The same errorCallback serves for a remote config failure and for a failed
    // load of the auditions.
    override fun getPromotedAuditionsEndpoints(errorCallback: () -> Unit) =
        remoteConfigUtils
            .fetchHomeSections({ auditions ->
                val sortedAuditions =
                    MutableLiveData(
                        auditions.sortedBy { audition -> audition.order }
                    )
                promotedAuditionsWithResults(sortedAuditions)
                    .subscribe { results ->
                        handlePromotedAuditions(results, errorCallback)
                    }
            }, errorCallback)

    // Defaults to RADIO when no stream type is stored.
    override val stream: StreamType
        get() = prefs.streamType ?: StreamType.RADIO

    override var isLatestInitLoading: Boolean
        get() = prefs.isLatestInitLoading
        set(flag) {
            prefs.isLatestInitLoading = flag
        }

    fun loadApiFilters() {
        fetchApiFilters()
    }

    override fun navigateToCategories(activity: Activity) = viewRouter.navigateToCategories(activity)

    override fun navigateToDownloads(mainActivity: MainActivity) = viewRouter.navigateToDownloads(mainActivity)

    // LOADING ignores the tap. A logged user is navigated, with true unless the state is PAUSE.
    // Otherwise PLAY navigates with true, PAUSE stores RADIO as the active stream and pauses, and
    // any other state does nothing.
    override fun navigateToFreeRadio(isLogged: Boolean, playButtonState: PlayButtonState, activity: Activity) {
        if (playButtonState != PlayButtonState.LOADING) {
            if (isLogged) {
                viewRouter.navigateToFreeRadioFromDashboardButton(playButtonState != PlayButtonState.PAUSE, activity)
            } else {
                when (playButtonState) {
                    PlayButtonState.PLAY -> viewRouter.navigateToFreeRadioFromDashboardButton(true, activity)
                    PlayButtonState.PAUSE -> {
                        saveAlternativeStreamActive(StreamType.RADIO)
                        this.pause()
                    }
                    else -> {} // please do nothing
                }
            }
        }
    }

    override fun navigateToPromotedAudition(audition: PromotedAudition, activity: Activity) = viewRouter.navigateToPromotedAudition(audition, activity)

    // Same branching as free radio. The lambda handed to the router opens the selling popup, and
    // that popup's callback repeats this navigation with the original arguments only if the user
    // is now premium.
    override fun navigateToRadioWithMusic(isPremium: Boolean, playButtonState: PlayButtonState, activity: Activity) {
        if (playButtonState != PlayButtonState.LOADING) {
            if (isPremium) {
                viewRouter.navigateToRadioWithMusicFromDashboardButton(playButtonState != PlayButtonState.PAUSE, activity) {
                    viewRouter.navigateToSellingPopup(activity) {
                        if (checkIfUserIsPremium.isPremium()) {
                            this.navigateToRadioWithMusic(isPremium, playButtonState, activity)
                        }
                    }
                }
            } else {
                when (playButtonState) {
                    PlayButtonState.PLAY -> viewRouter.navigateToRadioWithMusicFromDashboardButton(true, activity) {
                        viewRouter.navigateToSellingPopup(activity) {
                            if (checkIfUserIsPremium.isPremium()) {
                                this.navigateToRadioWithMusic(isPremium, playButtonState, activity)
                            }
                        }
                    }
                    PlayButtonState.PAUSE -> {
                        saveAlternativeStreamActive(StreamType.RADIO_WITH_MUSIC)
                        this.pause()
                    }
                    else -> {} // please do nothing
                }
            }
        }
    }

    override fun navigateToRecommendedPodcasts(activity: Activity) = viewRouter.navigateToRecommendedPodcasts(activity)

    override fun navigateToSettings(activity: Activity) = viewRouter.navigateToSettings(activity)

    override fun navigateToTemporaryRadio(isPremium: Boolean, playButtonState: PlayButtonState, activity: Activity) {
        if (playButtonState != PlayButtonState.LOADING) {
            // The alternative stream is re-fetched for every non-loading tap, premium or not,
            // before navigating or pausing.
            getAlternativeStreamInteractor.get()
            if (isPremium) {
                viewRouter.navigateToTemporaryStreamFromDashboardButton(playButtonState != PlayButtonState.PAUSE, activity)
            } else {
                when (playButtonState) {
                    PlayButtonState.PLAY -> viewRouter.navigateToTemporaryStreamFromDashboardButton(true, activity)
                    PlayButtonState.PAUSE -> {
                        saveAlternativeStreamActive(StreamType.TEMPORARY)
                        pause()
                    }
                    else -> {} // please do nothing
                }
            }
        }
    }

    override fun navigateToWatched(mainActivity: MainActivity) = viewRouter.navigateToWatched(mainActivity)

    // Without connectivity firstResume stays true, so the reload is retried on a later resume.
    override fun onResume() {
        if (NetworkUtils.isInternetConnected()) {
            if (firstResume) {
                loadApiFilters()
                firstResume = false
            }
        }
    }

    override fun refreshBreakingNews() {
        getBreakingNewsInteractor.fetch()
    }

    override fun refreshRecommended() {
        recommendedPodcastsListWrapper.invalidate()
    }

    override fun refreshTemporaryStream() {
        getAlternativeStreamInteractor.get()
    }

    // Any type other than TOPIC is treated as a content source. Example: removing a topic with id
    // 5 from {3, 5} stores {3}. Both signals then fire so the tags and the lists are rebuilt.
    override fun removeFilterTag(tag: DashboardFilterTag) {
        if (tag?.type == DashboardFilterTagType.TOPIC) {
            prefs.categoryId = prefs.categoryId.orEmpty().filter { it != tag?.id }.toHashSet()
        } else {
            prefs.contentSourceId = prefs.contentSourceId.orEmpty().filter { it != tag?.id }.toHashSet()
        }

        updateFilters()
        updateLists()
    }

    override fun resetAdPlayingStatus() {
        prefs.isAdPlaying = false
    }

    // When the emission of podcast "1" changes, its stored playback position is dropped
    override fun resetNewsMiniPlayerPosition() {
        // The first result only records the emission. A later, different emission deletes the
        // stored track state of "1", and if the player is idle on media item "1" it seeks to 0.
        // Example: "A" then "A" does nothing, while "A" then "B" resets.
        getPodcastFromApiInteractor.get("1").subscribe { resource ->
            val podcast = resource.data?.firstOrNull()
            // A result without data keeps the previous emission, so a failed load cannot trigger a
            // reset.
            if (podcast == null) return@subscribe

            // The empty check keeps the first recorded emission from counting as a change.
            if (lastPodcastEmission != podcast.podcastEmission && lastPodcastEmission != "") {
                appDatabaseAudio.getTrackStateDao().removePodcast("1")

                // A playing item is left alone; only an idle player showing "1" is rewound.
                if (!mainPlayerController.isPlaying()) {
                    mainPlayerController.currentMediaItem()?.let { mediaItem ->
                        if (mediaItem.mediaId == "1") {
                            podcastController.seekTo(0)
                        }
                    }
                }
            }
            // Recorded on every result with data, so the next comparison uses the latest emission.
            lastPodcastEmission = podcast.podcastEmission
        }
    }

    override fun saveAlternativeStreamActive(active: StreamType) {
        prefs.streamType = active
    }

    override fun sendFiltersRemovedEvent(selectedSourcesOrNull: String, selectedCategoriesOrNull: String) {
        userComInteractor.sendEvent(UserComEventFiltersRemoved(selectedSourcesOrNull, selectedCategoriesOrNull, screenTracker))
    }

    override fun showBreakingNews(link: String?, activity: Activity) {
        link?.let { viewRouter.openBrowser(it, activity) }
    }

    override fun showNetworkError() =
        errorHandler.handle(CodedError())

    override fun updateFilters() {
        updateFilters.value = true
    }

    override fun updateLists() {
        updateLists.value = true
    }

    // A non-premium user on the TEMPORARY stream while the radio is active is moved back to RADIO
    // and the radio is paused.
    override fun updateMiniPlayer(isPremium: Boolean) {
        if (!isPremium && prefs.streamType == StreamType.TEMPORARY && mainPlayerController.isRadio()) {
            prefs.streamType = StreamType.RADIO
            radioController.pause()
        }
    }

    // Refreshes both now-playing info and the alternative stream together.
    override fun updateNowPlaying() {
        getNowPlayingInteractor.get()
        getAlternativeStreamInteractor.get()
    }

    // Asks the radio controller on every read instead of caching the LiveData.
    override val playerRadioState: LiveData<PlayerState>
        get() = radioController.getPlayerState()

    fun observeSubscription() {
        prefs.subscriptionActiveLiveData.observeForever { refreshHomeContent() }
        prefs.subscriptionTypeLiveData.observeForever { refreshHomeContent() }
        prefs.deviceBoundLiveData.observeForever { refreshHomeContent() }
    }

    // Runs on any subscription change, because both the announcement choice and breaking news
    // depend on the account.
    fun refreshHomeContent() {
        fetchHomeAnnouncement()
        refreshBreakingNews()
    }

    override fun refreshBackgroundImages() {
        getBackgroundImagesInteractor.get()
    }

    companion object
}
