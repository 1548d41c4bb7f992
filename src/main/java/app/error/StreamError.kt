/*
 * BaseError with a cancelable flag and optional message; its cause is always null.
 */
package app.error

class StreamError(val cancelable: Boolean, message: String? = null) :
    BaseError(message = message)
