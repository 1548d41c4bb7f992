/*
 * Backs the programs screen by combining the paged program list, the user's favourite program ids,
 * and promoted auditions whose endpoints come from remote configuration. On creation it loads
 * favourites, fetches the audition endpoints, and registers a forever observer on the app event
 * bus. That observer reloads favourites on favourite-program or update-all events, and onCleared
 * removes it. Load failures go to the ErrorHandler, and audition failures also set the error
 * LiveData, which resetError clears. Navigation calls are passed on to the ViewRouter.
 */
package com.belmenix.tokfm.presentation.screen.main.programs

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.error.AppError
import app.error.CodedError
import app.livedata.map
import app.livedata.subscribe
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.data.entity.PromotedAudition
import com.belmenix.tokfm.domain.interactor.favourites.GetFavouriteProgramsInteractor
import com.belmenix.tokfm.domain.interactor.favourites.UpdateFavouriteProgramsFeature
import com.belmenix.tokfm.domain.interactor.podcasts.GetPromotedAuditionInteractor
import com.belmenix.tokfm.domain.interactor.programs.GetAllProgramsInteractor
import com.belmenix.tokfm.domain.interactor.programs.GetProgramFeature
import com.belmenix.tokfm.domain.utils.RemoteConfigStrings
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.RouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import reporting.ErrorReporter
import events.AppEvent
import events.AppEventType
import events.EventBus
import paging.PagingLiveData

class ProgramsViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    private val getAllProgramsInteractor: GetAllProgramsInteractor,
    private val getProgramFeature: GetProgramFeature,
    private val updateFavouriteProgramsFeature: UpdateFavouriteProgramsFeature,
    private val getFavouriteProgramsInteractor: GetFavouriteProgramsInteractor,
    private val getPromotedAuditionInteractor: GetPromotedAuditionInteractor,
    private val remoteConfigUtils: RemoteConfigStrings,
    private val screenTracker: ScreenTracker,
) : RouterViewModel(viewRouter, errorHandler), ProgramsViewModel {

    private val errorLiveData = MutableLiveData<Boolean>()
    override val error: MutableLiveData<Boolean>
        get() = errorLiveData

    /**
     * Created once at construction. pullToRefresh invalidates this same instance instead of
     * replacing it.
     */
    override val pagingListWrapper: PagingLiveData<Program> = getAllProgramsInteractor.get()
    private val favouritesLiveData: MutableLiveData<List<String>> = MutableLiveData()
    override val favourites: MutableLiveData<List<String>>
        get() = favouritesLiveData

    /**
     * Starts as an empty list so observers get a non-null value before any audition arrives.
     * fetchAuditions edits this list in place.
     */
    private val promotedAuditionsLiveData: MediatorLiveData<ArrayList<PromotedAudition>> =
        MediatorLiveData<ArrayList<PromotedAudition>>().apply { value = ArrayList() }
    override val promotedAuditions: MediatorLiveData<ArrayList<PromotedAudition>>
        get() = promotedAuditionsLiveData

    private lateinit var busObserver: Observer<AppEvent?>

    init {
        reloadFavourites()
        getPromotedAuditionsEndpoints()
        // The observer is kept in busObserver so onCleared can remove it. observeForever is not
        // tied to a lifecycle, so the observer stays registered until it is removed.
        EventBus.events().observeForever(Observer<AppEvent?> { event ->
            if (event?.type == AppEventType.FAVOURITE_PROGRAM_UPDATE || event?.type == AppEventType.UPDATE_ALL) {
                reloadFavourites()
            }
        }.also { busObserver = it })
    }

    override fun resetError() {
        this.errorLiveData.value = false
    }

    override fun clickFavourites(program: Program, activity: Activity?) {
        // The result is ignored here. Favourites are reloaded only at creation, on refresh, or on
        // the matching bus events.
        updateFavouriteProgramsFeature.update(program, activity).subscribe { _: Boolean? -> }
    }

    override fun pullToRefresh(context: Context) {
        pagingListWrapper.invalidate()
        reloadFavourites()
        screenTracker.reRecordScreen(context)
    }

    override fun navigateToSearch(mainActivity: MainActivity) {
        viewRouter.navigateToSearchTab(mainActivity)
    }

    override fun navigateToSelling(activity: Activity?) {
        viewRouter.navigateToSellingPopup(activity)
    }

    override fun navigateToProgram(programId: String?, activity: Activity?) {
        viewRouter.navigateToProgram(programId, activity)
    }

    override fun navigateToDownloads(activity: MainActivity) {
        viewRouter.navigateToDownloads(activity)
    }

    override fun loadData(programId: String?): LiveData<Program?> {
        // Errors in each emitted resource go to the error handler as a side effect. The returned
        // LiveData carries only the resource's data, or null. A null id becomes an empty string.
        return getProgramFeature.get(programId.orEmpty()).apply {
            subscribe { resource ->
                resource.error?.let { error ->
                    errorHandler.handle(error)
                }
            }
        }.map { it?.data }
    }

    override fun getPromotedAuditionsEndpoints() {
        // Endpoints are sorted by their order field before fetching. If the config fetch fails, or
        // every audition request fails, the error flag is set.
        remoteConfigUtils.fetchSectionsAuditionList(
            { auditions ->
                fetchAuditions(auditions.toList().sortedWith(PromotedAuditionOrderComparator())) {
                    showError()
                }
            },
            { showError() },
        )
    }

    override fun navigateToPromotedAudition(audition: PromotedAudition?, activity: Activity?) {
        if (audition != null && activity != null) viewRouter.navigateToPromotedAudition(audition, activity)
    }

    fun fetchAuditions(
        list: List<PromotedAudition>,
        onComplete: () -> Unit,
    ) {
        // errors is shared by all the per-audition callbacks. With an empty list no request is
        // made, and the displayed list is only reset to empty.
        val errors = ArrayList<AppError>()
        promotedAuditionsLiveData.value = ArrayList()
        list.forEach {
            getPromotedAuditionInteractor.getSingle(it).subscribe { resource ->
                resource.error?.let { error ->
                    errors.add(error)
                    // An error equal to a new CodedError() is not sent to the error reporter. Any
                    // other error is reported, with the endpoint in the message.
                    if (error != CodedError()) {
                        ErrorReporter.instance().report(RuntimeException("Error loading data from remote config url: ${resource.data?.endpoint}"))
                    }
                    // Errors are reported only once every audition request has failed
                    if (errors.size == list.size) {
                        onComplete()
                        // Example: three endpoints that all fail, two of them with the same cause,
                        // give two handle calls after onComplete has set the error flag.
                        errors
                            .distinctBy { it.cause }
                            .forEach { error ->
                                errorHandler.handle(error)
                            }
                    }
                } ?: resource.data?.let { promotedAudition ->
                    if (!promotedAudition.title.isNullOrBlank()) {
                        // Results with a blank title are skipped. A result whose endpoint is
                        // already listed replaces the older entry and moves to the end, so the
                        // shown order follows response arrival, not the sorted order.
                        promotedAuditionsLiveData.value?.let { list ->
                            list.firstOrNull { item -> item.endpoint == promotedAudition.endpoint }?.let {
                                list.remove(it)
                            }
                            list.add(promotedAudition)
                        }
                        // Reassigning the same list notifies observers, because the in-place edits
                        // above do not.
                        promotedAuditionsLiveData.value = promotedAuditionsLiveData.value
                    }
                }
            }
        }
    }

    class PromotedAuditionOrderComparator: Comparator<PromotedAudition> {
        override fun compare(o1: PromotedAudition?, o2: PromotedAudition?): Int {
            // Null auditions and null orders compare as smallest, so they sort first.
            return compareValues(o1?.order, o2?.order)
        }
    }

    fun showError() {
        errorLiveData.value = true
    }

    private fun reloadFavourites() {
        getFavouriteProgramsInteractor.get().subscribe { resource ->
            resource.error?.let { error ->
                errorHandler.handle(error)
            } ?: run {
                // postValue lets this run from a background callback. A resource with neither data
                // nor an error publishes an empty list.
                favouritesLiveData.postValue(resource.data ?: emptyList())
            }
        }
    }

    override fun onCleared() {
        EventBus.events().removeObserver(busObserver)
        super.onCleared()
    }
}
