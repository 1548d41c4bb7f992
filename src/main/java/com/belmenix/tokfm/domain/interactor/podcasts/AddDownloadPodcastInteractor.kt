/*
 * Declares one operation that takes a podcast, a download URL and a DownloadState and returns
 * nothing.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

import app.db.DownloadState
import com.belmenix.tokfm.data.entity.Podcast

interface AddDownloadPodcastInteractor {
    fun add(podcast: Podcast, downloadUrl: String, downloadState: DownloadState)
}
