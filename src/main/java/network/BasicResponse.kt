package network

/**
 * Outcome of one request in a form Gson can store and read back (the cache keeps it as JSON): the
 * body, or the error text when the request failed. Both may be null when the answer was empty.
 */
data class BasicResponse<out T>(
    val data: T? = null,
    val error: String? = null
)
