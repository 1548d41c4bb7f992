/*
 * Reports a purchase to the backend through the Retrofit call that saveCall builds. Callers get it
 * either as LiveData or from a suspend function returning Result. Any missing id, token or version
 * is sent as an empty string. The user id comes from preferences first and then from the profile.
 */
package com.belmenix.tokfm.domain.interactor

import android.content.Context
import android.os.Build
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.api.utils.awaitResult
import com.belmenix.tokfm.data.entity.DeviceInfo
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import resource.Resource
import retrofit2.Call

class SaveMobilePurchaseHistoryInteractorImpl(
    private val api: Api,
    private val prefs: Preferences,
    private val profileRepository: ProfileRepository,
    private val context: Context
) : SaveMobilePurchaseHistoryInteractor {

    /**
     * Sends the purchase to the backend together with this device and its push registration.
     * Without a purchase id the token of the last purchase stored in the profile is sent.
     */
    private fun saveCall(purchaseId: String?): Call<Unit> = api.saveMobilePurchaseHistory(
        deviceId = prefs.deviceId ?: "",
        userId = prefs.userId ?: profileRepository.userId ?: "",
        receiptData = purchaseId ?: profileRepository.get().purchaseToken ?: "",
        appVersion = appVersion(),
        deviceInfo = Gson().toJson(DeviceInfo(Build.BRAND, Build.MODEL, Build.VERSION.RELEASE)),
        installationId = prefs.firebaseInstallationId ?: "",
        pushToken = prefs.pushToken ?: "",
        pushAgreement = prefs.notificationsEnabled
    )

    /**
     * A null versionName is sent as an empty string.
     */
    private fun appVersion(): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * Each call builds a new Call, since a Retrofit Call can be executed only once.
     */
    override fun saveMobilePurchaseHistory(purchaseId: String?): LiveData<Resource<Unit>> =
        saveCall(purchaseId).asLiveData()

    /**
     * The response body is discarded, and only success or failure is kept.
     */
    override suspend fun saveMobilePurchaseHistorySuspend(purchaseId: String?): Result<Unit> =
        saveCall(purchaseId).awaitResult().map { }
}
