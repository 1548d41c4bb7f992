package com.belmenix.tokfm.presentation.common.control.calnedar

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Vertical container of the schedule calendar and its month header.
 */
class CalendarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }
}
