/*
 * Contract for podcast downloads: starting one with or without a payment check, cancelling by id,
 * deleting a downloaded podcast, and observing stored download records as LiveData.
 */
package com.belmenix.tokfm.presentation.common.base

import android.app.Activity
import androidx.lifecycle.LiveData
import app.db.DownloadPodcastDbEntity
import com.belmenix.tokfm.data.entity.Podcast

interface DownloadPodcastInterface {
    fun deleteDownloadedPodcast(podcast: Podcast)
    var downloadPodcasts: LiveData<List<DownloadPodcastDbEntity>>
    fun downloadWithoutPaymentCondition(podcast: Podcast)
    fun downloadAfterPaymentCondition(podcast: Podcast, activity: Activity)

    fun cancelDownload(id: String)
}
