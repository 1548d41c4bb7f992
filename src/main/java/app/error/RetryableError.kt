/*
 * BaseError with a retryable flag and optional message; its cause is always null.
 */
package app.error

class RetryableError(val retryable: Boolean, message: String? = null) :
    BaseError(message = message)
