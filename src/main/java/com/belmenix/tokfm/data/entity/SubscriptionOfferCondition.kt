/*
 * Describes when a subscription offer applies; every field has a default, so construction with no
 * arguments works.
 */
package com.belmenix.tokfm.data.entity

/**
 * Both product lists default to the same two IDs, yearly first.
 */
data class SubscriptionOfferCondition(
    val system: String? = null,
    val usedToPay: Boolean? = null,
    val introductoryOnly: Boolean? = null,
    val introductoryOfferUsingTime: Int? = null,
    val currentPaying: Boolean? = null,
    val from: String? = null,
    val to: String? = null,
    val firebaseEvent: String? = null,
    val products: List<String> = listOf(
        "tokfm_subs_yearly",
        "tokfm_subs_monthly"
    ),
    val productsWithOffer: List<ProductsWithOffer> = listOf(
        ProductsWithOffer("tokfm_subs_yearly"),
        ProductsWithOffer("tokfm_subs_monthly")
    ),
) {
    /**
     * The system field is a plain String; value gives the matching text.
     */
    enum class System(val value: String) {
        ANDROID("android"),
        IOS("ios")
    }
}
