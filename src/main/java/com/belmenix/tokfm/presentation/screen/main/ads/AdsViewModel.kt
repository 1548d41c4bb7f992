/*
 * Declares shared ad state and actions: the premium check, preload display and visibility,
 * subscription purchase handling, and error reporting. It also exposes LiveData for ad progress,
 * ad state and finish. AdsFragment feeds it AdProgress through updateCounter and clears its status
 * flag through setPrefsAdStatus when an ad finishes.
 */
package com.belmenix.tokfm.presentation.screen.main.ads

import android.app.Activity
import androidx.lifecycle.LiveData
import com.google.ads.interactivemedia.v3.api.AdErrorEvent

interface AdsViewModel {
  fun isPremiumAccount(): Boolean
  fun showPreloadAds(activity: Activity)
  fun onBoughtSubscription(isBought: Boolean, activity: Activity?)
  fun setPrefsAdStatus(isEnabled: Boolean)
  fun setPreloadAsShown()
  fun updateCounter(adProgress: AdProgress)
  fun getAdTimerLiveData(): LiveData<AdProgress>
  /**
   * Reports the outcome of the selling popup through a Boolean callback.
   */
  fun navigateToSellingPopup(activity: Activity?, callback: (Boolean) -> Unit)
  fun getAdShowItem(): LiveData<AdsState>
  fun getFinishLiveData(): LiveData<Boolean>
  fun isPreloadVisible(): Boolean
  fun getShowAds(): Boolean
  fun onError(error: AdErrorEvent?, activity: Activity?)
  fun setPreloadVisible(isVisible: Boolean)
  fun clearTimer()
  fun resetFinisedState()
}
