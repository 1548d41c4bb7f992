/*
 * Drives playback through the Google Cast remote media client and keeps the app's local
 * PlayerController in step with cast sessions. Session callbacks either hand the current queue
 * track to addTrack (attachRemote) or return playback to the local player (resetSession), and
 * castStateListener does a similar hand-back on state 2. Commands go through the remoteMediaClient
 * getter, so each becomes a no-op whenever no client is available. Play state, progress and
 * playback location are published through three MutableLiveData fields, and onResume and onPause
 * pass the same two listener objects to the cast context, so they belong in pairs.
 */
package com.belmenix.tokfm.domain.player.cast

import android.content.Context
import android.net.Uri
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import com.belmenix.audio.audio.PlayerController
import com.belmenix.tokfm.core.model.PlayerProgress
import com.belmenix.tokfm.core.model.PlayerState
import com.belmenix.tokfm.platform.analytics.CastReporter
import com.belmenix.tokfm.domain.player.PlayerHolder
import com.belmenix.tokfm.domain.player.PodcastPlayerController
import com.belmenix.tokfm.domain.player.QueueHelper
import com.belmenix.tokfm.domain.player.TrackMapper
import com.belmenix.tokfm.presentation.common.utils.TimeFormatter
import media.Track
import media.playback.core.queue.Queue
import media.playback.core.status.model.PlaybackStatus

class CastPlayerControllerImpl(private val context: Context?) :
    CastPlayerController {

    private var castSession: CastSession? = null
    /**
     * Lateinit, assigned by initSessionListener from init, so it is set before onResume or onPause
     * can read it.
     */
    private lateinit var sessionManagerListener: SessionManagerListener<CastSession>


    override val state = MutableLiveData<PlayerState>()
    override val playerProgressBar = MutableLiveData<PlayerProgress>()
    /**
     * Only attachRemote sets this to REMOTE; resetSession and the disconnect branch of
     * castStateListener set it back to LOCAL.
     */
    override val location = MutableLiveData<PlaybackLocation>()

    /**
     * Stays null when isPlayServicesAvailable fails or the lookup throws; every remote call then
     * falls through its ?. chain.
     */
    private var castContext: CastContext? = null

    /**
     * Runs before the property initializers declared below it, such as mediaCallback,
     * progressListener, lastDuration and savedPosition, so nothing here may use them
     * synchronously; initSessionListener only builds an object whose methods read them later.
     */
    init {
        if (isPlayServicesAvailable(context)) {
            castContext = try {
                context?.let { CastContext.a(it) }
            } catch (e: Exception) {
                null
            }
        }
        initSessionListener()
        // The observer ignores the value it receives: it reports PLAYING or IDLE from n() of the
        // current remote client, plus the current queue track's title, which is null if any
        // mapping step yields null.
        state.a(object: Observer<PlayerState> {
            override fun onChanged(playerState: PlayerState?) {
                val castStatus = if (remoteMediaClient?.n() == true) PlaybackStatus.PLAYING else PlaybackStatus.IDLE
                CastReporter.report(castStatus, TrackMapper.toPlayerItem(Queue.getInst().currentTrackData)?.podcast?.title)
            }
        })
    }

    /**
     * Loads the single track only when a remote client exists, but addListeners runs either way.
     */
    override fun addTrack(track: Track, isRadio: Boolean, position: Long?) {
        val mediaQueueItem =
            MediaQueueItem.Builder(buildMediaInfo(track, isRadio)).build()
        val queueItems = mediaQueueItem.i()

        remoteMediaClient?.let {
            // Radio passes 0; otherwise position is used, or 1 when it is null, e.g. position
            // 42000 passes 42000.
            val queuePosition = if (isRadio) 0L else position ?: 1L
            val loadOptions = MediaLoadOptions.Builder()
            loadOptions.a(queuePosition)
            it.a(queueItems, loadOptions.a())
        }

        addListeners(isRadio)
    }

    /**
     * Only f() acts: it sets PLAYING when n() is true and PAUSED when m() is true, leaving state
     * unchanged if neither holds.
     */
    private val mediaCallback = object : RemoteMediaClient.a() {
        override fun a() {}

        override fun b() {}

        override fun c() {
        }

        override fun d() {}

        override fun e() {}

        override fun f() {
            if (remoteMediaClient?.n() == true) state.b(PlayerState.PLAYING)
            if (remoteMediaClient?.m() == true) state.b(PlayerState.PAUSED)
        }
    }

    /**
     * Duration of the track that last auto-advanced, or -1 when none; it keeps one track from
     * advancing twice.
     */
    var lastDuration = -1L
    /**
     * True while a delayed advance is queued, so repeated ticks near the end schedule only one.
     */
    private var autoNextPending = false

    private val progressListener = object : RemoteMediaClient.ProgressListener {
        override fun onProgressUpdated(position: Long, duration: Long) {
            // detect end of track
            if (position >= duration - 1000 && !autoNextPending && !(lastDuration == duration) && duration > 0 && lastDuration != duration && duration > 0) {
                autoNextPending = true
                // After 1200 ms, next() runs only if the holder is a PodcastPlayerController;
                // autoNextPending is cleared either way, but lastDuration is recorded only when
                // next() runs, so otherwise the next tick can schedule again.
                Handler().postDelayed(object: Runnable {
                    override fun run() {

                        if (PlayerHolder.current() is PodcastPlayerController) {
                            lastDuration = duration
                            (PlayerHolder.current() as PodcastPlayerController).next()
                        }
                        autoNextPending = false
                    }
                }, 1200)
            } else if (position < duration - 1000) {
                lastDuration = -1L
            }
            // Updated on every tick, with the Long values narrowed to Int for the bar and labels.
            playerProgressBar.b(
                PlayerProgress(
                    max = duration.toInt(),
                    current = position.toInt(),
                    maxLabel = TimeFormatter.formatMillis(duration.toInt()),
                    currentLabel = TimeFormatter.formatMillis(position.toInt())
                )
            )
        }
    }

    /**
     * With no remote client all three steps, listener removal included, do nothing.
     */
    override fun clearTracks()
    {
        remoteMediaClient?.a(0L)
        remoteMediaClient?.s()
        removeListeners()
    }

    /**
     * progressListener, which holds the auto-advance logic, is passed to the client only for
     * non-radio tracks.
     */
    private fun addListeners(isRadio: Boolean)
    {
        remoteMediaClient?.a(mediaCallback)
        if (!isRadio)
            remoteMediaClient?.a(progressListener, 1L)
    }

    override fun prev()
    {
        // null is the custom-data argument; next passes null the same way.
        remoteMediaClient?.queuePrev(null)
    }

    override fun play()
    {
        remoteMediaClient?.q()
    }

    override fun pause()
    {
        remoteMediaClient?.p()
    }

    override fun next()
    {
        remoteMediaClient?.queueNext(null)
    }

    override fun playPause()
    {
        if (remoteMediaClient?.n() == true) {
            remoteMediaClient?.p()
        } else {
            remoteMediaClient?.q()
        }
    }

    override fun seekTo(position: Int)
    {
        remoteMediaClient?.a(position.toLong())
    }

    private val forwardStepMs = 30000L
    private val backwardStepMs = 10000

    /**
     * Adds forwardStepMs to a() and seeks only when h() is non-null and larger, e.g. a() of 100000
     * gives 130000, skipped if h() is 120000, so forward never clamps to the end.
     */
    override fun forward()
    {
        remoteMediaClient?.let {
            val newPositionL = it.a() + forwardStepMs
            val length = remoteMediaClient?.h()
            if ((length != null) && (length > newPositionL))
            {
                seekTo(newPositionL.toInt())
            }
        }
    }

    /**
     * A negative target is clamped before seekTo, e.g. a() of 4000 minus 10000 gives -6000, which
     * seeks to 0.
     */
    override fun backward()
    {
        remoteMediaClient?.let {
            val newPositionL = it.a() - backwardStepMs
            val length = remoteMediaClient?.h()
            if ((length != null) && (length > newPositionL))
            {
                seekTo(newPositionL.coerceAtLeast(0L).toInt())
            }
        }
    }

    private val castStateListener: CastStateListener = object: CastStateListener {
        // Hand-back order: casting is cleared, state becomes PAUSED, location LOCAL, then the
        // local player seeks to the last remote position, or 0 if unknown, before stop() is
        // called.
        override fun onCastStateChanged(newState: Int) {
            // 2 is CastState.NOT_CONNECTED
            if (newState == 2 && location.a() == PlaybackLocation.REMOTE) {
                PlayerController.getInst().casting = false
                state.b(PlayerState.PAUSED)
                location.b(PlaybackLocation.LOCAL)
                PlayerController.getInst().seekTo(currentRemotePosition()?.toInt() ?: 0)
                PlayerController.getInst().stop()
            }
        }
    }

    /**
     * onPause passes these same two objects to the matching b methods.
     */
    override fun onResume()
    {
        castContext?.a(castStateListener)
        castContext?.c()?.a(
            sessionManagerListener,
            CastSession::class.java
        )
    }

    override fun onPause() {
        if (castContext != null) {
            castContext!!.b(castStateListener)
            castContext!!.c()?.b(sessionManagerListener, CastSession::class.java)
        }
    }

    private fun removeListeners()
    {
        remoteMediaClient?.b(mediaCallback)
        remoteMediaClient?.a(progressListener)
    }

    /**
     * Looked up afresh on each access: returns f() of the castContext.c().a() object only when its
     * b() is true, else null, so two reads need not yield the same client.
     */
    private val remoteMediaClient: RemoteMediaClient?
        get() {
            castContext?.c()?.a()?.apply {
                return if (b()) {
                    f()
                } else {
                    null
                }
            }
            return null
        }

    /**
     * Captured in b(session) and used once by resetSession, which falls back to 0 and then clears
     * it.
     */
    private var savedPosition: Long? = null

    /**
     * The error callbacks c, d and b(session, Int) all call resetSession; b(session, String) and
     * onSessionResumed call attachRemote.
     */
    private fun initSessionListener() {
        sessionManagerListener = object: SessionManagerListener<CastSession> {

            override fun c(session: CastSession, error: Int) {
                resetSession()
            }

            override fun d(session: CastSession, error: Int) {
                resetSession()
            }

            override fun b(session: CastSession, error: Int) {
                resetSession()
            }

            override fun a(session: CastSession, error: Int) {}
            override fun a(session: CastSession) {}
            override fun b(session: CastSession, sessionId: String) {
                attachRemote(session)
            }
            override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
                attachRemote(session)
            }
            override fun b(session: CastSession) {
                savedPosition = currentRemotePosition()
            }
            override fun a(session: CastSession, sessionId: String) {}

            // Reloads only the queue's current track on the remote at the local player's position;
            // with an empty queue or a null current track only the session, location and casting
            // flag change.
            private fun attachRemote(remote: CastSession) {
                castSession = remote
                location.b(PlaybackLocation.REMOTE)
                PlayerController.getInst().casting = true
                val playlist = Queue.getInst()
                if (playlist.size() > 0) {
                    PlayerController.getInst().stop()
                    val item = playlist.currentTrackData
                    item?.apply {
                        addTrack(
                            item,
                            QueueHelper.isRadioQueue(playlist),
                            PlayerController.getInst().getPosition().toLong()
                        )
                    }
                }
            }

            // The local player is stopped and then seeked to the position captured in b(session);
            // clearing savedPosition makes a later reset start at 0.
            private fun resetSession() {
                PlayerController.getInst().stop()
                PlayerController.getInst().seekTo((savedPosition ?: 0L).toInt())
                savedPosition = null
                PlayerController.getInst().casting = false
                location.b(PlaybackLocation.LOCAL)
            }

        }
    }

    /**
     * Null if castContext, c(), a() or f() is null; otherwise the client's a(), without the b()
     * check the remoteMediaClient getter makes.
     */
    private fun currentRemotePosition(): Long? =
        castContext
            ?.c()
            ?.a()
            ?.let { it.f()?.a() }

    // 0 is ConnectionResult.SUCCESS
    fun isPlayServicesAvailable(context: Context?) = com.google.android.gms.common.c_2.a()
        .b(context) == 0


    /**
     * Radio is marked live and everything else buffered, and all media is sent as audio/mpeg. The
     * !! throws if the track is null.
     */
    private fun buildMediaInfo(track: Track?, isRadio: Boolean): MediaInfo {
        val movieMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
        movieMetadata.a(MediaMetadata.KEY_ARTIST, track?.artistName)
        movieMetadata.a(MediaMetadata.KEY_TITLE, track?.trackTitle)
        // An image is attached only when albumImage is non-null, its string parsed as a Uri.
        track?.albumImage?.let { WebImage(Uri.parse(it)) }?.let { movieMetadata.a(it) }

        return MediaInfo.Builder(track?.path)
            .a(if (isRadio) MediaInfo.STREAM_TYPE_LIVE else MediaInfo.STREAM_TYPE_BUFFERED)
            .a("audio/mpeg")
            .a(movieMetadata)
            .a(track?.durationMillis!!)
            .build()
    }
}
