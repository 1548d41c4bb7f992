/*
 * Backs the schedule screen. It keeps the selected date as LiveData that starts at the current
 * time and fetches the schedule for that date. It exposes the repository's plan LiveData and the
 * fetch interactor's network state. playerRadioState merges two sources: radio player states pass
 * through unchanged, while the main player starting playback is reported as PAUSED. The navigation
 * methods route to the radio screens; the free-radio route also stores the stream type first.
 */
package app.schedule

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.observeForever
import app.preferences.StreamType
import resource.Resource
import com.belmenix.tokfm.data.api.model.PlanDto
import com.belmenix.tokfm.data.api.utils.NetworkState
import com.belmenix.tokfm.data.entity.Plan
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.ScheduleSeriesRepository
import com.belmenix.tokfm.domain.interactor.podcasts.schedule.FetchScheduleSeriesInteractor
import com.belmenix.tokfm.domain.interactor.profile.CheckIfUserIsPremiumInteractor
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.domain.player.RadioController
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.PodcastRouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.belmenix.tokfm.presentation.screen.main.schedule.ScheduleViewModel
import java.util.Calendar
import java.util.Date

class ScheduleViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    schedulePodcastRepository: ScheduleSeriesRepository,
    private val fetchSchedulePodcastsInteractor: FetchScheduleSeriesInteractor,
    private val prefs: Preferences,
    checkIfUserIsPremium: CheckIfUserIsPremiumInteractor,
    podcastController: PodcastController,
    mainPlayerController: MainPlayerController,
    radioController: RadioController,
    private val screenTracker: ScreenTracker
) : PodcastRouterViewModel(viewRouter, errorHandler, checkIfUserIsPremium, podcastController),
    ScheduleViewModel {
    /**
     * True only for RADIO_WITH_MUSIC; === on an enum compares the single constant instance, so it
     * matches ==.
     */
    override val alternativeStream: Boolean
        get() = prefs.streamType === StreamType.RADIO_WITH_MUSIC

    /**
     * Returns current date.
     *
     * @return current date, or the present time if none is set
     */
    override val currentDate: Date
        get() = currentDateLiveData.value ?: Calendar.getInstance().time

    /**
     * Starts at construction time; resetCurrentDate moves it back to the present, and
     * fetchDate(context, date) replaces it.
     */
    override val currentDateLiveData: MutableLiveData<Date> = MutableLiveData(Calendar.getInstance().time)
    @Suppress("UNCHECKED_CAST")
    override val days: LiveData<Plan?> = schedulePodcastRepository.createLiveData() as LiveData<Plan?>

    override val playerRadioState: MediatorLiveData<PlayerState> = MediatorLiveData()

    /**
     * Sets the current date and fetches the schedule for it.
     *
     * @param context current context
     * @param date    date to fetch
     */
    override fun fetchDate(context: Context, date: Date) {
        // Must be set first because the one-argument overload reads currentDateLiveData.value.
        // setValue also requires the main thread.
        currentDateLiveData.value = date
        fetchDate(context)
    }

    init {
        // postValue delivers on the main thread later, so several states posted in quick
        // succession can collapse into the latest one.
        playerRadioState.addSource(
            radioController.getPlayerState(),
        ) { playerState: PlayerState? -> playerRadioState.postValue(playerState) }
        playerRadioState.addSource(
            mainPlayerController.playerState
        ) { playerState: PlayerState? ->
            if (playerState == PlayerState.PLAYING) {
                playerRadioState.postValue(PlayerState.PAUSED)
            }
        }
    }

    override fun fetchDate(context: Context) {
        // The value returned by fetch is not observed here, unlike in retry. The screen is
        // re-recorded on every fetch.
        fetchSchedulePodcastsInteractor.fetch(currentDateLiveData.value)
        screenTracker.reRecordScreen(context)
    }

    @Suppress("UNCHECKED_CAST")
    override val networkState: LiveData<NetworkState>
        get() = fetchSchedulePodcastsInteractor.getNetworkState() as LiveData<NetworkState>

    override fun navigateToFreeRadio(activity: Activity) {
        // Saved before navigating, so alternativeStream reads false afterwards.
        prefs.streamType = StreamType.RADIO
        viewRouter.navigateToRadioFromSchedule(true, activity)
    }

    override fun navigateToRadioWithMusic(activity: Activity) {
        // Leaves the stored stream type unchanged, unlike navigateToFreeRadio.
        viewRouter.navigateToRadioWithMusicFromSchedule(true, activity)
    }

    override fun resetCurrentDate() {
        currentDateLiveData.value = Calendar.getInstance().time
    }

    override fun retry() {
        // Refetches the current date; only a resource carrying an error is acted on, and it goes
        // to errorHandler.
        observeForever(
            fetchSchedulePodcastsInteractor.fetch(currentDateLiveData.value)
        ) { resource: Resource<PlanDto> ->
            if (resource.error != null) {
                errorHandler.handle(resource.error)
            }
        }
    }
}
