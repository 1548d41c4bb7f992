/*
 * Contract for recovering lost podcasts, given an Activity to work with.
 */
package com.belmenix.tokfm.domain.interactor.podcasts.download

import android.app.Activity

interface PodcastRecoverFeature {
    fun recoverLostPodcasts(activity: Activity)
}
