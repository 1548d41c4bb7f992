/*
 * Shows Ad Manager banners and interstitials, and limits interstitials by counting screen openings
 * against a limit that Firebase Remote Config copies into preferences. openScreen drives the
 * interstitial path: it records the screen, updates the counter, and at the limit calls
 * showInterstitial. showInterstitial loads an ad and shows it only if no player is active and the
 * activity is resumed. setupInterstitialAd must run first, because it stores the activity and ad
 * unit id and seeds the counter.
 */
package com.belmenix.tokfm.domain.utils

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.domain.player.MainPlayerController
import reporting.ErrorReporter
import fm.tokfm.android.R

class AdsHelperImpl(
    private val prefs: Preferences,
    private val mainPlayerController: MainPlayerController
) : AdsHelper {

    /**
     * Remote fetches are capped at one per hour and XML defaults are registered. The repeat
     * counter is copied into prefs on completion whether the fetch succeeded or not, so a value is
     * stored even offline. Until then, openScreen uses whatever limit prefs already held.
     */
    init {
        val remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3600
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    Log.d("n7.AdsHelper", "Successfully grabbed remote config.")
                } else {
                    Log.w("n7.AdsHelper", "Remote Config fetch failed. Processing with defaults")
                }
                val repeatInterstitialCounter =
                    remoteConfig.getLong("android_repeat_interstitial_counter")
                prefs.maxNumberScreensWithoutInterstitial = repeatInterstitialCounter.toInt()
            }
    }

    override var hideLoader: (() -> Unit)? = null

    override var showLoader: (() -> Unit)? = null

    override var showAds: Boolean = false

    /**
     * Screens counted since the last interstitial attempt, compared with
     * prefs.maxNumberScreensWithoutInterstitial in openScreen.
     */
    private var screensWithoutInterstitial: Int = 1

    /**
     * Set only by setupInterstitialAd. If showInterstitial runs first, reading it throws inside
     * the try, and the catch invokes the callback.
     */
    private lateinit var activity: Activity
    private var adUnitId = ""

    /**
     * Becomes true when an eligible screen opens with showAds on, whether or not an ad appears; it
     * changes how setupInterstitialAd seeds the counter.
     */
    private var interstitialShown = false

    private var currentScreen = ""

    companion object {
        /**
         * Builds a fixed-size banner targeted by the given pos value and starts loading it;
         * failures are only logged.
         */
        private fun createBannerView(
            adUnitId: String,
            pos: String,
            context: Context
        ): AdManagerAdView {
            val adView = AdManagerAdView(context)
            adView.setAdSize(AdSize.BANNER)
            adView.adUnitId = adUnitId
            val adRequest =
                AdManagerAdRequest.Builder().addCustomTargeting("pos", pos).build()
            adView.loadAd(adRequest)
            adView.adListener = object : AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.w("n7.AdsHelper", "Ad failed to load: $adError")
                }
            }
            return adView
        }
    }

    @Composable
    override fun LoadComposableBannerAd(unitId: String, pos: String) {
        // Keyed on unitId and pos, so recompositions reuse one factory lambda until either value
        // changes.
        val lateinf = remember(unitId, pos) {
            { context: Context ->
                createBannerView(unitId, pos, context)
            }
        }
        AndroidView(modifier = Modifier.fillMaxWidth(), factory = lateinf)
    }

    override fun loadBannerAdd(
        adUnitId: String,
        addLayout: RelativeLayout,
        activity: Activity,
        successCallback: () -> Unit,
        errorCallback: () -> Unit,
    ) {
        // The view is added to addLayout at once, but BannerAdListener makes the layout visible
        // only after a successful load.
        val adView = AdManagerAdView(activity)
        adView.setAdSizes(AdSize.BANNER)
        adView.adUnitId = adUnitId
        adView.adListener = BannerAdListener(addLayout, successCallback, errorCallback)
        val adRequest = AdManagerAdRequest.Builder().addCustomTargeting("pos", "020-ANCHOR-MOBI").build()
        adView.loadAd(adRequest)
        addLayout.addView(adView)
    }

    /**
     * True on either player screen or when the player state is PLAYING or PREPARING; a null state
     * counts as inactive.
     */
    fun isPlayerActive(): Boolean {
        if (currentScreen == "n7.PodcastsPlayerFrag" || currentScreen == "n7.NewRadioPlayerFrag")
            return true
        if (mainPlayerController.getPlayerStateFromWrapper()?.value == PlayerState.PLAYING ||
            mainPlayerController.getPlayerStateFromWrapper()?.value == PlayerState.PREPARING
        )
            return true
        return false
    }

    /**
     * Reports the message as a RuntimeException through ErrorReporter.
     */
    fun logError(message: String) {
        ErrorReporter.getInstance().recordException(RuntimeException(message))
    }

    /**
     * Shows the loader, then loads an ad. A blocked ad calls hideLoader; a shown, unshown or
     * failed ad, or an exception thrown while starting the load, calls callback.
     */
    private fun showInterstitial(callback: () -> Unit) {
        if (!showAds) {
            Log.d("n7.AdsHelper", "skip showing interstitial")
            return
        }
        Log.d("n7.AdsHelper", "Showing interstitial")
        val adRequest =
            AdManagerAdRequest.Builder().addCustomTargeting("pos", "102-SPLASH-MOBI").build()
        showLoader?.invoke()
        if (showAds) {
            try {
                AdManagerInterstitialAd.load(
                    activity,
                    adUnitId,
                    adRequest,
                    object : AdManagerInterstitialAdLoadCallback() {
                        override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                            // Checked again because playback may have started while the ad loaded;
                            // the ad is then dropped without calling callback.
                            if (isPlayerActive()) {
                                hideLoader?.invoke()
                                Log.d("n7.AdsHelper", "Interstitial ad blocked.")
                                return
                            }
                            Log.d(
                                "n7.AdsHelper",
                                "Interstitial ad loaded: ${activity}, " +
                                        "${(activity as? AppCompatActivity)?.lifecycle?.currentState}"
                            )
                            val activityCompat = activity as? AppCompatActivity
                            // Only a resumed AppCompatActivity shows the ad; anything else
                            // completes through callback.
                            if (activityCompat != null &&
                                activityCompat.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                            ) {
                                // Fires on show or on failure to show, not on dismissal, so the
                                // loader hides as the ad appears.
                                interstitialAd.fullScreenContentCallback =
                                    InterstitialContentCallback(callback)
                                Log.d("n7.AdsHelper", "Showing interstitial ad now")
                                interstitialAd.show(activityCompat)
                            } else {
                                Log.w(
                                    "n7.AdsHelper",
                                    "Not showing ad, because current activity is not visible"
                                )
                                callback.invoke()
                            }
                        }

                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            Log.w("n7.AdsHelper", "Interstitial not loaded: ${adError.message}")
                            logError("Interstitial add failed to load. Details: ${adError.message}")
                            callback.invoke()
                        }
                    })
            } catch (e: Exception) {
                Log.e("n7.AdsHelper", e.localizedMessage, e)
                callback.invoke()
            }
        }
    }

    /**
     * Excluded screens and screens opened during playback still increment the counter, so they
     * count toward the next interstitial without triggering one.
     */
    override fun openScreen(name: String) {
        val excludedScreens = listOf(
            "DeviceIDFragment",
            "SoundFragment",
            "FilesManagementFragment",
            "SettingsFragment",
            "AccountFragment",
            "n7.LoginFragment",
            "n7.NewLoginFragment",
            "n7.KeycloakFragment",
            "ProfileFragment",
        )
        currentScreen = name
        if (isPlayerActive() || name in excludedScreens) {
            screensWithoutInterstitial++
            return
        }
        Log.d(
            "n7.AdsHelper",
            "Open screen: $name showAds: $showAds it: $screensWithoutInterstitial"
        )
        if (showAds) {
            screensWithoutInterstitial++
            interstitialShown = true
            // The counter resets to 0 and increments before the check, so with a limit of 3 the
            // counts go 1, 2, 3 and an ad shows on every third eligible screen.
            if (screensWithoutInterstitial >= prefs.maxNumberScreensWithoutInterstitial) {
                screensWithoutInterstitial = 0
                showInterstitial { hideLoader?.invoke() }
            }
        } else {
            // With ads off, each eligible screen resets the counter to 1, so turning ads on does
            // not show an ad on the next screen unless the limit is 2 or lower.
            screensWithoutInterstitial = 1
        }
    }

    override fun setupInterstitialAd(
        adUnitId: String,
        activity: Activity,
        callback: () -> Unit,
    ) {
        this.adUnitId = adUnitId
        this.activity = activity

        // Before any attempt the counter starts above the limit, so the first eligible screen
        // shows an ad at once (limit 3: seeded 4, becomes 5, shows).
        screensWithoutInterstitial = if (interstitialShown) {
            1
        } else {
            prefs.maxNumberScreensWithoutInterstitial + 1
        }
        callback.invoke()
    }

    /**
     * On failure it logs the code and calls errorCallback; on success it makes the layout visible
     * before calling successCallback.
     */
    class BannerAdListener(
        private val layout: RelativeLayout,
        private val successCallback: () -> Unit,
        private val errorCallback: () -> Unit,
    ) : AdListener() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            super.onAdFailedToLoad(error)
            Log.e("n7.AdsHelper", "${error.message} (error code: ${error.code})")
            errorCallback()
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            layout.visibility = View.VISIBLE
            successCallback()
        }
    }

    class InterstitialContentCallback(
        private val callback: () -> Unit,
    ) : FullScreenContentCallback() {
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            super.onAdFailedToShowFullScreenContent(adError)
            Log.d("n7.AdsHelper", "Ads: onAdFailedToShowFullScreenContent")
            callback.invoke()
        }

        override fun onAdShowedFullScreenContent() {
            super.onAdShowedFullScreenContent()
            Log.d("n7.AdsHelper", "Ads: onAdShowedFullScreenContent")
            callback.invoke()
        }
    }

}
