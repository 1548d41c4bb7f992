/*
 * Displays a calendar above the selected day's schedule entries and turns row taps into
 * navigation, bottom sheets or playback. The view model's current date is reset in onCreate.
 * onViewCreated builds the adapter, observes the plan, load state and current date, triggers a
 * fetch and hooks up the calendar callbacks. Picking a day asks the view model for that date, and
 * each published plan is sorted, shown and mined for podcasts; for today, a delayed scroll is
 * queued toward the playing entry. View access goes through binder, which is valid only between
 * onCreateView and onDestroyView.
 */
package app.schedule

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.ScreenTrackingFragment
import app.callback.bundle.ScreenAnnotation
import com.belmenix.tokfm.presentation.common.control.calnedar.CalendarDay
import app.list.BaseViewHolder
import app.list.HeaderFooterListAdapter
import app.list.PodcastAction
import app.livedata.observeLambda
import app.subscription.ui.PodcastBottomSheet
import app.text.formatDate
import app.text.formatMonthName
import app.text.handlePodcastAction
import app.ui.NoInternetController
import com.belmenix.tokfm.data.api.utils.NetworkState
import com.belmenix.tokfm.data.api.utils.Status as NetworkStatus
import com.belmenix.tokfm.data.entity.Plan
import com.belmenix.tokfm.data.entity.PlanDay
import com.belmenix.tokfm.data.entity.PlanState
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistSetting
import com.belmenix.tokfm.presentation.screen.main.schedule.ScheduleViewModel
import fm.tokfm.android.R
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import java.util.Calendar
import java.util.Date
import viewbinding.ScheduleBinding

@ScreenAnnotation
class ScheduleFragment : ScreenTrackingFragment() {
    companion object {}

    /**
     * Created in setupRecycler. Every observer callback and item handler relies on it, so it must
     * exist before observeViewModel runs.
     */
    private lateinit var planDayAdapter: HeaderFooterListAdapter<PlanDay>

    /**
     * Resolved lazily from Kodein in the host activity's context. The first access is in onCreate,
     * when the activity is already attached.
     */
    private val viewModel: ScheduleViewModel by lazy {
        appKodein.direct.on(activity).instance<ScheduleViewModel>()
    }
    /**
     * Holds the PODCAST entries of the latest plan in plan.list order, not the sorted display
     * order. An entry without a podcast contributes a placeholder Podcast. Callers pass copies of
     * this list to navigation and the bottom sheet.
     */
    var podcasts: ArrayList<Podcast> = arrayListOf()
        private set

    private val helper: NoInternetController by lazy { createHelper() }

    /**
     * Set in onCreateView and cleared in onDestroyView and again in onDestroy. It is read only
     * through binder.
     */
    private var binding: ScheduleBinding? = null
    private val handler = Handler(Looper.getMainLooper())
    /**
     * The last scroll posted by bindPlan, kept so that a newer plan or onDestroyView can cancel it
     * before it runs.
     */
    private var pendingScrollTask: Runnable? = null

    /**
     * Handed to every PlayingPlanDayViewHolder together with the view lifecycle owner.
     */
    private val playerController: MainPlayerController by lazy {
        appKodein.direct.on(activity).instance<MainPlayerController>()
    }

    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Index, in the sorted list, of the last CURRENTLY_PLAYING entry. A plan with no such entry
     * leaves the previous value in place.
     */
    private var currentPlayingIndex = 0

    /**
     * List header inflated in setupRecycler. onCurrentDateListener writes the formatted current
     * date into it.
     */
    private lateinit var headerView: TextView

    /**
     * viewType is matched against the layout ids returned by getItemLayout, so both whens must
     * list the same layouts. Any unmatched id, including the plan layout, gets a plain
     * PlanDayViewHolder.
     */
    private fun createViewHolder(itemView: View, viewType: Int): BaseViewHolder<PlanDay> {
        return when (viewType) {
            R.layout.viewholder_schedule_podcast -> {
                PlayingPlanDayViewHolder(
                    itemView,
                    playerController,
                    viewLifecycleOwner
                )
            }

            R.layout.viewholder_schedule_currently_played -> {
                CurrentlyPlayingViewHolder(itemView)
            }

            else -> {
                PlanDayViewHolder(itemView)
            }
        }
    }

    private fun createHelper(): NoInternetController {
        return NoInternetController()
    }

    /**
     * Throws IllegalStateException whenever binding is null: before onCreateView and after
     * onDestroyView.
     */
    private val binder: ScheduleBinding get() = checkNotNull(binding)

    /**
     * Deselection events are ignored. The Calendar starts at the current moment and only year,
     * month and day are replaced, so the time of day is kept. CalendarDay months start at 1, so
     * month 1 becomes Calendar index 0.
     */
    private fun onDateSelectedListener(date: CalendarDay, selected: Boolean) {
        if (selected) {
            val calendar = Calendar.getInstance()
            // Calendar months are zero-based
            calendar[date.year, (date.month - 1) % 12] = date.day
            viewModel.fetchDate(requireContext(), calendar.getTime())
        }
    }

    /**
     * Returns before binder is read when the fragment is not added. titleText and subtitleText are
     * nullable binding fields, so a layout without them just skips the update.
     */
    private fun onMonthChangeListener(year: Int, month: Int) {
        if (!isAdded) return

        binder.titleText?.text = formatMonthName(month)
        binder.subtitleText?.text = year.toString()
    }

    /**
     * Wired to scrollToPrevView in setUpUi; the clicked view is not used.
     */
    private fun onPreviousMonthListener(view: View) {
        binder.calendarView.goToPreviousMonth(true)
    }

    private fun onNextMonthListener(view: View) {
        binder.calendarView.goToNextMonth(true)
    }

    /**
     * Observer of currentDateLiveData. A null date makes the !! throw, so only non-null dates may
     * be published there.
     */
    private fun onCurrentDateListener(date: Date?) {
        headerView.text = formatDate(date!!)
    }

    /**
     * podcastId is the PlanDay of the tapped row and may be null. Each branch that needs the
     * activity returns silently when the fragment is detached.
     */
    private fun onItemAction(podcastId: PlanDay?, typeListener: PodcastAction) {
        when (typeListener) {
            // Live radio navigation happens only from the CURRENTLY_PLAYING row; taps on other
            // rows are dropped.
            PodcastAction.CLICK_RADIO_PLAY, PodcastAction.CLICK_RADIO_PAUSE -> {
                if(podcastId?.type == PlanState.CURRENTLY_PLAYING) {
                    viewModel.navigateToFreeRadio(activity ?: return)
                }
            }

            PodcastAction.CLICK_ALTERNATIVE_PLAY,
            PodcastAction.CLICK_ALTERNATIVE_PAUSE,
            -> {
                if (podcastId?.type == PlanState.CURRENTLY_PLAYING) {
                    viewModel.navigateToRadioWithMusic(activity ?: return)
                }
            }

            // Rows that are not PODCAST, including a null row, open the program by seriesId.
            // PODCAST rows open podcast details with a copy of podcasts and a playlist tagged with
            // the formatted current date. A row without a podcast does nothing.
            PodcastAction.FULL_VIEW -> {
                if (podcastId == null || podcastId.type != PlanState.PODCAST) {
                    viewModel.navigateToProgram(podcastId?.seriesId, activity ?: return)
                    return
                }
                val dateToPlay = viewModel.currentDate
                viewModel.navigateToPodcastDetails(
                    ArrayList(podcasts),
                    podcastId.podcast ?: return,
                    PlaylistSetting(
                        playlistName = R.string.player_podcast_schedule_title,
                        tag = formatDate(dateToPlay)
                    ),
                    podcastId.podcast?.recommended == true,
                    false,
                    activity = activity ?: return
                )
            }

            // Only PODCAST rows that carry a podcast open the bottom sheet. It receives a copy of
            // podcasts and the same date-tagged playlist setting as FULL_VIEW. Without a
            // fragmentManager, nothing is shown.
            PodcastAction.CLICK_MORE -> {
                val podcast = podcastId?.podcast
                if (podcastId != null && podcast != null) {

                    if (podcastId.type == PlanState.PODCAST) {
                        val dateToPlay = viewModel.currentDate
                        val dialog = PodcastBottomSheet.createInstance(
                            ArrayList(podcasts),
                            podcast,
                            494,
                            PlaylistSetting(
                                playlistName = R.string.player_podcast_schedule_title,
                                tag = formatDate(dateToPlay)
                            )
                        )

                        dialog.show(fragmentManager ?: return, "n7.BottomDialogFragment")
                    }
                }
            }

            PodcastAction.CLICK_PLAY, PodcastAction.CLICK_PAUSE -> {
                playPodcast(typeListener, podcastId)
            }

            // Has the same effect as the retry callback registered with the no-internet helper.
            PodcastAction.RETRY -> {
                viewModel.retry()
            }

            else -> {
                // other actions are ignored
            }
        }
    }

    /**
     * Returns the layout id that also serves as the view type in createViewHolder. A null row or
     * any other type gets the plan layout.
     */
    private fun getItemLayout(item: PlanDay?): Int {
        return when {
            item?.type == PlanState.PODCAST -> {
                R.layout.viewholder_schedule_podcast
            }

            item?.type == PlanState.CURRENTLY_PLAYING -> {
                R.layout.viewholder_schedule_currently_played
            }

            else -> {
                R.layout.viewholder_schedule_plan
            }
        }
    }

    /**
     * Sorting comes first because currentPlayingIndex must refer to positions in the displayed
     * list.
     */
    private fun bindPlan(plan: Plan?) {
        val sortedPlanDays = plan?.list
            ?.sortedWith(StartTimeComparator())

        // A null plan or null list leaves the adapter's current items untouched.
        sortedPlanDays?.let { planDayAdapter.setItems(it) }

        podcasts = if (plan != null && plan.list != null) {
            plan.list!!
                .filter { it.type == PlanState.PODCAST }
                .mapTo(ArrayList()) { it.podcast ?: Podcast("") }
        } else {
            arrayListOf()
        }

        sortedPlanDays?.forEachIndexed { i, planDay ->
            if (planDay.type == PlanState.CURRENTLY_PLAYING) {
                currentPlayingIndex = i
            }
        }

        val selectedDate = viewModel.currentDate
        val today = Calendar.getInstance().time
        // scroll a few rows past the currently playing item
        val startPosition = currentPlayingIndex + 5

        val positionToScroll = minOf(
            startPosition,
            planDayAdapter.getItems().size
        )

        // Compares day of month, month and year through java.util.Date's deprecated getters, so
        // both dates are read in the default time zone.
        val isToday =
            selectedDate.date == today.date &&
                    selectedDate.month == today.month &&
                    selectedDate.year == today.year

        // The scroll runs only when the selected date is today, 500 ms after binding. Any earlier
        // pending scroll is removed first, so at most one is queued.
        if (isToday) {
            val scrollTask = ScrollToPositionTask(
                binder.podcastList, positionToScroll
            )
            pendingScrollTask?.let { handler.removeCallbacks(it) }
            handler.postDelayed(scrollTask, 500)
            pendingScrollTask = scrollTask
        }
    }

    /**
     * Both observers use viewLifecycleOwner, so they stop at onDestroyView and a recreated view
     * does not stack duplicates.
     */
    private fun observeViewModel() {
        viewModel.days.observeLambda(viewLifecycleOwner) {
            onPlanLoaded(it)
        }

        viewModel.networkState.observe(viewLifecycleOwner, ObserverAdapter {
            onPlanLoadState(it)
        })
    }

    private fun onPlanLoaded(plan: Plan?) {
        bindPlan(plan)
    }

    /**
     * The adapter receives every state. FAILED registers the no-internet helper with retryLoad as
     * its callback and empties the list. SUCCESS with an empty list rebinds from days.value, which
     * refills the list after a failure cleared it; a null value leaves it empty.
     */
    private fun onPlanLoadState(networkState: NetworkState?) {
        planDayAdapter.setState(networkState)
        if (networkState?.status == NetworkStatus.FAILED) {
            helper.register(requireContext(), viewLifecycleOwner) {
                retryLoad()
            }
            planDayAdapter.setItems(listOf())
        } else if (networkState?.status == NetworkStatus.SUCCESS) {
            if (planDayAdapter.getItems().isEmpty()) {
                bindPlan(viewModel.days.value)
            }
        }
    }

    /**
     * setupRecycler must run before the observers are attached, because their callbacks use
     * planDayAdapter and headerView, which are lateinit.
     */
    private fun setUpUi() {
        setupRecycler()
        observeViewModel()

        viewModel.currentDateLiveData.observe(viewLifecycleOwner, ObserverAdapter {
            onCurrentDateListener(it)
        })

        viewModel.fetchDate(requireContext())

        binder.calendarView.setOnDateSelectedListener(::onDateSelectedListener)
        binder.calendarView.setOnMonthChangeListener(::onMonthChangeListener)
        binder.scrollToNextView?.setOnClickListener(::onNextMonthListener)
        binder.scrollToPrevView?.setOnClickListener(::onPreviousMonthListener)
    }

    private fun retryLoad() {
        viewModel.retry()
    }

    /**
     * The playlist is rebuilt from the adapter's items in displayed, time-sorted order, keeping
     * only PODCAST rows that carry a podcast. Unlike the podcasts field, it follows list order.
     * Nothing happens for a row without a podcast or when the fragment is detached.
     */
    private fun playPodcast(actionType: PodcastAction, clickPodcast: PlanDay?) {
        val podcast = clickPodcast?.podcast ?: return
        val dateToPlay = viewModel.currentDate
        val activity = activity ?: return

        handlePodcastAction(
            activity,
            viewModel,
            actionType,
            podcast,
            planDayAdapter.getItems()
                .filter { it != null && it.podcast != null && it.type == PlanState.PODCAST }
                .mapNotNull { it!!.podcast }
                .toCollection(ArrayList()),
            PlaylistSetting(
                playlistName = R.string.player_podcast_schedule_title,
                openPerMiniPlayer = false,
                tag = formatDate(dateToPlay)
            ),
            activity
        )
    }

    /**
     * The header is inflated against podcastList to get its layout params but is not attached. The
     * adapter starts with no state and an empty item list until the first plan or load state
     * arrives.
     */
    private fun setupRecycler() {
        layoutManager = LinearLayoutManager(context)
        binder.podcastList?.layoutManager = layoutManager
        planDayAdapter =
            HeaderFooterListAdapter(
                ::getItemLayout,
                ::createViewHolder,
                ::onItemAction
            )

        headerView = layoutInflater.inflate(R.layout.viewholder_header_schedule, binder.podcastList, false) as TextView
        planDayAdapter.setHeaderHolder(BaseViewHolder(headerView))
        planDayAdapter.setState(null)
        binder.podcastList?.adapter = planDayAdapter
        planDayAdapter.setItems(listOf())
    }

    /**
     * Runs once per fragment instance, so recreating only the view does not reset the view model's
     * current date.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.resetCurrentDate()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        binding = viewbinding.ScheduleBinding.inflate(inflater, container, false)
        return binder.root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * The pending scroll holds podcastList, so it is cancelled before the binding is dropped.
     */
    override fun onDestroyView() {
        // remove any pending scroll task
        pendingScrollTask?.let { handler.removeCallbacks(it) }

        super.onDestroyView()
        binding = null
    }

    /**
     * On every resume, the calendar selection is set again from the view model's current date, so
     * it matches even after the view was recreated.
     */
    override fun onResume() {
        super.onResume()

        val selectedDate = viewModel.currentDate
        binder.calendarView.selectDate(selectedDate)
    }

    /**
     * All list, observer and calendar setup waits until the view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpUi()
    }
}
