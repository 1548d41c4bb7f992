/*
 * Keeps the podcast playlist for a media-session player. It reorders the list when the
 * reversed-order preference is on and, when the omit preference is on, drops items whose stored
 * metadata marks them as played, before handing the queue to the player. The unfiltered list in
 * caller order is cached in mediaItems and is the source for every rebuilt queue and index
 * mapping. Lock mode swaps the player to a single item while remembering the queue index and
 * position, and unlocking rebuilds the queue and resumes there. Now-playing updates pass through a
 * wrapping flow that reads the lock state at each emission.
 */
package com.belmenix.tokfm.domain.player

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.media3.common.MediaItem
import androidx.media3.session.SessionResult
import com.belmenix.tokfm.data.entity.PodcastMetadata
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.PodcastMetadataRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import mediasession.MediaSessionController

class PlayListControllerImpl(
    private val metadataRepository: PodcastMetadataRepository,
    private val prefs: Preferences,
) : PlayListController {

    private val player = MediaSessionController()

    /**
     * Lock state is written by setLock and setUnLock and read by the current-item getters and the
     * now-playing collector.
     */
    private var locked: Boolean = false
    /**
     * Updated with every item emitted while unlocked, so during a lock it holds the last item seen
     * before locking; setLock does not set it.
     */
    private var lockedMediaItem: MediaItem? = null
    private var lockedIndex: Int = 0
    private var lockedPosition: Long = 0L
    /**
     * Unfiltered list in caller order, replaced only by prepareAndPlay.
     */
    private var mediaItems: List<MediaItem> = emptyList()

    override fun getNowPlaying(): LiveData<MediaItem?> {
        return NowPlayingFlow(player.nowPlayingFlow(), this).asLiveData()
    }


    /**
     * Size of the queue the player would get after reordering and filtering, e.g. 4 cached items
     * with 1 played gives 3 when omission is on.
     */
    override fun getPlaystListFromPlayerCount(): Int {
        val currentList = if (prefs.playbackOrderReversed) {
            mediaItems.reversed()
        } else {
            mediaItems
        }
        return filterOmittedHistorical(currentList).size
    }

    override fun currentMediaItem(): MediaItem? = if (locked) lockedMediaItem else player.currentItem()

    /**
     * While locked, the player holds only the locked item, so the cached full list is returned
     * instead.
     */
    override fun currentMediaItems(): List<MediaItem> = if (locked) mediaItems else player.currentItems()


    override fun cashedMediaItems(): List<MediaItem> {
        return mediaItems
    }

    override fun reloadCurrentPlaylist() {
        // Rebuilds the queue from the cache, so changed order, omission or played flags take
        // effect.
        player.reload(filterOmittedHistorical(getPlaybackQueue()))
    }

    override fun prepareAndPlay(context: Context, mediaItems: List<MediaItem>, startIndex: Int, startPositionSec: Float) {
        // startIndex indexes the caller's list and must be within it, otherwise this throws
        // IndexOutOfBoundsException; the item is taken before reordering so it can be found again
        // by mediaId.
        val selectedMediaItem = mediaItems[startIndex]
        this.mediaItems = mediaItems
        val mutableMediaItems = if (prefs.playbackOrderReversed) {
            mediaItems.reversed()
        } else {
            mediaItems
        }
        val filteredMediaItems = filterOmittedHistorical(mutableMediaItems)
        val correctMediaIndex = filteredMediaItems.indexOfFirst {
            it.mediaId == selectedMediaItem.mediaId
        }
        // If the selected item was filtered out, playback starts at 0. Example: [A,B,C] reversed
        // is [C,B,A]; with B played it becomes [C,A], and startIndex 0 (A) starts at index 1.
        player.playList(
            context,
            filteredMediaItems,
            if (correctMediaIndex == -1) {
                0
            } else {
                correctMediaIndex
            },
            startPositionSec,
        )
    }

    override fun seekToDefaultPosition(windowIndexInPlaybackQueue: Int) {
        // Mirrors the index when the order is reversed, then subtracts played items ahead of it to
        // point into the filtered player queue. Example: 5 items reversed, window index 1 gives
        // realIndex 3; with 2 played items among the first 3 of the playback queue, the player
        // seeks to 1.
        val realIndex = if (prefs.playbackOrderReversed) {
            mediaItems.size - windowIndexInPlaybackQueue - 1
        } else {
            windowIndexInPlaybackQueue
        }
        val adjustedIndex = realIndex - countOmittedBefore(realIndex)
        // Seeking only on a change leaves the item already at that index playing undisturbed.
        if (player.currentIndex() != adjustedIndex) {
            player.seekTo(adjustedIndex)
        }
    }

    override fun setTime(mediaId: String, timeSec: Int): LiveData<SessionResult> = liveData {
        // Seconds become milliseconds in Long arithmetic, e.g. 90 to 90000, so large values cannot
        // overflow Int; the LiveData emits one session result.
        emit(player.seekToPosition(mediaId, timeSec * 1000L))
    }

    override fun reversePlaylist() {
        player.reverse()
    }

    override fun setLock(context: Context, mediaItem: MediaItem) {
        locked = true
        // Index and position are captured before prepare loads the one-item list at index 0.
        lockedIndex = player.currentIndex()
        lockedPosition = player.currentPosition()
        player.prepare(context, listOf(mediaItem), 0)
    }

    override fun setUnLock(context: Context) {
        // The queue is rebuilt with current preferences, and the saved position is stored on the
        // item at lockedIndex before the player restores it; locked is cleared only after the
        // player call.
        val mediaItemsToRestore = withStartPosition(filterOmittedHistorical(getPlaybackQueue()), lockedIndex, lockedPosition)
        player.unlock(context, mediaItemsToRestore, lockedIndex, lockedPosition)
        locked = false
    }

    // Stores the resume position in the item's metadata extras so playback restarts where it stopped.
    private fun withStartPosition(
        mediaItems: List<MediaItem>,
        index: Int,
        positionMs: Long,
    ): List<MediaItem> {
        if (index !in mediaItems.indices) {
            return mediaItems
        }
        val mediaItem = mediaItems[index]
        // Copies existing extras into a new Bundle, so other extras are kept and the original
        // item's metadata is not modified.
        val extras = mediaItem.mediaMetadata.extras?.let { Bundle(it) } ?: Bundle()
        extras.putLong("START_POSITION_MS", positionMs)
        val updatedMetadata = mediaItem.mediaMetadata.buildUpon()
            .setExtras(extras)
            .build()
        val updatedMediaItem = mediaItem.buildUpon()
            .setMediaMetadata(updatedMetadata)
            .build()
        // Returns a new list in which only the entry at index is replaced.
        return mediaItems.toMutableList().also { it[index] = updatedMediaItem }
    }

    private fun getPlaybackQueue(): List<MediaItem> {
        return if (prefs.playbackOrderReversed) {
            mediaItems.reversed()
        } else {
            mediaItems
        }
    }

    /**
     * Items with no metadata entry are judged by a default PodcastMetadata; with omission off, the
     * input list itself is returned.
     */
    private fun filterOmittedHistorical(items: List<MediaItem>): List<MediaItem> {
        if (!prefs.shouldOmitHistoricalPodcasts) return items
        val metadataMap = metadataRepository.get()
        return items.filter { item ->
            !(metadataMap[item.mediaId] ?: PodcastMetadata()).wasPlayed
        }
    }

    // Number of already played items before the given index that are skipped in the player queue.
    private fun countOmittedBefore(index: Int): Int {
        if (!prefs.shouldOmitHistoricalPodcasts) return 0
        val metadataMap = metadataRepository.get()
        // Counts only items strictly before index in the current playback order; index 0 gives an
        // empty prefix and 0.
        val queue = getPlaybackQueue().take(index)
        if (queue.isEmpty()) return 0
        return queue.count { item ->
            (metadataMap[item.mediaId] ?: PodcastMetadata()).wasPlayed
        }
    }

    /**
     * Each collection wraps the downstream collector, so every collector gets the lock
     * substitution.
     */
    private class NowPlayingFlow(
        private val upstream: Flow<MediaItem?>,
        private val controller: PlayListControllerImpl
    ) : Flow<MediaItem?> {

        override suspend fun collect(collector: FlowCollector<MediaItem?>) {
            val nowPlayingCollector = NowPlayingFlowCollector(collector, controller)
            upstream.collect(nowPlayingCollector)
        }

        private class NowPlayingFlowCollector(
            private val downstream: FlowCollector<MediaItem?>,
            private val controller: PlayListControllerImpl
        ) : FlowCollector<MediaItem?> {
            // While locked, the locked item is emitted instead of the player's current one.
            override suspend fun emit(value: MediaItem?) {
                val lockedItem = controller.lockedMediaItem
                // State is read at emission time, so a lock affects the next upstream item; a null
                // from upstream is also stored, clearing the remembered item.
                val mediaItem = if (controller.locked && lockedItem != null) {
                    lockedItem
                } else {
                    value.also {
                        controller.lockedMediaItem = it
                    }
                }
                downstream.emit(mediaItem)
            }
        }
    }
}
