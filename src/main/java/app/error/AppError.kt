/*
 * Base error value with an optional message and cause; it does not extend Throwable, so it is
 * passed around rather than thrown.
 */
package app.error

open class AppError(val message: String? = null, val cause: Throwable? = null)
