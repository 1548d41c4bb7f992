/*
 * Fetches the Firebase Cloud Messaging registration token and stores it in preferences obtained
 * from the Kodein container. savePushToken starts the asynchronous request. When the request
 * completes, the companion handler saves the token only if the task succeeded and otherwise logs
 * the failure.
 */
package com.belmenix.tokfm.domain.utils

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.dependencies.appKodein
import org.kodein.di.generic.instance

class PushTokenHelper : PushMessagingHelper {

    companion object {
        private fun handleTokenResult(pushTokenHelper: PushTokenHelper, task: Task<String>) {
            if (!task.isSuccessful) {
                Log.w("n7.PushMessagingUtils", "getInstanceId failed", task.exception)
                return
            }
            val token = task.result
            Log.d("n7.PushMessagingUtils", "Token received")
            // The static handler writes through the instance's private prefs, which Kodein
            // resolves lazily on first access.
            pushTokenHelper.prefs.pushToken = token
        }

        private fun handleTokenError(exception: Exception) {
            Log.w("n7.PushMessagingUtils", "getInstanceId failed", exception)
        }
    }


    private val prefs by appKodein.instance<Preferences>()

    override fun savePushToken(context: Context) {
        FirebaseMessaging
            .getInstance()
            .token
            .addOnCompleteListener { task ->
                PushTokenHelper.handleTokenResult(this, task)
            }
            .addOnFailureListener { exception ->
                PushTokenHelper.handleTokenError(exception)
            }
    }
}
