/*
 * Holds a benefit title, which defaults to empty, and an optional description.
 */
package com.belmenix.tokfm.data.entity

data class SubscriptionBenefitInfo(
    val title: String = "",
    val description: String? = null,
)
