/*
 * Declares a suspending handler that receives a billing purchase-update event.
 */
package com.belmenix.tokfm.domain.interactor.billing

import com.belmenix.tokfm.domain.utils.BillingEvent

interface PurchasesUpdatedInteractor {
    suspend fun onPurchaseUpdated(billingEvent: BillingEvent)
}
