/*
 * Contract for recording a played podcast in history and for uploading locally stored history
 * entries to the server.
 */
package com.belmenix.tokfm.domain.interactor.history

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.HistoryUpdateDto
import retrofit2.Call

interface AddToHistoryInteractor {
    fun add(podcastId: String, acceptError: Boolean = false): LiveData<Boolean>
    fun uploadLocalToServerIfNeeded(completedListener: (List<Call<HistoryUpdateDto>>) -> Unit)
}
