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
        // The relative order is start, top, end, bottom, so attribute index 2 goes to start, 3 to
        // top, 1 to end and 0 to bottom.
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            getDrawableAt(context, 2),
            getDrawableAt(context, 3),
            getDrawableAt(context, 1),
            getDrawableAt(context, 0)
        )
        // Must come after every getDrawable call, since a recycled TypedArray cannot be read.
        recycle()
    }
}
