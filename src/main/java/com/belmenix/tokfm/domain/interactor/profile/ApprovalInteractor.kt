/*
 * Declares a use case that delivers a user's latest approval as observable, Resource-wrapped data.
 */
package com.belmenix.tokfm.domain.interactor.profile

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.model.approval.ApprovalDto
import resource.Resource

interface ApprovalInteractor {
    fun getLatestApproval(userId: String): LiveData<Resource<ApprovalDto>>
}
