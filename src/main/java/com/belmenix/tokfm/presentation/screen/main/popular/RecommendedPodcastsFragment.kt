/*
 * Shows a paged list of recommended podcasts with pull-to-refresh, retry rows above and below the
 * list, and an error view that takes the list's place when the device is offline or loading fails.
 * onViewCreated builds the adapter, routes its load-state callbacks into updateViewState, and
 * collects the view model's paging flow into it for as long as the view exists. The adapter
 * reports the podcasts it shows back into a field, and that list goes along with generic podcast
 * actions. Playlist add and remove go through the view model, and each result is shown as a toast.
 */
package com.belmenix.tokfm.presentation.screen.main.popular

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistSetting
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListAdapter
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListFragment
import com.belmenix.tokfm.presentation.screen.main.podcast.RetryLoadStateAdapter
import com.belmenix.tokfm.presentation.screen.main.podcast.addSeparators
import app.text.handlePodcastAction
import app.base.BaseTrackedFragment
import app.list.PodcastAction
import app.livedata.observeForever
import app.network.NetworkUtils
import app.ui.NoInternetController
import app.ui.ToastHelper
import fm.tokfm.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import viewbinding.RecommendedPodcastsBinding

class RecommendedPodcastsFragment : BaseTrackedFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; binding's !! throws if it is read
     * outside that window, for example from a late callback.
     */
    private var _binding: RecommendedPodcastsBinding? = null

    val binding: RecommendedPodcastsBinding
        get() = _binding!!

    /**
     * Resolved on first access from Kodein with the host activity as context, so it must not be
     * touched before the fragment is attached.
     */
    val viewModel: RecommendedPodcastViewModel by lazy {
        appKodein.direct.on(activity).instance()
    }
    var podcastAdapter: PodcastListAdapter? = null
        private set
    /**
     * Last list the adapter reported as visible; while it is still null, handlePodcastAction
     * passes an empty list instead.
     */
    private var podcasts: List<Podcast>? = null
    /**
     * Starts true, is set again by a manual refresh and is cleared when paging data arrives.
     */
    private var refreshPending = true
    private val retryHelper by lazy { NoInternetController() }

    private val playerController: MainPlayerController by lazy {
        appKodein.direct.on(activity).instance()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RecommendedPodcastsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter before dropping the binding lets the RecyclerView let go of it, so
        // the old view is not held past its lifetime.
        binding.podcastList.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initToolbar()
        // Must run before the adapter is used below; otherwise podcastAdapter is null and every ?.
        // call there silently does nothing.
        bindAdapter()

        // react to the adapter's load states
        podcastAdapter?.bindListeners(
            { reloadPodcasts() },
            { showNoInternetState() },
            { updateViewState(true) },
            { updateViewState(true) }
        )

        // set adapter
        binding.run {
            podcastList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

            // Both the header and the footer retry row call retry on the same paging adapter.
            podcastList.adapter = podcastAdapter?.withLoadStateHeaderAndFooter(
                RetryLoadStateAdapter { podcastAdapter?.retry() },
                RetryLoadStateAdapter { podcastAdapter?.retry() },
            )

            // Tied to viewLifecycleOwner, so collection stops with the view. collectLatest cancels
            // a pending submitData when newer paging data arrives, for example after
            // refreshRecommended.
            viewLifecycleOwner.lifecycleScope.launch {
                viewModel.recommendedPodcasts.pagingList
                    .collectLatest { podcastsPagingData ->
                        binding.refreshLayout.isRefreshing = false
                        refreshPending = false
                        podcastAdapter?.submitData(podcastsPagingData.addSeparators())
                    }
            }

            // Keeps podcasts current so actions can pass along the list the user is looking at.
            podcastAdapter?.observeVisiblePodcasts(podcastList, ::updatePodcasts)
            refreshLayout?.setOnRefreshListener(::onRefreshRequested)
            errorView.firstBtnClickListener = ::onDownloadsClick
            errorView.secondBtnClickListener = ::onRetryClick
        }

        // Sets the first state before any load-state callback fires: online shows the list,
        // offline shows the error view and registers the reconnect retry.
        if (NetworkUtils.instance.isInternetConnected()) {
            updateViewState(false)
        } else {
            updateViewState(true)
        }
    }

    /**
     * Gives the adapter a lambda it calls for each item action, which forwards to
     * handlePodcastAction.
     */
    fun podcastActionListener(): (Podcast, PodcastAction) -> Unit =
        { podcast, type -> handlePodcastAction(podcast, type) }

    private fun updatePodcasts(podcasts: List<Podcast>) {
        this.podcasts = podcasts
    }

    private fun bindAdapter() {
        podcastAdapter = PodcastListAdapter(
            podcastActionListener(),
            activity,
            playerController,
            viewLifecycleOwner,
            PodcastListFragment.ListType.DEFAULT,
            null
        )
    }

    private fun onRefreshRequested() {
        refreshPending = true
        viewModel.refreshRecommended()
    }

    private fun initToolbar() {
        binding.run {
            toolbar.setNavigationOnClickListener(::onNavigateUpClick)

            context?.let { context ->
                refreshLayout.setColorSchemeColors(
                    ContextCompat.getColor(context, R.color.swipe_refresh)
                )
            }
        }
    }

    private fun onDownloadsClick(view: View) {
        (activity as? MainActivity)?.run { viewModel.navigateToDownloads(this) }
    }

    private fun onRetryClick(view: View) {
        // Retry is ignored while offline, and the error view stays as it is.
        if (NetworkUtils.instance.isInternetConnected()) {
            reloadRecommendations()
        }
    }

    /**
     * Goes through the back-press dispatcher, so any registered back callbacks run before the
     * default back behaviour.
     */
    private fun onNavigateUpClick(view: View) = requireActivity().onBackPressedDispatcher.onBackPressed()

    private fun reloadPodcasts() = updateViewState(false)

    /**
     * Same as the error state, but with errorView.setLoading(true).
     */
    private fun showNoInternetState() = updateViewState(true, loading = true)

    /**
     * Playlist add and remove are handled here; every other action is passed to the activity
     * extension with a copy of the visible podcasts and a playlist setting titled with the
     * latest-podcasts string and no program.
     */
    private fun handlePodcastAction(podcast: Podcast, type: PodcastAction) {
        when (type) {
            PodcastAction.RMV_FROM_PLAYLIST -> {
                // Each action observes a new LiveData tied to viewLifecycleOwner, so the toast can
                // only show while the view exists.
                viewModel.removePodcastFromPlaylist(podcast)
                    .observe(viewLifecycleOwner) { showRemoveFromPlaylistResult(it) }
            }
            PodcastAction.ADD_TO_PLAYLIST -> {
                viewModel.addPodcastToPlaylist(podcast)
                    .observe(viewLifecycleOwner) { showAddToPlaylistResult(it) }
            }
            else -> activity?.handlePodcastAction(
                viewModel,
                type,
                podcast,
                ArrayList(podcasts ?: emptyList()),
                PlaylistSetting(
                    playlistName = R.string.player_podcast_latest_title,
                    program = null
                ),
                activity
            )
        }
    }

    private fun showRemoveFromPlaylistResult(isRemoved: Boolean) {
        if (isRemoved) {
            ToastHelper.showNormalToast(
                requireContext(),
                "Usunięto z playlisty",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            ToastHelper.showErrorToast(
                requireContext(),
                "Wystąpił błąd usuwając podcast z playlisty",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun showAddToPlaylistResult(isAdded: Boolean) {
        if (isAdded) {
            ToastHelper.showSuccessToast(
                requireContext(),
                "Dodano do playlisty",
                Toast.LENGTH_SHORT
            ).show()
        } else {
            ToastHelper.showErrorToast(
                requireContext(),
                "Wystąpił błąd dodając podcast do playlisty",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * With showError true, the error view replaces the list and the toolbar gets NO_SCROLL, so it
     * no longer collapses; with false, the list returns and the toolbar scrolls and collapses
     * until it exits. Assigning layoutParams back is what makes the new flags take effect.
     */
    private fun updateViewState(showError: Boolean, loading: Boolean = false) {
        if (showError) {

            val toolbarParams =
                (binding.collapsingToolbar?.layoutParams as? AppBarLayout.LayoutParams)?.apply {
                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
                }

            binding.run {
                errorView?.setLoading(loading)
                errorView?.visibility = View.VISIBLE
                collapsingToolbar?.layoutParams = toolbarParams
                podcastList?.visibility = View.GONE
            }

            // Called every time the error state is shown, with reloadRecommendations as the
            // callback.
            retryHelper.register(requireContext(), viewLifecycleOwner) {
                reloadRecommendations()
            }
        } else {

            val toolbarParams =
                (binding.collapsingToolbar?.layoutParams as? AppBarLayout.LayoutParams)?.apply {
                    scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
                }

            binding.run {
                errorView?.visibility = View.GONE
                podcastList?.visibility = View.VISIBLE
                collapsingToolbar?.layoutParams = toolbarParams
            }
        }
    }

    /**
     * Shows the list at once, then asks for fresh data; the next paging emission then stops the
     * refresh spinner.
     */
    private fun reloadRecommendations() {
        updateViewState(false)
        viewModel.refreshRecommended()
    }

    companion object
}
