package com.belmenix.tokfm.presentation.common.control.tagview

import android.graphics.Color

/**
 * One tag shown by [TagView]: its text and how its chip looks. Sizes are in dp (textSize in sp).
 */
open class TagChipStyle(text: String?) {
    val text: String = text.orEmpty()
    var textSize: Float = 14f
    var textColor: Int = Color.BLACK
    var borderColor: Int = Color.GRAY
    var borderWidth: Float = 1f
    var cornerRadius: Float = 100f
    var backgroundColor: Int = Color.TRANSPARENT
    var rippleColor: Int = Color.LTGRAY
}
