/*
 * Keeps the list of favourite programme ids in LiveData for the schedule plan screen. It loads the
 * list when constructed, after every favourite toggle, and whenever the app event bus reports
 * FAVOURITE_PROGRAM_UPDATE or UPDATE_ALL. The bus observer is registered forever in init and
 * removed in onCleared. A failed load goes to the error handler and leaves the last list in place.
 */
package app.radio

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.livedata.observeChanges
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.domain.interactor.favourites.GetFavouriteProgramsInteractor
import com.belmenix.tokfm.domain.interactor.favourites.UpdateFavouriteProgramsFeature
import com.belmenix.tokfm.domain.interactor.profile.CheckIfUserIsPremiumInteractor
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.PodcastRouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.screen.main.radio.RadioSchedulePlanViewModel
import resource.Resource
import events.AppEvent
import events.AppEventType
import events.EventBus

class RadioSchedulePlanViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    private val updateFavouriteProgramsFeature: UpdateFavouriteProgramsFeature,
    private val getFavouriteProgramsInteractor: GetFavouriteProgramsInteractor,
    checkIfUserIsPremium: CheckIfUserIsPremiumInteractor,
    podcastController: PodcastController
) : PodcastRouterViewModel(
    viewRouter,
    errorHandler,
    checkIfUserIsPremium,
    podcastController
),
    RadioSchedulePlanViewModel {

    /**
     * Holds series ids; a successful load with no data sets an empty list.
     */
    override val favourites = MutableLiveData<List<String>>()

    /**
     * Kept so onCleared can remove the same observer instance that init registered.
     */
    private lateinit var busObserver: Observer<AppEvent?>

    init {
        reloadFavourites()
        // Reload when favourites are changed elsewhere in the app
        EventBus.instance().observeForever(Observer<AppEvent?> { event ->
            if (event?.type == AppEventType.FAVOURITE_PROGRAM_UPDATE ||
                event?.type == AppEventType.UPDATE_ALL
            ) {
                reloadFavourites()
            }
        }.also { busObserver = it })
    }

    /**
     * The result value is ignored; any completion, including null, triggers a reload.
     */
    private fun onFavouriteToggled(updated: Boolean?) {
        reloadFavourites()
    }

    /**
     * An error takes priority, and the favourites value is left unchanged when one is present.
     */
    private fun Resource<List<String>>.handleResource() {
        if (error != null) {
            errorHandler.handle(error)
        } else {
            favourites.value = data.orEmpty()
        }
    }

    override fun clickFavourites(seriesId: String, isFavourite: Boolean, activity: Activity) {
        // The Program carries only the series id and the flag passed by the caller.
        updateFavouriteProgramsFeature.update(
            Program(id = seriesId, isFavourite = isFavourite),
            activity
        ).observeChanges(::onFavouriteToggled)
    }

    override fun reloadFavourites() {
        getFavouriteProgramsInteractor.get()
            .observeChanges { resource ->
                resource.handleResource()
            }
    }

    override fun onCleared() {
        EventBus.instance().removeObserver(busObserver)
        super.onCleared()
    }
}
