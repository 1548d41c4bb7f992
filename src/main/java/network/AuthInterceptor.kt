package network

import com.belmenix.tokfm.data.repository.impl.ConfigRepository
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the session opened by ServiceApi.getConfig with every request of the default client, so
 * the backend knows the device's session (and, once signed in, the account) without each call
 * passing it. Before the first session exists requests go out unchanged. The value is read for
 * each request, so a new session is used at once.
 */
class AuthInterceptor(private val configRepository: ConfigRepository) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val sessionId = configRepository.get().sessionId
        if (sessionId.isNullOrBlank() || request.header(SESSION_HEADER) != null) {
            return chain.proceed(request)
        }
        return chain.proceed(
            request.newBuilder()
                .header(SESSION_HEADER, sessionId)
                .build()
        )
    }

    companion object {
        const val SESSION_HEADER = "X-Session-Id"
    }
}
