/*
 * Publishes ad results as one-shot LiveData values and stores whether an ad is playing in
 * preferences.
 */
package com.belmenix.tokfm.presentation.screen.main.ads

import androidx.lifecycle.MutableLiveData
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.belmenix.tokfm.data.preferences.Preferences

class AdsAudioViewModelImpl(
    private val prefs: Preferences
) : AdsAudioViewModel {

    override val audioEvent: MutableLiveData<AdPlaybackResult> = MutableLiveData<AdPlaybackResult>(null)

    override fun onAdError(event: AdErrorEvent?) {
        // Setting null right after the result means a late or new observer sees null rather than a
        // stale result, so observers must ignore null.
        audioEvent.value = AdPlaybackResult.Error(event)
        audioEvent.value = null
    }

    override fun onAdCompleted() {
        audioEvent.value = AdPlaybackResult.Completed
        audioEvent.value = null
    }

    override fun setPrefsAdStatus(isPlaying: Boolean) {
        prefs.isAdPlaying = isPlaying
    }

}
