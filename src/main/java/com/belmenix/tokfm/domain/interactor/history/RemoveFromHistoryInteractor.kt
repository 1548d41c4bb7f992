/*
 * Contract for removing one podcast, only its history entry, or all played podcasts from history.
 */
package com.belmenix.tokfm.domain.interactor.history

import androidx.lifecycle.LiveData

interface RemoveFromHistoryInteractor {
    fun remove(podcastId: String): LiveData<Boolean>
    fun removeOnlyHistory(podcastId: String): LiveData<Boolean>
    fun removeAll(): LiveData<Boolean>
}
