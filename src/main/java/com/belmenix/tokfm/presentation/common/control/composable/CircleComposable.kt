package com.belmenix.tokfm.presentation.common.control.composable

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Circle with supplied color
 * @param modifier modifier
 * @param color circle color
 */
@Composable
fun CircleComposable(modifier: Modifier, color: Color) {
    Canvas(modifier = modifier) {
        // With default arguments the circle is centered, with radius half the smaller canvas side.
        drawCircle(color = color)
    }
}
