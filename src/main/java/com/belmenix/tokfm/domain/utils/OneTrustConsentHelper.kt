/*
 * Wraps the OneTrust headless SDK to start consent handling and show its UI. init must run first
 * to create the SDK instance. setUpAdPersonalizedConsentsForm then starts the SDK with this
 * helper's CDN host and app id, and once the SDK succeeds it shows either the banner or the
 * preference center. showConsentIfAvailable can show the banner again later if the SDK reports it
 * is still due. Failures are logged, reported and passed to the caller as a ConsentError.
 */
package com.belmenix.tokfm.domain.utils

import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.lansano.otpublishers.headless.Public.DataModel.OTProfileSyncParams
import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import reporting.ErrorReporter
import java.util.Locale

class OneTrustConsentHelper(
    private val appId: String = "ONETRUST_APP_ID",
    private val cdnUrl: String = "cdn.cookielaw.org"
) : ConsentManagementPlatformHelper {

    /**
     * Set by init. Any other call made before it throws UninitializedPropertyAccessException.
     */
    private lateinit var otSDK: OTPublishersHeadlessSDK

    private fun reportError(message: String) {
        ErrorReporter.instance().recordException(RuntimeException(message))
    }

    override fun init(context: Context) {
        otSDK = OTPublishersHeadlessSDK(context)
    }

    override fun setUpAdPersonalizedConsentsForm(
        activity: AppCompatActivity,
        showPreferenceCenter: Boolean,
        errorCallback: (ConsentError?) -> Unit
    ) {
        Log.d("ConsentManagementPlatformHelper", "setUpAdPersonalizedConsentsForm")
        val params = OTProfileSyncParams.OTProfileSyncParamsBuilder.newInstance().build()
        val sdkParams = OTSdkParams.SdkParamsBuilder.newInstance()
            .setProfileSyncParams(params)
            .shouldCreateProfile("true")
            .build()

        // The device's default locale tag is passed as the language. The callback below is the
        // only place where UI is shown or errors are raised.
        otSDK.startSDK(
            cdnUrl,
            appId,
            Locale.getDefault().toLanguageTag(),
            sdkParams,
            object : OTCallback {
                override fun onSuccess(response: OTResponse) {
                    Log.d("ConsentManagementPlatformHelper", "OneTrust SDK initialized")
                    // The banner wins when it is due. The preference center is shown only when no
                    // banner is due and the caller asked for it.
                    when {
                        otSDK.shouldShowBanner() -> otSDK.showBannerUI(activity)

                        showPreferenceCenter -> otSDK.showPreferenceCenterUI(activity)

                        else -> Log.d(
                            "ConsentManagementPlatformHelper",
                            "Consent already given, nothing to show."
                        )
                    }
                }

                // errorCallback runs only here and never on success, and it carries the SDK's
                // response code.
                override fun onFailure(response: OTResponse) {
                    "OneTrust SDK init failed: ${response.responseMessage}".let {
                        Log.w("ConsentManagementPlatformHelper", it)
                        reportError(it)
                        errorCallback(ConsentError(it, response.responseCode))
                    }
                }
            }
        )
    }

    /**
     * Shows the consent banner when the SDK is initialized and consent is still required.
     */
    override fun showConsentIfAvailable(activity: AppCompatActivity) {
        Log.d("ConsentManagementPlatformHelper", "Checking OneTrust banner...")
        if (otSDK.shouldShowBanner() && otSDK.isSDKInitialized) {
            otSDK.showBannerUI(activity)
        } else {
            Log.d("ConsentManagementPlatformHelper", "No banner needed, consent already set.")
        }
    }
}
