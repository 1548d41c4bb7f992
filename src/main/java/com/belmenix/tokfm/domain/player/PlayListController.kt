/*
 * Declares playlist-level player operations: preparing and starting MediaItems at an index and
 * speed, seeking, and reloading or reversing the current list. It also covers locking and
 * unlocking with a Context.
 */
package com.belmenix.tokfm.domain.player

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.media3.common.MediaItem
import androidx.media3.session.SessionResult

interface PlayListController {

    fun seekToDefaultPosition(index: Int)

    fun prepareAndPlay(context: Context, mediaItems: List<MediaItem>, index: Int, speed: Float)

    /**
     * Returns the list of MediaItem; the name is spelled as it stands.
     */
    fun cashedMediaItems(): List<MediaItem>

    fun reloadCurrentPlaylist()

    fun reversePlaylist()

    fun setUnLock(context: Context)

    fun setLock(context: Context, mediaItem: MediaItem)

    /**
     * Returns the outcome of the session command as LiveData rather than as a direct value.
     */
    fun setTime(time: String, seconds: Int): LiveData<SessionResult>

    fun getPlaystListFromPlayerCount(): Int

    fun currentMediaItem(): MediaItem?

    fun getNowPlaying(): LiveData<MediaItem?>

    fun currentMediaItems(): List<MediaItem>
}
