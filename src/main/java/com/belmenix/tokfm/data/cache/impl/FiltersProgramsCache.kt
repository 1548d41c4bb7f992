/*
 * Shares CategoriesCacheData with CategoriesCache yet is a distinct interface with nothing added.
 */
package com.belmenix.tokfm.data.cache.impl

import app.cache2.CategoriesCacheData
import com.belmenix.tokfm.data.cache.SimpleCache

interface FiltersProgramsCache : SimpleCache<CategoriesCacheData>
