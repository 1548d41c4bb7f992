/*
 * Shuffles a controller's queue in place by moving the existing items, so the item list is never
 * replaced. shuffle copies the items, shuffles the copy, then walks the target positions in order
 * and moves each item into its slot.
 */
package com.belmenix.library.audio.client.interactors

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.session.MediaController

class QueueOrderInteractor {
    private fun Player.indexOfMediaId(mediaId: String?): Int {
        for (index in 0 until mediaItemCount) {
            if (getMediaItemAt(index).mediaId == mediaId) {
                return index
            }
        }
        return -1
    }

    private fun Player.moveItemsToPositions(items: List<MediaItem>) {
        for (targetIndex in 0 until items.size) {
            val mediaId = items[targetIndex].mediaId ?: continue
            val currentIndex = indexOfMediaId(mediaId)
            // With distinct media ids, items before targetIndex are already placed, so each move
            // only pulls an item from later in the queue.
            if (currentIndex != -1 && currentIndex != targetIndex) {
                moveMediaItem(currentIndex, targetIndex)
            }
        }
    }

    fun shuffle(controller: MediaController) {
        val mediaItemsCount = controller.mediaItemCount
        if (mediaItemsCount <= 1) return

        val mediaItems = ArrayList<MediaItem>(mediaItemsCount)
        for (i in 0 until mediaItemsCount) {
            mediaItems.add(controller.getMediaItemAt(i))
        }

        controller.moveItemsToPositions(mediaItems.shuffled())
    }
}
