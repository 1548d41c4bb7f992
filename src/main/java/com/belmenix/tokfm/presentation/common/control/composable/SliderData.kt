package com.belmenix.tokfm.presentation.common.control.composable

/**
 * Data used in Slider management
 */
data class SliderData(
    val positionInMiliseconds: Int,
    val minValueInMiliseconds: Int,
    val maxValue: Int,
    val onValueChange: (Float) -> Unit,
)
