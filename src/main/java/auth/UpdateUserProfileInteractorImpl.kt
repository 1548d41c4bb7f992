/*
 * Sends the user's consent choices for a Facebook account to the API and returns the response as
 * LiveData.
 */
package auth

import androidx.lifecycle.LiveData
import resource.Resource
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.model.UpdateUserProfileResponseDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.domain.interactor.profile.UpdateUserProfileInteractor

internal class UpdateUserProfileInteractorImpl(
    val api: Api
): UpdateUserProfileInteractor {
    override fun updateUserProfile(facebookId: String, facebookPolicy1: Int, facebookPolicy2: Int, trackingPolicy: String?): LiveData<Resource<UpdateUserProfileResponseDto>> {
        // The two policy integers go to the two consent fields, and a null trackingPolicy is sent
        // as an empty userEmail.
        return api.updateUserProfile(facebookId = facebookId, mobileApplication = 1, acceptPersonalDataProcessingAgoraTerm = facebookPolicy1, acceptMailingAgoraTerm = facebookPolicy2, userEmail = trackingPolicy ?: "").asLiveData()
    }
}
