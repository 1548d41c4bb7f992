package com.belmenix.tokfm.domain.factory

import androidx.lifecycle.LiveData as c0_2
import com.belmenix.tokfm.data.entity.PodcastMetadata

/**
 * Holds podcast metadata as a map keyed by string.
 */
interface MetaDataPodcastFactory {
    var metaData: c0_2<Map<String, PodcastMetadata>>
}
