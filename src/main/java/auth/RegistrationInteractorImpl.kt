/*
 * Forwards a user registration to Api and exposes the call as LiveData.
 */
package auth

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.model.MobileRegisterUserResponseDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.domain.interactor.profile.RegistrationInteractor
import resource.Resource

class RegistrationInteractorImpl(private val api: Api) : RegistrationInteractor {
    override fun registerFacebookUser(
        facebookId: String,
        email: String,
        newsletter: Int
    ): LiveData<Resource<MobileRegisterUserResponseDto>> {
        // Only facebookId, email and newsletter come from the caller; the second and last
        // arguments are fixed at 1.
        return api.registerFacebookUser(
            facebookId,
            email,
            1,
            newsletter,
            1
        ).asLiveData()
    }
}
