/*
 * Fetches the latest approval of the given type from Api and returns the response as LiveData.
 */
package auth

import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.domain.interactor.profile.ApprovalInteractor

class ApprovalInteractorImpl(
    private val api: Api
): ApprovalInteractor {
    override fun getLatestApproval(approvalType: String) =
        api.getLatestApproval(approvalType).asLiveData()
}
