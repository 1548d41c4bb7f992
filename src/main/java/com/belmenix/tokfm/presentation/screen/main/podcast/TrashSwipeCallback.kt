/*
 * ItemTouchHelper callback that allows only a left swipe on list rows, with no dragging, and
 * leaves onSwiped to subclasses. While a row is being swiped it paints a coloured background and a
 * trash icon behind it. It also turns an optional SwipeRefreshLayout off for the length of the
 * swipe. The swipe threshold is fixed, and both swipe velocities come from dimension resources
 * instead of the defaults.
 */
package com.belmenix.tokfm.presentation.screen.main.podcast

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import fm.tokfm.android.R
import androidx.core.content.ContextCompat

/**
 * The refresh layout is toggled only when both layout and swipeEnabled are non-null, and
 * swipeEnabled is the value it returns to after a swipe.
 */
abstract class TrashSwipeCallback(
    var mContext: Context,
    val layout: SwipeRefreshLayout? = null,
    val swipeEnabled: Boolean? = null
) : ItemTouchHelper.Callback() {

    private val trashBackground: ColorDrawable = ColorDrawable()
    private val trashBackgroundColor = ContextCompat.getColor(mContext, R.color.vh_list_trash_swipe_bg)
    /**
     * The CLEAR transfer mode makes rectangles drawn with this paint erase canvas pixels instead
     * of painting colour.
     */
    private val clearPaint: Paint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /**
     * Throws at construction if the drawable cannot be loaded.
     */
    private val trashIcon: Drawable = ContextCompat.getDrawable(mContext, R.drawable.ic_trash_swipe)!!
    private val trashIconWidth: Int = trashIcon.intrinsicWidth
    private val trashIconHeight: Int = trashIcon.intrinsicHeight

    /**
     * Drag flags are 0 and the only swipe direction is LEFT.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        ItemTouchHelper.Callback.makeMovementFlags(0, ItemTouchHelper.LEFT)

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        viewHolder1: RecyclerView.ViewHolder
    ): Boolean {
        // Dragging is never enabled, so no move is accepted.
        return false
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        layout?.run {
            swipeEnabled?.let {
                // Off while ACTION_STATE_SWIPE is active, and back to swipeEnabled in any other
                // state; with swipeEnabled false the layout stays off.
                isEnabled = (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) && it
            }
        }
    }

    override fun getSwipeEscapeVelocity(velocity: Float): Float {
        return mContext.resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity_custom)
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
        // Fraction of the row width; a 1000 px wide row must move 450 px to count as swiped.
        return 0.45f
    }

    override fun getSwipeVelocityThreshold(defaultValue: Float): Float {
        return mContext.resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity_custom)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // Holders no longer bound to an adapter position get nothing drawn.
        val position = viewHolder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return

        // The superclass call translates the row's view by dX.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)

        val itemView = viewHolder.itemView

        val itemHeight = itemView.height

        // At rest with no finger down, the clear paint covers the span from right+dX to right and
        // the trash drawing below is skipped.
        if (dX == 0f && !isCurrentlyActive) {
            drawClearRect(c,
                (itemView.right + dX),
                itemView.top.toFloat(),
                itemView.right.toFloat(),
                itemView.bottom.toFloat()
            )
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }

        // dX is negative on a left swipe, so the background grows leftwards from the right edge;
        // with right 1080 and dX -300 it spans 780 to 1080.
        trashBackground.color = trashBackgroundColor
        trashBackground.setBounds(
            itemView.right + dX.toInt(),
            itemView.top,
            itemView.right,
            itemView.bottom
        )
        trashBackground.draw(c)

        // Centres the icon vertically; a 200 px row with a 48 px icon puts it 76 px below the
        // row's top.
        val trashIconTop = itemView.top + (itemHeight - trashIconHeight) / 2
        // The icon sits a fixed trash_end_margin in from the row's right edge and does not follow
        // dX.
        val trashIconLeft = itemView.right - trashIconWidth - mContext.resources.getDimensionPixelOffset(R.dimen.trash_end_margin)
        val trashIconRight = itemView.right - mContext.resources.getDimensionPixelOffset(R.dimen.trash_end_margin)
        val trashIconBottom = trashIconTop + trashIconHeight

        trashIcon.setBounds(trashIconLeft, trashIconTop, trashIconRight, trashIconBottom)
        trashIcon.draw(c)
    }

    private fun drawClearRect(canvas: Canvas, left: Float, top: Float, right: Float, bottom: Float) {
        canvas.drawRect(left, top, right, bottom, clearPaint)
    }
}
