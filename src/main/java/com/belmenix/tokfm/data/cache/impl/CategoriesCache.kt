/*
 * Single-value cache typed to CategoriesCacheData, with only the inherited SimpleCache members.
 */
package com.belmenix.tokfm.data.cache.impl

import app.cache2.CategoriesCacheData
import com.belmenix.tokfm.data.cache.SimpleCache

interface CategoriesCache : SimpleCache<CategoriesCacheData>
