/*
 * Backs the search results screen with four sections: podcasts and programs as paged lists, plus
 * leaders/guests and tags from repository LiveData. findText saves a non-blank query to search
 * history, invalidates both paged lists and starts the leader and tag lookups, so each section
 * refreshes through its LiveData. A MediatorLiveData combines the four sections into one flag that
 * says whether everything came back empty. For podcasts it uses a boolean that the view reports
 * through updateFoundPodcastsStatus. An event bus observer, registered at construction and removed
 * in onCleared, reloads podcasts on UPDATE_ALL.
 */
package com.belmenix.tokfm.presentation.screen.main.search

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import com.belmenix.tokfm.data.api.utils.NetworkState
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.entity.Leaders
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.data.entity.Tags
import com.belmenix.tokfm.data.repository.impl.FoundTagsRepository
import com.belmenix.tokfm.data.repository.impl.LeadersAndGuestsRepository
import com.belmenix.tokfm.domain.interactor.leader.FetchTagsInteractor
import com.belmenix.tokfm.domain.interactor.leader.FindLeadersAndGuestsInteractor
import com.belmenix.tokfm.domain.interactor.playlist.PlaylistWrapperInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.FindPodcastsByQueryInteractor
import com.belmenix.tokfm.domain.interactor.profile.CheckIfUserIsPremiumInteractor
import com.belmenix.tokfm.domain.interactor.programs.FindProgramsInteractor
import com.belmenix.tokfm.domain.livedata.LoadState
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.presentation.common.base.DownloadPodcastInterface
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.PodcastRouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import events.AppEvent
import events.AppEventBus
import events.AppEventType
import app.paging.NetworkPagedList as NetworkPagedListWrapper
import paging.PagingLiveData
import app.db.LastSearchedTagEntity as SearchHistoryItem
import app.text.OriginScreen

class SearchFoundViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    leadersAndGuestsRepository: LeadersAndGuestsRepository,
    foundTagsRepository: FoundTagsRepository,
    private val fetchTagsInteractor: FetchTagsInteractor,
    private val fetchLeadersAndGuestsInteractor: FindLeadersAndGuestsInteractor,
    private val findProgramsInteractor: FindProgramsInteractor,
    findPodcastsByQueryInteractor: FindPodcastsByQueryInteractor,
    private val playlistWrapperInteractor: PlaylistWrapperInteractor,
    private val downloadInterface: DownloadPodcastInterface,
    private val db: AppDatabase,
    checkIfUserIsPremium: CheckIfUserIsPremiumInteractor,
    podcastController: PodcastController
) : PodcastRouterViewModel(
    viewRouter, errorHandler,
    checkIfUserIsPremium, podcastController
), SearchFoundViewModel {

    /**
     * Created on first access; findText, refreshFoundPodcast and UPDATE_ALL events all invalidate
     * this one instance.
     */
    override val foundPodcastPagedListWrapper: PagingLiveData<Podcast> by lazy {
        createPodcastWrapper(findPodcastsByQueryInteractor)
    }

    /**
     * Kept in a field so onCleared can remove the same observer instance that init registered.
     */
    private val refreshObserver = Observer<AppEvent?> { event -> handleRefresh(this, event) }

    init {
        // Observed without a lifecycle owner until onCleared. Null events and types other than
        // UPDATE_ALL are ignored.
        AppEventBus.events.observeForever(refreshObserver)
    }

    override fun onCleared() {
        // The lambda captures this view model, so the bus would keep holding it if this removal
        // were skipped.
        AppEventBus.events.removeObserver(refreshObserver)
        super.onCleared()
    }

    override val foundLeadersAndGuests: LiveData<Leaders> =
        leadersAndGuestsRepository.createLiveData()

    override val foundTags: LiveData<Tags> = foundTagsRepository.createLiveData()

    /**
     * Built during construction anyway, because the two properties below read its pagedList and
     * networkState in their initializers.
     */
    override val foundProgramsPagedListWrapper: NetworkPagedListWrapper<Program> by lazy {
        createProgramWrapper(this)
    }

    override val foundProgramsPagedList: LiveData<PagedList<Program>> =
        foundProgramsPagedListWrapper.pagedList

    override val foundProgramsNetworkState: LiveData<NetworkState> =
        foundProgramsPagedListWrapper.networkState

    /**
     * True only after the view reports NOT_EMPTY; starts false.
     */
    private val foundPodcastsStatus = MutableLiveData(false)

    private val allEmpty = MediatorLiveData<Boolean>()
    override val getAllEmptyLiveData: LiveData<Boolean>
        get() = allEmpty

    init {
        // loadCount counts only program and podcast updates and is never reset; the flags record
        // which sources have reported since the last emission.
        var loadCount = 0
        var leadersLoaded = false
        var tagsLoaded = false
        var programsLoaded = false
        var podcastsLoaded = false

        // Emits whether every section is empty once all four sources have reported;
        // at the fourth programs/podcasts update those two are marked pending again.
        fun checkAllLoaded(
            leaderListEmpty: Boolean,
            tagsListEmpty: Boolean,
            programListEmpty: Boolean,
            podcastsStatus: Boolean?
        ) {
            // Because loadCount only grows, this branch runs once, on the fourth
            // program-or-podcast update. Example: programs report twice and podcasts once (count
            // 3), then podcasts report again; count becomes 4, both flags are cleared, and nothing
            // is emitted until both report again.
            if (loadCount == 4) {
                programsLoaded = false
                podcastsLoaded = false
            }

            if (programsLoaded && podcastsLoaded && leadersLoaded && tagsLoaded) {
                // Example: no leaders, a tag list of size zero, a null program list and a podcast
                // status of false or null give true. Any non-empty section gives false.
                allEmpty.value =
                    leaderListEmpty && tagsListEmpty && programListEmpty && podcastsStatus != true

                // All four flags are cleared, so the next value needs a fresh report from every
                // source.
                programsLoaded = false
                podcastsLoaded = false
                leadersLoaded = false
                tagsLoaded = false
            }
        }

        // Each handler marks its own source loaded and passes its new value, but reads the other
        // three sections' current values; a null list counts as empty.
        allEmpty.addSource(foundLeadersAndGuests) { leaders ->
            leadersLoaded = true
            checkAllLoaded(
                leaders.list.isNullOrEmpty(),
                foundTags.value?.list.isNullOrEmpty(),
                foundProgramsPagedListWrapper.pagedList.value.isNullOrEmpty(),
                foundPodcastsStatus.value
            )
        }
        allEmpty.addSource(foundTags) { tags ->
            tagsLoaded = true
            checkAllLoaded(
                foundLeadersAndGuests.value?.list.isNullOrEmpty(),
                tags.list.isNullOrEmpty(),
                foundProgramsPagedListWrapper.pagedList.value.isNullOrEmpty(),
                foundPodcastsStatus.value
            )
        }
        allEmpty.addSource(foundProgramsPagedListWrapper.pagedList) { pagedList ->
            loadCount++
            programsLoaded = true
            checkAllLoaded(
                foundLeadersAndGuests.value?.list.isNullOrEmpty(),
                foundTags.value?.list.isNullOrEmpty(),
                pagedList.isNullOrEmpty(),
                foundPodcastsStatus.value
            )
        }
        allEmpty.addSource(foundPodcastsStatus) { status ->
            loadCount++
            podcastsLoaded = true
            checkAllLoaded(
                foundLeadersAndGuests.value?.list.isNullOrEmpty(),
                foundTags.value?.list.isNullOrEmpty(),
                foundProgramsPagedListWrapper.pagedList.value.isNullOrEmpty(),
                status
            )
        }
    }

    override fun addPodcastToPlaylist(podcastId: Podcast, isGuest: Boolean) =
        playlistWrapperInteractor.add(podcastId, isGuest)

    override fun deleteDownloadedPodcast(podcast: Podcast) {
        downloadInterface.deleteDownloadedPodcast(podcast)
    }

    override fun findText(s: String, callback: () -> Unit) {
        // s cannot be null here, so only blank queries are kept out of history; they are still
        // searched.
        if (!s.isNullOrBlank()) {
            db.searchHistoryDao()
                .insert(
                    SearchHistoryItem(
                        s
                    )
                )
        }
        // Both paged lists are reloaded before the leader and tag lookups start with s.
        foundPodcastPagedListWrapper.invalidate()
        foundProgramsPagedListWrapper.invalidate()
        fetchLeadersAndGuestsInteractor.find(s)
        fetchTagsInteractor.find(s)
        // Called once, after all four refresh calls have been made.
        callback()
    }

    override fun navigateToFoundQuery(query: String, activity: Activity) {
        viewRouter.navigateToFoundQuery(query, activity, OriginScreen.SEARCH_RESULT)
    }

    override fun navigateToFoundTag(tag: String, activity: Activity) {
        viewRouter.navigateToFoundTag(tag, activity, OriginScreen.SEARCH_RESULT)
    }

    override fun refreshFoundPodcast() {
        foundPodcastPagedListWrapper.invalidate()
    }

    override fun removePodcastFromPlaylist(podcast: Podcast): LiveData<Boolean> =
        playlistWrapperInteractor.remove(podcast)

    override fun updateFoundPodcastsStatus(responseStatus: LoadState) {
        // postValue works off the main thread, but several posts made before delivery collapse
        // into the last one. Every LoadState other than NOT_EMPTY is treated as an empty podcast
        // section.
        foundPodcastsStatus.postValue(responseStatus == LoadState.NOT_EMPTY)
    }

    companion object {
        private fun createPodcastWrapper(
            findPodcastsByQueryInteractor: FindPodcastsByQueryInteractor
        ) = findPodcastsByQueryInteractor.get()

        private fun createProgramWrapper(
            viewModel: SearchFoundViewModelImpl
        ): NetworkPagedListWrapper<Program> = viewModel.findProgramsInteractor.get()

        private fun handleRefresh(vm: SearchFoundViewModelImpl, event: AppEvent?) {
            // Reading foundPodcastPagedListWrapper here creates the podcast wrapper if nothing has
            // accessed it yet.
            event?.let { e -> if (e.type == AppEventType.UPDATE_ALL) vm.foundPodcastPagedListWrapper.invalidate() }
        }
    }
}
