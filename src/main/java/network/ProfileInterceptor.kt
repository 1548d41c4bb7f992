package network

import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Used by the "user" client instead of AuthInterceptor: the user endpoints act for the signed-in
 * account, so each request names it. Requests of a signed-out user go out unchanged, and the
 * backend answers them as for a guest.
 */
class ProfileInterceptor(private val profileRepository: ProfileRepository) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val userId = profileRepository.get().userId
        if (userId.isNullOrBlank()) {
            return chain.proceed(request)
        }
        return chain.proceed(
            request.newBuilder()
                .header(USER_HEADER, userId)
                .build()
        )
    }

    companion object {
        const val USER_HEADER = "X-User-Id"
    }
}
