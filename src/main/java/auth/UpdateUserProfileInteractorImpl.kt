package auth

import androidx.lifecycle.LiveData
import app.resource.Resource
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.model.UpdateUserProfileResponseDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.domain.interactor.profile.UpdateUserProfileInteractor

internal class UpdateUserProfileInteractorImpl(
    val api: Api
): UpdateUserProfileInteractor {
    /**
     * policyAgreement is always sent as 1. The two Facebook agreements are passed through, and
     * trackingPolicy may be null.
     */
    override fun updateUserProfile(facebookId: String, facebookPolicy1: Int, facebookPolicy2: Int, trackingPolicy: String?): LiveData<Resource<UpdateUserProfileResponseDto?>> {
        return api.updateUserProfile(facebookId = facebookId, policyAgreement = 1, facebookAgreement1 = facebookPolicy1, facebookAgreement2 = facebookPolicy2, trackingAgreement = trackingPolicy).asLiveData()
    }
}
