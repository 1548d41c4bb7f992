// Stand-in for the public API of the consent (CMP) SDK, which is not on the class path. A plain
// stand-in: it shows no consent UI; startSDK succeeds at once and no banner is ever needed.
package com.lansano.otpublishers.headless.Public;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.lansano.otpublishers.headless.Public.DataModel.OTSdkParams;
import com.lansano.otpublishers.headless.Public.Response.OTResponse;

public class OTPublishersHeadlessSDK {
    private boolean initialized;

    public OTPublishersHeadlessSDK(Context context) {
    }

    /** Reports success at once; nothing is downloaded. */
    public void startSDK(String domainUrl, String domainId, String languageCode, OTSdkParams params,
                         OTCallback callback) {
        initialized = true;
        callback.onSuccess(new OTResponse("success", 200, "Consent SDK stand-in started.", ""));
    }

    public boolean isSDKInitialized() {
        return initialized;
    }

    /** No consent UI exists, so no banner is ever needed. */
    public boolean shouldShowBanner() {
        return false;
    }

    public void showBannerUI(AppCompatActivity activity) {
    }

    public void showPreferenceCenterUI(AppCompatActivity activity) {
    }
}
