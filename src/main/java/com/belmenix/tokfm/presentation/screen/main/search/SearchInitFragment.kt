/*
 * Shows the search start screen: last searched tags, popular tags, popular leaders and a paged
 * list of popular podcasts, each fed by LiveData or a paging flow from SearchInitViewModel. Views
 * and the event-bus observer are set up in onViewCreated and released in onDestroyView, so they
 * exist only between those two calls. Tag and leader taps go either to the host through
 * tagListener or to the view model's navigation methods. Podcast row actions go to the view model,
 * a confirm dialog or handlePodcastAction. Paging load outcomes toggle the list's visibility and
 * are reported to the view model, and synchronization status is forwarded to statusListener.
 */
package com.belmenix.tokfm.presentation.screen.main.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmenix.tokfm.data.entity.Leader
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.Tags
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.livedata.LoadState
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistSetting
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListAdapter
import com.belmenix.tokfm.presentation.screen.main.podcast.addSeparators
import app.ui.NoInternetController
import events.AppEvent
import events.AppEventType
import events.EventBus
import app.text.applyLastSearchedTagStyle
import app.text.applySearchTagStyle
import app.text.handlePodcastAction
import app.text.showConfirmDialog
import fm.tokfm.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.livedata.observeForeverOnce
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import app.list.ItemListAdapter
import app.list.PodcastAction
import com.belmenix.tokfm.presentation.common.control.tagview.TagChipStyle
import viewbinding.SearchInitBinding

class SearchInitFragment : Fragment() {

    companion object {}

    private var _binding: SearchInitBinding? = null
    /**
     * Resolved on first access through Kodein with the host activity as the context, so every
     * later access reuses the same instance.
     */
    private val viewModel: SearchInitViewModel by lazy {
        appKodein.direct
            .on(activity)
            .instance<SearchInitViewModel>()
    }

    /**
     * Throws outside the window between onCreateView and onDestroyView; callbacks that may fire
     * later use _binding with a safe call instead.
     */
    private val binding: SearchInitBinding
        get() = _binding!!

    private val playerController: MainPlayerController by lazy {
        appKodein.direct
            .on(activity)
            .instance<MainPlayerController>()
    }

    private val helper: NoInternetController by lazy { NoInternetController() }
    private var podcastAdapter: PodcastListAdapter? = null
    private var leaderAdapter: ItemListAdapter<Leader>? = null
    private var statusListener: ((LoadState) -> Unit)? = null
    /**
     * Holds the rows currently visible in the popular list, as reported by observeVisiblePodcasts,
     * and is copied as the data set handed to handlePodcastAction; null is treated as an empty
     * list.
     */
    private var podcasts: List<Podcast>? = null
    /**
     * Assigned in onViewCreated and read in onDestroyView, so it relies on onViewCreated having
     * run first.
     */
    private lateinit var eventBusObserver: Observer<AppEvent>
    private var tagListener: ((String) -> Unit)? = null

    /**
     * The listener receives the text of a tapped last-searched tag, and only when that text is
     * non-empty.
     */
    fun setTagListener(listener: ((query: String) -> Unit)?) {
        tagListener = listener
    }

    fun setStatusListener(listener: ((LoadState) -> Unit)?) {
        statusListener = listener
    }

    /**
     * Re-fetches tags and restarts paging; before the view exists the adapter is null, so only the
     * tag fetch happens.
     */
    fun refresh() {
        viewModel.fetchTags()
        podcastAdapter?.refresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SearchInitBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The bus is observed forever rather than through a lifecycle owner, so without this
        // removal the observer would keep the fragment reachable and could run after the binding
        // is gone.
        EventBus.getInstance().removeObserver(eventBusObserver)
        // Detaching the adapters before dropping the binding lets the RecyclerViews release them.
        binding.searchInit.popularLeader.adapter = null
        binding.popularPodcasts.adapter = null
        podcastAdapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        eventBusObserver = Observer { onEventBusEvent(it) }
        EventBus.getInstance().observeForever(eventBusObserver)

        // LAST SEARCHED TAGS
        viewModel.lastSearchedTags.observe(viewLifecycleOwner, { tags ->
            var chipTags = tags?.list
                ?.filter { !it.name.isNullOrBlank() }
                ?.map {
                    TagChipStyle(it.name).applyLastSearchedTagStyle(requireContext())
                }
                ?.toList() ?: emptyList()
            // Keeps at most six chips because the range 0..5 is inclusive: eight usable tags
            // become the chips at indices 0 through 5.
            if (chipTags.isNotEmpty() && chipTags.size > 5) {
                chipTags = chipTags.slice(0..5)
            }
            // With no usable tag left after filtering, the section header is hidden.
            if (chipTags.isEmpty()) {
                binding.searchInit.lastSearchedHeader.visibility = View.GONE
            } else {
                binding.searchInit.lastSearchedHeader.visibility = View.VISIBLE
                binding.searchInit.lastSearched.setTags(chipTags)
                binding.searchInit.lastSearched.setOnTagClickListener { itTag, _ ->
                    if (itTag.text.isNotEmpty()) {
                        tagListener?.invoke(itTag.text)
                    }
                }
            }
        })

        // POPULAR TAGS
        viewModel.tagsPopular.observe(viewLifecycleOwner, { tags ->
            bindPopularTags(tags)
        })

        // POPULAR LEADERS
        leaderAdapter = ItemListAdapter(
            { R.layout.viewholder_search_leader },
            { view, _ -> LeaderViewHolder(view) },
            { item, action ->
                if (action == PodcastAction.FULL_VIEW) {
                    // The query is the leader's first and second name joined by a single space;
                    // any other action on a leader is ignored.
                    viewModel.navigateToFoundQuery(
                        query = "${item?.firstName} ${item?.secondName}",
                        activity = requireActivity()
                    )
                }
            }
        )
        binding.searchInit.popularLeader.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.searchInit.popularLeader.adapter = leaderAdapter
        viewModel.popularLeaders
            .observe(viewLifecycleOwner, { leaders ->
                if (leaders != null && !leaders.list.isNullOrEmpty()) {
                    binding.searchInit.popularLeaderHeader.visibility = View.VISIBLE
                    binding.searchInit.popularLeader.visibility = View.VISIBLE
                    leaderAdapter?.setItems(leaders.list)
                } else {
                    binding.searchInit.popularLeaderHeader.visibility = View.GONE
                    binding.searchInit.popularLeader.visibility = View.GONE
                }
            })
        // Starts the tag fetch after the observers above are registered.
        viewModel.fetchTags()

        // POPULAR PODCASTS
        podcastAdapter = PodcastListAdapter(
            listener = { podcast, type ->
                when (type) {
                    // The result LiveData is observed once and its value ignored; adding to the
                    // playlist below works the same way.
                    PodcastAction.RMV_FROM_PLAYLIST -> viewModel.removePodcastFromPlaylist(podcast)
                        .observeForeverOnce { removed -> }
                    PodcastAction.ADD_TO_PLAYLIST -> viewModel.addPodcastToPlaylist(
                        podcast = podcast
                    ).observeForeverOnce { added -> }
                    // Deletion happens only from the dialog's second callback, the first does
                    // nothing, and when there is no context no dialog is shown.
                    PodcastAction.DELETE_DOWNLOAD -> {
                        context?.showConfirmDialog(
                            getString(R.string.download_remove_title),
                            getString(R.string.download_remove_subtitle),
                            getString(R.string.cancel),
                            getString(R.string.delete),
                            {
                                // do nothing
                            },
                            {
                                viewModel.deleteDownloadedPodcast(podcast)
                            }
                        )
                    }
                    else -> {
                        // Any other action goes to the shared handler with the view model as
                        // action handler, a copy of the visible rows and the popular-podcasts
                        // playlist title.
                        activity?.handlePodcastAction(
                            podcastAction = viewModel,
                            type = type,
                            podcast = podcast,
                            currentDataSet = ArrayList(podcasts ?: listOf()),
                            playlistSettings = PlaylistSetting(
                                playlistName = R.string.player_podcast_popular_title
                            ),
                            context = activity
                        )
                    }
                }
            },
            fragmentManager = activity,
            mainPlayerController = playerController,
            lifecycleOwner = viewLifecycleOwner
        )
        binding.popularPodcasts.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        if (isAdded) {
            // Each callback uses _binding?.apply, so a load result arriving after onDestroyView
            // changes nothing. Loading and error keep the list and header shown and report
            // NOT_EMPTY or ERROR, while empty hides both and reports EMPTY.
            podcastAdapter?.bindListeners(
                onLoading = {
                    _binding?.apply {
                        viewModel.updatePopularPodcastStatus(LoadState.NOT_EMPTY)
                        popularPodcasts.visibility = View.VISIBLE
                        searchInit.popularPodcastsHeader.visibility = View.VISIBLE
                    }
                },
                showList = {
                    _binding?.apply {
                        popularPodcasts.visibility = View.VISIBLE
                        searchInit.popularPodcastsHeader.visibility = View.VISIBLE
                    }
                },
                onError = {
                    _binding?.apply {
                        // Registers the no-internet helper, whose retry callback restarts paging
                        // through retryPagingLoad.
                        helper.register(requireContext(), viewLifecycleOwner) { retryPagingLoad() }
                        popularPodcasts.visibility = View.VISIBLE
                        searchInit.popularPodcastsHeader.visibility = View.VISIBLE
                        viewModel.updatePopularPodcastStatus(LoadState.ERROR)
                    }
                },
                onEmpty = {
                    _binding?.apply {
                        popularPodcasts.visibility = View.GONE
                        searchInit.popularPodcastsHeader.visibility = View.GONE
                        viewModel.updatePopularPodcastStatus(LoadState.EMPTY)
                    }
                }
            )
        }
        binding.popularPodcasts.adapter = podcastAdapter
        // Keeps podcasts in step with the rows on screen, so actions use the current visible set.
        podcastAdapter?.observeVisiblePodcasts(binding.popularPodcasts) { podcasts = it }
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs in the view's lifecycle scope, so collection stops with the view; collectLatest
            // abandons work on a page set as soon as a newer one arrives.
            viewModel.popularPodcastsPagedListWrapper.pagingList.collectLatest {
                podcastAdapter?.submitData(it.addSeparators(false))
            }
        }
        viewModel.synchronizedCallback
            .observe(viewLifecycleOwner) { status ->
                status?.let {
                    // Null status values are skipped and the rest pass straight to the host's
                    // listener.
                    statusListener?.invoke(it)
                }
            }
    }

    private fun retryPagingLoad() {
        podcastAdapter?.refresh()
    }

    private fun onEventBusEvent(event: AppEvent) {
        // Other event types are ignored; this one redraws every bound row without reloading any
        // pages.
        if (event.type == AppEventType.UPDATE_ALL_PODCASTS) {
            podcastAdapter?.notifyDataSetChanged()
        }
    }

    private fun bindPopularTags(tags: Tags?) {
        // Unlike the last searched tags, these are filtered by the styled chip text after mapping,
        // and the same cap of six chips follows.
        var allTags =
            tags?.list?.map { tag ->
                TagChipStyle(tag.name).applySearchTagStyle(requireContext())
            }
                ?.toList()
                ?.filter { tag -> !tag.text.isNullOrBlank() } ?: emptyList()
        if (allTags.isNotEmpty() && allTags.size > 5) {
            allTags = allTags.slice(0..5)
        }
        binding.searchInit.popularTags.setTags(allTags)
        // Taps go to the view model's tag navigation rather than to tagListener, and empty text is
        // not filtered here.
        binding.searchInit.popularTags.setOnTagClickListener { itTag, _ ->
            viewModel.navigateToFoundTag(itTag.text, requireActivity())
        }
    }
}
