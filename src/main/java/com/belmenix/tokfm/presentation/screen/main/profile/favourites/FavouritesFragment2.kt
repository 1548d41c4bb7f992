package com.belmenix.tokfm.presentation.screen.main.profile.favourites

import com.belmenix.tokfm.dependencies.getAppKodein
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListFragment

import fm.tokfm.android.R

import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on

class FavouritesFragment2 : PodcastListFragment() {

    /**
     * Lazy because fragment.activity is null until the fragment is attached; the instance is
     * resolved with that activity as Kodein context.
     */
    private val viewModel: FavouritesViewModel by lazy { createViewModel(this) }

    override fun getViewModel(): FavouritesViewModel = viewModel

    override fun showEmptyList(activity: MainActivity?) =
        showEmptyView(
            title = getString(R.string.favourites_empty_list_title),
            subtitle = getString(R.string.favourites_empty_list_subtitle),
            podcastState = PodcastListFragment.PodcastState2.EMPTY,
            actionButtonText = getString(R.string.favourites_empty_list_btn),
            actionButtonClickListener = { navigateToSeriesFromEmpty(activity, this) }
        )

    /**
     * Does nothing when the activity is null, e.g. after the fragment is detached.
     */
    private fun navigateToSeriesFromEmpty(activity: MainActivity?, fragment: FavouritesFragment2) {
        activity?.let { fragment.viewModel.navigateToSeries(it) }
    }
}

private fun createViewModel(fragment: FavouritesFragment2): FavouritesViewModel =
    getAppKodein().direct.on(fragment.activity).instance()
