/*
 * Handles the result of a billing flow. A purchase event is checked for the PURCHASED state and
 * acknowledged if needed, and its product details are fetched. The profile is then updated, a
 * UserCom purchase event is sent, and the purchase history is saved with the purchase token. Any
 * other event is logged as an error and triggers a history save without a purchase id. Only the
 * first emission of each billing flow is used.
 */
package com.belmenix.tokfm.domain.interactor.billing

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.belmenix.tokfm.data.entity.usercom.UserComEventInAppPurchase
import com.belmenix.tokfm.domain.interactor.SaveMobilePurchaseHistoryInteractor
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.utils.AppLogger
import com.belmenix.tokfm.domain.utils.BillingEvent
import com.belmenix.tokfm.domain.utils.BillingException
import com.belmenix.tokfm.domain.utils.BillingManager
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import reporting.ErrorReporter
import fm.tokfm.android.R
import kotlinx.coroutines.flow.first

class PurchasesUpdatedInteractorImpl(
    private val saveMobilePurchaseHistoryInteractor: SaveMobilePurchaseHistoryInteractor,
    private val errorHandler: ErrorHandler,
    private val userComInteractor: UserComInteractor,
    private val screenTracker: ScreenTracker,
    private val billingManager: BillingManager,
    private val updateUserProfileFromPurchaseInteractor: UpdateUserProfileFromPurchaseInteractor
) : PurchasesUpdatedInteractor {
    /**
     * Only PurchaseEvent carries a Purchase, so every other event type is handled as an
     * unsuccessful flow.
     */
    override suspend fun onPurchaseUpdated(event: BillingEvent) {
        when (event) {
            is BillingEvent.PurchaseEvent -> {
                onPurchaseCompleted(
                    purchase = event.purchase
                )
            }

            else -> {
                AppLogger.logError(
                    "finishBillingFlow",
                    RuntimeException("response: $event")
                )

                // History is still saved here, without a purchase id, and a failure is only
                // reported, so this method always completes normally.
                saveMobilePurchaseHistoryInteractor.saveMobilePurchaseHistorySuspend()
                    .onFailure { e ->
                        ErrorReporter.getInstance().report(
                            Throwable(
                                "saveMobilePurchaseHistory error: " + e.message,
                                e
                            )
                        )
                    }
            }
        }
    }

    private suspend fun onPurchaseCompleted(
        purchase: Purchase
    ) {
        // A pending or unspecified purchase stops here, and the error handler receives its state
        // code.
        if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
            errorHandler.handle(R.string.payment_buy_subscription_bad_state, purchase.purchaseState)
            return
        }

        val isAcknowledged = purchase.isAcknowledged

        // If acknowledgement fails, the non-local return skips the product query and
        // finishBillingFlow altogether.
        if (!isAcknowledged) {
            billingManager.acknowledgePurchaseFlow(purchase.purchaseToken).first()
                .onFailure { error ->
                    handleBillingError(error)
                    return
                }
        }

        // A failed product query falls back to an empty list, so the profile is still updated but
        // no intro offer can be detected.
        val productDetails = billingManager.queryProductsFlow(purchase.products).first()
            .getOrElse { emptyList<ProductDetails>() }

        finishBillingFlow(purchase, productDetails)
    }

    private suspend fun finishBillingFlow(
        purchase: Purchase,
        productDetails: List<ProductDetails>
    ) {
        Log.d("PurchasesUpdatedInteractor", "finishBillingFlow: $purchase")

        // This is read before the profile update and the event send, so the event carries the
        // subscription selected at this moment.
        val selectedSubscription = billingManager.selectedSubscription

        updateUserProfileFromPurchaseInteractor.updateProfileFromProductDetails(
            purchase,
            productDetails
        )

        userComInteractor.sendEvent(
            UserComEventInAppPurchase(
                purchase,
                selectedSubscription,
                screenTracker
            )
        )

        // The refresh is posted to the main looper 1000 ms later and is not awaited, so this
        // method returns before the attributes are refreshed.
        Handler(Looper.getMainLooper()).postDelayed(
            { userComInteractor.updateUserComAttributes() },
            1000L
        )

        // The purchase token is used as the history record's id, and a failure is only reported.
        saveMobilePurchaseHistoryInteractor.saveMobilePurchaseHistorySuspend(
            purchaseId = purchase.purchaseToken
        ).onFailure {
            ErrorReporter.getInstance()
                .report(Throwable("saveMobilePurchaseHistory error: $it, message: ${it.message}"))
        }
    }

    private fun handleBillingError(error: Throwable) {
        // Errors that are not BillingException produce no output. A user cancellation is only
        // logged, and any other response code goes to the error handler.
        if (error is BillingException) {
            if (error.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                Log.d("PurchasesUpdatedInteractor", "User canceled")
            } else {
                errorHandler.handle(
                    R.string.payment_buy_subscription_error_details,
                    error.responseCode
                )
            }
        }
    }

    companion object
}
