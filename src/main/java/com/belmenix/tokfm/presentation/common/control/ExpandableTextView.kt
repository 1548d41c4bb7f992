package com.belmenix.tokfm.presentation.common.control

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text view that shows at most [collapsedLines] lines, ending with an ellipsis, until tapped; a
 * tap shows the whole text, the next one collapses it again.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    var collapsedLines: Int = DEFAULT_COLLAPSED_LINES
        set(value) {
            field = value
            applyState()
        }

    var isExpanded: Boolean = false
        private set

    init {
        applyState()
        setOnClickListener { toggle() }
    }

    fun toggle() {
        isExpanded = !isExpanded
        applyState()
    }

    fun expand() {
        isExpanded = true
        applyState()
    }

    fun collapse() {
        isExpanded = false
        applyState()
    }

    private fun applyState() {
        if (isExpanded) {
            maxLines = Int.MAX_VALUE
            ellipsize = null
        } else {
            maxLines = collapsedLines
            ellipsize = TextUtils.TruncateAt.END
        }
    }

    private companion object {
        const val DEFAULT_COLLAPSED_LINES = 4
    }
}
