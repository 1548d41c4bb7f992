/*
 * Reads start, top, end and bottom drawables from a view's XML attributes and installs them on a
 * TextView as relative compound drawables, each sized to its intrinsic bounds.
 */
package app.text

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.TextView
import fm.tokfm.android.R.styleable as AppStyleables

fun TypedArray.getDrawableAt(context: Context, index: Int): Drawable? {
    return getDrawable(index)
}

fun TextView.setCompoundDrawablesFromAttrs(attrs: AttributeSet) {
    context.obtainStyledAttributes(attrs, AppStyleables.CompatDrawable).run {
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            getDrawableAt(context, AppStyleables.CompatDrawable_compatDrawableStart),
            getDrawableAt(context, AppStyleables.CompatDrawable_compatDrawableTop),
            getDrawableAt(context, AppStyleables.CompatDrawable_compatDrawableEnd),
            getDrawableAt(context, AppStyleables.CompatDrawable_compatDrawableBottom)
        )
        // recycle runs only after all four drawables are read, because the TypedArray must not be
        // used once it is recycled.
        recycle()
    }
}
