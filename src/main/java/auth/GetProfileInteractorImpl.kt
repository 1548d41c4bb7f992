/*
 * Fetches the current profile status through the shared ProfileFetchInteractor flow, supplying
 * only the request it makes.
 */
package auth

import androidx.lifecycle.LiveData
import resource.Resource
import com.belmenix.tokfm.data.api.ServiceApi
import com.belmenix.tokfm.data.api.model.ProfileDataDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.repository.impl.ConfigRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.migration.MigrateDataToOnlineFeature
import com.belmenix.tokfm.domain.interactor.profile.GetProfileInteractor

internal class GetProfileInteractorImpl(
    api: ServiceApi,
    configRepo: ConfigRepository,
    profileRepo: ProfileRepository,
    migrateFeature: MigrateDataToOnlineFeature
): ProfileFetchInteractor(api, configRepo, profileRepo, migrateFeature), GetProfileInteractor {

    /**
     * The getter builds a new lambda on each access; it ignores the first argument and queries
     * status by session id alone.
     */
    override val profileRequest: (String, String) -> LiveData<Resource<ProfileDataDto>>
        get() = { _, sessionId -> serviceApi.getStatus(sessionId).asLiveData() }

    /**
     * All the work happens in the inherited fetchProfile.
     */
    override fun get(): LiveData<Resource<ProfileDataDto>> = fetchProfile()

}
