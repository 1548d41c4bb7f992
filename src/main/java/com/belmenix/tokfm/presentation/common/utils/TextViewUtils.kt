package com.belmenix.tokfm.presentation.common.utils

import android.widget.TextView
import app.text.setHtmlText

object TextViewUtils {
    /**
     * Shows [text] with its HTML formatting applied.
     */
    @JvmStatic
    fun setFormattedText(textView: TextView, text: String) {
        textView.setHtmlText(text)
    }
}
