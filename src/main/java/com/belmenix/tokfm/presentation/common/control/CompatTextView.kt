/*
 * An AppCompatTextView that, when built from XML attributes, passes them to
 * setCompoundDrawablesFromAttrs once during construction.
 */
package com.belmenix.tokfm.presentation.common.control

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.text.setCompoundDrawablesFromAttrs

class CompatTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // A view created in code has no attribute set, so that step is skipped.
        if (attrs != null) {
            setCompoundDrawablesFromAttrs(attrs)
        }
    }
}
