/*
 * Narrows SimpleCache to BackgroundImagesCacheData; the empty body declares no extra members.
 */
package com.belmenix.tokfm.data.cache.impl

import app.cache2.BackgroundImagesCacheData
import com.belmenix.tokfm.data.cache.SimpleCache

interface BackgroundImagesCache : SimpleCache<BackgroundImagesCacheData> {
}
