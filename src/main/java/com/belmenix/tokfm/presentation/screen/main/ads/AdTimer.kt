package com.belmenix.tokfm.presentation.screen.main.ads

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Calls [onTick] on the main thread once a second, from start until stop or until the owner
 * passed to start is destroyed.
 */
class AdTimer(private val onTick: () -> Unit) {

    private val handler = Handler(Looper.getMainLooper())
    private var lifecycle: Lifecycle? = null

    private val tick = object : Runnable {
        override fun run() {
            onTick()
            handler.postDelayed(this, 1000L)
        }
    }

    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_DESTROY) stop()
    }

    fun start(owner: LifecycleOwner) {
        stop()
        lifecycle = owner.lifecycle.also { it.addObserver(lifecycleObserver) }
        handler.post(tick)
    }

    fun stop() {
        handler.removeCallbacks(tick)
        lifecycle?.removeObserver(lifecycleObserver)
        lifecycle = null
    }
}
