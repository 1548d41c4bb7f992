/*
 * AppError holding another, possibly null, AppError plus a private position and length; its own
 * message and cause are null.
 */
package app.error

class WrappedError(val source: AppError?, private val position: Int, private val length: Int) : AppError()
