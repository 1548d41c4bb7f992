/*
 * Clips everything the image view draws to a rounded rectangle. Each draw rebuilds the clip path
 * from the current size and radius, clips the canvas, lets the image view draw, then restores the
 * canvas so the clip does not reach later drawing. Setting the radius triggers a redraw.
 */
package com.belmenix.tokfm.presentation.common.control

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view whose content is clipped to a rectangle with rounded corners of [cornerRadius] px.
 */
class RoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val clipPath = Path()
    private val bounds = RectF()

    /**
     * The default is 8 dp converted with the screen density, e.g. 8 × 2.0 = 16 px on a density-2
     * screen.
     */
    var cornerRadius: Float = DEFAULT_RADIUS_DP * resources.displayMetrics.density
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }

    private companion object {
        const val DEFAULT_RADIUS_DP = 8f
    }
}
