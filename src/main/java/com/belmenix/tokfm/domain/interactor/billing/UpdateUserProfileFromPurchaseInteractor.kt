/*
 * Declares the contract that updates the user profile from a purchase and its fetched product
 * details.
 */
package com.belmenix.tokfm.domain.interactor.billing

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase

interface UpdateUserProfileFromPurchaseInteractor {
    fun updateProfileFromProductDetails(purchase: Purchase, productsWithDetails: List<ProductDetails>)
}
