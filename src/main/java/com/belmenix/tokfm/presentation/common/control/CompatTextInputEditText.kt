/*
 * A TextInputEditText that, when built from XML attributes, passes them to
 * setCompoundDrawablesFromAttrs once during construction.
 */
package com.belmenix.tokfm.presentation.common.control

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import app.text.setCompoundDrawablesFromAttrs
import fm.tokfm.android.R

/**
 * The default style attribute is editTextStyle rather than 0, so an instance created without an
 * explicit style still picks up the theme's edit-text styling.
 */
class CompatTextInputEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle,
): TextInputEditText(context, attrs, defStyleAttr) {

    init {
        if (attrs != null) {
            setCompoundDrawablesFromAttrs(attrs)
        }
    }
}
