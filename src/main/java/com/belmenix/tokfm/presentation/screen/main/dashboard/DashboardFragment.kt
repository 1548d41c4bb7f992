/*
 * Builds the dashboard tab from one layout and wires each section to LiveData or paging flows on
 * DashboardViewModel, with followed programs coming from FavouritesViewModel. onViewCreated runs
 * one setup method per section; each creates its adapter, attaches it to a list in the binding,
 * observes with the view's lifecycle and triggers the first load. The binding and the two podcast
 * adapters exist only between onCreateView and onDestroyView, so observers and click handlers
 * reach them through nullable references. Pull-to-refresh and the error view's second button both
 * go through refreshAll, which asks every section to load again.
 */
package com.belmenix.tokfm.presentation.screen.main.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseTrackedFragment
import app.list.ItemListAdapter
import app.list.PodcastAction
import app.livedata.observeForever
import app.preferences.StreamType
import app.text.handlePodcastAction
import app.text.showConfirmDialog
import app.ui.PlayButtonState
import com.belmenix.tokfm.data.entity.BreakingNews
import com.belmenix.tokfm.data.entity.DashboardFilterTag
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.data.entity.PromotedAudition
import com.belmenix.tokfm.data.entity.SubscribedProgram
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.profile.CheckIfUserIsPremiumInteractor
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.presentation.common.control.composable.MarqueeText
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistSetting
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListAdapter
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListFragment
import com.belmenix.tokfm.presentation.screen.main.podcast.RetryLoadStateAdapter
import com.belmenix.tokfm.presentation.screen.main.podcast.addFooter
import com.belmenix.tokfm.presentation.screen.main.podcast.addSeparators
import com.belmenix.tokfm.presentation.screen.main.profile.favourites.FavouritesViewModel
import com.bumptech.glide.Glide
import fm.tokfm.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import viewbinding.DashboardBinding

/**
 * The start tab: the radio streams and what is on air, breaking news, the home announcement,
 * filters, followed programs, promoted auditions, recommended and latest podcasts.
 */
class DashboardFragment : BaseTrackedFragment() {

    /**
     * Resolved lazily on first access, with the activity of that moment as the Kodein context; the
     * other injected fields below follow the same pattern.
     */
    private val dashboardViewModel: DashboardViewModel by lazy {
        appKodein.direct.on(activity).instance<DashboardViewModel>()
    }

    /**
     * Gives the followed programs shown under "observed".
     */
    private val favouritesViewModel: FavouritesViewModel by lazy {
        appKodein.direct.on(activity).instance<FavouritesViewModel>()
    }

    private val player: MainPlayerController by lazy {
        appKodein.direct.on(activity).instance<MainPlayerController>()
    }

    /**
     * Asked at click time by the music and temporary stream buttons, so the answer is taken when
     * the button is tapped.
     */
    private val premium: CheckIfUserIsPremiumInteractor by lazy {
        appKodein.direct.on(activity).instance<CheckIfUserIsPremiumInteractor>()
    }

    /**
     * Used only for the logged-in check of the free radio button.
     */
    private val profileRepository: ProfileRepository by lazy {
        appKodein.direct.on(activity).instance<ProfileRepository>()
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; code that can run later reads it with ?.
     * and stops on null.
     */
    private var binding: DashboardBinding? = null

    private var breakingNewsAdapter: ItemListAdapter<BreakingNews>? = null
    private var filterTagAdapter: ItemListAdapter<DashboardFilterTag>? = null
    private var observedAdapter: ItemListAdapter<SubscribedProgram>? = null
    private var promotedAdapter: ItemListAdapter<PromotedAudition>? = null
    /**
     * Both podcast adapters are cleared in onDestroyView; the updateLists observer and the paging
     * collectors reach them with ?.
     */
    var recommendedPodcastAdapter: PodcastListAdapter? = null
    var latestPodcastAdapter: PodcastListAdapter? = null

    /**
     * Podcasts currently visible in each paged list, filled by observeVisiblePodcasts and handed
     * to handlePodcastAction when a podcast in that list is acted on; null becomes an empty list
     * there.
     */
    private var recommendedPodcasts: List<Podcast>? = null
    private var latestPodcasts: List<Podcast>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val dashboardBinding = DashboardBinding.inflate(inflater, container, false)
        binding = dashboardBinding
        return dashboardBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        latestPodcastAdapter = null
        recommendedPodcastAdapter = null
        dashboardViewModel.updateNowPlaying()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreateView always sets the binding first, so this early return only guards a call
        // without a view.
        val binding = binding ?: return
        binding.emptyList.root.visibility = View.GONE
        binding.errorView.visibility = View.GONE
        // The first button opens downloads only when the host is MainActivity; the second repeats
        // the full refresh.
        binding.errorView.firstBtnClickListener = { (activity as? MainActivity)?.let { dashboardViewModel.navigateToDownloads(it) } }
        binding.errorView.secondBtnClickListener = { refreshAll() }
        context?.let { binding.refresh.setColorSchemeColors(ContextCompat.getColor(it, R.color.swipe_refresh)) }
        binding.refresh.setOnRefreshListener { refreshAll() }

        // Sections are set up in screen order; most setup methods return early if their container
        // is missing from the binding.
        setupRadio()
        setupBreakingNews()
        setupFilters()
        setupObserved()
        setupPromoted()
        setupRecommended()
        setupLatest()

        // A null announcement hides the text; a tap opens the announcement url through
        // showBreakingNews and does nothing when the url is null.
        dashboardViewModel.homeAnnouncementLiveData.observe(viewLifecycleOwner) { announcement ->
            val text = this.binding?.homeAnnouncementText ?: return@observe
            text.text = announcement?.text
            text.visibility = if (announcement == null) View.GONE else View.VISIBLE
            text.setOnClickListener { announcement?.url?.let { url -> dashboardViewModel.showBreakingNews(url, requireActivity()) } }
        }
        dashboardViewModel.fetchHomeAnnouncement()

        // Every true emission reloads both paged lists.
        dashboardViewModel.updateLists.observe(viewLifecycleOwner) { updated ->
            if (updated == true) {
                recommendedPodcastAdapter?.refresh()
                latestPodcastAdapter?.refresh()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        dashboardViewModel.onResume()
        dashboardViewModel.updateMiniPlayer(true)
    }

    /**
     * Hides the error view up front; the swipe spinner is switched off only in the paging
     * collectors of setupRecommended and setupLatest, when new PagingData arrives.
     */
    private fun refreshAll() {
        binding?.errorView?.visibility = View.GONE
        dashboardViewModel.updateLists()
        dashboardViewModel.fetchApiFilters()
        dashboardViewModel.refreshBreakingNews()
        dashboardViewModel.refreshBackgroundImages()
        dashboardViewModel.updateNowPlaying()
        // On completion the callback hides the observed-programs error view.
        dashboardViewModel.getPromotedAuditionsEndpoints { showObservedError(false) }
        // Also hides the observed error before reloading; a failure shows it again.
        reloadObserved()
    }

    /**
     * The three stream buttons; the one of the stream that plays shows pause or loading.
     */
    private fun setupRadio() {
        val radio = binding?.radioContainer ?: return
        radio.sendLogsBtn.visibility = View.GONE
        radio.settingsBtn.setOnClickListener { dashboardViewModel.navigateToSettings(requireActivity()) }
        // The text and icon of each button share one listener, which receives the button's current
        // state; the free radio passes the login flag as isStartPlay, the other two the premium
        // flag.
        radio.radioBtn.textClickListener = { state ->
            dashboardViewModel.navigateToFreeRadio(profileRepository.isUserLoggedIn(), state, requireActivity())
        }
        radio.radioBtn.iconClickListener = radio.radioBtn.textClickListener
        radio.radioWithMusicBtn.textClickListener = { state ->
            dashboardViewModel.navigateToRadioWithMusic(premium.isPremium(), state, requireActivity())
        }
        radio.radioWithMusicBtn.iconClickListener = radio.radioWithMusicBtn.textClickListener
        radio.radioTemporaryBtn.textClickListener = { state ->
            dashboardViewModel.navigateToTemporaryRadio(premium.isPremium(), state, requireActivity())
        }
        radio.radioTemporaryBtn.iconClickListener = radio.radioTemporaryBtn.textClickListener
        // Hidden until alternativeStream emits a non-null stream.
        radio.radioTemporaryBtn.visibility = View.GONE

        dashboardViewModel.alternativeStream.observe(viewLifecycleOwner) { stream ->
            this.binding?.radioContainer?.radioTemporaryBtn?.visibility = if (stream == null) View.GONE else View.VISIBLE
        }
        dashboardViewModel.playerRadioState.observe(viewLifecycleOwner) { state -> updateRadioButtons(state) }
        // Only the first current entry is shown; with none, the series name is cleared and the
        // title is an empty string.
        dashboardViewModel.nowPlaying.observe(viewLifecycleOwner) { nowPlaying ->
            val current = nowPlaying?.current?.firstOrNull()
            val container = this.binding?.radioContainer ?: return@observe
            container.currentPlayedSeriesName.text = current?.name
            // The Compose content is disposed when the view tree's lifecycle is destroyed; each
            // emission replaces it through setContent.
            container.currentPlayedName.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            container.currentPlayedName.setContent { PodcastNameText(current?.title.orEmpty()) }
        }
        dashboardViewModel.backgroundImages.observe(viewLifecycleOwner) { images ->
            val background = this.binding?.radioContainer?.backgroundImageGradient ?: return@observe
            // Glide.with(this) ties the load to this fragment's lifecycle.
            Glide.with(this).load(images?.dashboard).into(background)
        }
        // Initial requests; the observers registered above receive the results.
        dashboardViewModel.refreshBackgroundImages()
        dashboardViewModel.updateNowPlaying()
    }

    /**
     * At most one button shows pause or loading: the one matching dashboardViewModel.stream, and
     * none when the player is not on radio. For example, stream TEMPORARY with state PREPARING
     * gives the temporary button LOADING and the other two PLAY; any other stream value,
     * ADVERTISEMENT included, selects the plain radio button.
     */
    private fun updateRadioButtons(state: PlayerState?) {
        val radio = binding?.radioContainer ?: return
        val active = when {
            !player.isRadio() -> null
            dashboardViewModel.stream == StreamType.RADIO_WITH_MUSIC -> radio.radioWithMusicBtn
            dashboardViewModel.stream == StreamType.TEMPORARY -> radio.radioTemporaryBtn
            else -> radio.radioBtn
        }
        listOf(radio.radioBtn, radio.radioWithMusicBtn, radio.radioTemporaryBtn).forEach { button ->
            button.type = if (button != active) {
                PlayButtonState.PLAY
            } else {
                // Only PLAYING and PREPARING change the active button; a null or any other state
                // leaves it on PLAY.
                when (state) {
                    PlayerState.PLAYING -> PlayButtonState.PAUSE
                    PlayerState.PREPARING -> PlayButtonState.LOADING
                    else -> PlayButtonState.PLAY
                }
            }
        }
    }

    /**
     * Each item inflates info_dialog through BreakingNewsViewHolder; closing hands the item to
     * displayedBreakingNews, a tap opens its url.
     */
    private fun setupBreakingNews() {
        val adapter = ItemListAdapter<BreakingNews>(
            { R.layout.info_dialog },
            { itemView, _ -> BreakingNewsViewHolder(itemView) },
            { news, action ->
                when (action) {
                    // A null item is ignored on close, while the link path passes a possibly null
                    // url on to showBreakingNews.
                    PodcastAction.CLOSE_BREAKING_NEWS -> news?.let { dashboardViewModel.displayedBreakingNews(it) }
                    PodcastAction.LINK_BREAKING_NEWS -> dashboardViewModel.showBreakingNews(news?.breakingNewsUrl, requireActivity())
                    else -> Unit
                }
            }
        )
        breakingNewsAdapter = adapter
        binding?.recommendedContainer?.breakingNews?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            this.adapter = adapter
        }
        dashboardViewModel.breakingNews.observe(viewLifecycleOwner) { news ->
            breakingNewsAdapter?.setItems(news)
            // The list is hidden for null or empty news.
            this.binding?.recommendedContainer?.breakingNews?.visibility = if (news.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Chips come from dashboardViewModel.filters, read each time updateFilters emits whatever the
     * emitted value; tapping a chip removes that tag.
     */
    private fun setupFilters() {
        val home = binding?.recommendedContainer ?: return
        val adapter = ItemListAdapter<DashboardFilterTag>(
            { R.layout.tag_item },
            { itemView, _ -> FilterTagViewHolder(itemView) },
            { tag, action ->
                if (action == PodcastAction.CLICK_UNCHECK && tag != null) dashboardViewModel.removeFilterTag(tag)
            }
        )
        filterTagAdapter = adapter
        home.filters.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        home.filters.adapter = adapter
        home.categoriesBtn.setOnClickListener { dashboardViewModel.navigateToCategories(requireActivity()) }
        dashboardViewModel.updateFilters.observe(viewLifecycleOwner) {
            val filters = dashboardViewModel.filters
            filterTagAdapter?.setItems(filters)
            this.binding?.recommendedContainer?.filters?.visibility = if (filters.isEmpty()) View.GONE else View.VISIBLE
        }
    }

    /**
     * Followed programs, newest first, with an "add" entry (id "0") that leads to all programs.
     */
    private fun setupObserved() {
        val home = binding?.recommendedContainer ?: return
        val adapter = ItemListAdapter<SubscribedProgram>(
            { R.layout.empty_list2 },
            { itemView, _ -> SubscribedProgramViewHolder(itemView) },
            { model, action ->
                when (action) {
                    PodcastAction.CLICK_MORE -> dashboardViewModel.navigateToProgram(model?.id, requireActivity())
                    PodcastAction.CLICK_SERIES -> (activity as? MainActivity)?.let { favouritesViewModel.navigateToSeries(it) }
                    else -> Unit
                }
            }
        )
        observedAdapter = adapter
        home.observedList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        home.observedList.adapter = adapter
        home.observedBtn.setOnClickListener { favouritesViewModel.navigateToFavouritesPrograms(activity) }
        home.viewErrorObserved.retryButton.setOnClickListener { reloadObserved() }
        // Rebuilt on each emission: each program takes the second value of the subscribed pair
        // whose first value equals its id, or null when none matches, and the list is then sorted
        // with SubscribedProgramDateComparator.
        favouritesViewModel.subscribedPrograms.observe(viewLifecycleOwner) { programs ->
            val added = favouritesViewModel.subscribed.value.orEmpty()
            val subscribed = programs.orEmpty()
                .map { program: Program ->
                    SubscribedProgram(program.id, program.smallImage, added.find { it.first == program.id }?.second, program)
                }
                .sortedWith(SubscribedProgramDateComparator())
            // The add entry is appended after sorting, so it always stays last.
            observedAdapter?.setItems(subscribed + SubscribedProgram("0", program = Program("0")))
        }
        // First load; a failure shows the section's error view, whose retry button calls
        // reloadObserved again.
        reloadObserved()
    }

    /**
     * Hides the error before each attempt; the success callback is empty and the list itself is
     * filled by the subscribedPrograms observer.
     */
    private fun reloadObserved() {
        showObservedError(false)
        favouritesViewModel.reloadSubscribed({}, { showObservedError(true) })
    }

    /**
     * The error container and the list swap visibility, so exactly one of them shows.
     */
    private fun showObservedError(show: Boolean) {
        val home = binding?.recommendedContainer ?: return
        home.viewErrorObservedContainer.visibility = if (show) View.VISIBLE else View.GONE
        home.observedList.visibility = if (show) View.GONE else View.VISIBLE
    }

    private fun setupPromoted() {
        val home = binding?.recommendedContainer ?: return
        val adapter = ItemListAdapter<PromotedAudition>(
            { R.layout.program_list },
            { itemView, _ -> PromotedAuditionViewHolder(itemView) },
            { audition, action ->
                when (action) {
                    PodcastAction.FULL_VIEW -> dashboardViewModel.navigateToProgram(audition?.selectedProgram, requireActivity())
                    PodcastAction.CLICK_MORE -> audition?.let { dashboardViewModel.navigateToPromotedAudition(it, requireActivity()) }
                    // RETRY passes an empty callback, so unlike refreshAll it leaves the observed
                    // error view untouched.
                    PodcastAction.RETRY -> dashboardViewModel.getPromotedAuditionsEndpoints { }
                    else -> Unit
                }
            }
        )
        promotedAdapter = adapter
        home.promotedList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        home.promotedList.adapter = adapter
        dashboardViewModel.promotedAuditions.observe(viewLifecycleOwner) { auditions ->
            promotedAdapter?.setItems(auditions?.sortedWith(PromotedAuditionOrderComparator()))
        }
        dashboardViewModel.getPromotedAuditionsEndpoints { }
    }

    /**
     * Horizontal paged list with a retry footer; its actions use ListType.RECOMMENDED and the
     * popular playlist title.
     */
    private fun setupRecommended() {
        val home = binding?.recommendedContainer ?: return
        val adapter = PodcastListAdapter(
            { podcast, action -> onPodcastAction(podcast, action, recommendedPodcasts, R.string.player_podcast_popular_title) },
            activity,
            player,
            viewLifecycleOwner,
            PodcastListFragment.ListType.RECOMMENDED,
            null
        )
        recommendedPodcastAdapter = adapter
        home.recommendedList.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The RecyclerView gets the combined adapter from addFooter, while refresh, retry and
        // submitData go to the PodcastListAdapter itself.
        home.recommendedList.adapter = adapter.addFooter(RetryLoadStateAdapter { adapter.retry() })
        adapter.observeVisiblePodcasts(home.recommendedList) { recommendedPodcasts = it }
        home.recommendedMoreBtn.setOnClickListener { dashboardViewModel.navigateToRecommendedPodcasts(requireActivity()) }
        // Launched in the view lifecycle scope, so collection ends with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            dashboardViewModel.recommendedPodcastsListWrapper.pagingList.collectLatest { pagingData ->
                binding?.refresh?.isRefreshing = false
                recommendedPodcastAdapter?.submitData(pagingData.addSeparators(false, false, false))
            }
        }
    }

    /**
     * The latest list sits at the binding's top level, outside recommendedContainer, and scrolls
     * vertically.
     */
    private fun setupLatest() {
        val list = binding?.latestPodcasts ?: return
        val adapter = PodcastListAdapter(
            { podcast, action -> onPodcastAction(podcast, action, latestPodcasts, R.string.player_podcast_latest_title) },
            activity,
            player,
            viewLifecycleOwner,
            PodcastListFragment.ListType.DEFAULT,
            null
        )
        latestPodcastAdapter = adapter
        list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        list.adapter = adapter.addFooter(RetryLoadStateAdapter { adapter.retry() })
        adapter.observeVisiblePodcasts(list) { latestPodcasts = it }
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a pending submitData when newer PagingData arrives.
            dashboardViewModel.pagedLatestPodcastListWrapperFlow.collectLatest { pagingData ->
                binding?.refresh?.isRefreshing = false
                latestPodcastAdapter?.submitData(pagingData.addSeparators(false, true, true))
            }
        }
    }

    /**
     * Playlist add and remove get an empty forever-observer on the returned LiveData and the
     * results are not used; a delete asks for confirmation first; every other action goes to
     * handlePodcastAction with a copy of the list's visible podcasts and its playlist title.
     */
    private fun onPodcastAction(podcast: Podcast, action: PodcastAction, visible: List<Podcast>?, title: Int) {
        when (action) {
            PodcastAction.ADD_TO_PLAYLIST -> dashboardViewModel.addPodcastToPlaylist(podcast).observeForever { }
            PodcastAction.RMV_FROM_PLAYLIST -> dashboardViewModel.removePodcastFromPlaylist(podcast).observeForever { }
            PodcastAction.DELETE_DOWNLOAD -> context?.showConfirmDialog(
                getString(R.string.download_remove_title),
                getString(R.string.download_remove_subtitle),
                getString(R.string.cancel),
                getString(R.string.delete),
                {},
                { dashboardViewModel.deleteDownloadedPodcast(podcast) }
            )
            else -> {
                activity?.handlePodcastAction(
                    dashboardViewModel,
                    action,
                    podcast,
                    ArrayList(visible ?: emptyList()),
                    PlaylistSetting(playlistName = title),
                    activity
                )
                // After a play from either list, a referral argument can redirect to a stream or
                // to categories.
                if (action == PodcastAction.CLICK_PLAY || action == PodcastAction.PLAY) uriAffinityPlay()
            }
        }
    }

    /**
     * After a podcast starts from the dashboard, a referral the screen was opened with
     * ([AMP_REFERRAL]) picks what follows; the first matching word wins, so a page containing
     * "ad" anywhere goes to the free radio unless it also contains "xiaomi".
     */
    private fun uriAffinityPlay() {
        // No referral argument or no activity means nothing happens. The argument is not removed,
        // so the same branch runs again on each later play.
        val page = arguments?.getString(AMP_REFERRAL) ?: return
        val activity = activity ?: return
        when {
            page.contains("xiaomi") -> {
                // The stream type is saved before navigating, and navigation passes false as
                // isStartPlay.
                dashboardViewModel.saveAlternativeStreamActive(StreamType.TEMPORARY)
                dashboardViewModel.navigateToTemporaryRadio(false, PlayButtonState.PLAY, activity)
            }
            page.contains("ad") -> {
                dashboardViewModel.saveAlternativeStreamActive(StreamType.ADVERTISEMENT)
                dashboardViewModel.navigateToFreeRadio(false, PlayButtonState.PLAY, activity)
            }
            page.contains("zdoortokgo") -> dashboardViewModel.navigateToCategories(activity)
        }
    }

    companion object {
        /**
         * Key of the referral string in the fragment's arguments, read only by uriAffinityPlay.
         */
        const val AMP_REFERRAL = "amp_referral"
    }
}


/**
 * Ascending by order; compareValues ranks null lowest, so an item with a null order sorts first.
 */
class PromotedAuditionOrderComparator : Comparator<PromotedAudition> {
    override fun compare(a: PromotedAudition, b: PromotedAudition): Int =
        compareValues(a.order, b.order)
}


/**
 * Arguments are swapped to sort by date descending, newest first; since compareValues ranks null
 * lowest, programs without a matching date go last.
 */
class SubscribedProgramDateComparator : Comparator<SubscribedProgram> {
    override fun compare(a: SubscribedProgram, b: SubscribedProgram): Int =
        compareValues(b.dateAdded, a.dateAdded)
}


/**
 * Ascending by id, with null first.
 */
class FilterTagIdComparator : Comparator<DashboardFilterTag> {
    override fun compare(a: DashboardFilterTag, b: DashboardFilterTag): Int =
        compareValues(a.id, b.id)
}


class FilterTagIdAscComparator : Comparator<DashboardFilterTag> {
    override fun compare(a: DashboardFilterTag, b: DashboardFilterTag): Int =
        compareValues(a.id, b.id)

}


/**
 * Shows the current show title through MarqueeText at full width, in the dashboard podcast-name
 * color at 16sp; the last three arguments are passed to MarqueeText as given.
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
