/*
 * Holds one country's nullable monthly and yearly price strings, tagged with a nullable country
 * code.
 */
package com.belmenix.tokfm.data.entity

data class RecentlyLowestPriceOmnibusInfo(
    val countryCode: String?,
    val monthly: String?,
    val yearly: String?
)
