/*
 * Shows search results for one query in four sections: tag chips, leader and guest chips, a
 * horizontal row of programs, and a paged vertical list of podcasts. The host calls
 * setStatusListener, markSearchStarted and startSearch. startSearch asks the view model to search
 * and collects its paging flow into podcastAdapter, whose load-state callbacks toggle visibility
 * and report status back to the view model. LiveData observers registered in observeViewModel fill
 * the chip and program sections and pass the combined empty or non-empty result to the status
 * listener once markSearchStarted has run. The binding is created once per view, while both
 * adapters are rebuilt for each new view.
 */
package com.belmenix.tokfm.presentation.screen.main.search

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.paging.LoadState as PagingLoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.PodcastAction
import app.livedata.observeResult
import app.text.applySearchTagStyle
import app.text.handlePodcastAction
import app.text.showConfirmDialog
import com.belmenix.tokfm.data.api.utils.Status
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.domain.livedata.LoadState
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistSetting
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListAdapter
import com.belmenix.tokfm.presentation.screen.main.podcast.RetryLoadStateAdapter
import com.belmenix.tokfm.presentation.screen.main.podcast.addSeparators
import events.AppEvent
import events.AppEventType
import events.EventBus
import fm.tokfm.android.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import com.belmenix.tokfm.presentation.common.control.tagview.TagChipStyle
import viewbinding.SearchFoundBinding

class SearchFoundFragment : Fragment() {

    /**
     * Set in onCreateView and not cleared in onDestroyView. Most methods read it with !!, so they
     * must not run before onCreateView.
     */
    private var binding: SearchFoundBinding? = null

    /**
     * Holds the coroutine from the latest startSearch. It is cancelled before a new one launches,
     * so only one collector of the paging flow stays active.
     */
    private var searchJob: Job? = null

    var podcastAdapter: PodcastListAdapter? = null
    var programAdapter: FoundProgramsAdapter? = null

    /**
     * Podcasts last reported visible by observeVisiblePodcasts. A copy is handed to
     * handlePodcastAction, and an empty list is used if nothing has been reported yet.
     */
    private var currentPodcasts: List<Podcast>? = null

    private var statusListener: ((LoadState) -> Unit)? = null

    /**
     * Set by markSearchStarted and never reset here. Until then, empty-state updates are dropped
     * and the delayed task in showLoadingState always reports NOT_EMPTY.
     */
    private var searchStarted = false

    /**
     * Null until the first startSearch, then the raw query, or "" for a null query. startSearch
     * compares against it to decide whether old results are cleared.
     */
    private var lastQuery: String? = null

    /**
     * The untrimmed query, passed as the playlist tag when a podcast action is handled.
     */
    private var searchText: String? = null

    private val viewModel: SearchFoundViewModel by lazy {
        appKodein.direct.on(this).instance()
    }


    private val analyticsInteractor: FirebaseAnalyticsInteractor by lazy {
        appKodein.direct.on(activity).instance()
    }

    /**
     * Reset to true by each startSearch. While it is true, every loading callback expands the app
     * bar and scrolls to the top; the delayed task clears it after the search has started, so
     * later page loads leave the scroll position alone.
     */
    private var expandOnLoad = true

    private val playerController: MainPlayerController by lazy {
        appKodein.direct.on(activity).instance()
    }

    /**
     * Runs the action with the context only while the fragment is attached, and otherwise drops
     * it. The chip observers need this because styling a chip takes a Context.
     */
    fun checkIfFragmentAttached(action: Context.() -> Unit) {
        if (isAdded && context != null) action.invoke(requireContext())
    }

    /**
     * Throws if called before onCreateView.
     */
    fun getBinding() = binding!!

    fun observeViewModel() {
        viewModel.foundTags.observe(viewLifecycleOwner, { tags ->
            checkIfFragmentAttached {
                // A null or empty list falls through to the else branch and hides the section.
                // Three tags, for example, become three styled chips and the section is shown.
                tags?.list?.takeIf { it.isNotEmpty() }?.map { tag ->
                    TagChipStyle(tag.name).applySearchTagStyle(this)
                }?.run {
                    binding!!.searchFound.foundTags.setTags(this)
                    // Receives the chip that was tapped, so navigation uses the text shown on that
                    // chip.
                    binding!!.searchFound.foundTags.setOnTagClickListener { tagText, _ ->
                        viewModel.navigateToFoundTag(
                            tagText.text, requireActivity()
                        )
                    }
                    binding!!.searchFound.foundTagsLayout.isVisible = true
                } ?: run {
                    binding!!.searchFound.foundTagsLayout.isVisible = false
                }
            }
        })
        viewModel.foundLeadersAndGuests.observe(viewLifecycleOwner, { leaders ->
            checkIfFragmentAttached {
                // Chip text is the first and second name joined by a space. A tap runs that text
                // as a new query rather than opening a tag.
                leaders?.list?.takeIf { it.isNotEmpty() }?.map { tag ->
                    TagChipStyle("${tag.firstName} ${tag.secondName}").applySearchTagStyle(this)
                }?.run {
                    binding!!.searchFound.foundLeadersAndGuests.setTags(this)
                    binding!!.searchFound.foundLeadersAndGuests.setOnTagClickListener { itTag, _ ->
                        viewModel.navigateToFoundQuery(
                            itTag.text, requireActivity()
                        )
                    }
                    binding!!.searchFound.foundLeadersAndGuestsLayout.isVisible = true
                } ?: run {
                    binding!!.searchFound.foundLeadersAndGuestsLayout.isVisible = false
                }
            }
        })
        viewModel.foundProgramsPagedList.observe(viewLifecycleOwner, { pagedList ->
            with(binding!!.searchFound) {
                // Hides the whole program section when the paged list is empty.
                foundSeriesLayout.isVisible = !pagedList.isEmpty()
                programAdapter?.submitList(pagedList)
            }
        })
        viewModel.foundProgramsNetworkState.observe(viewLifecycleOwner, { networkState ->
            if (networkState.status == Status.FAILED) {
                binding!!.searchFound.foundSeriesLayout.isVisible = true
            }
            programAdapter?.setState(networkState)
        })
        // Reports only after markSearchStarted. An empty result also hides the header, which
        // startSearch shows again.
        viewModel.getAllEmptyLiveData.observe(viewLifecycleOwner, { isEmpty ->
            if (searchStarted) {
                if (isEmpty) {
                    binding!!.searchFound.foundHeader.isVisible = false
                    statusListener?.invoke(LoadState.EMPTY)
                } else statusListener?.invoke(LoadState.NOT_EMPTY)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SearchFoundBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Detaching the adapters lets the old RecyclerViews release them; onViewCreated makes new
        // ones. The binding is kept, since late load-state callbacks still read it.
        binding?.foundPodcasts?.adapter = null
        binding?.searchFound?.foundPrograms?.adapter = null
        podcastAdapter = null
        programAdapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Bound to the view lifecycle, so events stop arriving once the view is destroyed.
        EventBus.events.observe(viewLifecycleOwner, { onPodcastsUpdated(it) })

        podcastAdapter = PodcastListAdapter(
            listener = this::onPodcastAction,
            fragmentManager = activity,
            mainPlayerController = playerController,
            lifecycleOwner = viewLifecycleOwner
        )

        binding!!.foundPodcasts.apply {
            layoutManager = LinearLayoutManager(this@SearchFoundFragment.context, RecyclerView.VERTICAL, false)
        }

        // Callbacks are bound before the adapter is attached to the RecyclerView, so the first
        // load state already reaches them.
        podcastAdapter?.bindListeners(
            onLoading = this::showLoadingState,
            showList = this::showContent,
            onError = this::onLoadError,
            onEmpty = this@SearchFoundFragment::onNoResults
        )

        // Both the header and the footer call retry on the same adapter.
        binding!!.foundPodcasts.adapter = podcastAdapter?.withLoadStateHeaderAndFooter(
            RetryLoadStateAdapter { retryLoad() },
            RetryLoadStateAdapter { retryRefresh() }
        )

        podcastAdapter?.observeVisiblePodcasts(binding!!.foundPodcasts) {
            currentPodcasts = it
        }

        programAdapter = FoundProgramsAdapter(
            itemClickListener = this::onProgramClicked
        )

        binding!!.searchFound.foundPrograms.run {
            adapter = programAdapter
            layoutManager = LinearLayoutManager(this@SearchFoundFragment.context, LinearLayoutManager.HORIZONTAL, false)
        }

        observeViewModel()
    }

    fun setStatusListener(listener: ((LoadState) -> Unit)?) {
        statusListener = listener
    }

    fun markSearchStarted() {
        searchStarted = true
    }

    /**
     * Needs a created view, because it reads binding and viewLifecycleOwner.
     */
    fun startSearch(searchText: String?) {
        binding!!.searchFound.foundHeader.isVisible = true
        expandOnLoad = true
        // Cancelling stops the previous collectLatest, so pages from an older query cannot be
        // submitted after the new one.
        searchJob?.cancel()
        searchJob = viewLifecycleOwner.lifecycleScope.launch {
            // Clear the previous results when the query has changed
            if (searchText != lastQuery && lastQuery != null) {
                // Example: "jazz" then "rock" clears both lists. The first search, or repeating
                // "jazz", keeps the current items on screen until new data arrives.
                programAdapter?.submitList(null)
                podcastAdapter?.submitData(PagingData.empty())
            }
            // Null becomes "". Calling startSearch(null) twice therefore clears the lists the
            // second time, because null differs from "".
            lastQuery = searchText ?: ""
            // The query is trimmed before searching. The lambda refreshes the podcast adapter
            // whenever the view model invokes it.
            viewModel.findText(searchText?.trim().orEmpty()) {
                podcastAdapter?.refresh()
            }
            this@SearchFoundFragment.searchText = searchText
            // collectLatest suspends until searchJob is cancelled. Each new PagingData replaces
            // the last one, with separators added after the items.
            viewModel.foundPodcastPagedListWrapper.pagingList.collectLatest { pagedList ->
                podcastAdapter?.submitData(pagedList.addSeparators(before = false))
            }
        }
    }

    private fun showLoadingState() {
        binding!!.foundPodcasts.visibility = View.VISIBLE
        binding!!.searchFound.foundPodcastsHeader.visibility = View.VISIBLE
        if (expandOnLoad) {
            binding!!.appBar.setExpanded(true)
            binding!!.foundPodcasts.scrollToPosition(0)
        }
        // Runs on the main thread 500 ms later and reads only the view model and fields. Before
        // markSearchStarted it always reports NOT_EMPTY. After that, only the first loading after
        // a startSearch reports it and turns expandOnLoad off.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!searchStarted) {
                viewModel.updateFoundPodcastsStatus(LoadState.NOT_EMPTY)
                return@postDelayed
            }
            if (expandOnLoad) {
                viewModel.updateFoundPodcastsStatus(LoadState.NOT_EMPTY)
                expandOnLoad = false
            }
        }, 500)
    }

    /**
     * Shows the list and its header again after an error or empty state hid them.
     */
    private fun showContent() {
        binding!!.foundPodcasts.visibility = View.VISIBLE
        binding!!.searchFound.foundPodcastsHeader.visibility = View.VISIBLE
    }

    /**
     * Hides the list and its header and reports ERROR to the view model, which can then update the
     * rest of the screen.
     */
    private fun onLoadError(loadState: PagingLoadState.Error) {
        binding!!.foundPodcasts.visibility = View.GONE
        binding!!.searchFound.foundPodcastsHeader.visibility = View.GONE
        viewModel.updateFoundPodcastsStatus(LoadState.ERROR)
    }

    /**
     * Same as the error path, but reports EMPTY so the view model can combine it with the other
     * sections.
     */
    private fun onNoResults() {
        binding!!.foundPodcasts.visibility = View.GONE
        binding!!.searchFound.foundPodcastsHeader.visibility = View.GONE
        viewModel.updateFoundPodcastsStatus(LoadState.EMPTY)
    }

    private fun retryLoad() {
        podcastAdapter?.retry()
    }

    private fun retryRefresh() {
        podcastAdapter?.retry()
    }

    /**
     * Navigates using only the program id.
     */
    private fun onProgramClicked(program: Program, action: PodcastAction) {
        viewModel.navigateToProgram(
            program.id,
            requireActivity()
        )
    }

    private fun onPodcastsUpdated(event: AppEvent?) {
        // Ignores every other event type. A full rebind makes each visible row read its state
        // again.
        if (event?.type == AppEventType.UPDATE_ALL_PODCASTS) {
            podcastAdapter?.notifyDataSetChanged()
        }
    }

    private fun onPodcastAction(podcast: Podcast, type: PodcastAction) {
        when (type) {
            PodcastAction.RMV_FROM_PLAYLIST -> viewModel.removePodcastFromPlaylist(podcast).observeResult(
                this::onPlaylistRemoved
            )
            PodcastAction.ADD_TO_PLAYLIST -> viewModel.addPodcastToPlaylist(podcast).observeResult(
                this::onPlaylistAdded
            )
            // The download is deleted only after the user confirms. Without a context, no dialog
            // is shown and nothing happens.
            PodcastAction.DELETE_DOWNLOAD -> {
                context?.let {
                    showConfirmDialog(
                        it,
                        getString(R.string.download_remove_title),
                        getString(R.string.download_remove_subtitle),
                        getString(R.string.cancel),
                        getString(R.string.delete),
                        onNo = ::onDeleteCancelled,
                        onYes = { deleteDownload(podcast) }
                    )
                }
            }
            else -> {
                // All other actions go to the shared handler, along with a copy of the visible
                // podcasts and the query as the playlist tag. Nothing happens while the fragment
                // has no activity.
                activity?.let {
                    handlePodcastAction(
                        it,
                        viewModel,
                        type,
                        podcast,
                        ArrayList(currentPodcasts ?: emptyList()),
                        PlaylistSetting(tag = searchText),
                        parentFragment = activity,
                    )
                }
            }
        }
    }

    private fun onPlaylistRemoved(isRemoved: Boolean) {}

    private fun onPlaylistAdded(isAdded: Boolean) {}

    private fun onDeleteCancelled() {}

    /**
     * Called only from the dialog's confirm button.
     */
    private fun deleteDownload(podcast: Podcast) {
        viewModel.deleteDownloadedPodcast(podcast)
    }

    companion object
}
