/*
 * Waits for connectivity to return and then runs a callback once. register does nothing when the
 * device is already connected. Otherwise it registers a connectivity broadcast receiver on the
 * application context and ties its removal to the owner's destroy event. The receiver unregisters
 * itself before calling the callback, and unregister can be called at any time.
 */
package app.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.network.NetworkUtils

class NoInternetController {

    private var registered = false
    private var appContext: Context? = null
    private var onReconnected: (() -> Unit)? = null

    fun register(context: Context, owner: LifecycleOwner, listener: () -> Unit) {
        // When already online, no receiver is registered and the listener is never called.
        if (NetworkUtils.isInternetConnected()) return
        val ctx = context.applicationContext
        // Clears any earlier registration, so a second call replaces the receiver and listener
        // instead of registering twice.
        unregister()
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        try {
            ctx.registerReceiver(connectivityReceiver, filter)
            registered = true
            appContext = ctx
            onReconnected = listener
        } catch (e: Exception) {
            registered = false
            appContext = null
            onReconnected = null
            Log.e("NoInternetController", "Failed to register receiver", e)
            return
        }
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                unregister()
            }
        })
    }

    fun unregister() {
        val ctx = appContext
        // The registered flag guards the call, and the finally block clears it even if the
        // platform reports the receiver as unknown.
        if (registered && ctx != null) {
            Log.d("NoInternetController", "unregister broadcast")
            try {
                ctx.unregisterReceiver(connectivityReceiver)
            } catch (e: IllegalArgumentException) {
                Log.w("NoInternetController", "Receiver not registered (ignored)", e)
            } finally {
                registered = false
            }
        }
        onReconnected = null
    }

    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context != null && NetworkUtils.isInternetConnected()) {
                onReconnected?.let {
                    // The callback is already held in it, so unregister can null the field first.
                    // This limits the callback to one call per registration and lets it register
                    // again.
                    unregister()
                    it()
                }
            }
        }
    }

    companion object
}
