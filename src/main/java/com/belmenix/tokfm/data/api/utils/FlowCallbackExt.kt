/*
 * Suspends a coroutine until a Retrofit Call finishes and resumes it with a Result holding either
 * the body or the error. A network failure or a non-2xx response becomes a failed Result, and
 * cancelling the coroutine cancels the call.
 */
package com.belmenix.tokfm.data.api.utils

import android.util.Log
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

// Errors are returned inside the Result instead of being thrown.
suspend fun <T> Call<T>.awaitResult(): Result<T> {
    return suspendCancellableCoroutine { continuation ->
        val callback = object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                // Once the coroutine is cancelled it is no longer active, so it is not resumed
                // after that.
                if (!continuation.isActive) return
                // The outer success resumes the coroutine normally, and the inner Result carries
                // the outcome to the caller.
                continuation.resumeWith(Result.success(Result.failure(t)))
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (!continuation.isActive) return
                if (response.isSuccessful) {
                    @Suppress("UNCHECKED_CAST")
                    continuation.resumeWith(Result.success(Result.success(response.body() as T)))
                } else {
                    // HttpException keeps the response, so callers can still read the status code.
                    continuation.resumeWith(Result.success(Result.failure(HttpException(response))))
                }
            }

        }

        enqueue(callback)

        // Any error thrown by cancel is logged rather than rethrown.
        continuation.invokeOnCancellation {
            try {
                cancel()
            } catch (errorHappened: Throwable) {
                Log.e("FlowCallbackExt", errorHappened.message ?: "")
            }
        }
    }
}
