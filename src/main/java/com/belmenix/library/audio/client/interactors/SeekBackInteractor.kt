/*
 * Moves playback back by offset milliseconds. For position 3000 and offset 5000, the result is
 * -2000, which is negative, so no seek happens.
 */
package com.belmenix.library.audio.client.interactors

import androidx.media3.session.MediaController

class SeekBackInteractor {
    fun rewind(mediaController: MediaController, offset: Int) {
        val newPosition = mediaController.currentPosition - offset
        if (newPosition >= 0) {
            mediaController.seekTo(newPosition)
        }
    }
}
