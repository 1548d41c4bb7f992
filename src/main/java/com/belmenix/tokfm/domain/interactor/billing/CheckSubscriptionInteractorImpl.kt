/*
 * Queries the user's subscription purchases and keeps the stored profile's subscription flag in
 * line with them. fetchSubscriptionsAndUpdateProfile switches to the LiveData built by
 * handlePurchasesResponse for each purchases result. An empty list or a failed query marks the
 * profile as not subscribed. Otherwise the most recent purchase goes to
 * queryProductDetailsForPurchase, which fetches its product details and hands them to
 * UpdateUserProfileFromPurchaseInteractor, or reports the error.
 */
package com.belmenix.tokfm.domain.interactor.billing

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import com.android.billingclient.api.Purchase
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.livedata.liveDataOf
import com.belmenix.tokfm.domain.utils.AppLogger
import com.belmenix.tokfm.domain.utils.BillingManager
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import fm.tokfm.android.R
import app.livedata.switchMap
import reporting.ErrorReporter

class CheckSubscriptionInteractorImpl(
    private val profileRepository: ProfileRepository,
    private val errorHandler: ErrorHandler,
    private val billingManager: BillingManager,
    private val updateUserProfileFromPurchaseInteractor: UpdateUserProfileFromPurchaseInteractor,
) : CheckSubscriptionInteractor {

    companion object {
        /**
         * Every path returns a LiveData that emits Unit. A null result skips both branches and
         * reaches the final liveDataOf(Unit) without touching the profile.
         */
        private fun CheckSubscriptionInteractorImpl.handlePurchasesResponse(result: Result<List<Purchase>>?): LiveData<Unit> {
            result?.getOrNull()?.let { purchases ->
                if (purchases.isEmpty()) {
                    AppLogger.logError(
                        "CheckSubscriptionInteractor",
                        RuntimeException("onQueryPurchasesResponse $purchases")
                    )
                    // mark the user as not subscribed
                    profileRepository.update(profileRepository.get().copy(subscriptionActive = false))
                    return liveDataOf(Unit)
                } else {
                    AppLogger.logError(
                        "CheckSubscriptionInteractor",
                        RuntimeException("onQueryPurchasesResponse maxByOrNull before")
                    )

                    // The purchase with the greatest purchaseTime is taken as current, and the
                    // others are ignored. The fallback to liveDataOf(Unit) below applies only to
                    // an empty list, which the check above already excludes.
                    val purchase = purchases.maxByOrNull { it.purchaseTime }

                    return purchase?.let {
                        queryProductDetailsForPurchase(purchase)
                    } ?: liveDataOf(Unit)
                }
            }

            // A failed query also clears subscriptionActive, so the profile reads as not
            // subscribed after any query error, not only when no purchases exist.
            result?.exceptionOrNull()?.let { throwable ->
                AppLogger.logError(
                    "CheckSubscriptionInteractor",
                    RuntimeException("onQueryPurchasesResponse ${throwable.message}")
                )
                // mark the user as not subscribed
                profileRepository.update(profileRepository.get().copy(subscriptionActive = false))
                errorHandler.handle(R.string.payment_get_subscription_info_error)
                ErrorReporter
                    .getInstance()
                    .log(
                        throwable.message ?: "Failed to retrieve subscription information",
                    )
            }

            return liveDataOf(Unit)
        }
    }

    /**
     * switchMap drops the inner LiveData of an earlier result when a new one arrives, so only the
     * latest purchase query drives the output.
     */
    override fun fetchSubscriptionsAndUpdateProfile(context: Context): LiveData<Unit> =
        billingManager.queryPurchasesSubscriptionFlow()
            .asLiveData()
            .switchMap { result ->
                handlePurchasesResponse(result)
            }

    /**
     * Requests details for every product id in the purchase. It emits Unit after each result,
     * whether the result succeeded or failed.
     */
    fun queryProductDetailsForPurchase(purchase: Purchase): LiveData<Unit> {
        return billingManager.queryProductsFlow(purchase.products)
            .asLiveData()
            .map { result ->
                result.getOrNull()?.let {
                    updateUserProfileFromPurchaseInteractor.updateProfileFromProductDetails(purchase, it)
                }

                result.exceptionOrNull()?.let { throwable ->
                    AppLogger.logError(
                        "CheckSubscriptionInteractor",
                        RuntimeException("fetchSkuDetails error ${throwable.message}")
                    )
                    errorHandler.handle(R.string.payment_get_subscription_info_error)
                    ErrorReporter
                        .getInstance()
                        .log(
                            throwable.message ?: "Failed to retrieve subscription information",
                        )
                }
            }
    }
}
