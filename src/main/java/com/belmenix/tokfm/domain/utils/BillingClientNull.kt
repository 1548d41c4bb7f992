/*
 * Exception with a fixed message for a null billing client.
 */
package com.belmenix.tokfm.domain.utils

class BillingClientNull : IllegalStateException("BillingClient null")
