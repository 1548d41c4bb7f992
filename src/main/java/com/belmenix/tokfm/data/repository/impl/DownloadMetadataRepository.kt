/*
 * Declares a repository of float values keyed by string, where a single entry can be updated.
 */
package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.repository.Repository

interface DownloadMetadataRepository : Repository<Map<String, Float>> {
    fun update(key: String, value: Float)
}
