package auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.error.AppError
import com.belmenix.tokfm.data.api.model.approval.ApprovalType
import com.belmenix.tokfm.data.api.model.approval.Approvals
import com.belmenix.tokfm.data.api.utils.zip
import com.belmenix.tokfm.domain.interactor.profile.ApprovalInteractor
import com.belmenix.tokfm.domain.interactor.profile.ApprovalsFeature

class ApprovalsFeatureImpl(
    private val approvalInteractor: ApprovalInteractor
) : ApprovalsFeature {
    private val errorOccurred = MutableLiveData<AppError>()

    override fun getErrorOccurred(): LiveData<AppError> = errorOccurred

    /**
     * Yields Approvals only when both responses carry data; otherwise the result is null.
     * errorOccurred uses setValue, which must run on the main thread. The null result is passed on
     * as it is under the interface's type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getApprovals() = zip(
        src1 = approvalInteractor.getLatestApproval(ApprovalType.MANDATORY.value),
        src2 = approvalInteractor.getLatestApproval(ApprovalType.OPTIONAL.value)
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
    } as LiveData<Approvals>
}
