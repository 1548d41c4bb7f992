package com.belmenix.tokfm.presentation.screen.main.ads

import android.app.Activity
import androidx.lifecycle.LiveData as c0_2
import com.google.ads.interactivemedia.v3.api.AdErrorEvent

/**
 * updateCounter receives AdProgress in whole seconds, as AdsFragment builds it from millisecond
 * positions divided by 1000.
 */
interface AdsViewModel {
  fun isPremiumAccount(): Boolean
  fun showPreloadAds(activity: Activity)
  fun onBoughtSubscription(isBought: Boolean, activity: Activity?)
  fun setPrefsAdStatus(isEnabled: Boolean)
  fun setPreloadAsShown()
  fun updateCounter(adProgress: AdProgress)
  fun getAdTimerLiveData(): c0_2<AdProgress>
  fun navigateToSellingPopup(activity: Activity?, callback: (Boolean) -> Unit)
  fun getAdShowItem(): c0_2<AdsState>
  fun getFinishLiveData(): c0_2<Boolean>
  fun isPreloadVisible(): Boolean
  fun getShowAds(): Boolean
  fun onError(error: AdErrorEvent?, activity: Activity?)
  fun setPreloadVisible(isVisible: Boolean)
  fun clearTimer()
  fun resetFinisedState()
}
