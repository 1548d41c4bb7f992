package com.belmenix.tokfm.presentation.screen.main.podcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseTrackedFragment
import app.list.PodcastAction
import app.livedata.observeForever
import app.text.handlePodcastAction
import app.text.showConfirmDialog
import app.ui.NoInternetController
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.presentation.common.base.BaseListPodcastsViewModel
import com.belmenix.tokfm.presentation.common.logger.Logger
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistSetting
import fm.tokfm.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import paging.PagingLiveData
import viewbinding.PodcastsBinding

/**
 * Base of the paged podcast list screens (playlist, history, downloads, favourites): a swipe
 * refresh list with retry header and footer, full-screen empty, error and progress states, and the
 * common podcast actions. Subclasses give the view model and the empty state.
 */
abstract class PodcastListFragment : BaseTrackedFragment() {

    /**
     * What the list shows; it picks the row holders and whether rows can be swiped away.
     */
    enum class ListType { DEFAULT, PLAYLIST, RECOMMENDED, DOWNLOAD }

    /**
     * The full-screen panel shown instead of the list.
     */
    enum class PodcastState { EMPTY, PROGRESS, ERROR }

    abstract val viewModel: BaseListPodcastsViewModel

    val logger: Logger by appKodein.instance()

    private val playerController: MainPlayerController by lazy {
        appKodein.direct.on(activity).instance<MainPlayerController>()
    }

    private val noInternetController: NoInternetController by lazy { NoInternetController() }

    private var _binding: PodcastsBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    val binding: PodcastsBinding
        get() = _binding!!

    var adapter: PodcastListAdapter? = null
        private set

    private var type: ListType = ListType.DEFAULT

    val listType: ListType
        get() = type

    /**
     * The list the view model pages; null before the view model can be resolved.
     */
    val pagedList: PagingLiveData<Podcast>?
        get() = viewModel.pagingListWrapper

    /**
     * The podcasts last reported visible; they become the playlist when one of them is played.
     */
    private var podcasts: List<Podcast>? = null

    /**
     * False skips the full-screen loader once, for a refresh that keeps the list on screen.
     */
    private var loadPending = true

    var swipeEnabled = true

    fun setListType(listType: ListType) {
        type = listType
    }

    /**
     * Only the playlist gives a listener, so its rows can start a drag.
     */
    open fun getDragListener(): OnStartDragListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PodcastsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.podcastList.adapter = null
        adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            binding.swipeRefresh.setColorSchemeColors(ContextCompat.getColor(it, R.color.swipe_refresh))
        }

        adapter = PodcastListAdapter(
            ::onPodcastAction,
            activity,
            playerController,
            viewLifecycleOwner,
            listType,
            getDragListener()
        ).apply {
            bindListeners(
                ::showList,
                ::showLoader,
                { showErrorState(activity as? MainActivity) },
                { showEmptyState(activity as? MainActivity) }
            )
        }

        with(binding.podcastList) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@PodcastListFragment.adapter?.withLoadStateHeaderAndFooter(
                header = RetryLoadStateAdapter { this@PodcastListFragment.adapter?.retry() },
                footer = RetryLoadStateAdapter { this@PodcastListFragment.adapter?.retry() },
            )
        }
        showLoader()

        // Downloaded and playlist rows are removed by swiping them to the left.
        if (listType == ListType.DOWNLOAD || listType == ListType.PLAYLIST) {
            ItemTouchHelper(
                PodcastRefreshCallback(requireContext(), this, binding.swipeRefresh, swipeEnabled)
            ).attachToRecyclerView(binding.podcastList)
        }

        val collector = ListPodcastsPagingCollector(this)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.pagingListWrapper.pagingList.collectLatest { collector.collect(it) }
        }

        adapter?.observeVisiblePodcasts(binding.podcastList) { podcasts = it }

        with(binding.swipeRefresh) {
            isEnabled = swipeEnabled
            setOnRefreshListener {
                loadPending = false
                adapter?.refresh()
                viewModel.refresh()
            }
        }
    }

    fun showList() {
        _binding?.let {
            it.podcastList.visibility = View.VISIBLE
            it.emptyList.root.visibility = View.GONE
        }
    }

    /**
     * False makes the next reload keep the list on screen instead of the full-screen loader.
     */
    fun setLoading(isLoading: Boolean) {
        loadPending = isLoading
    }

    /**
     * Reloads the list; showLoader says whether the full-screen loader covers it meanwhile.
     */
    fun updateList(showLoader: Boolean) {
        setLoading(showLoader)
        adapter?.refresh()
    }

    fun showLoader() {
        if (loadPending) {
            showEmptyStateView(emptyState = PodcastState.PROGRESS)
        } else {
            loadPending = true
        }
    }

    /**
     * Called when the list loads with no podcasts.
     */
    open fun showEmptyState(activity: MainActivity?) {
        showEmptyStateView(
            emptyMessage = getString(R.string.empty_list_title),
            actionMessage = getString(R.string.empty_list_subtitle),
            emptyState = PodcastState.EMPTY
        )
    }

    open fun showErrorState(activity: MainActivity?) {
        noInternetController.register(requireContext(), viewLifecycleOwner) { viewModel.refresh() }
        showEmptyStateView(
            emptyMessage = getString(R.string.error_list_title),
            actionMessage = getString(R.string.error_list_subtitle),
            emptyState = PodcastState.ERROR,
            buttonMessage = getString(R.string.error_primary_btn),
            action = { activity?.let { viewModel.navigateToDownloads(it) } },
            secondButtonMessage = getString(R.string.error_secondary_btn),
            secondAction = { viewModel.refresh() }
        )
    }

    /**
     * Replaces the list with a full-screen panel. A button shows only with a text and an action,
     * and never while loading.
     */
    fun showEmptyStateView(
        emptyMessage: String? = null,
        actionMessage: String? = null,
        emptyState: PodcastState = PodcastState.EMPTY,
        buttonMessage: String? = null,
        action: (() -> Unit)? = null,
        secondButtonMessage: String? = null,
        secondAction: (() -> Unit)? = null
    ) {
        val emptyList = _binding?.emptyList ?: return
        when (emptyState) {
            PodcastState.EMPTY -> {
                emptyList.progress.visibility = View.GONE
                emptyList.emptyIcon.setImageDrawable(
                    ContextCompat.getDrawable(emptyList.emptyIcon.context, R.drawable.ic_empty_list)
                )
                emptyList.emptyIcon.visibility = View.VISIBLE
                emptyList.title.visibility = View.VISIBLE
                emptyList.subtitle.visibility = View.VISIBLE
            }
            PodcastState.PROGRESS -> {
                emptyList.progress.visibility = View.VISIBLE
                emptyList.emptyIcon.visibility = View.GONE
                emptyList.title.visibility = View.GONE
                emptyList.subtitle.visibility = View.GONE
            }
            PodcastState.ERROR -> {
                emptyList.progress.visibility = View.GONE
                emptyList.emptyIcon.setImageDrawable(
                    ContextCompat.getDrawable(emptyList.emptyIcon.context, R.drawable.ic_error_list)
                )
                emptyList.emptyIcon.visibility = View.VISIBLE
                emptyList.title.visibility = View.VISIBLE
                emptyList.subtitle.visibility = View.VISIBLE
            }
        }
        emptyList.title.text = emptyMessage
        emptyList.subtitle.text = actionMessage

        if (buttonMessage.isNullOrEmpty() || action == null || emptyState == PodcastState.PROGRESS) {
            emptyList.primaryButton.visibility = View.GONE
        } else {
            emptyList.primaryButton.text = buttonMessage
            emptyList.primaryButton.visibility = View.VISIBLE
            emptyList.primaryButton.setOnClickListener { action() }
        }
        if (secondButtonMessage.isNullOrEmpty() || secondAction == null || emptyState == PodcastState.PROGRESS) {
            emptyList.secondaryButton.visibility = View.GONE
        } else {
            emptyList.secondaryButton.text = secondButtonMessage
            emptyList.secondaryButton.visibility = View.VISIBLE
            emptyList.secondaryButton.setOnClickListener { secondAction() }
        }

        binding.podcastList.visibility = View.GONE
        emptyList.root.visibility = View.VISIBLE
    }

    /**
     * Playlist and download actions are handled here; the others (play, more, details...) go to
     * the activity with the visible podcasts as the playlist.
     */
    private fun onPodcastAction(podcast: Podcast, action: PodcastAction) {
        when (action) {
            PodcastAction.RETRY -> adapter?.retry()
            PodcastAction.RMV_FROM_PLAYLIST -> viewModel.removePodcastFromPlaylist(podcast).observeForever { }
            PodcastAction.ADD_TO_PLAYLIST -> viewModel.addPodcastToPlaylist(podcast).observeForever { }
            PodcastAction.DELETE_DOWNLOAD -> context?.showConfirmDialog(
                getString(R.string.download_remove_title),
                getString(R.string.download_remove_subtitle),
                getString(R.string.cancel),
                getString(R.string.delete),
                {},
                { viewModel.deleteDownloadedPodcast(podcast) }
            )
            else -> activity?.handlePodcastAction(
                viewModel,
                action,
                podcast,
                ArrayList(podcasts ?: emptyList()),
                PlaylistSetting(R.string.player_podcast_default_title),
                activity
            )
        }
    }
}
