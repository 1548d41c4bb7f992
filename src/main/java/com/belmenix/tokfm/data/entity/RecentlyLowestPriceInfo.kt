/*
 * Holds nullable monthly and yearly price strings plus per-country entries, which default to an
 * empty list.
 */
package com.belmenix.tokfm.data.entity

data class RecentlyLowestPriceInfo(
    val monthly: String?,
    val yearly: String?,
    val omnibusInfoForCountriesCode: List<RecentlyLowestPriceOmnibusInfo> = emptyList()
)
