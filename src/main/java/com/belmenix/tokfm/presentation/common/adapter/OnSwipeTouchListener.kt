/*
 * Turns raw touch events on a view into swipe and single-tap callbacks. onTouch hands each event
 * to a GestureDetector. Its inner listener classifies a fling by its dominant axis and by
 * thresholds, then calls one of the abstract hooks that subclasses implement.
 */
package com.belmenix.tokfm.presentation.common.adapter

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

abstract class OnSwipeTouchListener(ctx: Context) : View.OnTouchListener {

    companion object {
        private const val SWIPE_DISTANCE_THRESHOLD = 100
        private const val SWIPE_VELOCITY_THRESHOLD = 100
    }

    private val gestureDetector = GestureDetector(ctx, SwipeGestureListener())

    abstract fun onSwipeLeft()
    abstract fun onSwipeRight()
    abstract fun onSwipeUp()
    abstract fun onSwipeDown()
    abstract fun onSingleTap()

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return gestureDetector.onTouchEvent(event)
    }


    private inner class SwipeGestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * Returning true makes onTouch report the down event as consumed, so the view keeps
         * receiving the rest of the gesture that fling detection needs.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }

        override fun onFling(
            e1: MotionEvent?,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            var result = false
            try {
                // A missing start event is treated as coordinate 0, so distances are then measured
                // from the view's origin.
                val distanceY = e2.y - (e1?.y ?: 0f)
                val distanceX = e2.x - (e1?.x ?: 0f)
                // The axis with the larger travel wins, and both distance and velocity on that
                // axis must exceed 100; e.g. dx 150, dy 40 and velocityX 300 is a right swipe,
                // while dx 80 is ignored.
                if (abs(distanceX) > abs(distanceY)) {
                    if (abs(distanceX) > SWIPE_DISTANCE_THRESHOLD && abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (distanceX > 0)
                            onSwipeRight()
                        else
                            onSwipeLeft()
                        result = true
                    }
                } else if (abs(distanceY) > SWIPE_DISTANCE_THRESHOLD && abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    if (distanceY > 0)
                        onSwipeDown()
                    else
                        onSwipeUp()
                    result = true
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return result
        }



        override fun onSingleTapUp(e: MotionEvent): Boolean {
            onSingleTap()
            return super.onSingleTapUp(e)
        }

    }
}
