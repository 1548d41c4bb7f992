package cache

import com.belmenix.tokfm.data.cache.impl.AlternativeStreamCache
import com.belmenix.tokfm.data.entity.AlternativeStream
import data.cache.LiveDataCache

/**
 * Typed LiveDataCache of the alternative stream list, exposed as AlternativeStreamCache with no
 * added behavior.
 */
class AlternativeStreamCacheImpl : LiveDataCache<List<AlternativeStream>>(), AlternativeStreamCache
