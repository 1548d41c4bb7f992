/*
 * Keeps one PodcastMetadata2 value under the SimpleCache contract and adds nothing.
 */
package com.belmenix.tokfm.data.cache.impl

import app.cache2.PodcastMetadata2
import com.belmenix.tokfm.data.cache.SimpleCache

interface PodcastMetadataCache : SimpleCache<PodcastMetadata2>
