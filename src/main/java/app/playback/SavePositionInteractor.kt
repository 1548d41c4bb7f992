/*
 * Stores a playback position in PlaybackPositionCache, then broadcasts the position and duration
 * through PlayerBroadcaster.
 */
package app.playback

import android.content.Context
import app.broadcast.PlayerBroadcaster
import app.timeline.PlaybackPositionCache

class SavePositionInteractor(
    private val timelineStorage: PlaybackPositionCache = PlaybackPositionCache,
    private val broadcastSender: PlayerBroadcaster = PlayerBroadcaster()
) {
    fun savePosition(context: Context, mediaId: String, position: Long, duration: Long) {
        // Pozycje 0/0 są ignorowane i nie nadpisują zapisu w storage.
        if (position == 0L && duration == 0L) return

        // Only the case where both values are zero is skipped; position 0 with duration 5000 is
        // still saved and broadcast.
        timelineStorage.savePosition(mediaId, position)
        broadcastSender.saveTrackTime(context, mediaId, position, duration)
    }
}
