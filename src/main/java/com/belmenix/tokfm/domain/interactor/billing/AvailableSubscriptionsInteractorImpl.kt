/*
 * Queries the billing manager for the product ids of the given offers and turns the returned
 * product details into Subscription objects exposed as LiveData. fetch passes each emitted Result
 * to handleFetchResult, which either builds subscriptions or reports the failure and yields an
 * empty list. buildSubscriptions matches each requested product to its details, picks an offer,
 * derives an offer type and a discount, and drops any product it cannot resolve.
 */
package com.belmenix.tokfm.domain.interactor.billing

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import com.android.billingclient.api.ProductDetails
import com.belmenix.tokfm.data.entity.ProductsWithOffer
import com.belmenix.tokfm.data.entity.Subscription
import com.belmenix.tokfm.domain.utils.AppLogger
import com.belmenix.tokfm.domain.utils.BillingManager
import com.belmenix.tokfm.domain.utils.OfferType
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import fm.tokfm.android.R
import kotlin.math.roundToInt
import reporting.ErrorReporter

class AvailableSubscriptionsInteractorImpl(
    private val billingManager: BillingManager,
    private val errorHandler: ErrorHandler,
) : AvailableSubscriptionsInteractor {
    companion object {
        /**
         * A non-null success value goes straight to buildSubscriptions. On failure the error is
         * logged, shown through errorHandler and sent to ErrorReporter. In both the failure case
         * and the null case the caller gets an empty list, never null.
         */
        private fun AvailableSubscriptionsInteractorImpl.handleFetchResult(
            products: List<ProductsWithOffer>,
            result: Result<List<ProductDetails>>,
        ): List<Subscription> {
            result.getOrNull()?.let {
                return buildSubscriptions(products, it)
            }

            result.exceptionOrNull()?.let { throwable ->
                AppLogger.logError(
                    "AvailableSubscriptionsInteractor",
                    RuntimeException("fetchSkuDetails error ${throwable.message}")
                )
                errorHandler.handle(R.string.payment_get_subscription_info_error)
                ErrorReporter
                    .getInstance()
                    .log(
                        throwable.message ?: "Failed to retrieve subscription information",
                    )
            }

            return emptyList()
        }
    }

    /**
     * The products list is captured so that offer ids are still available when details arrive.
     * Each emission of the flow is mapped again, replacing the previous LiveData value.
     */
    override fun fetch(products: List<ProductsWithOffer>): LiveData<List<Subscription>> =
        billingManager.queryProductsFlow(products.map { it.productId })
            .asLiveData()
            .map { handleFetchResult(products, it) }

    /**
     * The output follows the order of products, not productDetails. filterNotNull drops any
     * product that has no matching details, no offers, or no pricing phases. If the requested
     * offerId is absent, the product's last offer is used instead.
     */
    fun buildSubscriptions(
        products: List<ProductsWithOffer>,
        productDetails: List<ProductDetails>,
    ): List<Subscription> =
        products.map { product -> product to productDetails.firstOrNull { it.productId == product.productId } }
            .map { (offer, details) ->
                details?.let { productDetail ->
                    val offerDetail =
                        productDetail.subscriptionOfferDetails?.firstOrNull { it.offerId == offer.offerId }
                            ?: productDetail.subscriptionOfferDetails?.lastOrNull()

                    offerDetail?.let {
                        // The introprice offer id is checked first, so an intro offer on the
                        // monthly product is still INTRODUCTORY. Any other offer on a product
                        // outside the two named ids counts as PROMOTIONAL.
                        val offerType = when {
                            it.offerId == "introprice" -> OfferType.INTRODUCTORY
                            productDetail.productId == "tokfm_subs_monthly" -> OfferType.STANDARD
                            productDetail.productId == "tokfm_subs_yearly" -> OfferType.STANDARD
                            else -> OfferType.PROMOTIONAL
                        }

                        // With a single pricing phase, first and second are the same phase, so the
                        // prices are equal and the discount is 0.
                        val first = it.pricingPhases.pricingPhaseList.firstOrNull()
                        val second = it.pricingPhases.pricingPhaseList.lastOrNull()

                        if (first == null || second == null) null else {
                            // Currency comes from the first phase only. Discount example: a first
                            // phase of 4990000 micros against 9990000 gives (1 - 0.4995) * 100 =
                            // 50.05, which rounds to 50.
                            val currency = first.priceCurrencyCode
                            val firstPrice = first.formattedPrice
                            val secondPrice = second.formattedPrice
                            // calculate discount from the price amounts in micros
                            // second phase holds the regular price
                            // first phase holds the discount price
                            // discountPercentage = (1 - (discount / regular)) * 100%
                            val discountPercentage =
                                ((1 - (first.priceAmountMicros.toDouble() / second.priceAmountMicros)) * 100).roundToInt()

                            val hasDifferentPrices = firstPrice != secondPrice

                            Subscription(
                                firstPrice, secondPrice,
                                hasDifferentPrices, productDetail, it.offerToken, discountPercentage,
                                productDetail.productId.contains("yearly"),
                                productDetail.productId, offerType, currency
                            )
                        }
                    }
                }
            }.filterNotNull()
}
