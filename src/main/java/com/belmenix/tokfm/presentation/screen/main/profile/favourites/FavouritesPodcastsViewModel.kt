/*
 * Extends the shared podcast-list contract with one extra action, navigateToSeries.
 */
package com.belmenix.tokfm.presentation.screen.main.profile.favourites

import com.belmenix.tokfm.presentation.common.base.BaseListPodcastsViewModel

interface FavouritesPodcastsViewModel : BaseListPodcastsViewModel {
    fun navigateToSeries()
}
