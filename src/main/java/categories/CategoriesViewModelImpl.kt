/*
 * Shows category and content-source filters and their fetched lists to a screen, routes to
 * downloads and sends filter analytics events. Filter selections live in Preferences: the update
 * and remove methods write a set there, and the exposed filter LiveData are taken from
 * Preferences. The two fetch methods turn each resource from the interactor into a Boolean error
 * flag, while the fetched data is read from repository LiveData. The latest-init loading flag is
 * also read and written straight through Preferences.
 */
package categories

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import com.belmenix.tokfm.data.entity.Categories
import com.belmenix.tokfm.data.entity.TellaDex
import com.belmenix.tokfm.data.entity.usercom.UserComEventFiltersSelected
import com.belmenix.tokfm.data.entity.usercom.UserComEventFiltersShow
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.TellaDexRepository
import com.belmenix.tokfm.data.repository.impl.CategoriesRepository
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.interactor.categories.FetchCategoriesInteractor
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.RouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.categories.CategoriesViewModel

import resource.Resource

class CategoriesViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    categoriesRepository: CategoriesRepository,
    tellaDexRepository: TellaDexRepository,
    private val fetchCategoriesInteractor: FetchCategoriesInteractor,
    private val prefs: Preferences,
    private val userComInteractor: UserComInteractor,
    private val screenTracker: ScreenTracker
) : RouterViewModel(viewRouter, errorHandler), CategoriesViewModel {

    // CATEGORIES

    @Suppress("UNCHECKED_CAST")
    private val categoryIdLiveData = prefs.categoryIdLiveData as LiveData<Set<String>?>

    override val categoriesFilter: LiveData<Set<String>?> get() = categoryIdLiveData

    override fun updateCategoriesFilter(categoriesList: List<String>) {
        // Copying into a HashSet drops duplicate ids and list order, so [a, b, a] is stored as {a,
        // b}.
        prefs.categoryId = HashSet(categoriesList)
    }

    override fun removeCategoriesFromFilter() {
        // Clearing stores an empty set, not null.
        prefs.categoryId = HashSet()
    }

    /**
     * The mapping runs only while the returned LiveData is observed, so errors reach the error
     * handler only then. Each emitted resource yields true if it held an error and false
     * otherwise.
     */
    override fun fetchCategories(): LiveData<Boolean> =
        fetchCategoriesInteractor.fetch().map { resource -> handleCategoriesResponse(resource) }

    override val categories: LiveData<Categories?> get() = categoriesLiveData

    /**
     * Declared after categories, which is fine because the getter reads it only at call time,
     * after construction.
     */
    @Suppress("UNCHECKED_CAST")
    private val categoriesLiveData = categoriesRepository.createLiveData() as LiveData<Categories?>

    // Passes any error on to the error handler; the result tells whether there was one.
    private fun handleCategoriesResponse(resource: Resource<*>): Boolean {
        // The function reference hands the error itself to errorHandler.handle; a null error skips
        // the call.
        resource.error?.apply(errorHandler::handle)
        return resource.error != null
    }


    // CONTENT SOURCES

    @Suppress("UNCHECKED_CAST")
    private val contentSourceIdLiveData = prefs.contentSourceIdLiveData as LiveData<Set<String>?>

    override val tellaDexFilter: LiveData<Set<String>?> get() = contentSourceIdLiveData

    override fun updateTellaDexFilter(tellaDexList: List<String>) {
        // Like the category filter, duplicates collapse and order is lost.
        prefs.contentSourceId = HashSet(tellaDexList)
    }

    override fun removeTellaDexFromFilter() {
        prefs.contentSourceId = HashSet()
    }

    /**
     * Uses the same interactor as fetchCategories but its TellaDex call, with the same
     * error-to-Boolean mapping.
     */
    override fun fetchTellaDex(): LiveData<Boolean> =
        fetchCategoriesInteractor.fetchTellaDex().map { resource -> handleTellaDexResponse(resource) }

    override val tellaDex: LiveData<TellaDex?> get() = tellaDexLiveData

    @Suppress("UNCHECKED_CAST")
    private val tellaDexLiveData = tellaDexRepository.createLiveData() as LiveData<TellaDex?>

    // Passes any error on to the error handler; the result tells whether there was one.
    private fun handleTellaDexResponse(resource: Resource<*>): Boolean {
        resource.error?.apply(errorHandler::handle)
        return resource.error != null
    }


    // LATEST INIT

    override var isLatestInitLoading: Boolean
        get() = prefs.isLatestInitLoading
        set(value) {
            // The flag is kept only in prefs, so other readers of prefs see the same value.
            prefs.isLatestInitLoading = value
        }

    // NAVIGATION

    override fun navigateToDownloads(activity: MainActivity) {
        // viewRouter comes from RouterViewModel, which receives it through this class's
        // constructor.
        viewRouter.navigateToDownloads(activity)
    }

    // EVENTS

    override fun sendFiltersShowEvent(screenName: String, screenFullPath: String) {
        // The screenTracker is passed into the event with the screen names. Only the event type
        // differs from sendFiltersSelectedEvent.
        userComInteractor.sendEvent(UserComEventFiltersShow(screenName, screenFullPath, screenTracker))
    }

    override fun sendFiltersSelectedEvent(screenName: String, screenFullPath: String) {
        userComInteractor.sendEvent(UserComEventFiltersSelected(screenName, screenFullPath, screenTracker))
    }
}
