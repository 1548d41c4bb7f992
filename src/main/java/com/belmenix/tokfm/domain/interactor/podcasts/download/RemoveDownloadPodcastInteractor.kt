/*
 * Contract for deleting one downloaded podcast or every download.
 */
package com.belmenix.tokfm.domain.interactor.podcasts.download

import com.belmenix.tokfm.data.entity.Podcast

interface RemoveDownloadPodcastInteractor {
    fun remove(podcast: Podcast)
    fun removeAll()
}
