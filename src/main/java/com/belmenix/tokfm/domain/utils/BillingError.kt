/*
 * Holds a billing failure's readable message and optional debug text.
 */
package com.belmenix.tokfm.domain.utils

data class BillingError(
    val message: String,
    val debugMessage: String?,
)
