/*
 * Shows the user's favourite programs in a list that can be pulled to refresh and swiped to
 * remove, and shows a progress, empty or error panel in place of the list when needed.
 * onViewCreated wires the list, then calls loadSubscribed, which asks FavouritesViewModel to
 * reload. Results arrive through the subscribedPrograms LiveData into showPrograms, which sorts
 * them and switches between the list and the state panel. Two shared flags link the steps:
 * showProgress set to false skips the progress panel for one reload, and updatePending makes the
 * next list update wait 100 ms.
 */
package app.favourites

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import events.AppEvent
import events.AppEventType
import events.EventBus
import app.list.ItemListAdapter
import app.list.PodcastAction
import app.livedata.observeForever
import app.ui.NoInternetController
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.data.entity.SubscribedProgram
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.presentation.common.logger.Logger
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListFragment.PodcastState
import com.belmenix.tokfm.presentation.screen.main.podcast.TrashSwipeCallback
import com.belmenix.tokfm.presentation.screen.main.profile.favourites.FavouritesViewModel
import fm.tokfm.android.R
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import viewbinding.FavouritesProgramsBinding

class FavouritesProgramsFragment : Fragment() {
    /**
     * View.
     */
    private var _binding: FavouritesProgramsBinding? = null
    /**
     * Throws if read before onCreateView has set _binding, so view work must start from
     * onCreateView or later.
     */
    val binding get() = _binding!!

    /**
     * View model.
     */
    val viewModel: FavouritesViewModel by lazy {
        // Resolved on first access with the hosting activity as the Kodein context, so the first
        // access must happen while the fragment is attached.
        appKodein.direct.on(activity).instance<FavouritesViewModel>()
    }

    /**
     * Adapter.
     */
    lateinit var adapterObserved: ItemListAdapter<Program>

    /**
     * Whether the next reload shows the progress state.
     */
    var showProgress = true

    /**
     * Whether the next list update is delayed.
     */
    private var updatePending = false

    /**
     * Logger.
     */
    val logger: Logger by appKodein.instance()

    /**
     * Refresh enabled.
     */
    private var refreshEnabled = true

    /**
     * No internet controller.
     */
    private val stateView: NoInternetController by lazy { NoInternetController() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setHasOptionsMenu is deprecated in AndroidX Fragment, and this only silences that
        // warning.
        @Suppress("DEPRECATION")
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FavouritesProgramsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        // The refresh colour and swipe-to-remove are wired only when a context is present.
        context?.let {
            binding.swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(it, R.color.swipe_refresh)
            )
            // The callback reads adapterObserved only when a swipe happens, so attaching it before
            // setUpList creates the adapter is fine.
            ItemTouchHelper(FavouriteSwipeCallback(it, this)).attachToRecyclerView(binding.programs)
        }
        setUpList()
        // showProgress starts as true, so this first load shows the progress panel.
        loadSubscribed()
        binding.swipeRefresh.isEnabled = refreshEnabled
        binding.swipeRefresh.setOnRefreshListener {
            // Cleared because the pull-to-refresh spinner is already visible, so the reload skips
            // the progress panel.
            showProgress = false
            logger.debug("FavouritesProgramsFragment", "Refresh listener")
            loadSubscribed()
        }
    }

    /**
     * Reloads the subscribed programs, showing progress or error state.
     */
    private fun loadSubscribed() {
        // The first callback shows the progress panel, or, if showProgress was cleared, just sets
        // it back to true so that only one reload skips the panel. The second callback shows the
        // error panel.
        viewModel.reloadSubscribed({
            if (showProgress) {
                showState(type = PodcastState.PROGRESS)
            } else {
                showProgress = true
            }
        }, {
            showError(activity as? MainActivity)
        })
    }

    /**
     * Reloads the list.
     */
    private fun refresh() {
        // Shared entry point for the error retry button, the no-internet controller and a
        // successful swipe removal.
        loadSubscribed()
    }

    /**
     * Set up list.
     */
    private fun setUpList() {
        // Every row uses the same layout and ProgramViewHolder. CLICK_SERIES opens the series
        // screen whatever the program is, FULL_VIEW opens the program by its id, and all other
        // actions are ignored.
        adapterObserved = ItemListAdapter(getLayoutId = { R.layout.viewholder_series_list },
                getViewHolder = { view, _ -> ProgramViewHolder(view) },
                actionListener = { program, action ->
                    if (action == PodcastAction.CLICK_SERIES) {
                        (activity as? MainActivity)?.let {
                            viewModel.navigateToSeries(it)
                        }
                    } else if (action == PodcastAction.FULL_VIEW) {
                        activity?.let { viewModel.navigateToProgram(program?.id, it) }
                    }
                })
        binding.programs.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.programs.adapter = adapterObserved
        // Bound to the view lifecycle. Every event is logged, but only FAVOURITE_PROGRAM_UPDATE
        // triggers a reload.
        EventBus.instance.observe(viewLifecycleOwner) { event: AppEvent? ->
            logger.debug("DefaultListPodcasts", "EventBus update favourites and refresh")
            if (event?.type == AppEventType.FAVOURITE_PROGRAM_UPDATE) {
                loadSubscribed()
            }
        }
        // After a swipe removal, updatePending is true, so this update is posted 100 ms later and
        // the flag is cleared when it runs. All other updates are applied at once.
        viewModel.subscribedPrograms.observe(viewLifecycleOwner) {
            if (updatePending) {
                Handler(Looper.getMainLooper()).postDelayed({
                    showPrograms(it)
                    updatePending = false
                }, 100L)
            } else {
                showPrograms(it)
            }
        }
    }

    /**
     * Shows the programs sorted by the date they were added, newest first.
     */
    fun showPrograms(programs: List<Program>) {
        // Each program is wrapped so that a date added can be attached to it for sorting.
        val subscribedPrograms = programs.map { SubscribedProgram(it.id, it.smallImage, program = it) }
        for (subscribedProgram in subscribedPrograms) {
            // viewModel.subscribed holds pairs of id and date. The first pair with a matching id
            // supplies the date, and a program with no matching pair keeps a null date.
            subscribedProgram.dateAdded = viewModel.subscribed.value
                ?.firstOrNull { it.first == subscribedProgram.id }
                ?.second
        }
        // The adapter still receives the list below even when it is empty.
        if (subscribedPrograms.isEmpty()) {
            showEmptyState(activity as? MainActivity)
        } else {
            showList()
        }
        // Kotlin's sortedByDescending treats null as the smallest value. For example, dates 5,
        // null and 9 come out in the order 9, 5, null.
        adapterObserved.setItems(subscribedPrograms.sortedByDescending { it.dateAdded }.map { it.program })
    }

    /**
     * Show empty list.
     */
    fun showEmptyState(activity: MainActivity?) {
        // Stops the pull-to-refresh spinner, because the empty panel replaces the list.
        binding.swipeRefresh.isRefreshing = false
        showState(
            title = getString(R.string.favourites_empty_list_title),
            subtitle = getString(R.string.favourites_empty_list_subtitle),
            type = PodcastState.EMPTY,
            primaryText = getString(R.string.favourites_empty_list_btn),
            primaryAction = {
                activity?.let {
                    // Sends the user to the series screen to find programs to favourite.
                    viewModel.navigateToSeries(it)
                }
            }
        )
    }

    /**
     * Show error state.
     */
    fun showError(activity: MainActivity?) {
        // The controller is given refresh as its callback and is tied to the view lifecycle.
        stateView.register(requireContext(), viewLifecycleOwner) {
            refresh()
        }
        binding.swipeRefresh?.isRefreshing = false
        showState(
            title = getString(R.string.error_list_title),
            subtitle = getString(R.string.error_list_subtitle),
            type = PodcastState.ERROR,
            primaryText = getString(R.string.error_primary_btn),
            primaryAction = {
                activity?.let { viewModel.navigateToDownloads(it) }
            },
            secondaryText = getString(R.string.error_secondary_btn),
            secondaryAction = {
                refresh()
            }
        )
    }

    /**
     * Show state.
     */
    fun showState(
        title: String? = null,
        subtitle: String? = null,
        type: PodcastState = PodcastState.EMPTY,
        primaryText: String? = null,
        primaryAction: (() -> Unit)? = null,
        secondaryText: String? = null,
        secondaryAction: (() -> Unit)? = null
    ) {
        // EMPTY shows the empty icon, PROGRESS shows only the spinner, and ERROR or any other
        // state shows the error icon.
        when (type) {
            PodcastState.EMPTY -> {
                binding.emptyList.progress.isVisible = false
                binding.emptyList.emptyIcon.isVisible = true
                binding.emptyList.emptyIcon.setImageDrawable(ContextCompat.getDrawable(binding.emptyList.emptyIcon.context, R.drawable.ic_empty_list))
                binding.emptyList.title.isVisible = true
                binding.emptyList.subtitle.isVisible = true
            }
            PodcastState.PROGRESS -> {
                binding.emptyList.progress.isVisible = true
                binding.emptyList.emptyIcon.isVisible = false
                binding.emptyList.title.isVisible = false
                binding.emptyList.subtitle.isVisible = false
            }
            else -> {
                binding.emptyList.progress.isVisible = false
                binding.emptyList.emptyIcon.setImageDrawable(ContextCompat.getDrawable(binding.emptyList.emptyIcon.context, R.drawable.ic_error_list))
                binding.emptyList.emptyIcon.isVisible = true
                binding.emptyList.title.isVisible = true
                binding.emptyList.subtitle.isVisible = true
            }
        }
        // Set in every case. The PROGRESS call passes no title or subtitle, so both become null,
        // but they are hidden anyway.
        binding.emptyList.title.text = title
        binding.emptyList.subtitle.text = subtitle
        // A button is shown only if it has text, has an action and the state is not PROGRESS.
        // Otherwise it is hidden, so a button from an earlier state cannot linger.
        if (primaryText.isNullOrEmpty().not() &&
            primaryAction != null &&
            type != PodcastState.PROGRESS
        ) {
            binding.emptyList.primaryButton.text = primaryText
            binding.emptyList.primaryButton.isVisible = true
            binding.emptyList.primaryButton.setOnClickListener {
                primaryAction()
            }
        } else binding.emptyList.primaryButton.isVisible = false
        if (secondaryText.isNullOrEmpty().not() &&
            secondaryAction != null &&
            type != PodcastState.PROGRESS
        ) {
            binding.emptyList.secondaryButton.text = secondaryText
            binding.emptyList.secondaryButton.isVisible = true
            binding.emptyList.secondaryButton.setOnClickListener {
                secondaryAction()
            }
        } else binding.emptyList.secondaryButton.isVisible = false
        // Every state hides the list and shows the panel, and showList does the reverse.
        binding.programs.isVisible = false
        binding.emptyList.root.isVisible = true
    }

    /**
     * Show list.
     */
    fun showList() {
        // Called only when there is at least one program, so the spinner stops and the list
        // replaces the panel.
        binding.swipeRefresh.isRefreshing = false
        binding.programs.isVisible = true
        binding.emptyList.root.isVisible = false
    }

    /**
     * Swipe callback.
     */
    private class FavouriteSwipeCallback(
        context: Context,
        private val fragment: FavouritesProgramsFragment
    ) : TrashSwipeCallback(context) {
        /**
         * The row's adapter position is read before the async removal, so the same index is used
         * to restore the row if removal fails.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            val position = viewHolder.bindingAdapterPosition
            val program = fragment.adapterObserved.getItems()?.get(position)
            // The reload that follows a removal should not cover the list with the progress panel.
            fragment.showProgress = false
            program?.let {
                // Each emission of the returned LiveData is handled. True means removed, and any
                // other value counts as a failure.
                fragment.viewModel.removeFavourite(it, fragment.activity).observeForever {
                    when (it) {
                        true -> {
                            // Set again right before the refresh, so this reload skips the
                            // progress panel.
                            fragment.showProgress = false
                            // Makes the list update that follows the removal wait 100 ms in
                            // setUpList's observer.
                            fragment.updatePending = true
                            fragment.refresh()
                        }
                        else -> fragment.adapterObserved.notifyItemChanged(position)
                    }
                }
            }
        }
    }

    public companion object
}
