/*
 * AppError with an integer code and a detail string private to this class.
 */
package app.error

class IndexedError(val code: Int, private val detail: String?) : AppError()
