/*
 * Caches one Long and also declares add and remove, each taking a Long.
 */
package com.belmenix.tokfm.data.cache.impl

import com.belmenix.tokfm.data.cache.SimpleCache

interface DownloadQueueSizeCache : SimpleCache<Long> {

    fun add(value: Long)
    fun remove(value: Long)
}
