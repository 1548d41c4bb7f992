/*
 * Declares a delete operation for a podcast, with a flag that chooses whether the download is
 * deleted too.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

import com.belmenix.tokfm.data.entity.Podcast

interface DeleteDownloadedPodcastInteractor {
    fun delete(podcast: Podcast, deleteDownload: Boolean)
}
