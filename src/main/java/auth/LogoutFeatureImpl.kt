/*
 * Logs the user out and reports, as a Boolean Resource, whether a fresh session config was
 * obtained afterwards. logout chooses a path from the profile's deviceBound flag. A bound device
 * first gets an update-device call, whose response decides between reconfiguring and reporting
 * directly. Any other device goes straight to clearing local data and reconfiguring. Reconfiguring
 * always wipes cookies, repositories and several database tables before requesting the new config.
 * Independently, logout resets the user-com user and schedules a full data refresh.
 */
package auth

import android.content.Context
import android.os.Handler
import androidx.lifecycle.LiveData
import app.livedata.map
import app.livedata.switchMap
import app.text.emptyPlaceholder
import app.text.isDifferentFrom
import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.belmenix.tokfm.data.api.model.ConfigDto
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.repository.impl.ConfigRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.interactor.playlist.StopPremiumStream
import com.belmenix.tokfm.domain.interactor.podcasts.GetAlternativeStreamInteractor
import com.belmenix.tokfm.domain.interactor.profile.ConfigurateSessionFeature
import com.belmenix.tokfm.domain.interactor.profile.GetDeviceIdPermissionDelegate
import com.belmenix.tokfm.domain.interactor.profile.LogoutFeature
import com.belmenix.tokfm.domain.interactor.profile.UpdateDeviceInteractor
import com.belmenix.tokfm.domain.livedata.LiveDataFactory
import com.belmenix.tokfm.domain.player.MainPlayerController
import resource.Resource
import events.AppEventType
import events.EventBus

class LogoutFeatureImpl(
    private val db: AppDatabase,
    private val configRepo: ConfigRepository,
    private val profileRepository: ProfileRepository,
    private val configFeature: ConfigurateSessionFeature,
    private val updateDeviceInteractor: UpdateDeviceInteractor,
    private val getAlternativeStreamInteractor: GetAlternativeStreamInteractor,
    private val persistentCookieJar: PersistentCookieJar,
    private val mainPlayerController: MainPlayerController,
    private val userComInteractor: UserComInteractor,
    private val stopPremiumStream: StopPremiumStream
) : LogoutFeature {
    companion object {
        /**
         * Broadcasts UPDATE_ALL with an empty payload and refetches the alternative stream.
         */
        private fun refreshAllData(feature: LogoutFeatureImpl) {
            EventBus.post(AppEventType.UPDATE_ALL, "")
            feature.getAlternativeStreamInteractor.get()
        }

        private fun checkPremiumAccount(
            feature: LogoutFeatureImpl,
            delegate: GetDeviceIdPermissionDelegate,
            response: Resource<String>?
        ): LiveData<Resource<Boolean>> {
            // When isDifferentFrom("0") is true for the response data, local data is wiped and the
            // config is refetched. Otherwise that comparison's result is posted directly, together
            // with the error; it is null when the response or its data is null.
            return if (response != null && response.data?.isDifferentFrom(
                    "0"
                ) == true
            ) {
                feature.configureAndVerify(delegate)
            } else {
                LiveDataFactory.ofPosted(
                    Resource(
                        response?.data?.isDifferentFrom("0"),
                        response?.error
                    )
                )
            }
        }

        /**
         * True only with a non-null response, non-null data and no error. For example, data
         * present together with an error gives false plus that error.
         */
        private fun toBooleanResult(response: Resource<ConfigDto>?): Resource<Boolean> {
            return Resource(
                (response != null && response.data != null) && response.error == null,
                response?.error
            )
        }
    }

    private fun configureAndVerify(delegate: GetDeviceIdPermissionDelegate): LiveData<Resource<Boolean>> {
        // Clearing happens first, so the config request runs without the old cookies, profile or
        // config.
        clearLocalData()
        return fetchConfig(delegate)
            .map(::toBooleanResult)
    }

    private fun fetchConfig(delegate: GetDeviceIdPermissionDelegate): LiveData<Resource<ConfigDto>> {
        return configFeature.configurate(delegate)
    }

    private fun updateDeviceAndCheck(delegate: GetDeviceIdPermissionDelegate): LiveData<Resource<Boolean>> {
        return updateDeviceInteractor.update(
            String.emptyPlaceholder(),
            delegate
        ).switchMap { response -> checkPremiumAccount(this, delegate, response) }
    }

    private fun clearLocalData() {
        // Cookies and stored profile/config are removed before the database tables are emptied.
        persistentCookieJar.clear()
        profileRepository.delete()
        configRepo.delete()

        db.downloadPodcastDao().deleteAll()
        db.playedPodcastDao().deleteAll()
        db.playlistDao().deleteAll()
        db.favouriteProgramDao().deleteAll()
        db.favouriteProgramDao().deleteAll()
        db.playedPodcastRemoveDao().deleteAll()
    }

    override fun logout(delegate: GetDeviceIdPermissionDelegate): LiveData<Resource<Boolean>> {
        // Only a deviceBound of true takes the update-device path; false or null reconfigures
        // right away.
        val logoutLiveData =
            if (profileRepository.get().deviceBound == true) updateDeviceAndCheck(
                delegate
            ) else configureAndVerify(delegate)
        // Runs immediately, before the returned LiveData is observed or completes.
        userComInteractor.resetUserComUser()


        // The no-argument Handler binds to the calling thread's Looper, so logout needs a Looper
        // thread. The refresh fires 500 ms later whatever the logout outcome.
        Handler().postDelayed(
            { refreshAllData(this) },
            500
        )
        return logoutLiveData
    }

    override fun stopPremiumStreamIfNeeded(context: Context) {
        // Stops the premium stream only when the profile is not a premium account.
        if (!profileRepository.isPremiumAccount()) {
            stopPremiumStream.stop()
        }
    }
}
