/*
 * BaseError with a fatal flag and optional message; its cause is always null.
 */
package app.error

class FatalError(val fatal: Boolean, message: String? = null) : BaseError(message = message)
