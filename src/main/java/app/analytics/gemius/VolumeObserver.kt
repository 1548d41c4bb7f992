/*
 * Reports changes to the music stream volume whenever the observed content URI signals a change.
 * Each onChange rereads STREAM_MUSIC and calls onVolumeChanged only when the level differs from
 * lastVolume.
 */
package app.analytics.gemius

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.net.Uri
import android.os.Handler

class VolumeObserver(
    context: Context,
    handler: Handler,
    private val onVolumeChanged: (Int) -> Unit
) : ContentObserver(handler) {

    private val audioManager: AudioManager =
        context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Seeded at construction, so a notification that leaves the volume unchanged does not fire the
     * callback.
     */
    private var lastVolume: Int = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        if (currentVolume != lastVolume) {
            lastVolume = currentVolume
            onVolumeChanged(currentVolume)
        }
    }
}
