/*
 * Exposes approvals and errors as two separate observable streams instead of one Resource wrapper.
 */
package com.belmenix.tokfm.domain.interactor.profile

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.approval.Approvals
import app.error.AppError

interface ApprovalsFeature {
    fun getApprovals(): LiveData<Approvals>
    fun getErrorOccurred(): LiveData<AppError>
}
