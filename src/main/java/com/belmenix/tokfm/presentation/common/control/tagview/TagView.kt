/*
 * Rebuilds its chips on every setTags: all child views are removed and one non-checkable Material
 * Chip is created per tag, styled from that tag's sizes and colours. A chip's click reports its
 * tag and list position to the listener stored when the click happens, so a listener set after
 * setTags still receives the clicks.
 */
package com.belmenix.tokfm.presentation.common.control.tagview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup

/**
 * Wrapping row of tag chips, one per [TagChipStyle]. A tap on a chip reports the tag and its
 * position to the listener set with [setOnTagClickListener].
 */
open class TagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.chipGroupStyle
) : ChipGroup(context, attrs, defStyleAttr) {

    private var tags: List<TagChipStyle> = emptyList()
    private var onTagClickListener: ((TagChipStyle, Int) -> Unit)? = null

    fun getTags(): List<TagChipStyle> = tags

    fun setTags(tags: List<TagChipStyle>) {
        this.tags = tags
        // removeAllViews clears every child of the group, including views not made from tags.
        removeAllViews()
        tags.forEachIndexed { position, tag -> addView(createChip(tag, position)) }
    }

    fun setOnTagClickListener(listener: (TagChipStyle, Int) -> Unit) {
        onTagClickListener = listener
    }

    private fun createChip(tag: TagChipStyle, position: Int): Chip {
        // The style's sizes are in dp and converted here, e.g. a 1 dp border on a density-3 screen
        // is 3 px. The text size is passed in sp.
        val density = resources.displayMetrics.density
        return Chip(context).apply {
            text = tag.text
            setTextSize(TypedValue.COMPLEX_UNIT_SP, tag.textSize)
            setTextColor(tag.textColor)
            chipStrokeColor = ColorStateList.valueOf(tag.borderColor)
            chipStrokeWidth = tag.borderWidth * density
            chipCornerRadius = tag.cornerRadius * density
            chipBackgroundColor = ColorStateList.valueOf(tag.backgroundColor)
            rippleColor = ColorStateList.valueOf(tag.rippleColor)
            isCheckable = false
            setOnClickListener { onTagClickListener?.invoke(tag, position) }
        }
    }
}
