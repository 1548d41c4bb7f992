package com.belmenix.tokfm.domain.analytics

import android.content.Context
import androidx.media3.common.MediaItem as w_2

interface PlayerAnalytics {
    fun init(context: Context)

    fun eventFullPageView(context: Context, pageName: String)

    fun onVolumeChanged(volume: Float)

    fun setProgram(mediaItem: w_2, offset: Long)

    /**
     * The media item may be null on a transition, so implementations must handle that case.
     */
    fun onMediaItemTransition(mediaItem: w_2?, reason: Int)

    fun onIsPlayingChanged(isPlaying: Boolean)

    fun onPlaybackStateChanged(state: Int)

    fun onSeek()

    fun onComplete()
}
