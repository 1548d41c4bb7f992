/*
 * Runnable that smoothly scrolls the given RecyclerView to a fixed adapter position, so the scroll
 * can be queued as a task.
 */
package app.schedule

import androidx.recyclerview.widget.RecyclerView

class ScrollToPositionTask(
    private val podcasts: RecyclerView,
    private val position: Int
) : Runnable {
    override fun run() {
        podcasts.smoothScrollToPosition(position)
    }
}
