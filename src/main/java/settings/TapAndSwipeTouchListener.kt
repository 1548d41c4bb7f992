/*
 * Turns touches on a view into two callbacks: a plain tap, or a rightward fling that follows a
 * long hold. ACTION_DOWN resets two flags and posts a delayed main-looper task that sets them; UP
 * or CANCEL removes that task. Every event then goes to a GestureDetector whose tap and fling
 * handlers read the flags.
 */
package settings

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

class TapAndSwipeTouchListener(
    context: Context,
    private val onSingleTap: () -> Unit,
    private val onLongPressThenSwipeRight: () -> Unit
    ): View.OnTouchListener {

        private val handler = Handler(Looper.getMainLooper())
        private var longPressed = false
        /**
         * Set only by the delayed task and cleared after a fling fires, so one hold yields at most
         * one swipe callback.
         */
        private var swipeArmed = false

        private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            private val SWIPE_DISTANCE_THRESHOLD = 100

            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                if (!swipeArmed || e1 == null) return false
                val dx = e2.x - e1.x
                val dy = e2.y - e1.y
                // Example: dx 150 with dy 40 fires; dx 150 with dy 160, or dx -150, does not, as
                // the move must be mainly rightward beyond 100.
                if (abs(dx) > abs(dy) && dx > SWIPE_DISTANCE_THRESHOLD) {
                    swipeArmed = false
                    longPressed = false
                    onLongPressThenSwipeRight()
                    return true
                }
                return false
            }

            override fun onSingleTapUp(e: MotionEvent): Boolean {
                // A release before the hold time cancels the task first, leaving both flags false,
                // so it counts as a tap.
                if (!longPressed && !swipeArmed) {
                    onSingleTap()
                    return true
                }
                return false
            }
        }).apply {
            // The detector's own long press would swallow the fling that follows the hold.
            setIsLongpressEnabled(false)
        }

        private var pendingLongPressRunnable: Runnable? = null

        private fun armLongPress() {
            longPressed = true
            swipeArmed = true
        }

        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Each gesture starts unarmed. After a 2000 ms hold, taps are ignored and a
                    // right fling is accepted.
                    longPressed = false
                    swipeArmed = false
                    pendingLongPressRunnable = Runnable { armLongPress() }
                    handler.postDelayed(pendingLongPressRunnable!!, 2000)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    handler.removeCallbacks(pendingLongPressRunnable!!)
                }
            }
            event?.let { gestureDetector.onTouchEvent(it) }
            // Consuming every event keeps the rest of the gesture coming to this listener and the
            // detector.
            return true
        }
    }
