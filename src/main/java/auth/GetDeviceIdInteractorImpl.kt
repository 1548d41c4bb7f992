/*
 * Resolves a device id by trying, in order, the id already in config, the Android ID, then,
 * through the permission delegate, the IMEI or a random UUID. Every path ends in saveDeviceId,
 * which stores the id in ConfigRepository, sets it as the Crashlytics user id and emits it. The
 * first two paths emit before get returns; the third emits only once the delegate reports a
 * permission result.
 */
package auth

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.observeForeverOnce
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.belmenix.tokfm.App
import com.belmenix.tokfm.data.repository.impl.ConfigRepository
import com.belmenix.tokfm.domain.interactor.profile.GetDeviceIdInteractor
import com.belmenix.tokfm.domain.interactor.profile.GetDeviceIdPermissionDelegate
import java.util.UUID

internal class GetDeviceIdInteractorImpl(val configRepository: ConfigRepository) : GetDeviceIdInteractor {

        override fun get(delegate: GetDeviceIdPermissionDelegate?): LiveData<String> {
            val resultLiveData = MutableLiveData<String>()

            // An empty stored id counts as missing.
            configRepository.get().deviceId?.takeIf { !it.isEmpty() }?.let {
                saveDeviceId(resultLiveData, it)
                return resultLiveData
            }

            // The Android ID is hashed into a name-based UUID, so the same device always yields
            // the same id.
            readAndroidId()?.let { saveDeviceId(resultLiveData, it.toString()); return resultLiveData }

            // With a null delegate and no usable Android ID, the returned LiveData never emits.
            delegate?.requestReadPermission()
            // Only the first emission saves an id; the observer then removes itself.
            delegate?.readPermissionGranted?.observeForeverOnce { granted ->
                if (granted) {
                    // Without an IMEI a random UUID is used, as when permission is denied.
                    val deviceIdForUser = readImei() ?: UUID.randomUUID()
                    saveDeviceId(resultLiveData, deviceIdForUser.toString())
                } else {
                    saveDeviceId(resultLiveData, UUID.randomUUID().toString())
                }
            }

            return resultLiveData
        }

        fun saveDeviceId(resultLiveData: MutableLiveData<String>, deviceId: String) {
            Log.d("crashlitics_user_id", deviceId)
            FirebaseCrashlytics.getInstance().setUserId(deviceId)
            configRepository.update(configRepository.get().copy(deviceId = deviceId))
            // Set with setValue, so saveDeviceId must run on the main thread.
            resultLiveData.value = deviceId
        }

        /**
         * Returns null when the setting is null or equals the ignored value, which sends get on to
         * the permission path.
         */
        fun readAndroidId(): UUID? {
            val androidIdString = Settings.Secure.getString(
                App.appContext.contentResolver, Settings.Secure.ANDROID_ID
            ).takeIf { it != "9774d56d682e549c" } // this fixed ID value is ignored

            return androidIdString?.let(UuidUtils::uuidFromString)
        }

    @SuppressLint("MissingPermission")
    fun readImei(): UUID? {
        val telephonyManager = App.appContext.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val imeiString = telephonyManager?.deviceId
        return imeiString?.let(UuidUtils::uuidFromString)
    }
}
