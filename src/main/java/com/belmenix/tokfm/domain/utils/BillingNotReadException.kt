/*
 * Exception with a fixed message for billing used before it is ready.
 */
package com.belmenix.tokfm.domain.utils

class BillingNotReadException : IllegalStateException("Billing not ready")
