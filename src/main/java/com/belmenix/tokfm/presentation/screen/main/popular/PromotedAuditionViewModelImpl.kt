/*
 * Backs the promoted programs screen with a paging list of programs and a LiveData of the user's
 * favourite program ids. The favourites load once in init and load again whenever the EventBus
 * delivers FAVOURITE_PROGRAM_UPDATE or UPDATE_ALL. Setting endpoint stores the value, passes it to
 * the repository and then invalidates the paging list, so the next load uses the new endpoint. The
 * bus observer is registered in init, kept in eventObserver, and removed in onCleared.
 */
package com.belmenix.tokfm.presentation.screen.main.popular

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.livedata.observeForever as observeWith
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.data.repository.impl.ProgramsEndpointRepository
import com.belmenix.tokfm.domain.interactor.favourites.GetFavouriteProgramsInteractor
import com.belmenix.tokfm.domain.interactor.favourites.UpdateFavouriteProgramsFeature
import com.belmenix.tokfm.domain.interactor.podcasts.GetEndpointProgramsInteractor
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.RouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import events.AppEvent
import events.AppEventType
import events.EventBus
import kotlin.jvm.internal.FunctionAdapter
import paging.PagingLiveData
import resource.Resource

internal class PromotedAuditionViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    private val updateFavouriteProgramsFeature: UpdateFavouriteProgramsFeature,
    private val getFavouriteProgramsInteractor: GetFavouriteProgramsInteractor,
    private val getPromotedAuditionInteractor: GetEndpointProgramsInteractor,
    private val endpointRepository: ProgramsEndpointRepository
) : RouterViewModel(viewRouter, errorHandler), PromotedAuditionViewModel {
    /**
     * Backing value for endpoint; it changes only through the endpoint setter.
     */
    private var currentEndpoint: String = ""
    /**
     * Assigned in init through also, before any call to onCleared can read it.
     */
    private lateinit var eventObserver: FunctionObserver<AppEvent?>

    init {
        reloadFavourites()

        // A forever observer is not tied to any lifecycle, so the matching removeObserver in
        // onCleared is the only thing that detaches it.
        EventBus.get().observeForever(FunctionObserver<AppEvent?> { event ->
            if (event?.type == AppEventType.FAVOURITE_PROGRAM_UPDATE
                || event?.type == AppEventType.UPDATE_ALL
            ) {
                reloadFavourites()
            }
        }.also { eventObserver = it })
    }

    // Property for programs list
    //
    override val pagingListWrapper: PagingLiveData<Program> = getPromotedAuditionInteractor.get()

    // Property for user's favourites
    //
    override val favourites: MutableLiveData<List<String>> = MutableLiveData()

    // Load user's favourites
    //
    private fun reloadFavourites() {
        // Each call starts a new request, and its Resource goes to onFavouritesLoaded.
        getFavouriteProgramsInteractor.get().observeWith {
            it.onFavouritesLoaded()
        }
    }

    // Forward "add program to favourites" event to update feature
    //
    override fun clickFavourites(program: Program, activity: Activity?) {
        // The Boolean result goes to onUpdateComplete, which does nothing with it.
        updateFavouriteProgramsFeature.update(program, activity).observeWith { result: Boolean? ->
            result.onUpdateComplete()
        }
    }

    // Property for endpoint
    //
    override var endpoint: String
        get() = currentEndpoint
        set(data) {
            // The order matters: the repository must hold the new endpoint before the invalidate
            // in refresh makes the list reload from it.
            currentEndpoint = data
            endpointRepository.update(data)
            refresh()
        }

    override fun refresh() {
        pagingListWrapper.invalidate()
    }

    /**
     * Detaches the bus observer before the base class clears itself; without this, events would
     * still reach this cleared instance.
     */
    override fun onCleared() {
        EventBus.get().removeObserver(eventObserver)
        super.onCleared()
    }

    override fun navigateToDownloads(mainActivity: MainActivity) {
        viewRouter.navigateToDownloads(mainActivity)
    }

    override fun navigateToProgram(programId: String, activity: Activity?) {
        viewRouter.navigateToProgram(programId, activity)
    }

    // Event called after favourites update finished
    //
    private fun Boolean?.onUpdateComplete() {
        // Nothing to do here
    }

    // Event called after user's favourites were loaded from storage
    //
    private fun Resource<List<String>>.onFavouritesLoaded() {
        // An error goes to errorHandler and leaves favourites unchanged. Otherwise the data is
        // posted, and null data becomes an empty list.
        if (error != null) {
            errorHandler.handle(error)
        } else {
            favourites.postValue(data ?: listOf())
        }
    }

    // Helper class making it possible to pass anonymous function as Observer parameter
    //
    private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
        override fun onChanged(value: T) {
            function(value)
        }

        override fun getFunctionDelegate(): Function<*> = function

        override fun equals(other: Any?): Boolean {
            if (other is Observer<*> && other is FunctionAdapter) {
                return getFunctionDelegate() == other.getFunctionDelegate()
            }
            return false
        }

        override fun hashCode(): Int {
            return getFunctionDelegate().hashCode()
        }
    }
}
