/*
 * Shows a paged, swipe-refreshable list of podcasts found for a query (the view model gives the
 * pages), under a toolbar titled with that query. On onViewCreated the adapter is built and its
 * load callbacks switch between the list and one full-screen panel (progress, empty or error with
 * two buttons). Page data flows from the view model through separators into the adapter, and the
 * rows last reported visible become the playlist when a podcast is played. App-wide events refresh
 * the results or redraw the rows. The row actions and listeners live as private extensions in the
 * companion, so they reach this fragment's private state.
 */
package com.belmenix.tokfm.presentation.screen.main.search

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseTrackedFragment
import app.list.PodcastAction
import app.livedata.observeResult
import app.text.OriginScreen
import app.text.handlePodcastAction
import app.text.setupToolbar
import app.text.showConfirmDialog
import app.ui.NoInternetController
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.presentation.common.logger.Logger
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistSetting
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListAdapter
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListFragment
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListFragment.PodcastState as PodcastState2
import com.belmenix.tokfm.presentation.screen.main.podcast.RetryLoadStateAdapter
import com.belmenix.tokfm.presentation.screen.main.podcast.addSeparators
import events.AppEvent
import events.AppEventType
import events.EventBus
import fm.tokfm.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import viewbinding.FoundTagBinding

/**
 * Subclasses give only the view model; the screen, its states and the row actions are all here.
 */
abstract class AbstractFoundPodcastsFragment : BaseTrackedFragment() {

    private val logger: Logger by appKodein.instance()

    /**
     * Resolved on first use in the activity's Kodein context, so the fragment must be attached by
     * then; the instance is the one the activity shares.
     */
    private val playerController: MainPlayerController by lazy {
        appKodein.direct.on(activity).instance()
    }

    /**
     * Resolved like playerController, on first use in the activity's context.
     */
    private val analyticsInteractor: FirebaseAnalyticsInteractor by lazy {
        appKodein.direct.on(activity).instance()
    }
    /**
     * Given the refresh callback whenever the error panel is shown.
     */
    private val swipeRefreshHelper: NoInternetController by lazy {
        NoInternetController()
    }

    /**
     * Shown as the toolbar title and passed as the playlist tag when a podcast is played.
     */
    var query: String? = ""
    private var binding: FoundTagBinding? = null
    /**
     * Throws outside the span from onCreateView to onDestroyView.
     */
    private val requireBinding get() = binding!!
    private var pagingAdapter: PodcastListAdapter? = null
    /**
     * Rows last reported visible by the adapter; null until the first report, in which case played
     * podcasts get an empty playlist.
     */
    private var podcasts: List<Podcast>? = null
    /**
     * True lets showLoader cover the list with the progress panel; a swipe refresh sets it false
     * to skip that once.
     */
    private var loadPending = true
    private var swipeRefreshEnabled = true
    /**
     * True from onCreate until the first onDestroyView, so it is false only when the view is
     * rebuilt for an instance that already existed.
     */
    private var wasCreated = false

    abstract val viewModel: FoundPodcastsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        wasCreated = true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_tag, menu)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FoundTagBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter so the RecyclerView lets go of it before the binding is dropped.
        requireBinding.main.podcastList.adapter = null
        binding = null
        wasCreated = false
    }

    /**
     * Empties the menu each time it is prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.toolbar.setupToolbar(activity as AppCompatActivity)
        requireBinding.main.swipeRefresh.isEnabled = swipeRefreshEnabled
        // Tied to viewLifecycleOwner, so the observer is removed with the view.
        EventBus.liveEvents().observe(
            viewLifecycleOwner,
            onAppEvent
        )
        context?.let { context ->
            requireBinding.main.swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(
                    context,
                    R.color.swipe_refresh
                )
            )
        }

        // Rows are DEFAULT type, so they cannot be swiped or dragged.
        pagingAdapter = createAdapter(
            viewLifecycleOwner,
            playerController,
            onPodcastAction,
            PodcastListFragment.ListType.DEFAULT
        ).apply {
            // Error and empty panels are shown only while the host is a MainActivity; otherwise
            // the callback does nothing.
            bindListeners(
                showList = this@AbstractFoundPodcastsFragment::showList,
                onLoading = this@AbstractFoundPodcastsFragment::showLoader,
                onError = {
                    val mainActivity = (activity as? MainActivity) ?: return@bindListeners
                    showErrorState(mainActivity)
                },
                onEmpty = {
                    val mainActivity = (activity as? MainActivity) ?: return@bindListeners
                    Log.d("DefaultListPodcasts", "ZeroItemLoaded")
                    showEmptyState(mainActivity)
                },
            )
        }

        with(requireBinding.main.podcastList) {
            layoutManager =
                LinearLayoutManager(this@AbstractFoundPodcastsFragment.context, LinearLayoutManager.VERTICAL, false)
            // Header and footer show the paging load state and retry the failed load through the
            // same adapter.
            adapter = pagingAdapter?.withLoadStateHeaderAndFooter(
                header = RetryLoadStateAdapter { pagingAdapter?.retry() },
                footer = RetryLoadStateAdapter { pagingAdapter?.retry() },
            )
            // loadPending starts true, so the progress panel shows until the first load reports.
            showLoader()
        }

        // Collection runs in the view's scope and stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops an earlier submitData when a newer PagingData arrives, so only
            // the latest results are shown.
            viewModel.pagingListWrapper.pagingList.collectLatest {
                // Any new page data ends the swipe spinner, whether the refresh came from a swipe
                // or elsewhere.
                requireBinding.main.swipeRefresh.isRefreshing = false
                // Separators go before the first and after the last row, none between rows.
                pagingAdapter?.submitData(it.addSeparators(before = true, middle = false, after = true))
            }
        }

        pagingAdapter?.observeVisiblePodcasts(
            requireBinding.main.podcastList
        ) { visiblePodcastList ->
            podcasts = visiblePodcastList
        }

        with(requireBinding.main.swipeRefresh) {
            isEnabled = swipeRefreshEnabled
            setOnRefreshListener(onRefreshListener)
        }
        // The screen view is logged only on a rebuilt view, per wasCreated; the first view after
        // onCreate is not logged.
        if (!wasCreated) {
            OriginScreen.SEARCH_RESULT.also {
                // The screen name is always FoundPodcastsFragment's simple name, whatever subclass
                // is shown.
                it.screenName = FoundPodcastsFragment::class.java.simpleName
                context?.let { context ->
                    analyticsInteractor.logScreenView(context, it)
                }
            }
        }
        requireBinding.tagTitle.text = query
    }

    private fun showList() {
        requireBinding.main.podcastList.visibility = View.VISIBLE
        requireBinding.main.emptyList.root.visibility = View.GONE
    }

    /**
     * Called when the load finishes with no podcasts; open so a subclass can show its own text.
     */
    open fun showEmptyState(mainActivity: MainActivity?) {
        showFullScreenPlaceholder(
            title = getString(R.string.empty_list_title),
            subtitle = getString(R.string.empty_list_subtitle),
            imageType = PodcastState2.EMPTY
        )
    }

    /**
     * Registers the refresh with the no-internet controller for this view's lifecycle, then shows
     * the error panel, whose primary button opens downloads and whose secondary button retries.
     */
    open fun showErrorState(mainActivity: MainActivity?) {
        swipeRefreshHelper.register(
            context = requireContext(),
            owner = viewLifecycleOwner
        ) {
            refreshAfterLoad()
        }
        showFullScreenPlaceholder(
            title = getString(R.string.error_list_title),
            subtitle = getString(R.string.error_list_subtitle),
            imageType = PodcastState2.ERROR,
            primaryButtonTitle = getString(R.string.error_primary_btn),
            primaryButtonAction = { openDownloads(mainActivity) },
            secondaryButtonTitle = getString(R.string.error_secondary_btn),
            secondaryButtonAction = { refreshOnError() },
        )
    }

    /**
     * Hides the list and shows one panel; the progress state hides icon and texts, and any other
     * state than EMPTY or PROGRESS gets the error icon.
     */
    fun showFullScreenPlaceholder(
        title: String? = null,
        subtitle: String? = null,
        imageType: PodcastState2 = PodcastState2.EMPTY,
        primaryButtonTitle: String? = null,
        primaryButtonAction: (() -> Unit)? = null,
        secondaryButtonTitle: String? = null,
        secondaryButtonAction: (() -> Unit)? = null
    ) {
        when (imageType) {
            PodcastState2.EMPTY -> {
                requireBinding.main.emptyList.progress.visibility = View.GONE
                requireBinding.main.emptyList.emptyIcon.visibility = View.VISIBLE
                requireBinding.main.emptyList.emptyIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireBinding.main.emptyList.emptyIcon.context,
                        R.drawable.ic_empty_list
                    )
                )
                requireBinding.main.emptyList.title.visibility = View.VISIBLE
                requireBinding.main.emptyList.subtitle.visibility = View.VISIBLE
            }
            PodcastState2.PROGRESS -> {
                requireBinding.main.emptyList.progress.visibility = View.VISIBLE
                requireBinding.main.emptyList.emptyIcon.visibility = View.GONE
                requireBinding.main.emptyList.title.visibility = View.GONE
                requireBinding.main.emptyList.subtitle.visibility = View.GONE
            }
            else -> {
                requireBinding.main.emptyList.progress.visibility = View.GONE
                requireBinding.main.emptyList.emptyIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireBinding.main.emptyList.emptyIcon.context,
                        R.drawable.ic_error_list
                    )
                )
                requireBinding.main.emptyList.emptyIcon.visibility = View.VISIBLE
                requireBinding.main.emptyList.title.visibility = View.VISIBLE
                requireBinding.main.emptyList.subtitle.visibility = View.VISIBLE
            }
        }

        // Set for every state, so the progress panel gets null texts, hidden anyway.
        requireBinding.main.emptyList.title.text = title
        requireBinding.main.emptyList.subtitle.text = subtitle

        // A button shows only with a non-empty title and an action, and never in the progress
        // state; its click listener is replaced each time it is shown.
        if (primaryButtonTitle.isNullOrEmpty() || primaryButtonAction == null || imageType == PodcastState2.PROGRESS) {
            requireBinding.main.emptyList.primaryButton.visibility = View.GONE
        } else {
            requireBinding.main.emptyList.primaryButton.apply {
                text = primaryButtonTitle
                visibility = View.VISIBLE
                setOnClickListener { primaryButtonAction.invoke() }
            }
        }

        if (secondaryButtonTitle.isNullOrEmpty() || secondaryButtonAction == null || imageType == PodcastState2.PROGRESS) {
            requireBinding.main.emptyList.secondaryButton.visibility = View.GONE
        } else {
            requireBinding.main.emptyList.secondaryButton.apply {
                text = secondaryButtonTitle
                visibility = View.VISIBLE
                setOnClickListener { secondaryButtonAction.invoke() }
            }
        }

        requireBinding.main.podcastList.visibility = View.GONE
        requireBinding.main.emptyList.root.visibility = View.VISIBLE
    }

    /**
     * Called first in onViewCreated and by the adapter whenever it starts loading.
     */
    fun showLoader() {
        // After a swipe refresh the full-screen loader is skipped once
        if (loadPending) {
            showFullScreenPlaceholder(imageType = PodcastState2.PROGRESS)
        } else {
            loadPending = true
        }
    }

    companion object {

        /**
         * Builds a new listener on each read; it skips the next full-screen loader, then reloads
         * both the adapter and the view model.
         */
        private val AbstractFoundPodcastsFragment.onRefreshListener: SwipeRefreshLayout.OnRefreshListener
            get() = SwipeRefreshLayout.OnRefreshListener {
                loadPending = false
                pagingAdapter?.refresh()
                viewModel.refresh()
            }

        /**
         * A Fragment extension that passes the fragment's activity as the adapter's
         * fragmentManager argument; no drag listener is given.
         */
        private fun Fragment.createAdapter(
            viewLifecycleOwner: LifecycleOwner,
            playerController: MainPlayerController,
            setAudioByUrl: (Podcast, PodcastAction) -> Unit,
            listType: PodcastListFragment.ListType
        ): PodcastListAdapter {
            return PodcastListAdapter(
                listener = setAudioByUrl,
                fragmentManager = activity,
                mainPlayerController = playerController,
                lifecycleOwner = viewLifecycleOwner,
                listType = listType
            )
        }

        /**
         * Used as the no-internet controller's callback.
         */
        private fun AbstractFoundPodcastsFragment.refreshAfterLoad() {
            viewModel.refresh()
        }

        /**
         * Used by the error panel's secondary button.
         */
        private fun AbstractFoundPodcastsFragment.refreshOnError() {
            viewModel.refresh()
        }

        /**
         * Does nothing without a MainActivity.
         */
        private fun AbstractFoundPodcastsFragment.openDownloads(mainActivity: MainActivity?) {
            mainActivity?.let { viewModel.navigateToDownloads(it) }
        }

        /**
         * Logs every event; UPDATE_ALL reloads the results, UPDATE_ALL_PODCASTS only redraws the
         * current rows, and null or other events are ignored.
         */
        private val AbstractFoundPodcastsFragment.onAppEvent: (AppEvent?) -> Unit
            get() = {
                logger.debug("FoundPodcastsFragment", "EventBus update favourites and refresh")
                when (it?.type) {
                    AppEventType.UPDATE_ALL -> {
                        viewModel.refresh()
                    }
                    AppEventType.UPDATE_ALL_PODCASTS -> {
                        pagingAdapter?.notifyDataSetChanged()
                    }
                    else -> {
                    }
                }
            }

        /**
         * Handles retry, playlist and download actions here; every other action goes to the
         * activity with the visible rows as the playlist.
         */
        private val AbstractFoundPodcastsFragment.onPodcastAction: (Podcast, PodcastAction) -> Unit
            get() = { podcast, type ->
                when (type) {
                    PodcastAction.RETRY -> {
                        this.pagingAdapter?.retry()
                    }
                    PodcastAction.RMV_FROM_PLAYLIST -> {
                        // The result is observed, and its handler takes the status.
                        viewModel.removePodcastFromPlaylist(podcast).observeResult { onRemovedFromPlaylist(it) }
                    }
                    PodcastAction.ADD_TO_PLAYLIST -> {
                        viewModel.addPodcastToPlaylist(podcast).observeResult { onAddedToPlaylist(it) }
                    }
                    PodcastAction.DELETE_DOWNLOAD -> {
                        // Nothing happens without a context; only the positive button deletes the
                        // download.
                        context?.showConfirmDialog(
                            title = getString(R.string.download_remove_title),
                            message = getString(R.string.download_remove_subtitle),
                            negativeLabel = getString(R.string.cancel),
                            positiveLabel = getString(R.string.delete),
                            onNegative = { onDeleteDownloadCancelled() },
                            onPositive = { deleteDownload(podcast) }
                        )
                    }
                    else -> {
                        // The visible rows are copied into a new list, so later scrolling does not
                        // change the playlist passed on.
                        activity?.handlePodcastAction(
                            viewModel,
                            type,
                            podcast,
                            ArrayList(podcasts ?: emptyList()),
                            PlaylistSetting(
                                playlistName = R.string.player_podcast_default_title,
                                tag = query
                            ),
                            activity
                        )
                    }
                }
            }

        private fun onRemovedFromPlaylist(status: Boolean) {
        }

        private fun onAddedToPlaylist(status: Boolean) {
        }

        private fun onDeleteDownloadCancelled() {
        }

        /**
         * Deletion goes through the view model; the list is not refreshed here.
         */
        private fun AbstractFoundPodcastsFragment.deleteDownload(podcast: Podcast) {
            viewModel.deleteDownloadedPodcast(podcast)
        }
    }
}
