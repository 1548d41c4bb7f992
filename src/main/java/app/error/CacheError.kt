/*
 * Cache failure as an AppError whose message must be non-null.
 */
package app.error

class CacheError(msg: String) : AppError(msg)
