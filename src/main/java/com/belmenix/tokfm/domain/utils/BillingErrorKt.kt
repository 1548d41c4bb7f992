/*
 * Maps a BillingResult to a BillingError, putting its response code into the message.
 */
package com.belmenix.tokfm.domain.utils

import com.android.billingclient.api.BillingResult

fun BillingResult.toBillingError(): BillingError = BillingError(
    message = "Billing error: code=${responseCode}",
    debugMessage = debugMessage
)
