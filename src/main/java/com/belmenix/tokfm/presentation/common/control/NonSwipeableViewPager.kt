/*
 * Provides a ViewPager that ignores all touch input, so pages change only through code, and whose
 * page-change scrolls run for a fixed time.
 */
package com.belmenix.tokfm.presentation.common.control

import android.content.Context
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager

class NonSwipeableViewPager : ViewPager {

    constructor(context: Context) : super(context) {
        replaceScroller()
    }

    // swaps the pager's private scroller field for one with a fixed scroll duration
    fun replaceScroller() {
        try {
            val scrollerField = ViewPager::class.java
                .getDeclaredField("j").apply {
                    isAccessible = true
                }

            scrollerField.set(this, FixedDurationScroller(context))

        } catch (e: Exception) {
            // On any failure the exception is printed and the pager keeps its default scroller and
            // timing.
            e.printStackTrace()
        }
    }

    /**
     * Returning false from both handlers means this pager never intercepts or consumes a touch, so
     * no drag ever starts here.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }

    inner class FixedDurationScroller(context: Context) :
        Scroller(context, DecelerateInterpolator()) {
        /**
         * The requested duration is dropped: every scroll, long or short, takes 350 ms with a
         * decelerating ease.
         */
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, 350)
        }
    }
}
