/*
 * Exposes a replaceable LiveData map of podcast metadata keyed by string.
 */
package com.belmenix.tokfm.domain.factory

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.PodcastMetadata

interface MetaDataPodcastFactory {
    var metaData: LiveData<Map<String, PodcastMetadata>>
}
