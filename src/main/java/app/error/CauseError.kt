/*
 * AppError that carries only a cause and leaves its message null.
 */
package app.error

class CauseError(cause: Throwable?) : AppError(cause = cause)
