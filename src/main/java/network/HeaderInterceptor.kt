package network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers every backend request carries: the client platform and the accepted answer
 * types (JSON from the APIs, plain text playlists from the stream hosts). Headers a request sets
 * itself are kept.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        if (request.header(ACCEPT) == null) builder.header(ACCEPT, ACCEPT_VALUE)
        if (request.header(PLATFORM) == null) builder.header(PLATFORM, PLATFORM_VALUE)
        return chain.proceed(builder.build())
    }

    companion object {
        const val ACCEPT = "Accept"
        const val ACCEPT_VALUE = "application/json, text/plain, */*"
        const val PLATFORM = "X-Platform"
        const val PLATFORM_VALUE = "android"
    }
}
