/*
 * Declares the contract that turns a list of product-and-offer pairs into an observable list of
 * purchasable subscriptions.
 */
package com.belmenix.tokfm.domain.interactor.billing

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.ProductsWithOffer
import com.belmenix.tokfm.data.entity.Subscription

/**
 * Interactor fetching available subscriptions for given [ProductsWithOffer]
 */
interface AvailableSubscriptionsInteractor {
    fun fetch(products: List<ProductsWithOffer>): LiveData<List<Subscription>>
}
