package auth

import androidx.lifecycle.MutableLiveData
import app.error.AppError
import com.belmenix.tokfm.data.api.model.approval.ApprovalType
import com.belmenix.tokfm.data.api.model.approval.Approvals
import com.belmenix.tokfm.data.api.utils.LiveDataZipper
import com.belmenix.tokfm.domain.interactor.profile.ApprovalInteractor
import com.belmenix.tokfm.domain.interactor.profile.ApprovalsFeature

class ApprovalsFeatureImpl(
    private val approvalInteractor: ApprovalInteractor
) : ApprovalsFeature {
    override val errorOccurred = MutableLiveData<AppError>()

    /**
     * Yields Approvals only when both responses carry data; otherwise the result is null.
     * errorOccurred uses setValue, which must run on the main thread.
     */
    override fun getApprovals() = LiveDataZipper.zip(
        sourceA = approvalInteractor.getLatestApproval(ApprovalType.MANDATORY.value),
        sourceB = approvalInteractor.getLatestApproval(ApprovalType.OPTIONAL.value)
    ) { getMandatoryApprovalResponse, getOptionalApprovalResponse ->
        getMandatoryApprovalResponse.error?.let { error -> errorOccurred.value = error }
        // When both requests fail, this overwrites the mandatory error, so only the optional one
        // remains.
        getOptionalApprovalResponse.error?.let { error -> errorOccurred.value = error }

        getOptionalApprovalResponse.data?.let { optionalApproval ->
            getMandatoryApprovalResponse.data?.let { mandatoryApproval ->
                Approvals(
                    mandatoryApproval = mandatoryApproval,
                    optionalApproval = optionalApproval
                )
            }
        }
    }
}
