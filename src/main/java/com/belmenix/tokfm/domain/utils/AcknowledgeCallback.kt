/*
 * Bridges the Play Billing acknowledgement callback to a suspended coroutine, resuming it with
 * success on an OK response code and otherwise with a BillingException that carries the code.
 */
package com.belmenix.tokfm.domain.utils

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class AcknowledgeCallback(
    private val continuation: CancellableContinuation<Result<Unit>>,
) : AcknowledgePurchaseResponseListener {
    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        // A cancelled or already resumed continuation is left untouched.
        if (!continuation.isActive) return
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            continuation.resume(Result.success(Unit))
        } else {
            continuation.resume(Result.failure(BillingException(result.responseCode)))
        }
    }
}
