/*
 * Declares the app's ad operations: Compose and layout-based banners, interstitial setup, and a
 * per-screen notification. Mutable loader hooks and the showAds flag let callers control loading
 * UI and whether ads run.
 */
package com.belmenix.tokfm.domain.utils

import android.app.Activity
import android.widget.RelativeLayout
import androidx.compose.runtime.Composable

interface AdsHelper {

    var hideLoader: (() -> Unit)?

    var showLoader: (() -> Unit)?

    var showAds: Boolean

    @Composable
    fun LoadComposableBannerAd(unitId: String, pos: String)

    fun loadBannerAdd(
        adUnitId: String,
        addLayout: RelativeLayout,
        activity: Activity,
        successCallback: () -> Unit,
        errorCallback: () -> Unit,
    )

    fun setupInterstitialAd(adUnitId: String, activity: Activity, callback: () -> Unit)

    /**
     * Called on every screen change; this may trigger an interstitial.
     */
    fun openScreen(name: String)
}
