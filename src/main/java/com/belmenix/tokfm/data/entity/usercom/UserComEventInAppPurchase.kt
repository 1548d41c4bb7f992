/*
 * Flattens a completed billing purchase, optional subscription pricing and the previous screen
 * into the key-value map sent as the in_app_purchase tracking event. Renewal flag, quantity and
 * product ID come from the Purchase, while price, name and currency come from the Subscription.
 * The map's value type is non-null Any, so a null subscription turns those keys into the literal
 * string "NULL".
 */
package com.belmenix.tokfm.data.entity.usercom

import com.android.billingclient.api.Purchase
import com.belmenix.tokfm.data.entity.Subscription
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.user.sdk.events.EventName
import com.user.sdk.events.TrackableEvent

@EventName(name = "in_app_purchase")
class UserComEventInAppPurchase(
    private val purchase: Purchase,
    private val subscription: Subscription?,
    private val screenTracker: ScreenTracker,
) : TrackableEvent {
    override fun toFlat(): Map<String, Any> {
        // Requires the purchase to list at least one product, since first() throws on an empty
        // list.
        return mapOf(
            "PRICE_IS_DISCOUNTED" to (subscription?.promotionActive ?: false),
            "PRICE" to (subscription?.actualPrice ?: "NULL"),
            "SUBSCRIPTION" to purchase.isAutoRenewing,
            "QUANTITY" to purchase.quantity,
            "VALUE" to (subscription?.actualPrice ?: "NULL"),
            "PRODUCT_ID" to purchase.products.first(),
            "PRODUCT_NAME" to (subscription?.productDetails?.name ?: "NULL"),
            "CURRENCY" to (subscription?.priceCurrencyCode ?: "NULL"),
            "ORIGINAL_PRICE" to (subscription?.originalPrice ?: "NULL"),
            "PREVIOUS_SCREEN" to (screenTracker.previousScreen?.screenName ?: "NULL"),
            "PREVIOUS_CLASS" to (screenTracker.previousScreen?.className ?: "NULL"),
        )
    }
}
