/*
 * Lets a podcast-id-keyed holder refresh its download button from a nullable download record.
 */
package com.belmenix.tokfm.presentation.common.observer

import app.db.DownloadPodcastDbEntity

interface DownloadDataHolder {
    val idPodcast: String
    fun updateDownloadButtonListener(downloadPodcast: DownloadPodcastDbEntity?)
}
