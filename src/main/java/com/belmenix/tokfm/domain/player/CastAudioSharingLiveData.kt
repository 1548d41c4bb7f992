/*
 * Publishes whether a Cast session is connected as a Boolean LiveData. While it has active
 * observers, it listens to the shared CastContext's SessionManager. Started and resumed sessions
 * set true, and ended and suspended sessions set false.
 */
package com.belmenix.tokfm.domain.player

import android.content.Context
import androidx.lifecycle.LiveData
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManager
import com.google.android.gms.cast.framework.SessionManagerListener

/**
 * Listen to default cast sessions.
 */
class CastAudioSharingLiveData(private val context: Context) :
    LiveData<Boolean>(),
    SessionManagerListener<CastSession> {
    /**
     * The SessionManager is looked up on first use in onActive, so constructing this LiveData does
     * not touch CastContext.
     */
    private val sessionManagerLazy = lazy {
        createSessionManager(this)
    }

    override fun onActive() {
        super.onActive()
        sessionManager.addSessionManagerListener(
            this,
            CastSession::class.java
        )

        // Events delivered while inactive were missed, so activation reads the current session; no
        // session counts as false.
        value = sessionManager.currentCastSession?.isConnected == true
    }

    override fun onInactive() {
        super.onInactive()
        // Unregistering must use the same session class as the add call above; callbacks stop
        // until onActive registers again.
        sessionManager.removeSessionManagerListener(
            this,
            CastSession::class.java
        )
    }

    override fun onSessionEnded(session: CastSession, error: Int) {
        value = false
    }

    /**
     * Start and resume failures, and the ending, starting and resuming phases, leave the value
     * unchanged.
     */
    override fun onSessionEnding(session: CastSession) {
        // no impl
    }

    override fun onSessionResumeFailed(session: CastSession, error: Int) {
        // no impl
    }

    override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
        value = true
    }

    override fun onSessionResuming(session: CastSession, sessionId: String) {
        // no impl
    }

    override fun onSessionStartFailed(session: CastSession, error: Int) {
        // no impl
    }

    override fun onSessionStarted(session: CastSession, sessionId: String) {
        value = true
    }

    override fun onSessionStarting(session: CastSession) {
        // no impl
    }

    override fun onSessionSuspended(session: CastSession, reason: Int) {
        value = false
    }

    private val sessionManager: SessionManager
        get() = sessionManagerLazy.value

    private companion object {
        private fun createSessionManager(data: CastAudioSharingLiveData): SessionManager {
            return CastContext.getSharedInstance(data.context).sessionManager
        }
    }
}
