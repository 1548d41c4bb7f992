/*
 * Groups the try and buy titles, button texts and benefits, each defaulting to empty.
 */
package com.belmenix.tokfm.data.entity

data class PremiumBenefitsStrings(
    val titleTry: String = "",
    val titleBuy: String = "",
    val benefits: List<SubscriptionBenefitInfo> = emptyList(),
    val buttonTry: String = "",
    val buttonBuy: String = "",
    val omnibusInfo: OmnibusInfo?
)
