/*
 * AppError marked by an optional tag string, with null message and cause.
 */
package app.error

class TaggedError(val tag: String? = null) : AppError()
