/*
 * Draws a horizontal bar inside the padding: a rounded track across the full width, and over it a
 * rounded fill whose right edge sits at progress times that width. The style picks both paint
 * colours from resources. Changes to progress and to the style both invalidate the view, so the
 * next draw uses them.
 */
package com.belmenix.tokfm.presentation.common.control.progressButton

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import fm.tokfm.android.R

/**
 * Listening progress drawn as a bar along the bottom of the play button: a track and the part
 * already listened to ([progress] from 0 to 1).
 */
class PodcastProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    var progress: Float = 0f
        set(value) {
            // Values outside the range are clamped, e.g. 1.3 draws a full bar and -0.2 an empty
            // one.
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    private var style: ProgressStyle = ProgressStyle.PRIMARY

    init {
        // Sets the PRIMARY colours so the paints have their colours before the first draw.
        setType(ProgressStyle.PRIMARY)
    }

    fun getType(): ProgressStyle = style

    fun setType(style: ProgressStyle) {
        this.style = style
        val (track, bar) = when (style) {
            ProgressStyle.PRIMARY -> R.color.podcast_progress_primary_track to R.color.podcast_progress_primary
            ProgressStyle.SECONDARY -> R.color.podcast_progress_secondary_track to R.color.podcast_progress_secondary
        }
        trackPaint.color = ContextCompat.getColor(context, track)
        progressPaint.color = ContextCompat.getColor(context, bar)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        // Nothing is drawn while the padded area has no size, such as before layout.
        if (w <= 0f || h <= 0f) return
        // Half the height as the corner radius gives both ends a full round cap.
        val radius = h / 2
        rect.set(paddingLeft.toFloat(), paddingTop.toFloat(), paddingLeft + w, paddingTop + h)
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        // The same rect is reused with only its right edge moved: progress 0.25 on a 200 px bar
        // ends 50 px past the left padding.
        rect.right = paddingLeft + w * progress
        canvas.drawRoundRect(rect, radius, radius, progressPaint)
    }
}
