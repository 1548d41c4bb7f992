package telladex

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.cache2.ContentSourceCacheData
import app.cache2.TellaDexCacheData
import com.belmenix.tokfm.data.cache.impl.TellaDexCache
import com.belmenix.tokfm.data.entity.ContentSource
import com.belmenix.tokfm.data.entity.TellaDex
import com.belmenix.tokfm.data.repository.TellaDexRepository

/**
 * Maps between the cache model and the entity model, copying only id and name for each source.
 */
internal class TellaDexRepositoryImpl(
    private val cache: TellaDexCache
) : TellaDexRepository {

    /**
     * An empty cache still yields a TellaDex object, with a null list, not null.
     */
    override fun get(): TellaDex = cache.get().toTellaDex()

    override fun update(data: TellaDex) = cache.put(data.toCacheData())

    override fun delete() = cache.invalidate()

    override fun createLiveData(): LiveData<TellaDex> {
        val result = MediatorLiveData<TellaDex>()
        // Every cache emission, including null, is mapped to a non-null TellaDex with a
        // possibly null list.
        result.addSource(cache.getLiveData()) { result.value = it.toTellaDex() }
        return result
    }

    /**
     * A null argument is stored as cache data with null sources.
     */
    private fun TellaDex?.toCacheData() =
        TellaDexCacheData(
            sources = this?.list?.map { ContentSourceCacheData(id = it.id, name = it.name) }
        )

    private fun TellaDexCacheData?.toTellaDex() =
        TellaDex(
            list = this?.sources?.map { ContentSource(id = it.id, name = it.name) }
        )
}
