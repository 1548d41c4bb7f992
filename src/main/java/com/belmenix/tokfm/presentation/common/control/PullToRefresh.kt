/*
 * Extends SwipeRefreshLayout so that refresh works only while an app bar inside it is fully
 * expanded and is not started by sideways swipes. The app bar is looked up when the view is
 * attached to a window, and the view stops listening to it when detached.
 */
package com.belmenix.tokfm.presentation.common.control

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.text.allChildViews
import com.google.android.material.appbar.AppBarLayout

class PullToRefresh @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SwipeRefreshLayout(context, attrs), AppBarLayout.OnOffsetChangedListener {

    private var appBarLayout: AppBarLayout? = null
    private var touchSlop = 0
    private var initialX = 0f


    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // Offset 0 means the bar is fully expanded; any other offset, for example -40 while it is
        // partly collapsed, disables refresh until the bar expands again.
        isEnabled = verticalOffset == 0
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // If no AppBarLayout is found, the field stays null and no offset listener is added.
        appBarLayout = allChildViews
            .find { it is AppBarLayout } as? AppBarLayout
        appBarLayout?.addOnOffsetChangedListener(this)
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    override fun onDetachedFromWindow() {
        appBarLayout?.removeOnOffsetChangedListener(this)
        appBarLayout = null
        super.onDetachedFromWindow()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        when (ev?.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = MotionEvent.obtain(ev).run {
                    x
                }
            }
            // With touchSlop 8 and a down at x 100, a move to x 109 returns false, so the gesture
            // is not taken as a refresh; a move to x 105 falls through to the parent logic.
            MotionEvent.ACTION_MOVE -> {
                //a horizontal swipe is not treated as pull-to-refresh
                if (Math.abs(ev.x - initialX) > touchSlop) {
                    return false
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

}
