/*
 * Repository of a String-keyed PodcastMetadata map, plus per-url updates taking either metadata or
 * a Boolean.
 */
package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.entity.PodcastMetadata
import com.belmenix.tokfm.data.repository.Repository

interface PodcastMetadataRepository : Repository<Map<String, PodcastMetadata>> {
    fun update(url: String, podcastMetadata: PodcastMetadata)
    fun updateSeries(url: String, boolean: Boolean)
}
