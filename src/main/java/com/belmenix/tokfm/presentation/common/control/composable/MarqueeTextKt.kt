/*
 * Shows one line of text that scrolls sideways inside a box whose edges fade out. The box clips to
 * its bounds and draws into a near-opaque graphics layer. After drawing its child, it masks the
 * result with a horizontal gradient built from the chosen TextEffect and the style color. The
 * child Text scrolls through basicMarquee using the given iteration count, delays and 20 dp
 * spacing.
 */
package com.belmenix.tokfm.presentation.common.control.composable

import androidx.compose.foundation.MarqueeSpacing
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun MarqueeText(
    text: String,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    style: TextStyle = TextStyle(
        color = Color.White,
        fontSize = 16.sp,
    ),
    iterations: Int = 1_000,
    initialDelayMillis: Int = 3_000,
    repeatDelayMillis: Int = 3_000,
    effect: TextEffect = TextEffect.Right,
) {
    Box(
        modifier = modifier
            .clipToBounds()
            .graphicsLayer {
                // Alpha below 1 makes the layer composite offscreen, so the DstIn mask in
                // drawFadeEdges blends only with this box's text and not with whatever lies behind
                // it.
                applyNearOpaqueAlpha()
            }
            .drawWithContent {
                drawFadeEdges(effect, style)
            },
        contentAlignment = Alignment.CenterStart,
    ) {
        // maxLines 1 keeps the text on a single line so it overflows sideways, which basicMarquee
        // needs before there is anything to scroll.
        Text(
            text = text,
            style = style,
            modifier = modifier.basicMarquee(
                iterations = iterations,
                initialDelayMillis = initialDelayMillis,
                repeatDelayMillis = repeatDelayMillis,
                spacing = MarqueeSpacing(20.dp),
            ),
            textAlign = textAlign,
            maxLines = 1,
            overflow = TextOverflow.Clip,
        )
    }
}

private fun GraphicsLayerScope.applyNearOpaqueAlpha() {
    alpha = 0.99f
}

// Draws the content, then blends a gradient over it to fade the edges.
private fun ContentDrawScope.drawFadeEdges(
    effect: TextEffect,
    style: TextStyle,
) {
    drawContent()
    // DstIn keeps the drawn text scaled by the brush alpha: transparent stops erase it and
    // style-color stops keep it, so the text's visibility follows the gradient.
    createFadeBrush(effect, style)?.let { brush ->
        drawRect(
            brush = brush,
            blendMode = BlendMode.DstIn
        )
    }
}

/**
 * Start puts Color.Transparent first, Right puts it last, and Both puts it at both ends. The other stops
 * come from style. NoEffect returns null, so no rect is drawn.
 */
private fun createFadeBrush(effect: TextEffect, style: TextStyle) = when (effect) {
    TextEffect.Start -> Brush.horizontalGradient(
        listOf(
            Color.Transparent,
            style.color,
            style.color,
            style.color,
            style.color,
        )
    )

    // The five stops sit evenly at 0, 0.25, 0.5, 0.75 and 1 of the width, so on a 200 px box the
    // fade runs from 150 px to the right edge.
    TextEffect.Right -> Brush.horizontalGradient(
        listOf(
            style.color,
            style.color,
            style.color,
            style.color,
            Color.Transparent
        )
    )

    TextEffect.Both -> Brush.horizontalGradient(
        listOf(
            Color.Transparent,
            style.color,
            style.color,
            style.color,
            Color.Transparent
        )
    )

    TextEffect.NoEffect -> null
}
