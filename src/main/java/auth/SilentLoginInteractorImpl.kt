/*
 * Performs a silent login by plugging a login request into the shared ProfileFetchInteractor flow.
 */
package auth

import androidx.lifecycle.LiveData
import app.livedata.map
import resource.Resource
import com.belmenix.tokfm.data.api.ServiceApi
import com.belmenix.tokfm.data.api.model.ProfileDataDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.repository.impl.ConfigRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.migration.MigrateDataToOnlineFeature
import com.belmenix.tokfm.domain.interactor.profile.SilentLoginInteractor

internal class SilentLoginInteractorImpl(
    val api: ServiceApi,
    configRepo: ConfigRepository,
    profileRepo: ProfileRepository,
    migrateFeature: MigrateDataToOnlineFeature
) : ProfileFetchInteractor(api, configRepo, profileRepo, migrateFeature), SilentLoginInteractor {

    /**
     * Logs in with both arguments, then unwraps the response's nested data so the result has the
     * same ProfileDataDto type as the status request.
     */
    override val profileRequest: (String, String) -> LiveData<Resource<ProfileDataDto>>
        get() = { deviceId, sessionId ->
            with(api) {
                login(deviceId, sessionId)
                    .asLiveData()
                    .map {
                        // A null resource maps to one with neither data nor error.
                        Resource(it?.data?.data, it?.error)
                    }
            }
        }

    override fun login(): LiveData<Resource<ProfileDataDto>> = fetchProfile()


}
