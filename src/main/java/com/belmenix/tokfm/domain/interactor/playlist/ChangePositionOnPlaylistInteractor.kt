/*
 * Declares moving a podcast to a new playlist position, passed as a String, with a Boolean
 * LiveData result.
 */
package com.belmenix.tokfm.domain.interactor.playlist

import androidx.lifecycle.LiveData

interface ChangePositionOnPlaylistInteractor {

    fun changePosition(podcastId: String, newPosition: String): LiveData<Boolean>
}
