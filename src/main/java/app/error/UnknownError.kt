/*
 * AppError with no message, no cause and no other data.
 */
package app.error

class UnknownError : AppError()
