/*
 * Declares a podcast list view model that reorders items by id, with the result returned as
 * LiveData, and can open a series.
 */
package com.belmenix.tokfm.presentation.screen.main.profile.playlist

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.presentation.common.base.BaseListPodcastsViewModel
import com.belmenix.tokfm.presentation.screen.main.MainActivity

interface PlaylistPodcastsViewModel : BaseListPodcastsViewModel {
    fun changePosition(fromId: String, toId: String): LiveData<Boolean>
    fun navigateToSeries(activity: MainActivity)
}
