/*
 * Moves playback by a signed millisecond offset and skips the seek when the target is not before
 * the reported duration.
 */
package com.belmenix.library.audio.client.interactors

import androidx.media3.session.MediaController

class SeekInteractor {
    fun seekBy(mediaController: MediaController, offset: Int) {
        val newPosition = mediaController.currentPosition + offset
        if (mediaController.duration > newPosition) {
            mediaController.seekTo(newPosition)
        }
    }
}
