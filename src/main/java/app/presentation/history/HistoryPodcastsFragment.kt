/*
 * Shows the user's listening history as a paged podcast list. The list reloads whenever the screen
 * resumes, when a history event arrives on the shared event bus, or when connectivity reports any
 * state other than offline. The view model is fetched lazily from the DI container for the
 * activity and owns the paged data; the fragment only asks it to refresh or sync. The bus observer
 * and the connectivity receiver are set up in onViewCreated and tied to the view lifecycle.
 */
package app.presentation.history

import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListFragment
import com.belmenix.tokfm.presentation.screen.main.profile.history.HistoryPodcastsViewModel
import events.AppEventType
import events.EventBus
import fm.tokfm.android.R
import app.network.NetworkChangeReceiver
import app.network.NetworkType
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on

class HistoryPodcastsFragment : PodcastListFragment() {

    override val viewModel: HistoryPodcastsViewModel by lazy {
        appKodein.direct.on(activity).instance<HistoryPodcastsViewModel>()
    }

    /**
     * Invalidates the paged history each time the fragment resumes, so entries added elsewhere
     * show on return.
     */
    override fun onResume() { viewModel.refresh(); super.onResume() }

    /**
     * Set by the profile screen when it builds the fragment; nothing in the list reads it.
     */
    private var downloadOnly = false

    fun setDownloadOnly(downloadOnly: Boolean) {
        this.downloadOnly = downloadOnly
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.get().observe(viewLifecycleOwner) {
            logger.debug("DefaultListPodcasts", "EventBus update history and refresh")
            // Only these three event types reload the list. The fragment's own paged list is
            // invalidated if present, and the view model's wrapper is also refreshed.
            if ((it?.eventType == AppEventType.HISTORY_UPDATE) ||
                (it?.eventType == AppEventType.HISTORY_REMOVE) ||
                (it?.eventType == AppEventType.UPDATE_ALL_PODCASTS)) {
                    pagedList?.invalidate()
                    viewModel.refresh()
            }
        }
        val receiver = NetworkChangeReceiver {
            // Any non-offline type calls updateHistory, which starts the upload of local history
            // and refreshes the list from its callback.
            if (it != NetworkType.OFFLINE) viewModel.updateHistory()
        }
        // Registered for the view's life; the sticky connectivity broadcast tells the state at once.
        ContextCompat.registerReceiver(requireContext(), receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_EXPORTED)
        // Without this, the receiver would stay registered after the view is gone, and another
        // would be added each time the view is recreated.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = requireContext().unregisterReceiver(receiver)
        })
    }

    /**
     * The button navigates to series only while the activity passed in is non-null.
     */
    override fun showEmptyState(activity: MainActivity?) {
        showEmptyStateView(getString(R.string.empty_list_title),
           getString(R.string.empty_list_subtitle),
           PodcastListFragment.PodcastState.EMPTY,
           getString(R.string.navigate_to_favourites_btn),
           { activity?.let { viewModel.navigateToSeries(it) } })
    }
}
