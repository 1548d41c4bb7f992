/*
 * Untyped SimpleCache of Any, so readers cast whatever value was put.
 */
package com.belmenix.tokfm.data.cache.impl

import com.belmenix.tokfm.data.cache.SimpleCache

interface SongUrlCache : SimpleCache<Any>
