/*
 * Shows the user's favourites as one vertical list: a header row of subscribed programs, then
 * paged podcasts with retry rows above and below, plus empty and error panels that replace the
 * list. onViewCreated builds the program adapter first, because the header adapter needs it. It
 * then wires the paging adapter and calls reload, which asks the view model for subscribed
 * programs and refreshes the paging source. View model LiveData and paging load states drive the
 * UI from there: subscribedPrograms fills the header, showEmptyScreen picks an empty layout, and
 * the adapter's load-state callbacks choose between showing the list, the error panel or the empty
 * flags.
 */
package com.belmenix.tokfm.presentation.screen.main.profile.favourites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.ItemListAdapter
import app.list.PodcastAction
import app.livedata.observeResult
import app.text.handlePodcastAction
import app.text.showConfirmDialog
import app.ui.NoInternetController
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.data.entity.SubscribedProgram
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.presentation.common.logger.Logger
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistSetting
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListAdapter
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListFragment
import com.belmenix.tokfm.presentation.screen.main.podcast.RetryLoadStateAdapter
import com.belmenix.tokfm.presentation.screen.main.podcast.addSeparators
import fm.tokfm.android.R
import events.AppEvent
import events.AppEventType
import events.EventBus
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import viewbinding.FavouritesBinding

class FavouritesFragment : Fragment() {

    companion object {}

    /**
     * Set in onCreateView and cleared in onDestroyView; between those points getBinding is usable.
     */
    private var binding: FavouritesBinding? = null
    /**
     * Throws NullPointerException when read while binding is null, before onCreateView or after
     * onDestroyView.
     */
    val getBinding: FavouritesBinding
        get() = binding!!

    /**
     * Assigned in setupProgramsAdapter; reading it earlier throws
     * UninitializedPropertyAccessException, so that setup must run before setupObservedPodcasts
     * builds the header adapter.
     */
    lateinit var adapterObserved: ItemListAdapter<Program>

    /**
     * Last podcasts reported by the adapter's visible-item observer; handed to handlePodcastAction
     * as the playlist, with null treated as an empty list.
     */
    private var podcastList: List<Podcast>? = null

    /**
     * Null until setupObservedPodcasts runs, so every use goes through a safe call and does
     * nothing before then.
     */
    var podcastAdapter: PodcastListAdapter? = null
        private set
    private var needsRefresh = true
    val logger: Logger by appKodein.instance()

    /**
     * Lazy, so the helper is only created the first time the error panel is shown.
     */
    private val errorHelper: NoInternetController by lazy { createErrorHelper() }
    /**
     * Lazy, so the activity is looked up when the adapter is first built, which happens in
     * onViewCreated.
     */
    private val playerController: MainPlayerController by lazy { createPlayerController() }

    /**
     * Read only in onViewCreated, so a change takes effect on the next view creation, not on the
     * current view.
     */
    var swipeEnabled = true

    /**
     * Resolved from Kodein against the hosting activity on first access (see createViewModel).
     */
    val viewModel: FavouritesViewModel by lazy { createViewModel() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FavouritesBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Toggles swipe-to-refresh; the list still reloads from reload() either way.
        getBinding.refreshLayout.isEnabled = swipeEnabled
        context?.let {
            getBinding.refreshLayout.setColorSchemeColors(
                ContextCompat.getColor(it, R.color.swipe_refresh),
            )
        }
        // The program adapter must exist before setupObservedPodcasts puts it into the header
        // adapter, and both adapters must exist before reload, or the paging refresh is skipped.
        setupProgramsAdapter()
        setupObservedPodcasts()
        reload()
        // Tied to the view lifecycle, so events are handled again each time the view is recreated.
        EventBus.events.observe(viewLifecycleOwner) { appEvent -> onEventReceived(appEvent) }
        getBinding.refreshLayout.setOnRefreshListener { onRefresh() }
        // Bound to viewLifecycleOwner like the other observers; onEmptyStateChanged also guards
        // with isAdded before touching views.
        viewModel.showEmptyScreen.observe(viewLifecycleOwner) { onEmptyStateChanged(it) }
        getBinding.emptyPodcastList.navigateToSeriesBtn.setOnClickListener { onSeriesClick(it) }
    }

    /**
     * Called by the paging adapter when content is present; it puts back the MATCH_PARENT height
     * that ONLY_EMPTY_PODCASTS shrinks to the header height, and clears the podcasts-empty flag.
     */
    private fun showList() {
        if (!isAdded) {
            return
        }
        getBinding.emptyPodcastList.root.visibility = View.GONE
        getBinding.podcasts.visibility = View.VISIBLE
        context?.let {
            getBinding.podcasts.layoutParams =
                getBinding.podcasts.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
        }
        viewModel.setPodcastsEmpty(false)
        getBinding.emptyList.root.visibility = View.GONE
    }

    private fun onSeriesClick(view: View) {
        (activity as? MainActivity)?.let {
            viewModel.navigateToSeries(it)
        }
    }

    private fun onEventReceived(event: AppEvent?) {
        logger.debug(
            "DefaultListPodcasts",
            "EventBus update favourites and refresh",
        )
        // A favourites change refetches programs and podcasts; UPDATE_ALL_PODCASTS only rebinds
        // the rows already loaded, with no refetch. Other event types are only logged.
        if (event?.type == AppEventType.FAVOURITE_PROGRAM_UPDATE) {
            needsRefresh = false
            reload()
        } else if (event?.type == AppEventType.UPDATE_ALL_PODCASTS) {
            needsRefresh = false
            podcastAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Swipe handler; the spinner is stopped when the paging flow next emits, in
     * setupObservedPodcasts.
     */
    private fun onRefresh() {
        logger.debug("FavouritesFragment", "Refresh listener")
        needsRefresh = false
        reload()
    }

    private fun onEmptyStateChanged(emptyState: FavouritesEmptyState?) {
        if (!isAdded) {
            return
        }
        // FULL_EMPTY replaces everything with the empty panel, while ONLY_EMPTY_PODCASTS keeps the
        // programs header visible by sizing the list to the header height and showing the
        // podcast-empty view under it; null or any other state changes nothing.
        when (emptyState) {
            FavouritesEmptyState.FULL_EMPTY -> (activity as? MainActivity)?.let { showEmptyState(it) }
            FavouritesEmptyState.ONLY_EMPTY_PODCASTS ->
                if (isAdded) {
                    context?.let { context ->
                        // -1 when no resources are available
                        val headerHeight =
                            context.resources?.getDimensionPixelOffset(R.dimen.favourites_empty_header) ?: -1
                        getBinding.podcasts.layoutParams =
                            getBinding
                                .podcasts
                                .layoutParams
                                .apply { height = headerHeight }
                    }
                    getBinding.emptyPodcastList.root.visibility = View.VISIBLE
                    getBinding.emptyList.root.visibility = View.GONE
                }
            else -> Unit
        }
    }

    /**
     * Both sources are refreshed together; the paging refresh is skipped while podcastAdapter is
     * null.
     */
    private fun reload() {
        reloadSubscribedPrograms()
        podcastAdapter?.refresh()
    }

    private fun reloadSubscribedPrograms() {
        // Loading is ignored; on error the error panel is shown only when hosted by MainActivity.
        viewModel.reloadSubscribed(
            loadingCallback = ::doNothing,
            errorCallback = ::showErrorOnReload,
        )
    }

    private fun doNothing() {
    }

    private fun showErrorOnReload() {
        (activity as? MainActivity)?.let { showErrorState(it) }
    }

    private fun setupProgramsAdapter() {
        adapterObserved = ItemListAdapter(
            ::getItemLayout,
            ::createViewHolder,
            ::onProgramAction,
        )
        // A null value posted to subscribedPrograms throws NullPointerException here.
        viewModel.subscribedPrograms.observe(viewLifecycleOwner) { programs ->
            onSubscribedProgramsChanged(programs!!)
        }
    }

    /**
     * Every program uses the same row layout, so the adapter has a single view type.
     */
    private fun getItemLayout(program: Program) = R.layout.viewholder_promoted_program

    private fun createViewHolder(view: View, viewType: Int) = FavouriteSeriesViewHolder(view)

    /**
     * Only FULL_VIEW is acted on; a null program passes a null id to the view model.
     */
    private fun onProgramAction(program: Program?, action: PodcastAction) {
        if (action == PodcastAction.FULL_VIEW) {
            (activity as? MainActivity)?.let {
                viewModel.navigateToProgram(program?.id, it)
            }
        }
    }

    /**
     * Sorts newest subscription first by looking up each program id in viewModel.subscribed.
     * Example: A added at 5, B at 9, and C with no match: compareValues(o2, o1) orders them B, A,
     * C, since a null dateAdded ranks lowest and so sorts last.
     */
    private fun onSubscribedProgramsChanged(programs: List<Program>) {
        if (programs.isNotEmpty()) {
            val subscriptions =
                programs.map { program ->
                    SubscribedProgram(
                        id = program.id,
                        smallImage = program.smallImage,
                        program = program,
                    )
                }
                    .onEach { subscribedProgram ->
                        subscribedProgram.dateAdded =
                            viewModel.subscribed.value
                                ?.find { pair -> pair.first == subscribedProgram.id }
                                ?.second
                    }
                    .sortedWith { o1, o2 ->
                        compareValues(
                            a = o2.dateAdded,
                            b = o1.dateAdded,
                        )
                    }
            // Only the programs go to the adapter; the SubscribedProgram wrappers exist just for
            // sorting.
            adapterObserved.setItems(subscriptions.map { it.program })
            viewModel.setProgramsEmpty(false)
        } else {
            // setItems is not called here, so the adapter keeps its previous items while the view
            // model is told the programs are empty.
            viewModel.setProgramsEmpty(true)
        }
    }

    private fun onPodcastAction(podcast: Podcast, type: PodcastAction) {
        when (type) {
            // Retries the failed page load of the paging adapter.
            PodcastAction.RETRY -> podcastAdapter?.retry()
            PodcastAction.RMV_FROM_PLAYLIST ->
                viewModel.removePodcastFromPlaylist(podcast)
                    .observeResult(::onPlaylistRemoved)
            PodcastAction.ADD_TO_PLAYLIST ->
                viewModel.addPodcastToPlaylist(podcast)
                    .observeResult(::onPlaylistAdded)
            // Deletion happens only from the dialog's confirm button; cancelling does nothing.
            PodcastAction.DELETE_DOWNLOAD -> context?.showConfirmDialog(
                getString(R.string.download_remove_title),
                getString(R.string.download_remove_subtitle),
                getString(R.string.cancel),
                getString(R.string.delete),
                ::onDownloadRemoveCancelled,
                { onDownloadRemoveConfirmed(podcast) },
            )
            else ->
                activity?.let {
                    // Every remaining action is delegated, with a copy of the visible podcasts as
                    // the queue and the favourites title with no program as the playlist setting.
                    it.handlePodcastAction(
                        viewModel,
                        type,
                        podcast,
                        ArrayList(podcastList.orEmpty()),
                        PlaylistSetting(R.string.player_podcast_favourites_title, program = null),
                        activity,
                    )
                }
        }
    }

    private fun onPlaylistRemoved(result: Boolean) {}

    private fun onPlaylistAdded(result: Boolean) {}

    private fun onDownloadRemoveCancelled() {}

    private fun onDownloadRemoveConfirmed(podcast: Podcast) {
        viewModel.deleteDownloadedPodcast(podcast)
    }

    private fun onShowAllProgramsClick() {
        viewModel.navigateToFavouritesPrograms(activity)
    }

    /**
     * Reads viewLifecycleOwner, so it may only run once the view exists, as in onViewCreated.
     */
    fun setupObservedPodcasts() {
        podcastAdapter = PodcastListAdapter(
            listener = ::onPodcastAction,
            fragmentManager = activity,
            mainPlayerController = playerController,
            lifecycleOwner = viewLifecycleOwner,
        )
        val headerAdapter =
            FavouritesHeaderAdapter(
                adapterObserved,
                ::onShowAllProgramsClick,
            )
        val loadStateAdapters =
            podcastAdapter?.withLoadStateHeaderAndFooter(
                RetryLoadStateAdapter { retryPrograms() },
                RetryLoadStateAdapter { retryPodcasts() },
            )
        // Order in the list: programs header, load-state header, podcasts, load-state footer.
        val adapter = ConcatAdapter(headerAdapter, loadStateAdapters)
        val listLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        getBinding.podcasts.apply {
            layoutManager = listLayoutManager
        }
        getBinding.podcasts.adapter = adapter

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest drops an unfinished submission when newer paging data arrives; each
            // emission also ends the swipe-refresh spinner.
            viewModel.pagingListWrapper.pagingList.collectLatest { pagingData ->
                getBinding.refreshLayout.isRefreshing = false
                podcastAdapter?.submitData(pagingData.addSeparators(false, true, true))
            }
        }
        // Keeps podcastList in sync with what the list shows, for use as the playback queue.
        podcastAdapter?.observeVisiblePodcasts(getBinding.podcasts, ::onPodcastsLoaded)

        // Content calls showList, an error shows the error panel, and empty sets the
        // podcasts-empty flag that feeds showEmptyScreen.
        podcastAdapter?.bindListeners(
            showList = ::showList,
            onLoading = {},
            onError = ::onLoadStateRetry,
            onEmpty = ::onLoadStateEmpty,
        )
    }

    private fun retryPrograms() {
        podcastAdapter?.retry()
    }

    private fun retryPodcasts() {
        podcastAdapter?.retry()
    }

    private fun onPodcastsLoaded(podcasts: List<Podcast>) {
        this.podcastList = podcasts
    }

    /**
     * The load state itself is not inspected; any error shows the same panel, and only under
     * MainActivity.
     */
    private fun onLoadStateRetry(loadState: LoadState) {
        val mainActivity = activity as? MainActivity

        mainActivity?.let {
            showErrorState(it)
        }
    }

    private fun onLoadStateEmpty() {
        viewModel.setPodcastsEmpty(true)
    }

    /**
     * The panel's button opens the series screen; with no activity the click does nothing.
     */
    fun showEmptyState(activity: MainActivity?) {
        showStateMessage(
            getString(R.string.favourites_empty_list_title),
            getString(R.string.favourites_empty_list_subtitle),
            PodcastListFragment.PodcastState.EMPTY,
            getString(R.string.favourites_empty_list_btn),
            { onEmptyButtonClick(activity) },
        )
    }

    private fun onEmptyButtonClick(activity: MainActivity?) {
        activity?.let {
            viewModel.navigateToSeries(it)
        }
    }

    fun showErrorState(activity: MainActivity?) {
        // Returns when no view lifecycle exists, before the view is created or after it is
        // destroyed, so the helper is never bound to a dead view.
        val owner = viewLifecycleOwnerLiveData.value ?: return
        // The helper's retry reloads both sources; the primary button opens downloads and the
        // secondary button reloads.
        errorHelper.register(requireContext(), owner, ::onErrorRetry)
        showStateMessage(
            getString(R.string.error_list_title),
            getString(R.string.error_list_subtitle),
            PodcastListFragment.PodcastState.ERROR,
            getString(R.string.error_primary_btn),
            { onErrorDownloadsClick(activity) },
            getString(R.string.error_secondary_btn),
            ::onSecondaryErrorAction,
        )
    }

    private fun onErrorRetry() {
        reload()
    }

    private fun onErrorDownloadsClick(activity: MainActivity?) {
        activity?.let {
            viewModel.navigateToDownloads(it)
        }
    }

    private fun onSecondaryErrorAction() {
        reload()
    }

    private fun onPrimaryClick(clickListener: () -> Unit, view: View) {
        clickListener()
    }

    private fun onSecondaryClick(clickListener: () -> Unit, view: View) {
        clickListener()
    }

    /**
     * Fills and shows the shared panel, hiding the list and the podcast-empty view. EMPTY hides
     * the spinner and icon, PROGRESS shows only the spinner, and every other state shows the error
     * icon. A button appears only with non-empty text, a click handler, and a state other than
     * PROGRESS. Nothing happens when the fragment is not added.
     */
    @Suppress("LongParameterList")
    fun showStateMessage(
        title: String? = null,
        subtitle: String? = null,
        type: PodcastListFragment.PodcastState = PodcastListFragment.PodcastState.EMPTY,
        primaryText: String? = null,
        primaryClick: (() -> Unit)? = null,
        secondaryText: String? = null,
        secondaryClick: (() -> Unit)? = null,
    ) {
        if (!isAdded) {
            return
        }

        when (type) {
            PodcastListFragment.PodcastState.EMPTY -> {
                getBinding.emptyList.progress.visibility = View.GONE
                getBinding.emptyList.emptyListIcon.visibility = View.GONE
                getBinding.emptyList.emptyListTitle.visibility = View.VISIBLE
                getBinding.emptyList.emptyListSubtitle.visibility = View.VISIBLE
            }
            PodcastListFragment.PodcastState.PROGRESS -> {
                getBinding.emptyList.progress.visibility = View.VISIBLE
                getBinding.emptyList.emptyListIcon.visibility = View.GONE
                getBinding.emptyList.emptyListTitle.visibility = View.GONE
                getBinding.emptyList.emptyListSubtitle.visibility = View.GONE
            }
            else -> {
                getBinding.emptyList.progress.visibility = View.GONE
                getBinding.emptyList.emptyListIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        getBinding.emptyList.emptyListIcon.context,
                        R.drawable.ic_error_list,
                    ),
                )
                getBinding.emptyList.emptyListIcon.visibility = View.VISIBLE
                getBinding.emptyList.emptyListTitle.visibility = View.VISIBLE
                getBinding.emptyList.emptyListSubtitle.visibility = View.VISIBLE
            }
        }

        // A null title or subtitle clears the text views.
        getBinding.emptyList.emptyListTitle.text = title
        getBinding.emptyList.emptyListSubtitle.text = subtitle

        if (!primaryText.isNullOrEmpty() &&
            primaryClick != null &&
            type != PodcastListFragment.PodcastState.PROGRESS
        ) {
            getBinding.emptyList.primaryButton.text = primaryText
            getBinding.emptyList.primaryButton.visibility = View.VISIBLE
            getBinding.emptyList.primaryButton.setOnClickListener {
                onPrimaryClick(primaryClick, it)
            }
        } else {
            getBinding.emptyList.primaryButton.visibility = View.GONE
        }
        if (!secondaryText.isNullOrEmpty() &&
            secondaryClick != null &&
            type != PodcastListFragment.PodcastState.PROGRESS
        ) {
            getBinding.emptyList.secondaryButton.text = secondaryText
            getBinding.emptyList.secondaryButton.visibility = View.VISIBLE
            getBinding.emptyList.secondaryButton.setOnClickListener {
                onSecondaryClick(secondaryClick, it)
            }
        } else {
            getBinding.emptyList.secondaryButton.visibility = View.GONE
        }

        getBinding.podcasts.visibility = View.GONE
        getBinding.emptyPodcastList.root.visibility = View.GONE
        getBinding.emptyList.root.visibility = View.VISIBLE
    }

    private fun createPlayerController(): MainPlayerController {
        // Kodein resolves against the current activity, so the result is scoped to the hosting
        // activity.
        return appKodein.direct.on(activity).instance()
    }

    private fun createErrorHelper(): NoInternetController = NoInternetController()

    private fun createViewModel(): FavouritesViewModel {
        return appKodein.direct.on(activity).instance()
    }
}
