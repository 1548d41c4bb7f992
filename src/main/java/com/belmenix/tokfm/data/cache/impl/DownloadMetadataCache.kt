/*
 * Another SimpleCache of Any, so its stored value has no static type here.
 */
package com.belmenix.tokfm.data.cache.impl

import com.belmenix.tokfm.data.cache.SimpleCache

interface DownloadMetadataCache : SimpleCache<Any>
