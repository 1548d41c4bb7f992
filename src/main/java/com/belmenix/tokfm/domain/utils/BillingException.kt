/*
 * Exception carrying only a billing response code; being a data class, exceptions with equal codes
 * compare equal.
 */
package com.belmenix.tokfm.domain.utils

data class BillingException(val responseCode: Int) : Exception()
