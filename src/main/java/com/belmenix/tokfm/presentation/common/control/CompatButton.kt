/*
 * An AppCompatButton that, when built from XML attributes, passes them to
 * setCompoundDrawablesFromAttrs once during construction.
 */
package com.belmenix.tokfm.presentation.common.control

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import app.text.setCompoundDrawablesFromAttrs

class CompatButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AppCompatButton(context, attrs, defStyleAttr) {

    init {
        // A button created in code has no attribute set, so that step is skipped.
        if (attrs != null) {
            setCompoundDrawablesFromAttrs(attrs)
        }
    }
}
