/*
 * Adapts the product-details listener to a coroutine. It resumes the coroutine once, either with
 * the ProductDetails list taken from QueryProductDetailsResult or with a RuntimeException naming
 * the response code and debug message.
 */
package com.belmenix.tokfm.domain.utils

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class ProductDetailsCallback(
    private val continuation: CancellableContinuation<Result<List<ProductDetails>>>,
) : ProductDetailsResponseListener {
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        detailsList: QueryProductDetailsResult,
    ) {
        // Does nothing when the coroutine is no longer active, so a callback that arrives after
        // cancellation or after an earlier resume is dropped.
        if (!continuation.isActive) return
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            continuation.resume(Result.success(detailsList.productDetailsList))
        } else {
            continuation.resume(
                Result.failure(
                    RuntimeException("Billing ${billingResult.responseCode}: ${billingResult.debugMessage}")
                ),
            )
        }
    }
}
