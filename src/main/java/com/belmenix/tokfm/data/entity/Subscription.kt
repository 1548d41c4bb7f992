package com.belmenix.tokfm.data.entity

import com.android.billingclient.api.ProductDetails
import com.belmenix.tokfm.domain.utils.OfferType

/**
 * Implements the marker BaseSubscription. productDetails may be null, so callers must handle a subscription
 * without billing-library product details.
 */
data class Subscription(
    val actualPrice: String,
    val originalPrice: String,
    val promotionActive: Boolean,
    val productDetails: ProductDetails?,
    val offerToken: String = "",
    val savingPercent: Int,
    val isYearlySubscription: Boolean = false,

    val productId: String,
    val offerType: OfferType,
    val priceCurrencyCode: String,
    var recentlyLowestPriceMessage: String? = null,
) : BaseSubscription
