package com.belmenix.tokfm.presentation.common.control

import android.content.Context
import android.util.AttributeSet
import com.belmenix.tokfm.presentation.common.control.tagview.TagView

/**
 * Tag chips of the podcast details screen.
 */
class TagViewCustom @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TagView(context, attrs)
