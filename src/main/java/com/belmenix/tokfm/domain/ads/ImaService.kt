/*
 * Requests audio ads through the IMA SDK and plays them on the shared audio player. initAdsLoader
 * must run first: until then requestAds reports LOADING but sends nothing. When the ads load, the
 * loader's listener stores and initialises an AdsManager. Its LOADED event starts it, and the SDK
 * then drives videoAdPlayer, which claims, prepares and plays the shared player. finish runs on
 * ALL_ADS_COMPLETED or stop: it destroys the manager, gives the player back and reports onFinish.
 */
package com.belmenix.tokfm.domain.ads

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer

/**
 * Requests audio ads through the IMA SDK and plays their media on the ads service's shared
 * ExoPlayer. Progress and outcome go to [callback]; [requestFocus] is called before an ad plays.
 */
@OptIn(UnstableApi::class)
class ImaService(
    private val context: Context,
    private val dataSourceFactory: DataSource.Factory,
    private val sharedPlayer: AdsPlayerService.SharedAudioPlayer,
    private val requestFocus: () -> Unit,
    private val callback: AdsCallback,
) {
    private val sdkFactory = ImaSdkFactory.getInstance()
    private var adsLoader: AdsLoader? = null
    /**
     * Set only once ads have loaded and cleared by finish; while null, play, pause and finish's
     * destroy do nothing.
     */
    private var adsManager: AdsManager? = null

    /** Plays the ad media on the shared player. */
    val videoAdPlayer: VideoAdPlayer? = object : VideoAdPlayer {
        override fun loadAd(url: String) {
            // The shared player is claimed before the ad's media is prepared on it.
            sharedPlayer.claim()
            sharedPlayer.prepare(
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(url))
            )
            callback.playerState(AdsPlayerState.LOADED)
        }

        override fun playAd() {
            // Focus is requested before playback starts, not when the ad loads.
            requestFocus()
            sharedPlayer.player?.play()
            callback.playerState(AdsPlayerState.PLAYING)
        }

        override fun pauseAd() {
            sharedPlayer.player?.pause()
            callback.playerState(AdsPlayerState.PAUSED)
        }

        override fun stopAd() {
            // stopAd, release and finish all call sharedPlayer.release, so it can be called more
            // than once for one ad.
            sharedPlayer.release()
        }

        override fun release() {
            sharedPlayer.release()
        }
    }

    fun initAdsLoader(adDisplayContainer: AdDisplayContainer) {
        // Releasing the previous loader keeps its listeners from reporting to the callback after a
        // second call.
        adsLoader?.release()
        adsLoader = sdkFactory.createAdsLoader(context, sdkFactory.createImaSdkSettings(), adDisplayContainer).apply {
            addAdErrorListener { callback.onError(it) }
            addAdsLoadedListener { loadedEvent ->
                adsManager = loadedEvent.adsManager.also { manager ->
                    manager.addAdErrorListener { callback.onError(it) }
                    manager.addAdEventListener { onAdEvent(manager, it) }
                    // init makes the manager load the ad; start waits for its LOADED event in
                    // onAdEvent.
                    manager.init()
                }
            }
        }
    }

    private fun onAdEvent(manager: AdsManager, adEvent: AdEvent) {
        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> {
                callback.onLoaded()
                // callback.onLoaded is called before start, so the caller hears of the load before
                // playback begins.
                manager.start()
            }
            AdEvent.AdEventType.PAUSED -> callback.showPauseButton()
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> finish()
            else -> Unit
        }
    }

    fun requestAds(url: String) {
        callback.playerState(AdsPlayerState.LOADING)
        // Each request carries one ad tag URL.
        adsLoader?.requestAds(sdkFactory.createAdsRequest().apply { setAdTagUrl(url) })
    }

    fun play() {
        adsManager?.resume()
    }

    fun pause() {
        adsManager?.pause()
    }

    /** Ends the ad: the shared player is given back and the caller hears the ad finished. */
    fun stop() {
        finish()
    }

    fun onAudioFocusLoss() {
        // Focus loss only pauses the manager; playback continues only when play calls resume.
        pause()
    }

    private fun finish() {
        // The manager is destroyed and cleared before onFinish, so any call the callback makes
        // afterwards finds no manager.
        adsManager?.destroy()
        adsManager = null
        sharedPlayer.release()
        callback.onFinish()
    }
}
