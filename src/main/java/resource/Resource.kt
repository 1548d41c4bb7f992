package resource

import app.error.AppError

/**
 * Outcome of one request: the data, or the error that stopped it. Both may be null, which means
 * the request gave nothing (for example an empty body).
 */
data class Resource<out T>(val data: T? = null, val error: AppError? = null)
