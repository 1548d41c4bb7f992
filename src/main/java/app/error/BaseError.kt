/*
 * Separate error root, unrelated to AppError, whose cause is readable only inside this class.
 */
package app.error

open class BaseError(val message: String? = null, private val cause: Throwable? = null)
