/*
 * Declares adding to the playlist either by Podcast or by id. The Podcast overload defaults update
 * to false, and both return a Boolean through LiveData.
 */
package com.belmenix.tokfm.domain.interactor.playlist

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.Podcast

interface AddToPlaylistInteractor {
    fun add(wrappedPodcast: Podcast, update: Boolean = false): LiveData<Boolean>
    fun add(podcastId: String, update: Boolean): LiveData<Boolean>
}
