/*
 * Shows the favourite-podcasts list by reusing PodcastListFragment. It supplies only its own view
 * model and its empty-state view. The view model is resolved from appKodein with the hosting
 * activity as context. The empty state's button sends the user to the series screen through that
 * view model.
 */
package com.belmenix.tokfm.presentation.screen.main.profile.favourites

import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListFragment

import fm.tokfm.android.R

import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on

class FavouritesFragment2 : PodcastListFragment() {

    /**
     * Resolved on first use, not at construction, because a newly constructed fragment has no
     * activity yet.
     */
    override val viewModel: FavouritesViewModel by lazy { createViewModel(this) }

    override fun showEmptyState(activity: MainActivity?) =
        showEmptyStateView(
            emptyMessage = getString(R.string.favourites_empty_list_title),
            actionMessage = getString(R.string.favourites_empty_list_subtitle),
            emptyState = PodcastListFragment.PodcastState.EMPTY,
            buttonMessage = getString(R.string.favourites_empty_list_btn),
            action = { navigateToSeriesFromEmpty(activity, this) }
        )

    /**
     * Does nothing when activity is null, for example when the fragment is no longer attached at
     * the time of the tap.
     */
    private fun navigateToSeriesFromEmpty(activity: MainActivity?, fragment: FavouritesFragment2) {
        activity?.let { fragment.viewModel.navigateToSeries(it) }
    }
}

/**
 * Top-level helper called from the lazy delegate; the instance comes from appKodein with the
 * fragment's current activity as context.
 */
private fun createViewModel(fragment: FavouritesFragment2): FavouritesViewModel =
    appKodein.direct.on(fragment.activity).instance()
