/*
 * AppError marked by an optional label, with null message and cause.
 */
package app.error

class LabeledError(val label: String? = null) : AppError()
