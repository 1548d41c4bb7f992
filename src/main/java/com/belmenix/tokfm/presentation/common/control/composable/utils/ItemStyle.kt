package com.belmenix.tokfm.presentation.common.control.composable.utils

/**
 * Divider drawn under a popup row: NORMAL a thin line, BIG a thick separator, NONE nothing.
 */
enum class ItemStyle {
    NORMAL,
    BIG,
    NONE
}
