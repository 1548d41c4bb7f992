/*
 * Preload ad settings, with an interval in seconds that defaults to 3600, one hour.
 */
package com.belmenix.tokfm.data.entity

data class PreloadAdsSettings(val description: String = "", val interval_s: Int = 3600, val urls: List<String> = emptyList())
