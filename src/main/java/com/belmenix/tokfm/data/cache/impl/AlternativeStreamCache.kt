/*
 * Single-value cache whose value is a list of AlternativeStream entities; it adds no members.
 */
package com.belmenix.tokfm.data.cache.impl

import com.belmenix.tokfm.data.cache.SimpleCache
import com.belmenix.tokfm.data.entity.AlternativeStream

interface AlternativeStreamCache : SimpleCache<List<AlternativeStream>>
