/*
 * Fetches the profile and merges it into the stored profile. fetchProfile checks that config has a
 * deviceId and a sessionId, then gets the response from the subclass's profileRequest. On success,
 * each response passes through a function that signals a user change, writes the merged profile
 * and starts migration. The response is then returned unchanged.
 */
package auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.error.NotFoundError
import events.AppEventType
import events.EventBus
import resource.Resource
import com.belmenix.tokfm.data.api.ServiceApi
import com.belmenix.tokfm.data.api.model.ProfileDataDto
import com.belmenix.tokfm.data.api.utils.toProfile
import com.belmenix.tokfm.data.repository.impl.ConfigRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.migration.MigrateDataToOnlineFeature
import com.belmenix.tokfm.domain.livedata.SingleEventLiveData

/**
 * Subclasses supply the request through profileRequest; this class checks config and merges the
 * response into the stored profile.
 */
abstract class ProfileFetchInteractor(
    val serviceApi: ServiceApi,
    private val configRepo: ConfigRepository,
    private val profileRepo: ProfileRepository,
    private val migrateFeature: MigrateDataToOnlineFeature
) {
    fun fetchProfile(): LiveData<Resource<ProfileDataDto>> =
        with(configRepo.get()) {
            // deviceId is checked before sessionId, so when both are missing the error names
            // deviceID. Either failure returns a single-event LiveData and makes no request.
            deviceId ?: return@with SingleEventLiveData(
                Resource(error = NotFoundError("fetchProfile: Config deviceID is null"))
            )
            sessionId ?: return@with SingleEventLiveData(
                Resource(error = NotFoundError("fetchProfile: Config sessionId is null"))
            )

            val fetchFunction: (Resource<ProfileDataDto>) -> Resource<ProfileDataDto> =
                onProfileFetched@ { res ->
                    if (res.error != null) return@onProfileFetched res
                    val profileDto = res.data ?: return@onProfileFetched res

                    // The stored userId is compared before it is overwritten. When the ids differ,
                    // UPDATE_ALL is posted with an empty payload. A stored null against a fetched
                    // id counts as a difference.
                    if (profileRepo.get().userId != profileDto.userId) {
                        EventBus.post(AppEventType.UPDATE_ALL, "")
                    }

                    val profile = profileDto.toProfile(deviceId)
                    val profileRepoData = profileRepo.get()
                    // Fields with a fallback keep their stored value when the fetched one is null.
                    // The offer timestamp also treats 0 as missing, so a fetched 0L with a stored
                    // 1234 keeps 1234.
                    profileRepo.update(
                        profileRepoData.copy(
                            login = profile.login,
                            userId = profile.userId,
                            userEmail = profile.userEmail,
                            deviceBound = profile.deviceBound,
                            subscriptionType = profile.subscriptionType,
                            subscriptionEndDate = profile.subscriptionEndDate,
                            subscriptionTokStartDate = profile.subscriptionTokStartDate,
                            subscriptionStartDate = profile.subscriptionStartDate
                                ?: profileRepoData.subscriptionStartDate,
                            subscriptionExpirationDate = profile.subscriptionExpirationDate
                                ?: profileRepoData.subscriptionExpirationDate,
                            introductoryOfferDate = profile.introductoryOfferDate
                                ?: profileRepoData.introductoryOfferDate,
                            introductoryOfferTimestamp = profile.introductoryOfferTimestamp
                                .takeIf { it != 0L }
                                ?: profileRepoData.introductoryOfferTimestamp,
                            productId = profile.productId
                                ?: profileRepoData.productId,
                            subscriptionLength = profile.subscriptionLength
                                ?: profileRepoData.subscriptionLength,
                            assignedTo = profile.assignedTo,
                            deviceUniqueId = profile.deviceUniqueId
                        )
                    )
                    // Migration runs after every successful fetch with data, once the merged
                    // profile has been stored.
                    migrateFeature.migrate()

                    return@onProfileFetched res
                }

            // map applies fetchFunction only to emissions that reach an observer of the returned
            // LiveData. If nobody observes it, the profile is never written.
            return@with profileRequest(deviceId, sessionId).map(fetchFunction)
        }

    /**
     * Called with deviceId first and sessionId second.
     */
    abstract val profileRequest: (String, String) -> LiveData<Resource<ProfileDataDto>>
}
