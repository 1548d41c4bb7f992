package com.belmenix.tokfm.presentation.common.adapter

/**
 * Receives the overscroll of a list. Each method returns true when it consumed the event.
 */
interface OverscrollListener {
    /**
     * A drag beyond the list's edge by (dx, dy) pixels.
     */
    fun onScroll(dx: Int, dy: Int): Boolean

    /**
     * The drag ended; [rising] tells whether it moved upward, [duration] is the time to settle.
     */
    fun onDragFinished(duration: Long, rising: Boolean): Boolean
}
