/*
 * Builds tag chip styles for search screens: a blue-bordered chip for search tags and a
 * grey-bordered one for last-searched tags. Both share a 14 text size, a 1 border width, a 100
 * corner radius and a transparent background. Only the text, border and ripple colours differ.
 */
package app.text

import android.content.Context
import androidx.core.content.ContextCompat
import fm.tokfm.android.R
import com.belmenix.tokfm.presentation.common.control.tagview.TagChipStyle

fun TagChipStyle.applySearchTagStyle(context: Context): TagChipStyle {
    // Returns a new TagChipStyle and leaves the receiver unchanged; only text is carried over, and
    // every other property keeps the constructor's default unless set below.
    return TagChipStyle(text).apply {
        textSize = 14f
        textColor = ContextCompat.getColor(context, R.color.search_tag_blue_text)
        borderColor = ContextCompat.getColor(context, R.color.search_tag_blue_border)
        borderWidth = 1f
        cornerRadius = 100f
        backgroundColor = ContextCompat.getColor(context, R.color.transparent)
        rippleColor = ContextCompat.getColor(context, R.color.tag_ripple)
    }
}

fun TagChipStyle.applyLastSearchedTagStyle(context: Context): TagChipStyle {
    return TagChipStyle(text).apply {
        textSize = 14f
        textColor = ContextCompat.getColor(context, R.color.search_last_searched_tag_text)
        borderColor = ContextCompat.getColor(context, R.color.grey)
        borderWidth = 1f
        cornerRadius = 100f
        backgroundColor = ContextCompat.getColor(context, R.color.transparent)
        rippleColor = ContextCompat.getColor(context, R.color.grey_20)
    }
}
