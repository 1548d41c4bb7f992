/*
 * Contract for sending media player activity to analytics. init takes a context, and most other
 * callbacks mirror Media3 player events such as item transitions, playing-state changes and
 * playback-state changes.
 */
package com.belmenix.tokfm.domain.analytics

import android.content.Context
import androidx.media3.common.MediaItem

interface PlayerAnalytics {
    fun init(context: Context)

    fun eventFullPageView(context: Context, pageName: String)

    fun onVolumeChanged(volume: Float)

    fun setProgram(mediaItem: MediaItem, offset: Long)

    fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int)

    fun onIsPlayingChanged(isPlaying: Boolean)

    fun onPlaybackStateChanged(state: Int)

    fun onSeek()

    fun onComplete()
}
