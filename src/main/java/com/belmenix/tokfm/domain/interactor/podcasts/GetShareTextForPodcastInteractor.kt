package com.belmenix.tokfm.domain.interactor.podcasts

import androidx.lifecycle.MutableLiveData as f0_2
import com.belmenix.tokfm.data.entity.Podcast

/**
 * Builds a share message for a podcast
 */
interface GetShareTextForPodcastInteractor {

    fun getShareTextForPodcast(podcastId: String, podcastName: String): f0_2<String>

    fun getShareTextForPodcast(podcast: Podcast): f0_2<String>
}
