/*
 * Starts a subscription purchase through the billing manager and turns each emitted Result into a
 * Boolean for the caller. handleBuyResult returns true for a non-null success value and false in
 * every other case. For a BillingException failure it first maps the response code to a
 * user-facing message through errorHandler. A user cancel is only logged, so the user sees no
 * error for it.
 */
package com.belmenix.tokfm.domain.interactor.billing

import android.app.Activity
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.belmenix.tokfm.data.entity.Subscription
import com.belmenix.tokfm.domain.utils.BillingException
import com.belmenix.tokfm.domain.utils.BillingManager
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import fm.tokfm.android.R

class BuySubscriptionInteractorImpl(
    private val billingManager: BillingManager,
    private val errorHandler: ErrorHandler,
) : BuySubscriptionInteractor {

    companion object {
        /**
         * A success carrying a null value fails this check and falls through. Its exception is
         * also null, so it returns false with no message shown.
         */
        private fun BuySubscriptionInteractorImpl.handleBuyResult(result: Result<*>) : Boolean{
            result.getOrNull()?.let {
                Log.d("BuySubscriptionInteractor", "Subscription bought")
                return true
            }

            // Failures of any other exception type show no message and still return false.
            result.exceptionOrNull().let { throwable ->
                if (throwable is BillingException) {
                    when (val responseCode = throwable.responseCode) {
                        // USER_CANCELED is the only listed code that shows no message.
                        BillingClient.BillingResponseCode.USER_CANCELED -> {
                            Log.d("BuySubscriptionInteractor", "User canceled")
                        }
                        BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                            errorHandler.handle(R.string.payment_service_unavailable)
                        }
                        BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                            errorHandler.handle(R.string.payment_billing_unavailable)
                        }
                        BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> {
                            errorHandler.handle(R.string.payment_item_unavailable)
                        }
                        BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {
                            errorHandler.handle(R.string.payment_developer_error)
                        }
                        BillingClient.BillingResponseCode.ERROR -> {
                            errorHandler.handle(R.string.payment_error)
                        }
                        BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                            errorHandler.handle(R.string.payment_already_owned)
                        }
                        BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                            errorHandler.handle(R.string.payment_item_not_owned)
                        }
                        BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                            errorHandler.handle(R.string.payment_service_disconnected)
                        }
                        BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                            errorHandler.handle(R.string.payment_feature_not_supported)
                        }
                        BillingClient.BillingResponseCode.SERVICE_TIMEOUT -> {
                            errorHandler.handle(R.string.payment_service_timeout)
                        }

                        else -> {
                            // Any unlisted response code shows a generic message, with the numeric
                            // code passed as a format argument.
                            errorHandler.handle(R.string.payment_buy_subscription_error_details, responseCode)
                        }
                    }
                }
            }

            return false
        }
    }

    /**
     * Each emission of the purchase flow becomes one Boolean, so observers see as many values as
     * the flow emits.
     */
    override fun buy(
        activity: Activity,
        productDetails: ProductDetails,
        offerToken: String,
        subscription: Subscription,
    ): LiveData<Boolean> = billingManager.buySubscriptionFlow(activity, productDetails, offerToken, subscription)
        .asLiveData()
        .map { handleBuyResult(it) }

}
