package com.belmenix.tokfm.domain.utils

import com.android.billingclient.api.Purchase

/**
 * Events emitted by [BillingManager.events]: connection changes, purchase updates and errors.
 */
sealed class BillingEvent {

    object Connected : BillingEvent()

    object Disconnected : BillingEvent()

    object UserCancelled : BillingEvent()

    object AlreadyOwned : BillingEvent()

    /** A purchase in the PURCHASED state. */
    data class PurchaseEvent(val purchase: Purchase) : BillingEvent()

    /** A purchase still PENDING: not paid yet. */
    data class Pending(val purchase: Purchase) : BillingEvent()

    /** A purchase in an unspecified state. */
    data class Unspecified(val purchase: Purchase) : BillingEvent()

    data class Error(val error: BillingError) : BillingEvent()

    /** Billing cannot be used on this device. */
    object PaymentUnavailableEvent : BillingEvent()
}
