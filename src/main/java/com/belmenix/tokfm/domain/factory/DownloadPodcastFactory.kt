/*
 * Exposes replaceable LiveData of a string-to-float map for downloads.
 */
package com.belmenix.tokfm.domain.factory

import androidx.lifecycle.LiveData

interface DownloadPodcastFactory {
    var downloadData: LiveData<Map<String, Float>>
}
