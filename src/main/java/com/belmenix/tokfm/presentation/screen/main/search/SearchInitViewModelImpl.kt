/*
 * Backs the initial search screen with several LiveData streams: recently searched tags from the
 * local database, popular tags, popular leaders and a paged list of popular podcasts. It also
 * merges three separate load states into one stream for the screen. Playlist, download, navigation
 * and screen-tracking calls are passed straight to the injected helpers. From construction until
 * onCleared it observes the global EventBus, and an UPDATE_ALL event reloads the popular podcasts.
 * The leader and tag states change only after fetchTags runs, while the podcast state is pushed in
 * from outside through updatePopularPodcastStatus.
 */
package com.belmenix.tokfm.presentation.screen.main.search

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.belmenix.tokfm.data.api.model.LeaderDto
import com.belmenix.tokfm.data.api.model.TagDto
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.entity.Leader
import com.belmenix.tokfm.data.entity.Leaders
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.Tag
import com.belmenix.tokfm.data.entity.Tags
import com.belmenix.tokfm.data.repository.impl.LeadersRepository
import com.belmenix.tokfm.data.repository.impl.PopularTagsRepository
import com.belmenix.tokfm.domain.interactor.leader.FetchLeaderInteractor
import com.belmenix.tokfm.domain.interactor.leader.FetchTagsInteractor
import com.belmenix.tokfm.domain.interactor.playlist.PlaylistWrapperInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetAllPopularPodcastsInteractor
import com.belmenix.tokfm.domain.interactor.profile.CheckIfUserIsPremiumInteractor
import com.belmenix.tokfm.domain.livedata.CombinedStatusLiveData
import com.belmenix.tokfm.domain.livedata.LoadState
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.presentation.common.base.DownloadPodcastInterface
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.PodcastRouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import app.error.CodedError
import events.AppEvent
import events.AppEventType
import events.EventBus
import app.livedata.map
import app.text.OriginScreen
import paging.PagingLiveData
import resource.Resource

/**
 * Implementation of [SearchInitViewModel]
 */
class SearchInitViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    leadersRepository: LeadersRepository,
    popularTagsRepository: PopularTagsRepository,
    fetchLeaderInteractor: FetchLeaderInteractor,
    fetchTagsInteractor: FetchTagsInteractor,
    playlistWrapperInteractor: PlaylistWrapperInteractor,
    popularPodcastsInteractor: GetAllPopularPodcastsInteractor,
    downloadInterface: DownloadPodcastInterface,
    db: AppDatabase,
    checkIfUserIsPremium: CheckIfUserIsPremiumInteractor,
    podcastController: PodcastController,
    screenTracker: ScreenTracker
) : PodcastRouterViewModel(
    viewRouter,
    errorHandler,
    checkIfUserIsPremium,
    podcastController
), SearchInitViewModel {
    private val leaderInteractor: FetchLeaderInteractor = fetchLeaderInteractor
    private val tagsInteractor: FetchTagsInteractor = fetchTagsInteractor
    private val playlistInteractor: PlaylistWrapperInteractor = playlistWrapperInteractor
    private val downloadInterface: DownloadPodcastInterface = downloadInterface
    private val screenTracker: ScreenTracker = screenTracker
    /**
     * Kept in a field so that onCleared can remove this exact instance; observeForever has no
     * lifecycle owner, so nothing else detaches it.
     */
    private val updateEventObserver = Observer<AppEvent?> { handleUpdateEvent(it) }

    /**
     * Each state has its own source: tags and leaders are set from fetchTags results, and podcasts
     * from updatePopularPodcastStatus.
     */
    private var tagsStatus: MutableLiveData<LoadState>
    private var leadersStatus: MutableLiveData<LoadState>
    private var podcastsStatus: MutableLiveData<LoadState>

    override val lastSearchedTags: LiveData<Tags>
    override val popularLeaders: LiveData<Leaders>
    override val popularPodcastsPagedListWrapper: PagingLiveData<Podcast>
    override val tagsPopular: LiveData<Tags>

    init {
        EventBus.events().observeForever(updateEventObserver)

        tagsStatus = MutableLiveData()
        leadersStatus = MutableLiveData()
        podcastsStatus = MutableLiveData()

        // Each stored entity becomes a Tag with a null first argument and the entity's name; a
        // null list from the DAO becomes Tags(null).
        lastSearchedTags = db.lastSearchedTagDao().getAllLiveData().map {
            Tags(it?.map { entity -> Tag(null, entity.name) })
        }
        tagsPopular = popularTagsRepository.createLiveData()
        popularLeaders = leadersRepository.createLiveData()
        popularPodcastsPagedListWrapper = popularPodcastsInteractor.get()
    }

    override fun fetchTags() {
        // Only the outcome of each fetch is kept, reduced to a LoadState; the fetched lists are
        // not read in this class.
        leaderInteractor.fetch().observeForever {
            resolveLeadersStatus(it)
        }

        tagsInteractor.fetchPopular().observeForever {
            resolveTagsStatus(it)
        }
    }

    /**
     * A new combined LiveData is built on each read of this property. Each source copies its own
     * latest value into it, so the result shows whichever of the three states changed last.
     */
    override val synchronizedCallback: LiveData<LoadState>
        get() {
        val result = CombinedStatusLiveData()

        result.addSource(tagsStatus) { result.value = tagsStatus.value }
        result.addSource(leadersStatus) { result.value = leadersStatus.value }
        result.addSource(podcastsStatus) { result.value = podcastsStatus.value }

        result.resetSources()

        return result
    }

    /**
     * The error is a CodedError built with no arguments and handed to the shared error handler.
     */
    override fun showNetworkError() = errorHandler.handle(CodedError())

    override fun refreshPopularPodcast() {
        // This is called by the screen and also by handleUpdateEvent when an UPDATE_ALL event
        // arrives.
        popularPodcastsPagedListWrapper?.invalidate()
    }

    override fun addPodcastToPlaylist(
        podcastId: Podcast,
        fromDownloads: Boolean
    ): LiveData<Boolean> = playlistInteractor.add(podcastId, fromDownloads)

    override fun removePodcastFromPlaylist(podcast: Podcast): LiveData<Boolean> =
        playlistInteractor.remove(podcast)

    /**
     * postValue lets callers report from any thread; the state is applied later on the main
     * thread, while the resolve methods below set the value directly.
     */
    override fun updatePopularPodcastStatus(responseStatus: LoadState) =
        podcastsStatus.postValue(responseStatus)

    override fun deleteDownloadedPodcast(podcast: Podcast) =
        downloadInterface.deleteDownloadedPodcast(podcast)

    override fun refreshScreen(context: Context) =
        screenTracker.reRecordScreen(context)

    override fun navigateToFoundTag(tag: String, activity: Activity) =
        viewRouter.navigateToFoundTag(tag, activity, OriginScreen.SEARCH)

    override fun navigateToFoundQuery(query: String, activity: Activity) =
        viewRouter.navigateToFoundQuery(query, activity, OriginScreen.SEARCH)

    override fun navigateToDownloads(mainActivity: MainActivity) =
        viewRouter.navigateToDownloads(mainActivity)

    override fun onCleared() {
        EventBus.events().removeObserver(updateEventObserver)
        super.onCleared()
    }

    private fun handleUpdateEvent(event: AppEvent?) {
        // Null events and any other event type are ignored.
        if (event?.type == AppEventType.UPDATE_ALL) refreshPopularPodcast()
    }

    private fun resolveLeadersStatus(response: Resource<List<LeaderDto>>?) {
        // The order of the branches decides the result: non-empty data gives NOT_EMPTY even if an
        // error is also present. An empty list with an error gives ERROR, an empty list with no
        // error gives EMPTY, and a null response also gives EMPTY.
        leadersStatus.value = when {
            response?.data != null && response.data.isNotEmpty() -> LoadState.NOT_EMPTY
            response?.error != null -> LoadState.ERROR
            else -> LoadState.EMPTY
        }
    }

    private fun resolveTagsStatus(response: Resource<List<TagDto>>?) {
        // Same rules as for leaders: for example, data of two tags gives NOT_EMPTY, and no data
        // plus an error gives ERROR.
        tagsStatus.value = when {
            response?.data != null && response.data.isNotEmpty() -> LoadState.NOT_EMPTY
            response?.error != null -> LoadState.ERROR
            else -> LoadState.EMPTY
        }
    }
}
