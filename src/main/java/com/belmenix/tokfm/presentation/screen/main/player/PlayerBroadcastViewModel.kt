/*
 * Receiver-facing contract: each method matches one audio broadcast handled by
 * PlayerBroadcastReceiver. Media ids are nullable because the receiver passes a missing extra
 * straight through.
 */
package com.belmenix.tokfm.presentation.screen.main.player

import androidx.media3.common.MediaItem

interface PlayerBroadcastViewModel {
    /**
     * reason is -1 when the broadcast lacked it.
     */
    fun changeMediaItem(mediaItemFromReceiver: MediaItem?, reason: Int)
    fun stopListeningEvent(mediaId: String?, currentPosition: Long, duration: Long)
    fun startListeningEvent(mediaId: String?, currentPosition: Long, duration: Long)
    fun timerFinishedEvent()
    fun completionEvent(mediaId: String?, currentPosition: Long, duration: Long, completed: Int, onlyOnePodcastInPlaylist: Boolean)
    fun trackFinishedEvent(mediaId: String?)
    fun trackSaveEvent(mediaId: String?, currentPosition: Long, duration: Long)
    fun actionSeek()
    fun serviceInitialization()
    fun onPlaybackStateChanged(state: Int)
    fun sendOnVolumeChanged(newVolume: Float)
}
