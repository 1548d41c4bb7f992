package com.belmenix.tokfm.domain.ads.video

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer

/**
 * Holds the video view an ad plays in and hands the IMA SDK a [VideoAdPlayer] backed by it.
 */
class VideoPlayerWithAdPlayback @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val videoPlayer = SampleVideoPlayer(context).also {
        addView(it, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    val videoAdPlayer: VideoAdPlayer = object : VideoAdPlayer {
        override fun loadAd(url: String) {
            videoPlayer.setVideoPath(url)
        }

        override fun playAd() {
            videoPlayer.start()
        }

        override fun pauseAd() {
            videoPlayer.pause()
        }

        override fun stopAd() {
            videoPlayer.stopPlayback()
        }

        override fun release() {
            videoPlayer.stopPlayback()
        }
    }

    /** Position of the ad video in seconds. */
    val currentPositionSec: Double
        get() = videoPlayer.currentPosition / 1000.0

    /** Length of the ad video in seconds; 0 while it is unknown. */
    val durationSec: Double
        get() = videoPlayer.duration.coerceAtLeast(0) / 1000.0
}
