/*
 * Publishes each ad outcome as a one-shot LiveData value: every method sets the result and then
 * immediately sets it back to null, so observers not active at that moment only receive null.
 */
package com.belmenix.tokfm.presentation.screen.main.ads

import androidx.lifecycle.MutableLiveData

import com.google.ads.interactivemedia.v3.api.AdErrorEvent

class AdsVideoViewModelImpl : AdsVideoViewModel {

    override val videoEvent = MutableLiveData<AdLoadResult?>(null)

    override fun onAdError(event: AdErrorEvent) {

        videoEvent.value = AdLoadResult.Error(event)
        videoEvent.value = null

    }

    override fun onAdCompleted() {
        videoEvent.value = AdLoadResult.Completed
        videoEvent.value = null
    }

    override fun onAdLoaded() {
        videoEvent.value = AdLoadResult.Loaded
        videoEvent.value = null
    }


}
