/*
 * Declares the billing operations. Each query, purchase, acknowledgement and config lookup returns
 * a Flow of Result, so failures arrive as values instead of thrown exceptions. Billing events are
 * published on a shared stream, and the chosen subscription is held as mutable state.
 */
package com.belmenix.tokfm.domain.utils

import android.app.Activity
import com.android.billingclient.api.BillingConfig
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.belmenix.tokfm.data.entity.Subscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface BillingManager {

    val events: SharedFlow<BillingEvent>

    var selectedSubscription: Subscription?

    fun init()

    fun queryPurchasesSubscriptionFlow(): Flow<Result<List<Purchase>>>

    fun queryProductsFlow(productIds: List<String>): Flow<Result<List<ProductDetails>>>

    /**
     * Takes the offer token of the chosen offer together with the Subscription being bought.
     */
    fun buySubscriptionFlow(
        activity: Activity,
        productDetails: ProductDetails,
        offerToken: String,
        subscription: Subscription,
    ): Flow<Result<BillingResult>>

    fun acknowledgePurchaseFlow(purchaseToken: String): Flow<Result<Unit>>

    fun getBillingConfigFlow(): Flow<Result<BillingConfig>>
}
