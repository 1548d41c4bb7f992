/*
 * Declares two overloads that return the text through MutableLiveData. One takes an id and name
 * pair, and the other takes a whole Podcast.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

import androidx.lifecycle.MutableLiveData
import com.belmenix.tokfm.data.entity.Podcast

/**
 * Builds a share message for a podcast
 */
interface GetShareTextForPodcastInteractor {

    fun getShareTextForPodcast(podcastId: String, podcastName: String): MutableLiveData<String>

    fun getShareTextForPodcast(podcast: Podcast): MutableLiveData<String>
}
