package com.belmenix.tokfm.presentation.screen.main.ads

import android.app.Activity
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.PreloadRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import fm.tokfm.android.R

/**
 * The preload ad screen (AdsFragment2): picks the ad from the remote-config preload settings, holds
 * the ad to show, its countdown and the finished flag. Finishing (the ad ended, failed, or the
 * screen was left by buying a subscription) raises the finished flag, which runs the screen's
 * finish callback (the playback the ad preceded), and closes the screen.
 */
class AdsViewModelImpl(
    private val viewRouter: ViewRouter,
    private val prefs: Preferences,
    private val preloadRepository: PreloadRepository,
    private val profileRepository: ProfileRepository,
) : AdsViewModel {

    private val adShowItem = MutableLiveData<AdsState>()
    private val finishLiveData = MutableLiveData<Boolean>(false)
    private val adTimerLiveData = MutableLiveData<AdProgress>()
    private var preloadVisible = false

    override fun isPremiumAccount(): Boolean = profileRepository.isPremiumAccount()

    /**
     * Shows the loading state, then one of the configured ad tags (picked at random), as a video ad
     * when the tag asks for one (ad_type=video) and as an audio ad otherwise. The time is recorded
     * as the last preload, so the next one waits the configured interval. Without any ad tag the
     * screen finishes at once. A new ad starts unfinished (a finish no screen saw is dropped).
     */
    override fun showPreloadAds(activity: Activity) {
        finishLiveData.value = false
        adShowItem.value = AdsState.LoadingState
        val settings = preloadRepository.preloadAdsSettings
        val url = settings.urls.randomOrNull()
        if (url == null) {
            finish(activity)
            return
        }
        setPreloadAsShown()
        val title = activity.getString(R.string.ads_preload_title)
        adShowItem.value = if (Uri.parse(url).getQueryParameter("ad_type") == "video") {
            AdsState.VideoState(url, title, settings.description)
        } else {
            AdsState.AudioState(url, title, settings.description)
        }
    }

    override fun onBoughtSubscription(isBought: Boolean, activity: Activity?) {
        finish(activity)
    }

    override fun onError(error: AdErrorEvent?, activity: Activity?) {
        adShowItem.value = AdsState.ErrorState(error)
        finish(activity)
    }

    private fun finish(activity: Activity?) {
        finishLiveData.value = true
        (activity as? AppCompatActivity)?.supportFragmentManager?.let { fragmentManager ->
            if (!fragmentManager.isStateSaved) {
                fragmentManager.popBackStack(AD_SCREEN_NAME, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    override fun setPrefsAdStatus(isEnabled: Boolean) {
        prefs.isAdPlaying = isEnabled
    }

    override fun setPreloadAsShown() {
        prefs.lastPreloadAdMs = System.currentTimeMillis()
    }

    override fun updateCounter(adProgress: AdProgress) {
        adTimerLiveData.value = adProgress
    }

    override fun getAdTimerLiveData(): MutableLiveData<AdProgress> = adTimerLiveData

    override fun navigateToSellingPopup(activity: Activity?, callback: (Boolean) -> Unit) {
        viewRouter.navigateToSellingPopupFromVast(activity ?: return, callback)
    }

    override fun getAdShowItem(): MutableLiveData<AdsState> = adShowItem

    override fun getFinishLiveData(): MutableLiveData<Boolean> = finishLiveData

    override fun isPreloadVisible(): Boolean = preloadVisible

    override fun getShowAds(): Boolean = prefs.showAds

    override fun setPreloadVisible(isVisible: Boolean) {
        preloadVisible = isVisible
    }

    override fun clearTimer() {
        adTimerLiveData.value = AdProgress(0, 0)
    }

    override fun resetFinisedState() {
        finishLiveData.value = false
    }

    companion object {
        /** The back-stack name ViewRouter.navigateToAds shows the ad screen under. */
        private const val AD_SCREEN_NAME = "n7.AdsFragment"
    }
}
