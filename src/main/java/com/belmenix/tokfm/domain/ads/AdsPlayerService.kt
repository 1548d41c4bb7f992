/*
 * A bound Android service that owns one ExoPlayer and one ImaService and plays audio ads through
 * them. A client binds, receives an AdsPlayerServiceBinder, calls initializeAds with a companion
 * view and its AdsCallback, and then drives loading and playback through the binder, which
 * forwards each call to ImaService. ImaService reaches the player through SharedAudioPlayer, whose
 * claim and release methods toggle the isClaimed flag that the binder exposes. ImaService events
 * come back through a relay callback built in onCreate. After onDestroy, the forwarding calls do
 * nothing.
 */
package com.belmenix.tokfm.domain.ads

import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Binder
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log
import android.view.ViewGroup

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.ConcatenatingMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ShuffleOrder

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory

class AdsPlayerService : Service() {

    companion object {}

    // Empty source the player is switched back to once the ad player is released
    private val sharedSource =
        ConcatenatingMediaSource(
            false,
            true,
            ShuffleOrder.DefaultShuffleOrder(0)
        )

    /**
     * A new binder is returned by each onBind. Because it is an inner class, it reads and writes
     * the service's fields, so every binder shares the same player and ImaService.
     */
    inner class AdsPlayerServiceBinder : Binder() {
        // These values are read from the player directly and become null once onDestroy has
        // cleared exoPlayer.
        val currentPosition: Long? get() = exoPlayer?.currentPosition
        val duration: Long? get() = exoPlayer?.duration

        // Replaces any stored callback, then builds an audio ad display container on ImaService's
        // videoAdPlayer with one companion slot in companionView and passes it to initAdsLoader.
        // If there is no videoAdPlayer, or onDestroy has already run, it reports onError(null) to
        // the given callback instead.
        fun initializeAds(context: Context, companionView: ViewGroup, adsCallback: AdsCallback) {
            Log.d("player_test", "initializeAds")
            this@AdsPlayerService.adsCallback = adsCallback
            val sdkFactory: ImaSdkFactory = ImaSdkFactory.getInstance()
            if (imaService?.videoAdPlayer != null) {
                val adDisplayContainer = ImaSdkFactory.createAudioAdDisplayContainer(
                    context,
                    imaService?.videoAdPlayer!!
                )
                val slot: CompanionAdSlot = sdkFactory.createCompanionAdSlot()
                slot.setContainer(companionView)
                slot.setSize(300, 250)

                val companionAdSlots: ArrayList<CompanionAdSlot> = ArrayList()
                companionAdSlots.add(slot)


                adDisplayContainer.setCompanionSlots(companionAdSlots)
                imaService?.initAdsLoader(adDisplayContainer)
            } else {
                adsCallback.onError(null)
            }

        }

        // True from SharedAudioPlayer.claim until the next release.
        val isClaimed: Boolean get() = this@AdsPlayerService.isClaimed


        fun play() {
            imaService?.play()
        }

        fun pause() {
            imaService?.pause()
        }

        fun stop() {
            imaService?.stop()
        }

        fun loadAds(url: String) {
            Log.d("player_test", "initializeAds")
            imaService?.requestAds(url)
        }
    }

    private var exoPlayer: ExoPlayer? = null

    private lateinit var mediaSession: MediaSessionCompat

    private var imaService: ImaService? = null
    private var adsCallback: AdsCallback? = null
    /**
     * Kept as a field because abandonAudioFocus must receive the same listener that
     * requestAudioFocus2 registered. Only a permanent loss pauses the player and notifies
     * ImaService. Transient losses and gain are only logged, so nothing is paused for them.
     */
    val audioFocusListener = AudioManager.OnAudioFocusChangeListener {
        when (it) {
            AudioManager.AUDIOFOCUS_LOSS -> {
                Log.d("AdsPlayerService", "AUDIOFOCUS_LOSS")
                exoPlayer?.pause()
                imaService?.onAudioFocusLoss()
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> Log.d("AdsPlayerService", "AUDIOFOCUS_LOSS_TRANSIENT")
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> Log.d(
                "AdsPlayerService",
                "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK"
            )
            AudioManager.AUDIOFOCUS_GAIN -> Log.d("AdsPlayerService", "AUDIOFOCUS_GAIN")
        }
    }

    private var isClaimed: Boolean = false

    override fun onBind(intent: Intent?): IBinder {
        Log.d("player_test", "onBind")
        return AdsPlayerServiceBinder()
    }

    /**
     * START_STICKY asks the system to recreate the service if it is killed after being started.
     * The intent is ignored.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return START_STICKY
    }

    override fun onCreate() {
        super.onCreate()
        isClaimed = false
        Log.d("player_test", "onCreate")
        val dataSourceFactory = DefaultDataSource.Factory(this)
        val player = ExoPlayer.Builder(this).build()
        // handleAudioFocus is false, so ExoPlayer does not manage focus. The service requests it
        // itself through requestAudioFocus2.
        player.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                .build(),
            false
        )
        exoPlayer = player
        mediaSession = MediaSessionCompat(this@AdsPlayerService, "Reklama").apply { isActive = true }
        // ImaService receives a fresh SharedAudioPlayer over this service's player, and it calls
        // requestFocus to obtain audio focus.
        imaService = ImaService(
            context = this,
            dataSourceFactory = dataSourceFactory,
            sharedPlayer = SharedAudioPlayer(),
            requestFocus = { requestAudioFocus2() },
            callback = object : AdsCallback {
                override fun onError(event: AdErrorEvent?) {
                    adsCallback?.onError(event = event)
                }

                override fun showPauseButton() {
                    adsCallback?.showPauseButton()
                }

                override fun onLoaded() {
                    adsCallback?.onLoaded()
                }

                override fun onFinish() {
                    // Audio focus is given up before the client is told that the ad finished.
                    val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    audioManager.abandonAudioFocus(audioFocusListener)
                    adsCallback?.onFinish()
                }

                override fun playerState(state: AdsPlayerState) {
                    adsCallback?.playerState(state)
                }
            }
        )
    }

    override fun onDestroy() {
        Log.d("player_test", "destroy")
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.abandonAudioFocus(audioFocusListener)
        // The callback goes first, so stopping does not report a finished ad to a closed screen.
        adsCallback = null
        // ImaService is stopped before the player is released, because it plays through that
        // player.
        imaService?.stop()
        imaService = null
        mediaSession.release()
        exoPlayer?.release()
        exoPlayer = null
        super.onDestroy()
    }

    /**
     * Lets ImaService take over the service's player. claim pauses it and sets isClaimed, prepare
     * loads a source, and release (only when claimed) swaps in the empty sharedSource and resumes.
     * For example, claim, then prepare(ad), then release leaves sharedSource with playWhenReady
     * true, and a second release does nothing.
     */
    open inner class SharedAudioPlayer {

        val player: ExoPlayer? get() = exoPlayer

        fun claim() {
            isClaimed = true
            Log.d("player_test", "claim")
            exoPlayer?.setPlayWhenReady(false)
        }

        /**
         * Does not set isClaimed, so release resets the source only if claim was called first.
         */
        fun prepare(mediaSource: MediaSource) {
            Log.d("player_test", String.format("prepare: %s", mediaSource.mediaItem.mediaId))
            exoPlayer?.setMediaSource(mediaSource)
            exoPlayer?.prepare()
        }

        fun addAnalyticsListener(analyticsListener: AnalyticsListener) {
            Log.d("player_test", "addAnalyticsListener")
            exoPlayer?.addAnalyticsListener(analyticsListener)
        }

        fun release() {
            if (isClaimed) {
                isClaimed = false
                Log.d("player_test", String.format("release: %s", sharedSource.mediaItem.mediaId))
                exoPlayer?.setMediaSource(
                    sharedSource
                )
                exoPlayer?.prepare()
                exoPlayer?.setPlayWhenReady(true)
            }
        }
    }

    /**
     * Requests permanent focus on the music stream with the shared listener. The returned result
     * is not checked.
     */
    private fun requestAudioFocus2() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.requestAudioFocus(
            audioFocusListener, AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }

}
