/*
 * Adapts an ExoPlayer to the BaseMediaPlayer interface by forwarding each control call to the
 * player and turning its callbacks into the ready, completion and error listeners stored here. The
 * constructor creates the player from a builder given a DefaultTrackSelector and makes a
 * DefaultDataSource factory. It then registers the internal listener and passes the player with
 * AppContext.a() to playerAnalytics.b. setDataSource builds a media item and source from that
 * factory and hands it to the player, and later prepare, start, seek and pause calls act on
 * whatever source was set last. Volume is cached locally, so getVolume reports the last value
 * written, not a value read back from the player.
 */
package com.belmenix.audio.player

import android.content.Context
import android.net.Uri
import android.util.Log

import androidx.media3.common.PlaybackException
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.a_2
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.i_2
import androidx.media3.exoplayer.source.m_2
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

import k3.c_2
import k3.r_2
import k3.u_2
import k3.v_2

import analytics.PlayerAnalytics
import core.AppContext

class ExoMediaPlayer(ctx: Context) : BaseMediaPlayer(ctx) {

    private val player: ExoPlayer
    private var mediaSource: i_2? = null
    private val dataSourceFactory: a_2.a_3
    /**
     * Starts at 1.0 and is rewritten by setVolume and setStereoVolume; getVolume returns this
     * cached value.
     */
    private var volume = 1.0f
    private var completionListener: CompletionListener? = null
    private var readyListener: ReadyListener? = null
    private val speedNormal = 1.0f
    private val speedFast = 1.5f
    private val speedDouble = 2.0f
    private val playerAnalytics: PlayerAnalytics = AppContext.c()
    /**
     * Keeps a reference to the anonymous listener built in attachPlayerListener after it is handed
     * to player.l.
     */
    private var playerListener: v_2.d_2? = null
    private var errorListener: ErrorListener? = null

    init {
        this.player = ExoPlayer.Builder(ctx)
            .g(DefaultTrackSelector(ctx))
            .f()
        this.dataSourceFactory = DefaultDataSource.Factory(ctx)

        // Runs in the constructor, so the listener is registered before any setDataSource or
        // prepare call can produce state changes or errors.
        attachPlayerListener()

        playerAnalytics.b(this.player, AppContext.a())
    }

    override fun getAudioSessionId(): Int {
        return player.audioSessionId
    }

    override fun getCurrentPosition(): Int {
        // toInt keeps only the low 32 bits of the Long position, so the result is exact only while
        // the value fits in an Int.
        return player.currentPosition.toInt()
    }

    override fun getDuration(): Int {
        return player.duration.toInt()
    }

    override fun getVolume(): Float {
        return volume
    }

    override fun pause() {
        // pause and pausePlayback issue the identical player.k(false) call, and start differs only
        // by passing true.
        player.k(false)
    }

    fun play() {
        player.b()
    }

    override fun release() {
        player.release()
        playerAnalytics.release()
    }

    override fun stop() {
        player.stop()
    }

    override fun seekTo(position: Int) {
        // The Int position is widened to Long for the player call, so any Int value passes through
        // unchanged.
        player.p(position.toLong())
    }

    fun setAudioStream(context: Context, streamType: Int) {
    }

    override fun setAudioStreamType(streamtype: Int) {
    }

    override fun setWakeMode(context: Context, mode: Int) {
    }

    fun setContentType(contentType: Int) {
        // Builds attributes from the c_2.e_2 builder with only the content type set, then passes
        // them to player.M with false.
        val attributes = c_2.e_2()
            .b(contentType)
            .a()

        player.M(attributes, false)
    }

    override fun setDataSource(path: String) {
        // If parsing, building or handing over the source throws, the exception is logged under
        // the n7.ExoMediaPlayer tag and not rethrown. mediaSource is updated only after building
        // succeeds, but before player.R runs.
        try {
            val mediaItem = r_2.a(Uri.parse(path))
            val mediaSource = m_2.b_2(dataSourceFactory).b(mediaItem)
            this.mediaSource = mediaSource

            player.R(mediaSource)
        } catch (e: Exception) {
            Log.e("n7.ExoMediaPlayer", e.localizedMessage, e)
        }
    }

    override fun setNextPlayer(nextPlayer: BaseMediaPlayer) {
    }

    override fun setOnCompletionListener(listener: CompletionListener) {
        completionListener = listener
    }

    override fun setOnErrorListener(listener: ErrorListener) {
        errorListener = listener
    }

    override fun setOnReadyListener(listener: ReadyListener) {
        readyListener = listener
    }

    fun setSpeed(speed: Float) {
        // The requested speed is passed to u_2 as its first argument, with 1f fixed as the second.
        player.d(u_2(speed, 1f))
    }

    override fun setVolume(vol: Float) {
        volume = vol
        player.e(volume)
    }

    override fun setStereoVolume(left: Float, right: Float) {
        // Both channels collapse to one level, their mean. For example, left 0.2 and right 0.6
        // store and pass 0.4.
        volume = (left + right) / 2f
        player.e(volume)
    }

    override fun start() {
        player.k(true)
    }

    override fun prepare() {
        player.prepare()
    }

    fun pausePlayback() {
        player.k(false)
    }

    private fun attachPlayerListener() {
        playerListener = object : v_2.d_2 {
            override fun G(playbackState: Int) {
                // Only states 3 and 4 are acted on. A listener that was never set is skipped
                // through the safe call, so no callback fires.
                when (playbackState) {
                    // ready to play
                    3 -> readyListener?.onReady(this@ExoMediaPlayer)
                    // playback ended
                    4 -> completionListener?.onCompletion(this@ExoMediaPlayer)
                    else -> {}
                }
            }

            override fun X(error: PlaybackException) {
                // Only ExoPlaybackException errors of type 0, 1 or 2 reach errorListener, with the
                // type as the second argument and 0 as the third. The last argument comes from a
                // different accessor per type (g, f or h), and all other errors are dropped.
                if (error is ExoPlaybackException) {
                    when(error.type) {
                        0 -> errorListener?.onError(this@ExoMediaPlayer, error.type, 0, error.g())
                        1 -> errorListener?.onError(this@ExoMediaPlayer, error.type, 0, error.f())
                        2 -> errorListener?.onError(this@ExoMediaPlayer, error.type, 0, error.h())
                        else -> {}
                    }
                }
            }
        }
        player.l(playerListener)
    }
}
