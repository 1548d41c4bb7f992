/*
 * Declares a fetch of leaders that takes no arguments and returns LiveData of a Resource-wrapped
 * LeaderDto list.
 */
package com.belmenix.tokfm.domain.interactor.leader

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.LeaderDto
import resource.Resource

interface FetchLeaderInteractor {
    fun fetch(): LiveData<Resource<List<LeaderDto>>>
}
