/*
 * Combines stream status storage in StreamStatusCache with three in-memory flags. The flags start
 * false and last only as long as this instance. Nothing in this class reads or sets them, so their
 * meaning belongs to the callers.
 */
package app.repo

import androidx.lifecycle.LiveData
import app.livedata.map
import mappers.toModel as toCacheModel
import mappers.toEntity
import com.belmenix.tokfm.data.cache.impl.StreamStatusCache
import com.belmenix.tokfm.data.entity.StreamStatus
import com.belmenix.tokfm.data.repository.impl.StreamStatusRepository

/**
 * StreamStatus goes through the cache via mappers.
 */
class StreamStatusRepositoryImpl(private val cache: StreamStatusCache) : StreamStatusRepository {

    override var shownPopup = false

    override var appInBackground = false

    override var showDialogAfterResume: Boolean = false

    override fun createLiveData(): LiveData<StreamStatus> = cache.getLiveData().map { it.toEntity() }

    override fun get(): StreamStatus = cache.get().toEntity()

    override fun update(data: StreamStatus) {
        cache.put(data.toCacheModel())
    }

    /**
     * Clears only the cached status; the three flags keep their current values.
     */
    override fun delete() {
        cache.invalidate()
    }
}
