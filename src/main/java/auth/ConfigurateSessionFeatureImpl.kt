/*
 * Fetches the session config for this device and re-emits it once a premium-status request for the
 * same delegate answers. configurate chains three LiveData sources with switchMap: the device id
 * drives the config fetch, and each config result starts a premium-status query. A new upstream
 * value drops the previous inner source. The premium result only controls when the config is
 * re-emitted, not what it contains. The helpers sit in the companion and take the instance as an
 * explicit argument.
 */
package auth

import androidx.lifecycle.LiveData
import app.livedata.map
import app.livedata.switchMap
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmenix.tokfm.data.api.model.ConfigDto
import com.belmenix.tokfm.domain.interactor.profile.ConfigurateSessionFeature
import com.belmenix.tokfm.domain.interactor.profile.FetchConfigInteractor
import com.belmenix.tokfm.domain.interactor.profile.GetDeviceIdInteractor
import com.belmenix.tokfm.domain.interactor.profile.GetDeviceIdPermissionDelegate
import com.belmenix.tokfm.domain.interactor.service.GetPremiumStatusFeature
import com.belmenix.tokfm.domain.utils.AppLogger
import resource.Resource

class ConfigurateSessionFeatureImpl(
    private val getDeviceIdInteractor: GetDeviceIdInteractor,
    private val fetchConfigInteractor: FetchConfigInteractor,
    private val getPremiumStatusFeature: GetPremiumStatusFeature
) : ConfigurateSessionFeature {
    companion object {

        private fun fetchConfig(
            feature: ConfigurateSessionFeatureImpl,
            deviceId: String?
        ): LiveData<Resource<ConfigDto>> {
            // This log entry is written on every fetch, whether or not the id is present.
            AppLogger.logError(
                "ConfigurateSessionFeature",
                RuntimeException("configurate deviceID: $deviceId")
            )

            // A missing id is reported to the log and to Crashlytics but does not stop the
            // request.
            if (deviceId == null) {
                AppLogger.logError(
                    "ConfigurateSessionFeature",
                    RuntimeException("ConfigurateSessionFeature configurate deviceID: $deviceId")
                )
                FirebaseCrashlytics.getInstance().recordException(Throwable("ConfigurateSessionFeature configurate deviceID: $deviceId"))
            }
            // With a null id the fetch still runs, with an empty string as the id.
            return feature.fetchConfigInteractor.fetch(deviceId ?: "")
        }

        private fun configurateWithPermission(
            feature: ConfigurateSessionFeatureImpl,
            delegate: GetDeviceIdPermissionDelegate,
            configResult: Resource<ConfigDto>?
        ): LiveData<Resource<ConfigDto>> {
            // Each emission of the premium-status LiveData yields a new copy of the config result
            // captured from the outer switchMap, so the output emits as often as the premium
            // source does.
            return feature.getPremiumStatusFeature.get(
                delegate
            ).map { premiumResult ->
                mergeConfigResult(
                    configResult,
                    premiumResult
                )
            }
        }

        private fun mergeConfigResult(
            configResult: Resource<ConfigDto>?,
            @Suppress("UNUSED_PARAMETER") premiumResult: Resource<*>?
        ): Resource<ConfigDto> {
            // Only the config's data and error are copied; a null configResult gives a Resource
            // whose data and error are both null.
            return Resource(configResult?.data, configResult?.error)
        }
    }

    /**
     * Order of the chain: device id, then config fetch, then premium query. The returned LiveData
     * only emits after all three stages have produced a value.
     */
    override fun configurate(delegate: GetDeviceIdPermissionDelegate): LiveData<Resource<ConfigDto>> {
        return this.getDeviceIdInteractor
            .get(delegate)
            .switchMap { deviceId -> fetchConfig(this, deviceId) }
            .switchMap { configResult ->
                configurateWithPermission(
                    this,
                    delegate,
                    configResult
                )
            }
    }

    override fun hasSessionId(): Boolean {
        return getPremiumStatusFeature.hasSessionId()
    }
}
