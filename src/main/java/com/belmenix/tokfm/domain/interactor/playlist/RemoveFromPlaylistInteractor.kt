/*
 * Declares removal from the playlist by Podcast or by id, plus removeAll. The Podcast overload
 * defaults update to false, and every call returns a Boolean via LiveData.
 */
package com.belmenix.tokfm.domain.interactor.playlist

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.Podcast

interface RemoveFromPlaylistInteractor {
    fun remove(podcast: Podcast, update: Boolean = false): LiveData<Boolean>
    fun remove(podcastId: String, update: Boolean): LiveData<Boolean>
    fun removeAll(): LiveData<Boolean>
}
