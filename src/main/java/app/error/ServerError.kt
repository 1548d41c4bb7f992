/*
 * Server failure as an AppError whose message must be non-null.
 */
package app.error

class ServerError(msg: String) : AppError(msg)
