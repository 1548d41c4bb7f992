/*
 * Declares trial-info access as observable LiveData, a fetch with an optional callback, and a
 * refresh.
 */
package com.belmenix.tokfm.data.repository.impl

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.domain.model.TrialInfo

interface GetTrialInfoRepository {
    fun getData(): LiveData<TrialInfo>
    fun fetchData(onDataReceived: ((TrialInfo) -> Unit)?)
    fun refresh()
}
