/*
 * AppError identified by an optional string code, with null message and cause.
 */
package app.error

class CodedError(val code: String? = null) : AppError()
