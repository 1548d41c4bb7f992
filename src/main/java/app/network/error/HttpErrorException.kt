/*
 * Throwable that puts a failed request's URL, status code and body into its message.
 */
package app.network.error

class HttpErrorException(
    private val requestUrl: String?,
    private val code: Int,
    private val body: String?
) : Throwable(
    "Url:\n$requestUrl\n" +
        " Code:$code\n" +
        "Body:\n$body"
)
