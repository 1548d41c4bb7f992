/*
 * Stores one GuestsCacheData value through the SimpleCache contract and adds nothing.
 */
package com.belmenix.tokfm.data.cache.impl

import app.cache2.GuestsCacheData
import com.belmenix.tokfm.data.cache.SimpleCache

interface GuestsCache : SimpleCache<GuestsCacheData>
