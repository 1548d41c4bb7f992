/*
 * Sync failure as an AppError carrying only a nullable message.
 */
package app.error

class SyncError(message: String?) : AppError(message)
