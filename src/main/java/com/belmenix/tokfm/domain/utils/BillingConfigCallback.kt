/*
 * Turns the asynchronous billing-config response into a Result for a waiting coroutine; success
 * needs both an OK code and a non-null BillingConfig.
 */
package com.belmenix.tokfm.domain.utils

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingConfig
import com.android.billingclient.api.BillingConfigResponseListener
import com.android.billingclient.api.BillingResult
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

internal class BillingConfigCallback(
    private val continuation: CancellableContinuation<Result<BillingConfig>>,
) : BillingConfigResponseListener {
    override fun onBillingConfigResponse(
        result: BillingResult,
        billingConfig: BillingConfig?,
    ) {
        // Late callbacks are skipped once the coroutine is cancelled or already resumed.
        if (!continuation.isActive) return
        // An OK code with a null config still fails, with a message holding the code and the
        // library's debug text.
        if (result.responseCode == BillingClient.BillingResponseCode.OK && billingConfig != null) {
            continuation.resume(Result.success(billingConfig))
        } else {
            continuation.resume(
                Result.failure(
                    RuntimeException("BillingConfig error ${result.responseCode}: ${result.debugMessage}")
                ),
            )
        }
    }
}
