/*
 * Brings a controller's queue in line with a new list while keeping the current item in place when
 * the new list still contains it. An empty list clears the queue. A list without the current item
 * replaces the queue and starts playback from its first item at position zero. Otherwise three
 * passes run in order: remove dropped items, move or insert items to match positions, then trim
 * the tail.
 */
package com.belmenix.library.audio.client.interactors

import androidx.media3.common.MediaItem
import androidx.media3.session.MediaController

class QueueUpdateInteractor {
    fun updateQueue(controller: MediaController, newMediaItems: List<MediaItem>) {
        if (newMediaItems.isEmpty()) {
            controller.clearMediaItems()
            return
        }

        val currentItem = controller.currentMediaItem?.mediaId
        // When nothing is current, currentItem is null, no item matches, and the whole queue is
        // replaced.
        val isCurrentStillInList = newMediaItems.any { it.mediaId == currentItem }

        if (!isCurrentStillInList) {
            controller.setMediaItems(newMediaItems, 0, 0L)
            controller.prepare()
            controller.setPlayWhenReady(true)
            return
        }

        val newIds = newMediaItems.map { it.mediaId }.toSet()

        // 1) Usuń elementy, których nie ma w nowej liście (oprócz currentItem).
        // Iterujemy od końca, żeby indeksy nie przesuwały się podczas usuwania.
        for (i in controller.mediaItemCount - 1 downTo 0) {
            val item = controller.getMediaItemAt(i)
            if (item.mediaId != currentItem && item.mediaId !in newIds) {
                controller.removeMediaItem(i)
            }
        }

        // 2) Dodaj brakujące itemy i przenieś te, które już istnieją w kolejce.
        var i = 0
        while (i < newMediaItems.size) {
            val newItem = newMediaItems[i]

            // For example, with queue [A,B,C] and new list [C,A], the first pass leaves [A,C]. At
            // i=0, C is moved from index 1 to 0, and at i=1, A already matches.
            if (i < controller.mediaItemCount) {
                val itemAtPos = controller.getMediaItemAt(i)
                if (itemAtPos.mediaId == newItem.mediaId) {
                    i++
                    continue
                }
            } else {
                controller.addMediaItem(newItem)
                i++
                continue
            }

            // Szukamy, czy item gdzieś dalej w kolejce i go przesuwamy
            var existingIndex: Int? = null
            for (j in (i + 1) until controller.mediaItemCount) {
                val candidate = controller.getMediaItemAt(j)
                if (candidate.mediaId == newItem.mediaId) {
                    existingIndex = j
                    break
                }
            }

            if (existingIndex != null) {
                controller.moveMediaItem(existingIndex, i)
            } else {
                controller.addMediaItem(i, newItem)
            }

            i++
        }

        // 3) Usuń nadmiarowe pozycje na końcu (poza currentItem).
        while (controller.mediaItemCount > newMediaItems.size) {
            val lastIndex = controller.mediaItemCount - 1
            val lastItem = controller.getMediaItemAt(lastIndex)
            // Trimming stops at the current item rather than removing it.
            if (lastItem.mediaId == currentItem) break
            controller.removeMediaItem(lastIndex)
        }

    }
}
