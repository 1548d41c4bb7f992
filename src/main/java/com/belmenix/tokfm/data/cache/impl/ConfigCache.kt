/*
 * Typed as SimpleCache of Any, so callers must cast any value they read.
 */
package com.belmenix.tokfm.data.cache.impl

import com.belmenix.tokfm.data.cache.SimpleCache

interface ConfigCache : SimpleCache<Any>
