package com.belmenix.tokfm.presentation.common.control.composable

/**
 * Data used in Slider management
 */
data class SliderData(
    val positionInMiliseconds: Float,
    val minValueInMiliseconds: Float,
    val maxValue: Float,
    val onValueChange: (Float) -> Unit,
)
