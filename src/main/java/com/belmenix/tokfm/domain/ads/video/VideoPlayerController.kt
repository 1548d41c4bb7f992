package com.belmenix.tokfm.domain.ads.video

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdsLoader
import com.google.ads.interactivemedia.v3.api.AdsManager
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory

/**
 * Requests the ads behind an ad tag URL through the IMA SDK and plays them in
 * [videoPlayerWithAdPlayback], with the ad UI in [adUiContainer]. Reports loaded, completed and
 * errors to [listener]. start/play request the ads; the other names below are aliases used by the
 * two ad screens.
 */
class VideoPlayerController(
    private val activity: Activity?,
    private val videoPlayerWithAdPlayback: VideoPlayerWithAdPlayback,
    adUiContainer: View,
    language: String,
    private val logger: Logger,
    private val listener: OnVideoFragmentListener,
) {

    fun interface Logger {
        fun log(message: String)
    }

    /** For the ad dialog, whose listener takes a non-null error event. */
    constructor(
        activity: Activity?,
        videoPlayerWithAdPlayback: VideoPlayerWithAdPlayback,
        adUiContainer: View,
        language: String,
        logger: Logger,
        listener: AdVideoFragment.OnVideoFragmentListener,
    ) : this(activity, videoPlayerWithAdPlayback, adUiContainer, language, logger, object : OnVideoFragmentListener {
        override fun onAdCompleted() = listener.onAdCompleted()
        override fun onAdLoaded() = listener.onAdLoaded()
        override fun onAdError(adErrorEvent: com.google.ads.interactivemedia.v3.api.AdErrorEvent?) {
            adErrorEvent?.let { listener.onAdError(it) }
        }
    })

    private val sdkFactory = ImaSdkFactory.getInstance()
    private val adsLoader: AdsLoader
    private var adsManager: AdsManager? = null
    private var adTagUrl: String? = null
    private var contentVideoUrl: String? = null
    private var startPending = false

    /** True between pause and resume. */
    var isPaused: Boolean = false
        private set

    /** Whether the ad may play now (it is not paused). */
    val isPlayable: Boolean
        get() = !isPaused

    init {
        val settings = sdkFactory.createImaSdkSettings().apply { setLanguage(language) }
        val container = ImaSdkFactory.createAdDisplayContainer(
            adUiContainer as? ViewGroup ?: videoPlayerWithAdPlayback,
            videoPlayerWithAdPlayback.videoAdPlayer
        )
        adsLoader = sdkFactory.createAdsLoader(adUiContainer.context, settings, container)
        adsLoader.addAdErrorListener { event ->
            logger.log("Ad error: ${event.error.message}")
            listener.onAdError(event)
        }
        adsLoader.addAdsLoadedListener { loadedEvent ->
            adsManager = loadedEvent.adsManager.also { manager ->
                manager.addAdErrorListener { event ->
                    logger.log("Ad error: ${event.error.message}")
                    listener.onAdError(event)
                }
                manager.addAdEventListener { adEvent -> onAdEvent(manager, adEvent) }
                manager.init()
            }
        }
    }

    private fun onAdEvent(manager: AdsManager, adEvent: AdEvent) {
        logger.log("Ad event: ${adEvent.type}")
        when (adEvent.type) {
            AdEvent.AdEventType.LOADED -> {
                listener.onAdLoaded()
                if (!isPaused) {
                    manager.start()
                } else {
                    startPending = true
                }
            }
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> listener.onAdCompleted()
            else -> Unit
        }
    }

    fun setAdTagUrl(url: String) {
        adTagUrl = url
    }

    fun load(url: String) = setAdTagUrl(url)

    /** The content to show after the ad; the ad screens pass an empty one. */
    fun setContentVideo(url: String) {
        contentVideoUrl = url
    }

    /** Requests and plays the ads of the current ad tag. */
    fun play() {
        val url = adTagUrl
        if (url.isNullOrEmpty()) {
            logger.log("No ad tag URL")
            return
        }
        isPaused = false
        adsLoader.requestAds(sdkFactory.createAdsRequest().apply { setAdTagUrl(url) })
    }

    fun start() = play()

    fun pause() {
        isPaused = true
        adsManager?.pause()
    }

    fun resume() {
        isPaused = false
        if (startPending) {
            startPending = false
            adsManager?.start()
        } else {
            adsManager?.resume()
        }
    }

    fun destroy() {
        adsManager?.destroy()
        adsManager = null
        adsLoader.release()
        videoPlayerWithAdPlayback.videoAdPlayer.release()
    }

    fun release() = destroy()

    /** Ad length in seconds. */
    fun duration(): Double = videoPlayerWithAdPlayback.durationSec

    fun getDuration(): Double = duration()

    /** Ad position in seconds. */
    fun currentPosition(): Double = videoPlayerWithAdPlayback.currentPositionSec

    fun getCurrentTime(): Double = currentPosition()
}
