/*
 * Produces a blurred, darkened snapshot of an activity's window as a drawable. The decor view is
 * rendered to a screen-sized bitmap, blurred with FastBlur, then dimmed in place.
 */
package com.belmenix.tokfm.domain.utils

import blur.FastBlur
import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LightingColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.view.View

object ScreenshotBlur {

    /**
     * Draws the bitmap onto itself through a filter that multiplies each colour channel by
     * 0x7f/0xff, which roughly halves the brightness. It returns the same modified instance.
     */
    private fun darken(bitmap: Bitmap): Bitmap {
        val canvas = Canvas(bitmap)
        val paint = Paint(-65536)
        paint.colorFilter = LightingColorFilter(0xff7f7f7f.toInt(), 0x00000000)
        canvas.drawBitmap(bitmap, Matrix(), paint)
        return bitmap
    }

    /**
     * Returns null for a null activity.
     */
    fun captureBlurredActivity(activity: Activity?): BitmapDrawable? {
        activity?.let { activity ->
            val context = activity.applicationContext
            val rootView = activity.window.decorView
            val bitmap = renderViewToBitmap(context, rootView)

            val blurredBitmap = FastBlur.blur(bitmap, 20, true)

            return BitmapDrawable(activity.resources, darken(blurredBitmap!!))
        }
        return null
    }

    /**
     * Measures the view at exactly the display size and draws it into a new ARGB_8888 bitmap. A
     * 1080x2400 display gives about 10.4 MB at four bytes per pixel.
     */
    private fun renderViewToBitmap(context: Context, view: View): Bitmap {
        val width = context.resources.displayMetrics.widthPixels
        val height = context.resources.displayMetrics.heightPixels

        view.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)

        val bitmap =
            Bitmap.createBitmap(view.measuredWidth, view.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.draw(canvas)

        return bitmap
    }
}
