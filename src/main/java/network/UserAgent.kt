package network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends every request with the given User-Agent (the platform's default WebView user agent),
 * replacing OkHttp's own.
 */
class UserAgent(private val userAgent: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header(HEADER, userAgent)
                .build()
        )

    private companion object {
        const val HEADER = "User-Agent"
    }
}
