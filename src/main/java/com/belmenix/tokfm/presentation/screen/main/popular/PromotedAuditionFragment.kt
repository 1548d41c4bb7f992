/*
 * Shows the paged programs of one promoted audition, which is passed in through the fragment
 * arguments, in a swipe-to-refresh list with a titled toolbar and an error view. onCreate reads
 * the audition. onViewCreated gives its endpoint to the view model, wires the adapter's load-state
 * callbacks, and starts collecting paging data into the adapter. Favourite ids observed from the
 * view model are pushed into the adapter. Refreshes, swipes and reconnections all go through
 * refreshPrograms, and applyViewState switches between the list and the error view.
 */
package com.belmenix.tokfm.presentation.screen.main.popular

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ScreenTrackingFragment
import app.list.PodcastAction
import app.ui.NoInternetController
import com.google.android.material.appbar.AppBarLayout
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.data.entity.PromotedAudition
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.podcast.RetryLoadStateAdapter
import fm.tokfm.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import compat.ContextColors
import org.kodein.di.direct
import org.kodein.di.generic.instance
import viewbinding.PromotedAuditionBinding

/**
 * A Fragment which displays list of programs of a promoted audition.
 */
class PromotedAuditionFragment : ScreenTrackingFragment() {
    /**
     * Resolved from the Kodein container on first use rather than at construction.
     */
    private val viewModel by lazy { createViewModel() }
    /**
     * Non-null only between onCreateView and onDestroyView; every !! access assumes it is called
     * inside that window.
     */
    private var binding: PromotedAuditionBinding? = null
    private var audition: PromotedAudition? = null
    /**
     * Assigned in onViewCreated, so retry or refresh callbacks arriving earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: PromotedAuditionAdapter
    /**
     * Created lazily, the first time the error view is shown.
     */
    private val noInternetHelper by lazy { createNoInternetHelper() }

    private fun createViewModel(): PromotedAuditionViewModel = appKodein.direct.instance()

    private fun createNoInternetHelper() = NoInternetController()

    /**
     * The adapter's zero-item callback switches to the error view only when the host is
     * MainActivity; under any other host nothing changes.
     */
    private fun onZeroItemLoaded() {
        when(activity is MainActivity){

            true -> {
                Log.d("PromotedAuditionFr", "addLoadStateListener ZeroItemLoaded")
                updateViewState(showNoInternet = true)
            }
            false ->{}
        }

    }

    /**
     * The header retry row uses this and the footer row uses retryAdapterRefresh; both perform the
     * same adapter retry.
     */
    private fun retryAdapterLoad() {
        adapter.retry()
    }

    private fun retryAdapterRefresh() {
        adapter.retry()
    }

    /**
     * A null value becomes an empty list, so the adapter marks no program as favourite.
     */
    private fun updateFavourites(favourites: List<String>?) {
        adapter.setFavourites(favourites ?: emptyList())
    }

    /**
     * Navigation happens only when the host is a MainActivity; any other host ignores the click.
     */
    private fun onDownloadsClick(view: View) {
        (activity as? MainActivity)?.let(viewModel::navigateToDownloads)
    }

    private fun onRefreshButtonClick(view: View) {
        refreshPrograms()
    }

    private fun onSwipeRefresh() {
        refreshPrograms()
    }

    private fun onNavigationClick(view: View) {
        requireActivity().onBackPressedDispatcher
            .onBackPressed()
    }

    /**
     * The favourites action goes to the view model's toggle, and every other action opens the
     * program by its id.
     */
    private fun onProgramAction(program: Program, type: PodcastAction) {
        when (type) {
            PodcastAction.ADD_TO_FAVOURITES -> viewModel.clickFavourites(program, activity)
            else -> viewModel.navigateToProgram(program.id, activity)
        }
    }

    private fun reloadList() {
        updateViewState(false)
    }

    /**
     * Shows the error view with its loading indicator on.
     */
    private fun showNoInternetState() {
        updateViewState(showNoInternet = true, loading = true)
    }

    /**
     * Like onZeroItemLoaded, this acts only under MainActivity and does not inspect the error
     * itself.
     */
    private fun onLoadStateChanged(loadStates: LoadState.Error) {

        when(activity is MainActivity){
            true -> updateViewState(showNoInternet = true)
            false -> ""
        }

    }

    /**
     * Refreshes both the adapter's paging source and the view model. The swipe indicator is
     * cleared when the collector receives the next paging data.
     */
    private fun refreshPrograms() {
        adapter.refresh()
        viewModel.refresh()
    }

    private fun onRetryConnection() {
        refreshPrograms()
    }

    private fun updateViewState(showNoInternet: Boolean, loading: Boolean = false) =
        applyViewState(showNoInternet, loading)

    /**
     * In the error state the collapsing toolbar is pinned with SCROLL_FLAG_NO_SCROLL, the list is
     * hidden, and a NoInternetController tied to the view lifecycle calls onRetryConnection.
     * Otherwise the toolbar scrolls and collapses again and the list is visible.
     */
    private fun applyViewState(showNoInternet: Boolean, loading: Boolean) {
        val scrollParams =
            binding!!.collapsingToolbar.layoutParams as? AppBarLayout.LayoutParams
        if (showNoInternet) {
            scrollParams?.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            binding!!.errorView.setLoading(loading)
            binding!!.errorView.visibility = View.VISIBLE
            // Reassigning the layout params requests a new layout, so the changed scroll flags are
            // applied.
            binding!!.collapsingToolbar.layoutParams = scrollParams
            binding!!.programs.visibility = View.GONE
            noInternetHelper.register(
                requireContext(),
                viewLifecycleOwner
            ) { onRetryConnection() }
        } else {
            scrollParams?.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
            binding!!.errorView.visibility = View.GONE
            binding!!.programs.visibility = View.VISIBLE
            binding!!.collapsingToolbar.layoutParams = scrollParams
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 33 and above use the typed getSerializable overload. Older versions cast the untyped
        // result, so a wrong type yields null instead of throwing. Missing arguments leave
        // audition null.
        arguments?.apply {
            audition =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments?.getSerializable(
                        ARG_PROMOTED_AUDITION,
                        PromotedAudition::class.java
                    )
                } else {
                    (arguments?.getSerializable(
                        ARG_PROMOTED_AUDITION
                    ) as? PromotedAudition)
                }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PromotedAuditionBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs when the fragment itself is destroyed, after its view is already gone.
        viewModel.endpoint = ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter before the binding is dropped, so the RecyclerView no longer holds
        // it.
        binding!!.programs.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.textView2.text = audition?.title
        binding!!.toolbar.setNavigationOnClickListener(::onNavigationClick)
        // A missing audition leaves the endpoint empty.
        viewModel.endpoint = audition?.endpoint ?: ""
        context?.let {
            binding!!.refresh.setColorSchemeColors(
                ContextColors.getColor(
                    it,
                    R.color.swipe_refresh
                )
            )
        }
        // The four callbacks are passed by position, so their order must match bindListeners'
        // parameters.
        adapter = PromotedAuditionAdapter(::onProgramAction, activity).apply {
            bindListeners(
                ::reloadList,
                ::showNoInternetState,
                ::onLoadStateChanged,
                ::onZeroItemLoaded
            )
        }
        binding!!.programs.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The RecyclerView receives a concatenated adapter with retry rows above and below the
        // items, not the PromotedAuditionAdapter itself.
        binding!!.programs.adapter =
            adapter.withLoadStateHeaderAndFooter(
                header = RetryLoadStateAdapter(
                    ::retryAdapterLoad
                ), footer = RetryLoadStateAdapter(::retryAdapterRefresh)
            )
        // Collection runs in the view lifecycle scope and stops with the view. collectLatest
        // cancels a still-pending submitData when newer paging data arrives.
        viewLifecycleOwner.lifecycleScope.launch {

            viewModel.pagingListWrapper.pagingList.collectLatest {
                binding!!.refresh.isRefreshing = false
                adapter.submitData(it)
            }
        }
        viewModel.favourites.observe(viewLifecycleOwner, ::updateFavourites)
        // The first error button opens Downloads and the second refreshes the list.
        binding!!.errorView.firstBtnClickListener = ::onDownloadsClick
        binding!!.errorView.secondBtnClickListener = ::onRefreshButtonClick
        binding!!.refresh.setOnRefreshListener(::onSwipeRefresh)
    }


    companion object {
        private const val ARG_PROMOTED_AUDITION = "arg_promoted_audition"

        /**
         * The audition is stored as a Serializable under ARG_PROMOTED_AUDITION, and onCreate reads
         * it back from there.
         */
        fun newInstance(audition: PromotedAudition) =
            PromotedAuditionFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_PROMOTED_AUDITION, audition)
                }
            }
    }
}
