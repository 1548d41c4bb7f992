/*
 * Timeout as an AppError whose message defaults to null when omitted.
 */
package app.error

class TimeoutError(message: String? = null) : AppError(message)
