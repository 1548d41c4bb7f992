/*
 * Removes the first queue item whose media id matches, but only when the queue holds more than one
 * item, so the last remaining item is never removed. An id with no match changes nothing.
 */
package com.belmenix.library.audio.client.interactors

import androidx.media3.session.MediaController

class RemoveItemInteractor {
    fun removeMediaItem(controller: MediaController, mediaId: String) {
        if (controller.mediaItemCount > 1) {
            for (i in 0 until controller.mediaItemCount) {
                val item = controller.getMediaItemAt(i)
                if (item.mediaId == mediaId) {
                    controller.removeMediaItem(i)
                    break
                }
            }
        }
    }
}
