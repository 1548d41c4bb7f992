package app.podcast.ui

import android.os.Bundle
import android.view.View
import com.belmenix.tokfm.dependencies.getAppKodein
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListFragment
import com.belmenix.tokfm.presentation.screen.main.profile.downloads.DownloadPodcastsViewModel
import fm.tokfm.android.R
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.on

class DownloadPodcastsFragment : PodcastListFragment() {

    companion object

    override fun onResume() {
        // Invalidates the paged list on every return to the screen, so downloads added or deleted
        // elsewhere appear.
        provideViewModel().refresh()
        super.onResume()
    }

    private val viewModel: DownloadPodcastsViewModel by lazy {
        getAppKodein().direct.on(getActivity()).instance<DownloadPodcastsViewModel>()
    }

    override fun provideViewModel(): DownloadPodcastsViewModel {
        return viewModel
    }

    /**
     * Checked once per view, and only when hosted by MainActivity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? MainActivity)?.let { activity: MainActivity ->
            checkEmptyState(activity)
        }
    }

    /**
     * Only shows the empty state; its button leads to the series screen.
     */
    override fun checkEmptyState(activity: MainActivity?) {
        if (provideViewModel().noPodcasts()) {
            showEmptyState(
                getString(R.string.empty_list_title),
                getString(R.string.empty_list_subtitle),
                PodcastListFragment.PodcastState.EMPTY,
                getString(R.string.navigate_to_favourites_btn),
                { navigateToSeriesFromEmpty(activity) },
            )
        }
    }

    /**
     * Without an activity, the empty-state button does nothing.
     */
    private fun navigateToSeriesFromEmpty(activity: MainActivity?) {
        when (activity) {
            null -> {}
            else -> {
                provideViewModel().navigateToSeries(activity)
            }
        }
    }


}
