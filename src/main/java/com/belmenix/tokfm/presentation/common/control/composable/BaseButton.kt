/*
 * Draws a full-width button with 22 dp rounded corners, a one-pixel-wide border, an
 * accent-coloured ripple and caller content centred inside padding. The caller supplies the click
 * action, the fill colour and the content, and may also supply a border colour and padding. The
 * objects in this package hold content lambdas of the same `@Composable () -> Unit` type as the
 * `content` parameter.
 */
package com.belmenix.tokfm.presentation.common.control.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import fm.tokfm.android.R

@Composable
internal fun BaseButton(
    onClick: () -> Unit,
    content: @Composable () -> Unit,
    backgroundColor: Color,
    border: Color? = null,
    contentPadding: PaddingValues? = null,
) {
    // Background, border and clip all use this one shape, so the fill, the outline and the ripple
    // share the same rounded corners.
    val shape = RoundedCornerShape(22.dp)
    // The clip is applied before `clickable`, so the ripple stays inside the rounded corners
    // instead of filling the square bounds.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(color = backgroundColor, shape = shape)
            // Without an explicit border color the border blends into the background
            .border(width = 1.dp, color = border ?: backgroundColor, shape = shape)
            .clip(shape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(color = colorResource(R.color.colorAccent)),
                onClick = { onClick.invoke() },
            )
    ) {
        // The padding sits inside the clickable container, so taps on the padded margin still
        // trigger `onClick`. A null `contentPadding` falls back to 8 dp on every side.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    contentPadding ?: PaddingValues(8.dp)
                ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Several children emitted by `content` stack vertically and are each centred
            // horizontally.
            content.invoke()
        }
    }
}
