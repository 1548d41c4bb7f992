/*
 * Robolectric shadows stand in for the Cast framework's entry points, so app code that reaches
 * Cast can run in JVM tests. getSharedInstance hands out one CastContext made by Robolectric and
 * keeps it for the whole JVM. That context's getSessionManager gives a SessionManager whose
 * listener calls do nothing and whose current-session lookups return null, and setting up a route
 * button does nothing.
 */
package com.belmenix.tokfm

import android.content.Context
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

/**
 * The device's part of Google Cast, which Play services' cast module provides on a phone: here a device
 * with the module and no cast receiver around, so no session ever starts.
 */
@Implements(CastContext::class)
class ShadowCastContext {
    companion object {
        /**
         * Kept in the companion, so every call after the first, in any later test too, returns the
         * same CastContext.
         */
        private var instance: CastContext? = null

        @JvmStatic
        @Implementation
        fun getSharedInstance(context: Context): CastContext =
            instance ?: Shadow.newInstanceOf(CastContext::class.java).also { instance = it }
    }

    /**
     * A new SessionManager on each call; its shadow keeps no state, so callers see the same
     * behaviour from any of them.
     */
    @Implementation
    fun getSessionManager(): SessionManager = Shadow.newInstanceOf(SessionManager::class.java)
}

@Implements(SessionManager::class)
class ShadowSessionManager {
    @Implementation
    fun <T : Session> addSessionManagerListener(listener: SessionManagerListener<T>, type: Class<T>) = Unit

    @Implementation
    fun <T : Session> removeSessionManagerListener(listener: SessionManagerListener<T>, type: Class<T>) = Unit

    @Implementation
    fun getCurrentCastSession(): CastSession? = null

    @Implementation
    fun getCurrentSession(): Session? = null
}

@Implements(CastButtonFactory::class)
class ShadowCastButtonFactory {
    companion object {
        @JvmStatic
        @Implementation
        fun setUpMediaRouteButton(context: Context, button: MediaRouteButton) = Unit
    }
}
