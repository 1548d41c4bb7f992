/*
 * Wraps a reassignable, nullable list of Leader values, which is null by default.
 */
package com.belmenix.tokfm.data.entity

data class Leaders(var list: List<Leader>? = null)
