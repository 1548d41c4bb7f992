package com.belmenix.tokfm.presentation.screen.main.dashboard

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingData
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.belmenix.tokfm.data.entity.DashboardFilterTag
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.PromotedAudition
import com.belmenix.tokfm.data.entity.SubscribedProgram
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.presentation.common.control.composable.MarqueeText
import com.belmenix.tokfm.presentation.common.logger.Logger
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.podcast.addSeparators
import com.belmenix.tokfm.presentation.screen.main.profile.favourites.FavouritesViewModel
import fm.tokfm.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.list.PodcastAction
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance
import app.preferences.StreamType
import app.ui.PlayButtonState

@SuppressLint("NotifyDataSetChanged")
class DashboardFragment(override val kodein: Kodein) : LifecycleFragment(), KodeinAware {

    private val dashboardViewModel by viewModel<DashboardViewModel>()

    private var binding: FragmentDashboardBinding by autoCleared()

    var filterTagAdapter: FilterTagAdapter by autoCleared()
    var recommendedPodcastAdapter: RecommendedPodcastsAdapter? = null
    var latestPodcastAdapter: LatestPodcastsAdapter? = null

    private var filterTagsSet: MutableSet<DashboardFilterTag> by autoCleared()
    private var recommendedPodcasts: MutableList<Podcast>? = null
    private var promotedAuditions: List<PromotedAudition>? = null

    private val historyViewModel by viewModel<FavouritesViewModel>()

    private val player by instance<MainPlayerController>()
    private val screenTracker by instance<ScreenTracker>()

    /**
     * Set in onResume and read in onPause to measure how long the screen was in front. It stays 0
     * until the first resume.
     */
    private var lastOnResumeTimeStamp: Long = 0L

    private val logger by instance<Logger>()


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent. The fragment manager attaches the returned root.
        binding = FragmentDashboardBinding.inflate(layoutInflater)
        return binding.apply {
            // Ties data-binding LiveData observation to the view lifecycle, so it stops when the
            // view is destroyed even though the fragment lives on.
            lifecycleOwner = viewLifecycleOwner
            viewModel = dashboardViewModel
        }.root
    }

    @SuppressLint("WrongConstant")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        screenTracker.sendTrackEvent(ScreenTracker.DASHBOARD_FRAGMENT)
        filterTagAdapter = FilterTagAdapter { _, action ->
            when (action) {
                PodcastAction.CLICK_UNCHECK -> {
                }
                else -> {}
            }
        }
        // withLoadStateFooter returns a wrapping ConcatAdapter, so the list holds that wrapper,
        // not filterTagAdapter itself.
        binding.filterList.adapter = filterTagAdapter?.withLoadStateFooter(
            LoadingStateAdapter()
        )

        recommendedPodcastAdapter = RecommendedPodcastsAdapter { podcast, action ->
            when (action) {
                PodcastAction.FULL_VIEW -> {
                    safeNavController?.navigate(
                        DashboardFragmentDirections.actionDashboardFragmentToPodcastFragment(
                            podcast
                        )
                    )
                }
                // The recommended list passes true as the second play argument, while the latest
                // list passes false.
                PodcastAction.PLAY -> {
                    // The trailing lambda routes on the AMP_REFERRAL argument, if one was given.
                    player.play(podcast, true, fromDashboard = true) { uriAffinityPlay() }
                    binding.playerMini.allContentText = podcast.name
                    binding.playerMini.miniPlayerTitle = podcast.name
                }
                else -> {}
            }
        }

        binding.playerMini.setOnClickListener {
            player.load {
                safeNavController?.navigate(
                    DashboardFragmentDirections.actionGlobalRadioPlayerFragment(
                        it
                    )
                )
            }
        }

        // The refresh spinner is cleared in the paging collectors below when new PagingData
        // arrives, not here.
        binding.swipeRefresh.setOnRefreshListener {
            dashboardViewModel.updateLists()
            dashboardViewModel.fetchApiFilters()
        }

        // The analytics name depends on the stream: "xiaomi_mini_player" for TEMPORARY,
        // "radiotok_mini_player" for every other stream.
        binding.playerMini.onPlayClick = {
            if (player.value.isPlaying()) {
                player.pause(
                    consume = false,
                    analyticsName = if (dashboardViewModel.stream == StreamType.TEMPORARY) "xiaomi_mini_player" else "radiotok_mini_player",
                    play = false
                )
            } else {
                player.play()
            }
        }

        // updateMiniPlayer(true) is posted 300 ms after removal rather than called in the same
        // click.
        binding.playerMini.onStopClick = {
            player.remove(false)
            Handler().postDelayed({ dashboardViewModel.updateMiniPlayer(true) }, 300)
        }

        // Each non-null list opens the info dialog with the items as an array. refreshBreakingNews
        // runs on every emission, including null.
        dashboardViewModel.breakingNews.observe(viewLifecycleOwner) {
            it?.let {
                safeNavController?.navigate(
                    DashboardFragmentDirections.actionDashboardFragmentToInfoDialogFragment(
                        it.toTypedArray()
                    )
                )
            }
            dashboardViewModel.refreshBreakingNews()
        }

        binding.recommendedHeader.setOnClickListener {
            // The header's tag must hold a String. `as String` throws on null or on any other
            // type.
            dashboardViewModel.showBreakingNews(
                it?.tag as String,
                requireActivity()
            )
        }
        binding.recommendedList.adapter =
            recommendedPodcastAdapter?.withLoadStateFooter(LoadingStateAdapter())
        binding.recommendedList.addItemDecoration(object :
                DividerItemDecoration(
                    requireContext(),
                    DividerItemDecoration.HORIZONTAL
                ) {})


        // Footer, header footer and banner are wired only on phones. The banner is nullable in the
        // binding, hence `?.`.
        if (!App.isTablet) {
            binding.recommendedFooter.root.setOnClickListener {
                dashboardViewModel.navigateToRecommendedPodcasts(requireActivity())
            }
            binding.recommendedHeader.footerView.setOnClickListener {
                dashboardViewModel.navigateToRecommendedPodcasts(requireActivity())
            }
            binding.banner?.setOnClickListener {
                dashboardViewModel.showBreakingNews(
                    it?.tag as String,
                    requireActivity()
                )
            }
        }

        // The header gets images.tokfm on every device. On phones the banner gets images.mobile
        // and the footer images.tokfm. A missing banner returns early, so the footer is skipped
        // too.
        dashboardViewModel.backgroundImages.observe(viewLifecycleOwner) {
            it?.let { images ->
                val header = binding.recommendedHeader.headerBackground
                Glide.with(header.context)
                    .load(images.tokfm)
                    .into(header)

                if (!App.isTablet) {
                    val banner = binding.banner ?: return@observe
                    val footer = binding.recommendedFooter.recommendedFooterBackground
                    Glide.with(banner.context)
                        .load(images.mobile)
                        .into(banner)
                    Glide.with(footer.context)
                        .load(images.tokfm)
                        .into(footer)
                }
            }
        }

        // Now-playing info is shown only for non-TEMPORARY streams. Otherwise it is cleared to
        // null.
        dashboardViewModel.nowPlaying.observe(viewLifecycleOwner) { showNowPlaying ->
            if (showNowPlaying != null && dashboardViewModel.stream != StreamType.TEMPORARY)
                binding.playerMini.nowPlaying = showNowPlaying
            else
                binding.playerMini.nowPlaying = null
        }

        player.start.observe(viewLifecycleOwner, Observer(player::onEvent))
        // Player state is mirrored into the activity-scoped PlayerStateViewModel, always tagged as
        // PODCAST mode.
        player.state.observe(viewLifecycleOwner, Observer {
            requireActivity().playerStateViewModel.state.value = Pair(
                it,
                CurrentPlayerMode.PODCAST
            )
        })

        latestPodcastAdapter = LatestPodcastsAdapter(
            { podcast, action ->
                when (action) {
                    PodcastAction.FULL_VIEW -> {
                        safeNavController?.navigate(
                            DashboardFragmentDirections.actionDashboardFragmentToPodcastFragment(
                                podcast
                            )
                        )
                    }
                    PodcastAction.PLAY -> {
                        player.play(podcast, false, fromDashboard = true) { uriAffinityPlay() }
                        binding.playerMini.allContentText = podcast.name
                        binding.playerMini.miniPlayerTitle = podcast.name
                    }
                    PodcastAction.LATEST_FOOTER -> {
                        safeNavController?.navigate(
                            DashboardFragmentDirections.actionDashboardFragmentToPodcastLatestFragment()
                        )
                    }
                    else -> {}
                }
            }
        )

        // submitData suspends while a PagingData generation is live. collectLatest cancels it when
        // a newer one arrives, so refreshes are not blocked.
        lifecycleScope.launch {
            dashboardViewModel.pagedLatestPodcastListWrapperFlow.collectLatest { pagingData ->
                binding.swipeRefresh.isRefreshing = false
                latestPodcastAdapter?.submitData(pagingData.addSeparators(false, true, true))
            }
        }

        lifecycleScope.launch {
            dashboardViewModel.recommendedPodcastsListWrapper.asFlow().collectLatest { pagingData ->
                binding.swipeRefresh.isRefreshing = false
                recommendedPodcastAdapter?.submitData(pagingData.addSeparators(false, false, false))
                // The footer is only shown when there are more recommendations than fit in the list
                binding.recommendedFooter.footerView.visibility =
                    if ((recommendedPodcasts?.size ?: 0) <= 4) View.GONE else View.VISIBLE
            }
        }

        dashboardViewModel.updateFilters.observe(viewLifecycleOwner) {
            // Submitting an empty PagingData first clears the tags before the current set is
            // shown. History is cleared on every filter update.
            filterTagAdapter?.submitData(lifecycle, PagingData.empty())
            filterTagAdapter?.submitData(lifecycle, PagingData.from(filterTagsSet.toList()))
            historyViewModel.clearHistory()
        }

        dashboardViewModel.playerRadioState.observe(viewLifecycleOwner) {
            it?.let { state ->
                if (state == PlayerState.DEFAULT) dashboardViewModel.updateMiniPlayer(true)
            }
        }

        // Runs only for true emissions; null and false are ignored. The adapter is reattached and
        // both decorations are added on each true.
        dashboardViewModel.updateLists.observe(viewLifecycleOwner) {
            it?.let { updated ->
                if (updated) {
                    with(binding) {
                        latestPodcastList.adapter =
                            latestPodcastAdapter?.withLoadStateFooter(LoadingStateAdapter())
                        latestPodcastList.addItemDecoration(
                            object :
                                VerticalSpaceItemDecoration(32.dpToPx(requireContext())) {

                                override val applicable: (parent: RecyclerView, view: View) -> Boolean
                                    get() = { parent, view ->
                                        parent.getChildAdapterPosition(
                                            view
                                        ) != RecyclerView.NO_POSITION
                                    }
                            }
                        )

                        with(requireContext()) {
                            latestPodcastList.addItemDecoration(
                                object :
                                    ListDividerItemDecoration(
                                        ContextCompat.getDrawable(
                                            this,
                                            R.drawable.divider_latest
                                        )!!
                                    ) {
                                    // Divider rule: position p qualifies when (p + 3) % 4 == 0, so
                                    // p = 1, 5, 9, and so on. Example: p = 5 gives 8 % 4 = 0. The
                                    // item must also be a Podcast, not a separator.
                                    override val applicable: (parent: RecyclerView, view: View) -> Boolean
                                        get() = { parent, view ->
                                            val position =
                                                parent.getChildAdapterPosition(view)
                                            position != RecyclerView.NO_POSITION
                                                    && (position + 3) % 4 == 0
                                                    && latestPodcastAdapter != null
                                                    && (latestPodcastAdapter?.getItem(position) is Podcast)
                                        }
                                }
                            )
                        }
                    }
                }
            }
        }

        screenTracker.sendTrackEvent(screenName = ScreenTracker.DASHBOARD_FRAGMENT)

        // A launch with action "replayPlay" only syncs the mini player's play state with the
        // player.
        arguments?.getString("action")?.let { action ->
            if (action == "replayPlay") {
                reactToNotification()
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The tag set starts empty on every attach.
        filterTagsSet = mutableSetOf()
        player.current?.value?.let {
            binding.playerMini.allContentText = it.name
            binding.playerMini.miniPlayerTitle = it.name
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers tied to viewLifecycleOwner are removed explicitly, then a now-playing refresh
        // is requested.
        dashboardViewModel.homeAnnouncementLiveData.removeObservers(viewLifecycleOwner)
        dashboardViewModel.backgroundImages.removeObservers(viewLifecycleOwner)
        dashboardViewModel.recommendedPodcastsListWrapper.removeObservers(viewLifecycleOwner)
        dashboardViewModel.pagedLatestPodcastListWrapper.removeObservers(viewLifecycleOwner)
        dashboardViewModel.nowPlaying.removeObservers(viewLifecycleOwner)
        dashboardViewModel.updateLists.removeObservers(viewLifecycleOwner)
        dashboardViewModel.updateFilters.removeObservers(viewLifecycleOwner)
        dashboardViewModel.playerRadioState.removeObservers(viewLifecycleOwner)
        dashboardViewModel.updateNowPlaying()
    }

    override fun onResume() {
        super.onResume()
        dashboardViewModel.onResume()
        dashboardViewModel.updateMiniPlayer(true)
        binding.playerMini.visible = true
        // Player errors are pushed to the activity state in RADIO mode, unlike the PODCAST mode
        // used by the state observer.
        binding.playerMini.onError = { requireActivity().playerStateViewModel.state.value = Pair(it, CurrentPlayerMode.RADIO) }
        // Start point for the listening duration logged in onPause.
        lastOnResumeTimeStamp = System.currentTimeMillis()
    }

    /**
     * The first matching substring wins. A page containing "ad" anywhere goes to free radio,
     * unless it also contains "xiaomi".
     */
    private fun uriAffinityPlay(page: String) {

        when {
            page.contains("xiaomi") -> {
                lifecycleScope.launch {
                    dashboardViewModel.saveAlternativeStreamActive(StreamType.TEMPORARY)
                }
                dashboardViewModel.navigateToTemporaryRadio(
                    false,
                    PlayButtonState.PLAY,
                    activity = requireActivity()
                )
            }
            page.contains("ad") -> {
                lifecycleScope.launch {
                    dashboardViewModel.saveAlternativeStreamActive(StreamType.ADVERTISEMENT)
                }
                dashboardViewModel.navigateToFreeRadio(
                        false,
                    PlayButtonState.PLAY,
                    activity = requireActivity()
                )
            }
            page.contains("zdoortokfm") -> {
                // Goes to downloads only when audienceId contains "download". Otherwise
                // promotedAuditions must be non-null and hold an entry with numberOfPods, or
                // `first`/`!!` throws.
                if (dashboardViewModel.alternativeStream.value?.audienceId?.contains("download") == true) {
                    dashboardViewModel.navigateToDownloads(activity as MainActivity)
                } else {
                    dashboardViewModel.navigateToPromotedAudition(
                        promotedAudition =
                        promotedAuditions?.first { promotedAudition -> promotedAudition.numberOfPods != null }!!,
                        requireActivity()
                    )
                }
            }
            page.contains("zdoortokgo") -> {
                dashboardViewModel.navigateToCategories(activity = requireActivity())
            }
            page.contains("replayPlay") -> {
                reactToNotification()
            }
        }
    }


    override fun onPause() {
        // Example: resumed at 10,000 ms and paused at 70,000 ms logs 60,000 ms.
        val duration = System.currentTimeMillis() - lastOnResumeTimeStamp
        logger.registerEvent(
            MainPlayerController.PodcastListening(
                duration = duration,
                source = "radiotok_mini_player",
                name = MAIN_NAME
            )
        )
        super.onPause()
    }


    /**
     * Does nothing when there are no arguments or no AMP_REFERRAL entry.
     */
    private fun uriAffinityPlay() {
        arguments?.getString(AMP_REFERRAL)?.let { uriAffinityPlay(it) }
    }


    /**
     * Copies the player's playing flag to the mini player for MASTER, ADVERTISEMENT and TEMPORARY.
     * Any other stream type throws.
     */
    private fun reactToNotification() {
        when (dashboardViewModel.stream) {
            StreamType.MASTER -> {
                binding.playerMini.isPlaying = player.value.isPlaying()
            }
            StreamType.ADVERTISEMENT -> {
                binding.playerMini.isPlaying = player.value.isPlaying()
            }
            StreamType.TEMPORARY -> {
                binding.playerMini.isPlaying = player.value.isPlaying()
            }
            else -> throw Exception()
        }
    }


}

/**
 * Activity-scoped, so every fragment in the same activity shares one player state.
 */
private val FragmentActivity.playerStateViewModel get() = appViewModel(PlayerStateViewModel::class)

/**
 * Ascending by order.
 */
class PromotedAuditionOrderComparator : Comparator<PromotedAudition> {
    override fun compare(a: PromotedAudition, b: PromotedAudition): Int =
        compareValues(a.order, b.order)
}


/**
 * Descending by dateAdded, so the newest program sorts first.
 */
class SubscribedProgramDateComparator : Comparator<SubscribedProgram> {
    override fun compare(a: SubscribedProgram, b: SubscribedProgram): Int =
        compareValues(b.dateAdded, a.dateAdded)
}


/**
 * Ascending by id.
 */
class FilterTagIdComparator : Comparator<DashboardFilterTag> {
    override fun compare(a: DashboardFilterTag, b: DashboardFilterTag): Int =
        compareValues(a.id, b.id)
}


/**
 * Ascending by id.
 */
class FilterTagIdAscComparator : Comparator<DashboardFilterTag> {
    override fun compare(a: DashboardFilterTag, b: DashboardFilterTag): Int =
        compareValues(a.id, b.id)

}


/**
 * Full-width, start-aligned marquee at 16 sp in the dashboard podcast-name color.
 */
@Composable
fun PodcastNameText(name: String) =
    MarqueeText(
        name,
        Modifier.fillMaxWidth(),
        TextAlign.Start,
        TextStyle(
            color = colorResource(id = R.color.dashboard_podcast_name),
            fontSize = 16.sp
        ),
        Int.MAX_VALUE,
        0,
        0
    )
