/*
 * Declares an operator get lookup by string id whose LiveData emits a Podcast.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.Podcast

interface GetPodcastInteractor {
    operator fun get(id: String): LiveData<Podcast>
}
