package app.repo

import androidx.lifecycle.LiveData
import app.livedata.map
import mappers.toModel as toCacheModel
import mappers.toEntity
import com.belmenix.tokfm.data.cache.impl.SubscriptionPriceCache
import com.belmenix.tokfm.data.entity.WebSubscriptionInfo
import com.belmenix.tokfm.data.repository.impl.SubscriptionPriceRepository

/**
 * Keeps no state. WebSubscriptionInfo is converted both ways by the mappers extensions, so any
 * field change belongs there.
 */
class SubscriptionPriceRepositoryImpl(private val cache: SubscriptionPriceCache) : SubscriptionPriceRepository {

    override fun createLiveData(): LiveData<WebSubscriptionInfo> = cache.getLiveData().map { it.toEntity() }

    override fun get(): WebSubscriptionInfo = cache.get().toEntity()

    override fun update(data: WebSubscriptionInfo) {
        cache.put(data.toCacheModel())
    }

    override fun delete() {
        cache.invalidate()
    }
}
