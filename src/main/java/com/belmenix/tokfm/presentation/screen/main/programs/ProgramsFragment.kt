/*
 * Shows a paged list of programs under a collapsing toolbar, together with a list of promoted
 * auditions and a two-row strip of category tags that filter the list. ProgramsViewModel supplies
 * the paged data through a flow, and supplies promoted auditions, favourites and an error flag
 * through LiveData. FiltersForProgramsViewModel supplies the categories, the checked ids and its
 * own error flag. Checking or unchecking a tag records the choice in the filters model and then
 * asks the programs model to reload. A filters error swaps the content for the error view, and
 * loaded categories swap it back. The binding exists only between onCreateView and onDestroyView.
 */
package com.belmenix.tokfm.presentation.screen.main.programs

import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.data.entity.PromotedAudition
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.podcast.RetryLoadStateAdapter
import com.belmenix.tokfm.presentation.screen.main.programs.filters.FiltersForProgramsViewModel
import app.base.ScreenTrackingFragment
import app.callback.bundle.ScreenAnnotation as BundleCallback
import app.ui.NoInternetController
import app.list.ItemListAdapter
import app.list.PodcastAction
import app.text.getDimensionPixelSize
import presentation.categories.CategoryTagAdapter
import viewbinding.ProgramsFragmentBinding
import compat.ContextColors
import fm.tokfm.android.R
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

@BundleCallback
class ProgramsFragment : ScreenTrackingFragment() {

    companion object {}

    private var _binding: ProgramsFragmentBinding? = null
    /**
     * Throws IllegalStateException when read after onDestroyView has cleared _binding, so any
     * delayed work must check isAdded or be removed first.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Resolved from the Kodein container in the context of the host activity on first use, so it
     * must not be read before the fragment is attached.
     */
    private val programsViewModel: ProgramsViewModel by lazy {
        appKodein.direct.on(activity).instance<ProgramsViewModel>()
    }
    private val filtersViewModel: FiltersForProgramsViewModel by lazy {
        appKodein.direct.on(activity).instance<FiltersForProgramsViewModel>()
    }

    private lateinit var adapterPrograms: ProgramsAdapter
    private lateinit var adapterPromotedAuditions: ItemListAdapter<PromotedAudition>
    private lateinit var layoutManager: StaggeredGridLayoutManager
    private val helper by lazy { NoInternetController() }

    /**
     * The runnable is posted with a 400 ms delay after a tag is checked, and it is removed in
     * onDestroyView so it cannot read a cleared binding.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val scrollToTopRunnable = Runnable {
        binding.programs.scrollToPosition(0)
    }

    // Measures the tag's width by briefly attaching a styled check box to the layout
    private fun measureTagWidth(tagText: String): Int {
        val fakeCheckBox = CheckBox(context)
        fakeCheckBox.apply {
            text = tagText
            buttonDrawable = null
            typeface = Typeface.DEFAULT_BOLD
            val textSizeInPix = resources.getDimension(R.dimen.categories_tag_text_size)
            // setTextSize expects sp, so the pixel dimension is divided back by scaledDensity; for
            // example, 42 px at scaledDensity 3 gives 14 sp.
            setTextSize(textSizeInPix / resources.displayMetrics.scaledDensity)
            setPadding(
                resources.getDimensionPixelSize(R.dimen.categories_tag_horizontal_start_padding),
                resources.getDimensionPixelSize(R.dimen.standard_gap_small),
                resources.getDimensionPixelSize(R.dimen.categories_tag_horizontal_end_with_gap),
                resources.getDimensionPixelSize(R.dimen.standard_gap_small)
            )
            // Both specs are 0, which is MeasureSpec.UNSPECIFIED, so measuredWidth becomes the
            // natural width of the bold text plus the horizontal padding.
            measure(0, 0)
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            gravity = Gravity.CENTER
        }
        // The width read here comes from the earlier measure call, and the view is removed
        // straight away, so the toolbar section keeps its children.
        binding.toolbarSection.addView(fakeCheckBox)
        val width = fakeCheckBox.measuredWidth
        binding.toolbarSection.removeView(fakeCheckBox)
        return width
    }

    private lateinit var verticalLayoutManager: LinearLayoutManager
    private lateinit var secondLayoutManager: LinearLayoutManager

    private fun loadPromotedAuditions() {
        programsViewModel.getPromotedAuditionsEndpoints()
    }

    /**
     * Reloads all three sources at once, and is shared by pull-to-refresh, the error view's second
     * button and the callback registered with the no-internet helper.
     */
    private fun refreshAll() {
        loadPromotedAuditions()
        programsViewModel.pullToRefresh(requireContext())
        filtersViewModel.fetchCategories()
    }

    /**
     * Passing true shows the error view and hides the programs and categories, while false
     * restores them; both paths do nothing once the fragment is detached.
     */
    private fun setContentVisible(visible: Boolean) {
        if (isAdded) {
            if (visible) {
                helper.register(requireContext(), viewLifecycleOwner) {
                    refreshAll()
                }
                // NO_SCROLL stops the collapsing toolbar from moving while the error view fills
                // the screen, and the params are assigned back so the new flags are applied.
                val params = binding.collapsingToolbar.layoutParams as? AppBarLayout.LayoutParams
                params?.scrollFlags = SCROLL_FLAG_NO_SCROLL

                binding.errorView.visibility = View.VISIBLE
                binding.collapsingToolbar.layoutParams = params
                binding.programs.visibility = View.GONE
                binding.categoriesSection.visibility = View.GONE
            } else {
                val params = binding.collapsingToolbar.layoutParams as? AppBarLayout.LayoutParams
                // Scroll together with exit-until-collapsed lets the toolbar collapse as the list
                // scrolls, which restores the normal behaviour.
                params?.scrollFlags =
                    SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or SCROLL_FLAG_SCROLL
                binding.errorView.visibility = View.GONE
                binding.programs.visibility = View.VISIBLE
                binding.categoriesSection.visibility = View.VISIBLE
                binding.collapsingToolbar.layoutParams = params
            }
        }
    }

    private fun setPromotedVisible(visible: Boolean) {
        if (isAdded) {
            if (visible) {
                binding.promotedList.visibility = View.VISIBLE
            } else {
                binding.promotedList.visibility = View.GONE
            }
        }
    }

    /**
     * Sorts promoted auditions by ascending order, and because sortedWith is stable, items with
     * equal order keep the order in which they arrived.
     */
    private class PromotedOrderComparator : java.util.Comparator<PromotedAudition> {
        override fun compare(o1: PromotedAudition, o2: PromotedAudition): Int {
            return compareValues(o1.order, o2.order)
        }
    }

    private fun setupPromotedAuditions() {
        programsViewModel.promotedAuditions.observe(viewLifecycleOwner) {
            if (isAdded) {
                // An empty list does not hide the section; only the programs error observer hides
                // it.
                if (it.isNotEmpty()) {
                    setPromotedVisible(true)
                }
                adapterPromotedAuditions.setItems(it.sortedWith(PromotedOrderComparator()))
            }
        }

        binding.promotedList.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )
        // The three lambdas supply the same row layout for every item, build its view holder and
        // handle row actions; the item may be null, so a program is looked up through a safe call.
        adapterPromotedAuditions =
            ItemListAdapter<PromotedAudition>(
                { _ -> R.layout.viewholder_promoted_list },
                { view, _ -> ProgramPromotedViewHolder(view) },
                { item: PromotedAudition?, action: PodcastAction ->
                    when (action) {
                        PodcastAction.FULL_VIEW -> {
                            programsViewModel.navigateToProgram(item?.selectedProgram, activity)
                        }
                        PodcastAction.RETRY -> {
                            loadPromotedAuditions()
                        }
                        PodcastAction.CLICK_MORE -> {
                            programsViewModel.navigateToPromotedAudition(item, activity)
                        }
                        else -> Unit
                    }
                })
        binding.promotedList.adapter = adapterPromotedAuditions
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = ProgramsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.inflateMenu(R.menu.toolbar_series)
        context?.let {
            binding.pullToRefresh.setColorSchemeColors(
                ContextColors.getColor(it, R.color.swipe_refresh)
            )
        }

        verticalLayoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )
        secondLayoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )

        // Makes the error view as tall as the screen minus the toolbar; for example, a 2000 px
        // screen with a 200 px toolbar dimension gives an 1800 px error view.
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            screenHeight - getDimensionPixelSize(R.dimen.toolbar_programs),
            1.0f
        )
        binding.errorView.layoutParams = params

        // Checking a tag also schedules the scroll to the top after 400 ms, so the reloaded list
        // starts at its first item, whereas unchecking only reloads.
        val catAdapter = CategoryTagAdapter { category, action ->
            if (action == PodcastAction.CLICK_CHECK) {
                filtersViewModel.checkedCategory(category, true)
                programsViewModel.pullToRefresh(requireContext())
                handler.postDelayed(scrollToTopRunnable, 400)
            } else if (action == PodcastAction.CLICK_UNCHECK) {
                filtersViewModel.checkedCategory(category, false)
                programsViewModel.pullToRefresh(requireContext())
            }
        }

        // Stable ids let selection changes be matched to the existing rows, and with the item
        // animator removed, no change animation runs when tags are selected.
        catAdapter.setHasStableIds(true)
        filtersViewModel.checkedIds.observe(viewLifecycleOwner) {
            catAdapter.selectCategory(it)
        }
        // Two horizontal rows, with the tags packed into whichever row is shorter, which is why
        // each tag's width is measured in advance.
        layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)

        binding.categories.adapter = catAdapter
        binding.categories.itemAnimator = null
        binding.categories.layoutManager = layoutManager

        // The favourites action toggles through the view model, and any other action opens the
        // program by its id.
        adapterPrograms = ProgramsAdapter({ program: Program, type: PodcastAction ->
            when (type) {
                PodcastAction.ADD_TO_FAVOURITES -> programsViewModel.clickFavourites(
                    program,
                    activity
                )
                else -> programsViewModel.navigateToProgram(program.id, activity)
            }
        })

        // Both retry buttons call retry, which repeats only the load that failed.
        binding.programs.adapter = adapterPrograms.withLoadStateHeaderAndFooter(
            header = RetryLoadStateAdapter { adapterPrograms.retry() },
            footer = RetryLoadStateAdapter { adapterPrograms.retry() }
        )

        binding.programs.layoutManager = verticalLayoutManager
        binding.programs.isNestedScrollingEnabled = true
        binding.programs.setHasFixedSize(false)

        // collectLatest cancels work on the previous PagingData when a new one arrives, which
        // matters because submitData suspends while its data stays current; the scope ends with
        // the view.
        viewLifecycleOwner.lifecycleScope.launch {
            programsViewModel.pagingListWrapper.pagingList.collectLatest {
                binding.pullToRefresh.isRefreshing = false
                adapterPrograms.submitData(it)
            }
        }

        // Navigates only when the host is MainActivity, and otherwise the click does nothing.
        binding.errorView.firstBtnClickListener = {
            val mainActivity = (activity as? MainActivity)
            mainActivity?.let {
                programsViewModel.navigateToDownloads(mainActivity)
            }
        }

        binding.errorView.secondBtnClickListener = {
            refreshAll()
        }

        // A null favourites value is treated as an empty list, so the adapter always receives a
        // list.
        programsViewModel.favourites.observe(viewLifecycleOwner) { favList ->
            adapterPrograms.setFavourites(favList ?: emptyList())
        }

        binding.toolbar.menu.findItem(R.id.search).icon?.setColorFilter(
            ContextColors.getColor(requireContext(), R.color.programs_search_ic),
            PorterDuff.Mode.SRC_IN
        )

        // Returning false leaves the click unconsumed, so the menu's default handling still runs
        // after navigation.
        binding.toolbar.menu.findItem(R.id.search).setOnMenuItemClickListener {
            val mainActivity = (activity as? MainActivity)
            mainActivity?.let {
                programsViewModel.navigateToSearch(mainActivity)
            }
            false
        }
        binding.pullToRefresh.setOnRefreshListener {
            refreshAll()
        }

        setupPromotedAuditions()

        filtersViewModel.categories.observe(viewLifecycleOwner) { data ->
            if (isAdded) {
                // Posting defers the measuring until the toolbar section has run its pending work,
                // and isAdded is checked again because the fragment may detach before the post
                // runs.
                binding.toolbarSection.post {
                    if (isAdded) {
                        binding.pullToRefresh.isRefreshing = false
                        Log.d("ProgramsFragment", "Load categories")
                        catAdapter.setCategories(data.map {
                            it.copy(widthInPixel = measureTagWidth(it.name.orEmpty()))
                        })
                        // With a single category or none, the content is not switched back, so an
                        // error view already on screen stays visible.
                        if (data.size > 1) {
                            setContentVisible(false)
                        }
                    }
                }
            }
        }

        // The flag is reset after handling, so the same error is not handled again, for instance
        // when the observer is attached anew.
        programsViewModel.error.observe(viewLifecycleOwner) {
            if (it) {
                setPromotedVisible(false)
                programsViewModel.resetError()
            }
        }

        // Switching to the error view is posted to the main looper and guarded by isAdded, while
        // the flag is reset immediately.
        filtersViewModel.error.observe(viewLifecycleOwner) {
            if (it) {
                Handler(Looper.getMainLooper()).post {
                    if (isAdded) {
                        binding.pullToRefresh.isRefreshing = false
                        setContentVisible(true)
                    }
                }
                filtersViewModel.resetError()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The pending scroll is removed before the binding is cleared, so it cannot run against a
        // null binding and throw.
        handler.removeCallbacks(scrollToTopRunnable)
        _binding = null
    }
}
