/*
 * Extends the shared podcast-list contract with a download interface, a check for having no
 * podcasts, and navigation to series.
 */
package com.belmenix.tokfm.presentation.screen.main.profile.downloads

import com.belmenix.tokfm.presentation.common.base.BaseListPodcastsViewModel
import com.belmenix.tokfm.presentation.common.base.DownloadPodcastInterface
import com.belmenix.tokfm.presentation.screen.main.MainActivity

interface DownloadPodcastsViewModel : BaseListPodcastsViewModel {

    val downloadInterface: DownloadPodcastInterface

    fun noPodcasts(): Boolean

    fun navigateToSeries(mainActivity: MainActivity)
}
