/*
 * Hosts the profile screen, with a horizontal strip of checkbox tabs over one container that shows
 * one of four child list fragments at a time. The view model's tab list drives everything: each
 * emission refills TabsAdapter, picks the checked tab, hides the other children, shows the
 * matching one and logs a screen view. A tab click sends the tab id back to the view model, which
 * emits a new list, so the selection always comes back through that observer. Toolbar items open a
 * dialog for the current tab or go to settings through the view model.
 */
package app.profile

import app.list.PodcastAction
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListFragment
import com.belmenix.tokfm.presentation.screen.main.profile.ProfileViewModel
import com.belmenix.tokfm.presentation.screen.main.profile.favourites.FavouritesFragment
import viewbinding.FragmentProfileBinding
import app.podcast.ui.DownloadPodcastsFragment
import fm.tokfm.android.R
import app.presentation.history.HistoryPodcastsFragment
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import playlist.viewholder.PlaylistPodcastsFragment
import app.text.OriginScreen

class ProfileFragment : Fragment() {

    companion object {}

    /**
     * This is set in onCreateView and cleared in onDestroyView. viewBinding throws if it is read
     * outside that span.
     */
    private var binding: FragmentProfileBinding? = null
    /**
     * Non-null view of the binding for use between onCreateView and onDestroyView.
     */
    val viewBinding: FragmentProfileBinding get() = binding!!

    /**
     * Resolved lazily on first access, with the host activity as the Kodein context.
     */
    val viewModel: ProfileViewModel by lazy { appKodein.direct.on(activity).instance() }
    private val analytics: FirebaseAnalyticsInteractor by lazy { appKodein.direct.on(activity).instance() }
    private val screenTracker: ScreenTracker by appKodein.on(this).instance()

    private var pagerAdapter: ProfilePagerAdapter? = null
    private lateinit var layoutManager: LinearLayoutManager
    lateinit var adapterTab: TabsAdapter
    /**
     * Each child list is created once with this fragment and reused on every tab switch, so its
     * state survives switching tabs.
     */
    private val downloadFragment = DownloadPodcastsFragment().apply {
        setDownloadOnly(false)
        setListType(PodcastListFragment.ListType.DOWNLOAD)
    }
    private val favouritesFragment = FavouritesFragment().apply { swipeEnabled = true }
    private val playlistFragment = PlaylistPodcastsFragment().apply { setListType(PodcastListFragment.ListType.PLAYLIST) }
    private val historyFragment = HistoryPodcastsFragment().apply { setDownloadOnly(true) }

    /**
     * Order matters here: adapterTab must exist before the observer is registered, because
     * onTabsChanged writes to adapterTab.tabs. The toolbar menu must already be inflated, as
     * onViewCreated does, or findItem returns null.
     */
    private fun setupTabs() {
        pagerAdapter = ProfilePagerAdapter(this)
        adapterTab = TabsAdapter(::onTabAction).apply {
            setHasStableIds(false)
        }
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        viewBinding.tabs.apply {
            adapter = adapterTab
            layoutManager = this@ProfileFragment.layoutManager
        }

        viewModel.tabsLiveData.observe(viewLifecycleOwner, ::onTabsChanged)

        viewBinding.toolbar.menu.findItem(R.id.more).setOnMenuItemClickListener(::onMoreMenuClick)
        viewBinding.toolbar.menu.findItem(R.id.settings).setOnMenuItemClickListener(::onSettingsMenuClick)
    }

    /**
     * Lets trackScreen be called before setupTabs has run without touching the uninitialised
     * lateinit.
     */
    fun isAdapterTabInitialized(): Boolean = ::adapterTab.isInitialized

    /**
     * The title is built from the checked tab's name, for example "Mój TOK - Playlista" when the
     * tab with id 2 is checked, and only the base title before the tabs are set up. The title is
     * written onto the PROFILE entry, which is shared state, before the entries are searched, so
     * the search can match PROFILE itself unless an earlier entry already has that title.
     */
    fun trackScreen() {
        val context = context ?: return
        val title = if (isAdapterTabInitialized()) {
            adapterTab.tabs.first { it.checked }.name.let { "Mój TOK - $it" }
        } else {
            "Mój TOK"
        }

        analytics.logScreenView(context, OriginScreen.PROFILE.apply { this.title = title })

        OriginScreen.entries.firstOrNull { it.title == title }?.clazz?.let { clazz ->
            this.context?.let { screenTracker.recordScreen(it, clazz) }
        }
    }

    /**
     * Flushing pending transactions first makes isAdded reflect earlier commits; otherwise an add
     * that is committed but not yet run could lead to adding the same instance a second time.
     */
    private fun showFragment(fragment: Fragment) {
        childFragmentManager.executePendingTransactions()

        if (fragment.isAdded) {
            childFragmentManager
                .beginTransaction()
                .show(fragment)
                .commit()
        } else {
            childFragmentManager
                .beginTransaction()
                .add(R.id.container_list, fragment)
                .commit()
        }
    }

    /**
     * Hides every currently visible child except the target, one committed transaction per
     * fragment.
     */
    fun hideOtherFragments(fragment: Fragment) {
        childFragmentManager.executePendingTransactions()

        childFragmentManager.fragments.filter {
            it.isVisible && it != fragment
        }.forEach {
            childFragmentManager
                .beginTransaction()
                .hide(it)
                .commit()
        }
    }

    /**
     * Requires at least one checked tab, since first throws on a list with none. Ids 1, 2 and 3
     * pick downloads, playlist and history, and any other id, including 0, shows favourites.
     * trackScreen runs after adapterTab.tabs is updated, so the logged title uses the new
     * selection.
     */
    private fun onTabsChanged(tabs: List<ProfileActivePage>) {
        adapterTab.tabs = tabs
        tabs.first { it.checked }.also {
            when (it.id) {
                1 -> {
                    hideOtherFragments(downloadFragment)
                    showFragment(downloadFragment)
                    trackScreen()
                }
                2 -> {
                    hideOtherFragments(playlistFragment)
                    showFragment(playlistFragment)
                    trackScreen()
                }
                3 -> {
                    hideOtherFragments(historyFragment)
                    showFragment(historyFragment)
                    trackScreen()
                }
                else -> {
                    hideOtherFragments(favouritesFragment)
                    showFragment(favouritesFragment)
                    trackScreen()
                }
            }
        }
    }

    /**
     * Clicking a tab that is already checked and clicking an unchecked one both ask the view model
     * to select that tab, so a click never leaves the strip with no checked tab.
     */
    private fun onTabAction(tab: ProfileActivePage, podcastAction: PodcastAction) {
        when (podcastAction) {
            PodcastAction.CLICK_CHECK -> navigateToTab2(tab.id)
            PodcastAction.CLICK_UNCHECK -> navigateToTab2(tab.id)
            else -> {}
        }
    }

    /**
     * Uses the adapter's current list, so it throws if no tab is checked. Returning false leaves
     * the click unconsumed.
     */
    private fun onMoreMenuClick(item: MenuItem): Boolean {
        val checked = adapterTab.tabs.first {
            it.checked
        }
        // The dialog variant is chosen by the selected tab
        val dialog = when (checked.id) {
            // Ids 0 to 2 map to their own variants, and any other id gets the history variant.
            0 -> ProfileDialogFragment.newInstance(ProfileDialogFragment.FAVOURITES)
            1 -> ProfileDialogFragment.newInstance(ProfileDialogFragment.DOWNLOADS)
            2 -> ProfileDialogFragment.newInstance(ProfileDialogFragment.PLAYLIST)
            else -> ProfileDialogFragment.newInstance(ProfileDialogFragment.HISTORY)
        }
        activity?.supportFragmentManager?.let { dialog.show(it, "n7.ProfileDialogFragment") }
        return false
    }

    /**
     * Does nothing when the host is not a MainActivity.
     */
    private fun onSettingsMenuClick(item: MenuItem): Boolean {
        (activity as? MainActivity)?.let {
            viewModel.navigateToSettings(it)
        }
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.toolbar.apply {
            title = null
            inflateMenu(R.menu.toolbar_profile)
        }

        setupTabs()
    }

    /**
     * Makes the tab with id 0 the checked one again.
     */
    fun checking() {
        viewModel.resetSelectedItem()
    }

    fun navigateToTab2(tab: Int) {
        viewModel.navigateToTab(tab)
    }
}
