package com.belmenix.tokfm

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.Looper
import android.os.Messenger
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The system's part of binding Firebase Sessions' lifecycle service: Android starts the service and
 * hands its binder to the connection, where Robolectric would hand over none.
 */
@Implements(className = "com.google.firebase.sessions.SessionLifecycleServiceBinderImpl", isInAndroidSdk = false)
class ShadowSessionLifecycleServiceBinder {
    @Implementation
    fun bindToService(callback: Messenger, serviceConnection: ServiceConnection) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName("com.google.firebase.sessions.SessionLifecycleService") as Class<Service>
        val intent = Intent(ApplicationProvider.getApplicationContext<Context>(), type).putExtra("ClientCallbackMessenger", callback)
        Handler(Looper.getMainLooper()).post {
            val service = Robolectric.buildService(type, intent).create().get()
            serviceConnection.onServiceConnected(intent.component, service.onBind(intent))
        }
    }
}
