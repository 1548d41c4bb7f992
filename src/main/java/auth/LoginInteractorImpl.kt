/*
 * Logs in by supplying a credential-based request to ProfileFetchInteractor's profile-fetch flow.
 * login stores the credentials in lateinit fields and then calls the inherited fetchProfile. The
 * profileRequest override builds requests from those fields plus a session id. Reading login or
 * password before login() has set them throws UninitializedPropertyAccessException. The server's
 * ProfileDto is unwrapped to its inner ProfileDataDto.
 */
package auth

import androidx.lifecycle.LiveData
import app.livedata.map
import com.belmenix.tokfm.data.api.ServiceApi
import com.belmenix.tokfm.data.api.model.ProfileDataDto
import com.belmenix.tokfm.data.api.model.ProfileDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.repository.impl.ConfigRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.migration.MigrateDataToOnlineFeature
import com.belmenix.tokfm.domain.interactor.profile.LoginInteractor
import com.belmenix.tokfm.domain.utils.AppLogger
import resource.Resource

class LoginInteractorImpl internal constructor(
    serviceApi: ServiceApi,
    profileRepo: ProfileRepository,
    configRepo: ConfigRepository,
    migrateFeature: MigrateDataToOnlineFeature
) : ProfileFetchInteractor(
    serviceApi,
    configRepo,
    profileRepo,
    migrateFeature
), LoginInteractor {
    /**
     * Kept as mutable state on the instance; a second login call overwrites them for any request
     * built afterwards.
     */
    lateinit var login: String
    lateinit var password: String

    /**
     * The getter returns a new lambda on each access; the lambda ignores oldSessionId and forwards
     * only sessionId.
     */
    override val profileRequest: (String, String) -> LiveData<Resource<ProfileDataDto>>
        get() = { oldSessionId, sessionId -> requestProfile(this, oldSessionId, sessionId) }

    override fun login(login: String, password: String): LiveData<Resource<ProfileDataDto>> {
        // Credentials are read later by the profile request
        this.login = login
        this.password = password
        return fetchProfile()
    }

    companion object {
        private fun requestProfile(
            instance: LoginInteractorImpl,
            @Suppress("UNUSED_PARAMETER") oldSessionId: String,
            sessionId: String
        ): LiveData<Resource<ProfileDataDto>> {
            // Sends the stored credentials with the given sessionId, converts the call to LiveData
            // and maps each response through extractProfileData.
            return instance.serviceApi.login(
                instance.login,
                instance.password,
                sessionId
            ).asLiveData().map(::extractProfileData)
        }

        /**
         * Logs data and error on every response. A null response gives a Resource with null data
         * and null error.
         */
        private fun extractProfileData(response: Resource<ProfileDto>?): Resource<ProfileDataDto> {
            val data = response?.data
            val error = response?.error
            AppLogger.logError(
                "LoginInteractor",
                RuntimeException("LoginInteractor profileDataRequest  data:$data error:$error")
            )
            // Unwraps one level: the ProfileDto's data field becomes the result's data.
            return Resource(data?.data, error)
        }
    }
}
