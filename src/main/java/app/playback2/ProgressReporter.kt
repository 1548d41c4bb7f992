package app.playback2

import android.os.Handler
import android.os.Looper
import androidx.media3.common.Player

class ProgressReporter(
    private val player: Player,
    private val listener: ProgressListener
) {
    /**
     * A functional interface that receives progress updates.
     */
    fun interface ProgressListener {
        /**
         * Called when the reached progress milestone changes.
         *
         * @param progress The last milestone reached by the playback percentage.
         * @param remainingItems The player's media item count.
         */
        fun onProgress(progress: Int, remainingItems: Int)
    }

    private val milestones = listOf(25, 50, 75, 100)
    private var lastReportedPercent = 0
    private val handler = Handler(Looper.getMainLooper())
    private val updateRunnable = object : Runnable {
        override fun run() {
            updateProgress()
            // Re-posts itself every second until stopUpdates removes it.
            handler.postDelayed(this, 1000)
        }
    }

    private fun updateProgress() {
        val duration = player.duration
        if (duration <= 0) return

        // Example: 90 000 ms of 120 000 ms gives 75; the multiplication is done on Long before
        // toInt.
        val positionPercent = (player.currentPosition * 100 / duration).toInt()
        // The highest milestone reached, or 0 below 25%.
        val currentMilestone = milestones.lastOrNull { positionPercent >= it } ?: 0

        // 100 is never reported from here, and a repeated milestone is skipped; seeking back
        // reports the lower milestone again.
        if (lastReportedPercent != currentMilestone && currentMilestone != 100) {

            lastReportedPercent = currentMilestone

            listener.onProgress(currentMilestone, player.mediaItemCount)
        }
    }


    fun startUpdates() {
        handler.post(updateRunnable)
    }

    fun stopUpdates() {
        handler.removeCallbacks(updateRunnable)
    }

}
