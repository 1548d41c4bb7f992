/*
 * Declares a podcast list view model that can also refresh the history and open a series from the
 * main activity.
 */
package com.belmenix.tokfm.presentation.screen.main.profile.history

import com.belmenix.tokfm.presentation.common.base.BaseListPodcastsViewModel
import com.belmenix.tokfm.presentation.screen.main.MainActivity

interface HistoryPodcastsViewModel : BaseListPodcastsViewModel {
    fun updateHistory()
    fun navigateToSeries(activity: MainActivity)
}
