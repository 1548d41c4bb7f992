/*
 * Wraps a nullable RecentlyLowestPriceInfo under the property name android.
 */
package com.belmenix.tokfm.data.entity

data class OmnibusInfo(val android : RecentlyLowestPriceInfo?)
