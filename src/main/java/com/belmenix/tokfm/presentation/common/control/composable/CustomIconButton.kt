/*
 * Draws a square icon button as three nested layers: a clickable touch area, a rounded coloured
 * background and a tinted icon. The enabled flag picks the checked or unchecked colour resources
 * for both the background and the tint.
 */
package com.belmenix.tokfm.presentation.common.control.composable

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import fm.tokfm.android.R

/**
 * enabled only switches colours. The click handler is attached whatever its value, so a button
 * with enabled false still reacts to taps.
 */
@Composable
internal fun CustomIconButton(
    onClick: () -> Unit,
    @DrawableRes iconRes: Int,
    contentDescription: String = "",
    enabled: Boolean = false,
    iconSize: Dp = 21.dp,
    backgroundSize: Dp = 35.dp,
    buttonSize: Dp = 48.dp,
    @ColorRes checkedBackground: Int = R.color.radio_menu_background_checked,
    @ColorRes uncheckedBackground: Int = R.color.transparent,
    @ColorRes checkedTint: Int = R.color.radio_menu_icon_checked,
    @ColorRes uncheckedTint: Int = R.color.radio_menu_icon_unchecked,
) {
    // The outer box sets the touch target. With the defaults, the 48dp area around the 35dp
    // background leaves 6.5dp on each side.
    Box(
        modifier = Modifier
            .size(buttonSize)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The background uses an 8dp rounded shape. The unchecked colour defaults to transparent,
        // so by default only the checked state shows a visible tile.
        Box(
            modifier = Modifier
                .size(backgroundSize)
                .background(
                    colorResource(id = if (enabled) checkedBackground else uncheckedBackground),
                    RoundedCornerShape(8.dp)
                ),
            contentAlignment = Alignment.Center
        ) {
            // With the defaults, the 21dp icon sits 7dp from each edge of the 35dp background.
            Icon(
                painter = painterResource(id = iconRes),
                contentDescription = contentDescription,
                modifier = Modifier.size(iconSize),
                tint = colorResource(id = if (enabled) checkedTint else uncheckedTint)
            )
        }
    }
}
