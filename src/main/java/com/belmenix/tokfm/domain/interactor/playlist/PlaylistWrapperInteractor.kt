/*
 * Declares add and remove operations for a Podcast. Each takes update defaulting to false and
 * returns a Boolean through LiveData.
 */
package com.belmenix.tokfm.domain.interactor.playlist

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.Podcast

interface PlaylistWrapperInteractor {

    fun add(wrappedPodcast: Podcast, update: Boolean = false): LiveData<Boolean>

    fun remove(wrappedPodcast: Podcast, update: Boolean = false): LiveData<Boolean>
}
