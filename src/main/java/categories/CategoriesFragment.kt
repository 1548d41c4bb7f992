/*
 * Lets the user choose category and content-source filters, keeping the choices in two id sets
 * that are filled from the view model's current filters and changed by list clicks. Both lists are
 * two-column grids whose items are rebuilt with checked flags from those sets whenever the view
 * model emits data. Accepting logs analytics, gives the view model copies of the sets, sets
 * isLatestInitLoading, broadcasts UPDATE_FILTERS and pops the back stack. Each fetch's refreshing
 * flag and the initial connectivity check switch between the error view and the lists through
 * setLoadingState.
 */
package categories

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.belmenix.tokfm.data.entity.Categories
import com.belmenix.tokfm.data.entity.Category
import com.belmenix.tokfm.data.entity.ContentSource
import com.belmenix.tokfm.data.entity.TellaDex
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.categories.CategoriesViewModel
import fm.tokfm.android.R
import viewbinding.FragmentCategoriesBinding
import events.AppEventType
import events.EventBus
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import app.base.ScreenTrackingFragment
import app.list.ItemListAdapter
import app.list.PodcastAction
import app.network.NetworkUtils
import app.text.OriginScreen
import app.text.applyTopInsets
import app.ui.NoInternetController

internal class CategoriesFragment: ScreenTrackingFragment() {

    private var _binding: FragmentCategoriesBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding, so every use here runs from
     * onViewCreated onward.
     */
    val binding get() = _binding!!
    /**
     * Resolved through Kodein with this fragment as the context.
     */
    val viewModel: CategoriesViewModel by appKodein.on(this).instance()
    /**
     * Lazy, so it is resolved on first use in onViewCreated, once the fragment has an activity to
     * use as the Kodein context.
     */
    private val analytics: FirebaseAnalyticsInteractor by lazy { appKodein.direct.on(activity).instance<FirebaseAnalyticsInteractor>() }
    /**
     * Created on first use, which happens only when setLoadingState(true) registers the reload
     * callback.
     */
    val stateHelper: NoInternetController by lazy { NoInternetController() }
    // Ids of the categories and content sources selected on this screen
    private var selectedCategoryIds = HashSet<String>()
    /**
     * A HashSet, so adding an id that came from the saved filter and then checking the same item
     * again still leaves one entry.
     */
    private var selectedSourceIds = HashSet<String>()
    /**
     * Assigned in setupCategoriesList and setupTellaDexList. The load observers call
     * setItems on them, so both must be set before those observers are added.
     */
    lateinit var categoriesAdapter: ItemListAdapter<Category>
    lateinit var tellaDexAdapter: ItemListAdapter<ContentSource>

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not
        // called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.toolbar_categories, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCategoriesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        //Rebuild Menu
        binding.toolbar.menu.clear()
        binding.toolbar.inflateMenu(R.menu.toolbar_categories)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        context?.let { analytics.logScreenView(it, OriginScreen.FILTERS) }

        binding.toolbar.inflateMenu(R.menu.toolbar_categories)

        //Lists
        setupTellaDexList()
        setupCategoriesList()

        //Observers
        viewModel.categories.observe(viewLifecycleOwner) { onCategoriesLoaded(it) }
        viewModel.tellaDex.observe(viewLifecycleOwner) { onTellaDexLoaded(it) }

        // Send the filters shown event after a short delay
        Handler(Looper.getMainLooper()).postDelayed({ trackFiltersShown() }, 1000L)

        // The first error-view button opens downloads and the second re-runs both fetches.
        binding.errorView.firstBtnClickListener = { onDownloadsClick(it) }
        binding.errorView.secondBtnClickListener = { reloadData() }
        // Every toolbar item closes this screen, whatever its id.
        binding.toolbar.setOnMenuItemClickListener { onToolbarMenuClick(it) }
        binding.acceptButton.setOnClickListener { onApplyFiltersClick(it) }

        //Observers
        viewModel.categoriesFilter.observe(viewLifecycleOwner) { onCategoriesFilterChanged(it) }
        viewModel.tellaDexFilter.observe(viewLifecycleOwner) { onTellaDexFilterChanged(it) }

        // Offline at start shows the error view and registers reloadData as the callback; online
        // shows both lists.
        if(!NetworkUtils.isInternetConnected()) {
            setLoadingState(true)
        } else {
            setLoadingState(false)
        }

        applyTopInsets(binding.coordinatorLayout)
    }

    /**
     * Does nothing unless the host is MainActivity.
     */
    private fun onDownloadsClick(view: View) {
        val activity = this.activity
        if (activity is MainActivity) {
            this.viewModel.navigateToDownloads(activity)
        }
    }

    private fun onToolbarMenuClick(item: MenuItem): Boolean {
        activity?.supportFragmentManager?.popBackStack()
        // Returns false for every item after popping the back stack.
        return false
    }

    private fun onApplyFiltersClick(view: View) {
        // The analytics and view-model events are built from the sets before the filters are
        // pushed. isLatestInitLoading is set before the UPDATE_FILTERS broadcast, so observers of
        // that event see the new value.
        analytics.logFilters(this, "FILTERS_SELECTED", getCategoryIdsParam(), getContentSourceIdsParam())
        viewModel.sendFiltersSelectedEvent(getCategoryIdsParam(), getContentSourceIdsParam())
        // toList passes a copy, so later clicks on this screen do not change the submitted filter.
        viewModel.updateCategoriesFilter(selectedCategoryIds.toList())
        viewModel.updateTellaDexFilter(selectedSourceIds.toList())
        viewModel.isLatestInitLoading = true
        EventBus.notifyObservers(AppEventType.UPDATE_FILTERS, "")
        activity?.supportFragmentManager?.popBackStack()
    }

    private fun trackFiltersShown() {
        // Runs one second after onViewCreated, so the ids are whatever the filter observers have
        // added to the sets by then.
        viewModel.sendFiltersShowEvent(getCategoryIdsParam(), getContentSourceIdsParam())
    }

    /*
        CATEGORIES
     */

    private fun onCategoriesFilterChanged(categories: Set<String>?) {
        // A null filter leaves the selection as it is. Ids are only added here and never removed,
        // so earlier clicks survive a new emission. The fetch starts in either case.
        categories?.let {
            for (item in categories) {
                selectedCategoryIds.add(item)
            }
        }
        // Every boolean emitted by the fetch goes straight to setLoadingState.
        viewModel.fetchCategories().observe(viewLifecycleOwner) { onCategoriesRefreshed(it) }
    }

    private fun onCategoriesRefreshed(isRefreshing: Boolean) {
        setLoadingState(isRefreshing)
    }

    private fun onCategoriesLoaded(categories: Categories?) {
        // A null Categories or a null list leaves the adapter unchanged.
        categories?.let {
            categories.list?.let { categoriesList ->
                // Check if any category was selected by the user and mark as checked if so in order to display the correct state of the UI
                val categoriesToBeDisplayed = categoriesList.map { category ->
                    Category(
                        id = category.id,
                        name = category.name,
                        image = category.image,
                        timestamp = category.timestamp,
                        default = category.default,
                        checked = selectedCategoryIds.contains(category.id)
                    )
                }
                // For example, a selection of {"3"} and list ids "1" and "3" gives checked values
                // false and true.
                categoriesAdapter.setItems(categoriesToBeDisplayed)
            }
        }

    }

    fun setupCategoriesList() {

        // Two-column vertical grid.
        binding.categories.layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)

        // The lambdas give the row layout, build a view holder (ignoring the second argument) and
        // route clicks to onCategoryAction.
        categoriesAdapter = ItemListAdapter(
            { R.layout.viewholder_category },
            { view, _ -> CategoryViewHolder(view) },
            { item, itemAction -> onCategoryAction(item, itemAction) }
        )

        binding.categories.adapter = categoriesAdapter
    }

    /**
     * Only the selection set changes. The checked flags on the adapter's Category objects stay as
     * onCategoriesLoaded built them.
     */
    private fun onCategoryAction(item: Category?, itemAction: PodcastAction) {
        if (itemAction == PodcastAction.CLICK_CHECK) {
            item?.id?.let {
                selectedCategoryIds.add(it)
            }
        } else { // PodcastAction.CLICK_UNCHECK
            item?.id?.let {
                selectedCategoryIds.remove(it)
            }
        }
    }

    /*
        CONTENT SOURCES
     */

    private fun onTellaDexFilterChanged(sources: Set<String>?) {
        sources?.let {
            for (item in sources) {
                selectedSourceIds.add(item)
            }
        }
        viewModel.fetchTellaDex().observe(viewLifecycleOwner) { onTellaDexRefreshed(it) }
    }

    private fun onTellaDexRefreshed(isRefreshing: Boolean) {
        setLoadingState(isRefreshing)
    }

    private fun onTellaDexLoaded(tellaDex: TellaDex?) {
        // A null TellaDex or a null list leaves the adapter unchanged. Only id and name are
        // copied, and checked is recomputed from selectedSourceIds.
        tellaDex?.let {
            tellaDex.list?.let { tellaDexList ->
                // Check if any content source was selected by the user and mark as checked if so in order to display the correct state of the UI
                val tellaDexToBeDisplayed = tellaDexList.map { contentSource ->
                    ContentSource(
                        id = contentSource.id,
                        name = contentSource.name,
                        checked = selectedSourceIds.contains(contentSource.id)
                    )
                }
                tellaDexAdapter.setItems(tellaDexToBeDisplayed)
            }
        }
    }

    fun setupTellaDexList() {

        binding.tellaDex.layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)

        // Built the same way as the category adapter, with clicks routed to onContentSourceAction.
        tellaDexAdapter = ItemListAdapter(
            { R.layout.viewholder_content_source },
            { view, _ -> ContentSourceViewHolder(view) },
            { item, itemAction -> onContentSourceAction(item, itemAction) }
        )

        binding.tellaDex.adapter = tellaDexAdapter
    }

    private fun onContentSourceAction(item: ContentSource?, itemAction: PodcastAction) {
        // Same rules as onCategoryAction, applied to selectedSourceIds.
        if (itemAction == PodcastAction.CLICK_CHECK) {
            item?.id?.let {
                selectedSourceIds.add(it)
            }
        } else { // PodcastAction.CLICK_UNCHECK
            item?.id?.let {
                selectedSourceIds.remove(it)
            }
        }
    }

    fun getCategoryIdsParam(): String {
        // Sort ascending the list of IDs (to avoid duplicates)
        val sortedCategoryIds = selectedCategoryIds.toSet().sorted()
        // Comma-separated list of the ids
        return sortedCategoryIds.joinToString(", ")
    }

    fun getContentSourceIdsParam(): String {
        // Sort ascending the list of IDs (to avoid duplicates)
        val sortedContentSourceIds = selectedSourceIds.toSet().sorted()
        // Comma-separated list of the ids
        return sortedContentSourceIds.joinToString(", ")
    }

    /*
     * true shows the error view and hides both lists, false shows the lists and hides the error view.
     */
    fun setLoadingState(isFetching: Boolean) {
        // The safe cast yields null if the toolbar's params are not AppBarLayout params, and then
        // the scroll-flag changes are skipped.
        val params = binding.collapsingToolbar?.layoutParams as? AppBarLayout.LayoutParams
        if (isFetching) {
            // Pins the toolbar while the error view is shown.
            params?.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
            binding.errorView?.visibility = View.VISIBLE
            binding.collapsingToolbar?.setLayoutParams(params)
            binding.topicsContainer?.visibility = View.GONE
            binding.tellaDexContainer?.visibility = View.GONE
            // Registers reloadData as NoInternetController's callback, scoped to the view
            // lifecycle.
            stateHelper.register(requireContext(), this.viewLifecycleOwner) {
                reloadData()
            }
            return
        }
        // Lets the collapsing toolbar scroll away and stay collapsed as the lists scroll.
        params?.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        binding.errorView?.visibility = View.GONE
        binding.topicsContainer?.visibility = View.VISIBLE
        binding.tellaDexContainer?.visibility = View.VISIBLE
        binding.collapsingToolbar?.setLayoutParams(params)
    }

    /**
     * Both refresh flags feed setLoadingState, so whichever fetch emits last decides whether the
     * lists or the error view are shown.
     */
    private fun reloadData() {
        viewModel.fetchCategories().observe(viewLifecycleOwner) { onCategoriesRefreshed(it) }
        viewModel.fetchTellaDex().observe(viewLifecycleOwner) { onTellaDexRefreshed(it) }
    }

}
