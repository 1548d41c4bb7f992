package cache

import com.belmenix.tokfm.data.cache.impl.DownloadQueueSizeCache
import data.cache.LiveDataCache
import kotlin.math.max

/**
 * Stored count never goes below zero through add/remove with positive counts.
 */
class DownloadQueueSizeCacheImpl : LiveDataCache<Long>(), DownloadQueueSizeCache {

    // An empty queue is 0 from the start, so the storage screen's size pair has both values.
    init { put(0L) }

    /**
     * An empty cache counts as 0, so the first add stores count.
     */
    override fun add(count: Long) {
        val current = get()
        put((current ?: 0L) + count)
    }

    override fun remove(count: Long) {
        val current = get()
        // Clamped at zero: with 3 stored, remove(5) stores 0, not -2.
        put(max((current ?: 0L) - count, 0L))
    }
}
