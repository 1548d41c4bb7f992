/*
 * Shows downloaded podcasts through the shared podcast list fragment, with its view model resolved
 * lazily from Kodein using the hosting activity as context. Every onResume asks the view model to
 * refresh the paged list before the base class resumes. After the view is created the emptiness
 * check runs once through the view model, and when there are no downloads an empty view is shown
 * whose button leads to the series screen.
 */
package app.podcast.ui

import android.os.Bundle
import android.view.View
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListFragment
import com.belmenix.tokfm.presentation.screen.main.profile.downloads.DownloadPodcastsViewModel
import fm.tokfm.android.R
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on

class DownloadPodcastsFragment : PodcastListFragment() {

    companion object {}

    /**
     * Set by the profile screen when it builds the fragment; nothing in the list reads it.
     */
    private var downloadOnly = false

    fun setDownloadOnly(downloadOnly: Boolean) {
        this.downloadOnly = downloadOnly
    }

    /**
     * Invalidates the list on each return to the screen, so downloads added or deleted in the
     * meantime appear.
     */
    override fun onResume() {
        viewModel.refresh()
        super.onResume()
    }

    /**
     * Resolved on first use with getActivity() as the Kodein context; the first uses here are
     * onViewCreated and onResume, when the fragment is attached.
     */
    override val viewModel: DownloadPodcastsViewModel by lazy {
        appKodein.direct.on(getActivity()).instance<DownloadPodcastsViewModel>()
    }

    /**
     * The empty check only runs when the host is a MainActivity; any other host gets no empty
     * view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.let { activity: MainActivity ->
            showEmptyState(activity)
        }
    }

    /**
     * The check is a synchronous database read through the view model, done once per view
     * creation.
     */
    override fun showEmptyState(activity: MainActivity?) {
        if (viewModel.noPodcasts()) {
            showEmptyStateView(
                getString(R.string.empty_list_title),
                getString(R.string.empty_list_subtitle),
                PodcastListFragment.PodcastState.EMPTY,
                getString(R.string.navigate_to_favourites_btn),
                { navigateToSeriesFromEmpty(activity) },
            )
        }
    }

    /**
     * A null activity makes the empty view's button do nothing.
     */
    private fun navigateToSeriesFromEmpty(activity: MainActivity?) {
        when (activity) {
            null -> {}
            else -> {
                viewModel.navigateToSeries(activity)
            }
        }
    }


}
