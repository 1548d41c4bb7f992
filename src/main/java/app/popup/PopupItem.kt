/*
 * Renders one row of a dropdown popup menu, optionally followed by a divider. The text, an
 * optional start icon and a trailing slot (an end icon or caller content) go into a Material3
 * DropdownMenuItem, and a divider is then emitted beneath it in the same parent layout, sized by
 * the ItemStyle.
 */
package app.popup

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.Divider
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.belmenix.tokfm.presentation.common.control.composable.utils.ItemStyle

import fm.tokfm.android.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PopupItem(
    text: String,
    @DrawableRes startIcon: Int? = null,
    @DrawableRes endIcon: Int? = null,
    endContent: (@Composable () -> Unit)? = null,
    onClick: () -> Unit,
    dividerType: ItemStyle,
    enabled: Boolean = false,
    @ColorRes textColor: Int = R.color.dashboard_more_dropdown_text,
    modifier: Modifier = Modifier,
) {
    // `enabled` only controls the opacity of the start icon
    val alpha = if (enabled) 1f else 0.0f
    // When a start icon is present, the text is shifted 12dp to the left. This modifier is
    // separate from the caller's modifier, which is applied to the whole row instead.
    val mutableModifier = if (startIcon != null) {
        Modifier
            .offset((-12).dp)
    } else Modifier

    // With no start icon this stays null, so DropdownMenuItem gets no leading slot. With the
    // default enabled = false, the icon is still laid out but drawn fully transparent.
    val leadingIcon: @Composable (() -> Unit)? = startIcon?.let {
        {
            Icon(
                painter = painterResource(id = it),
                contentDescription = "icon",
                modifier = Modifier.alpha(alpha),
                tint = colorResource(id = R.color.dashboard_more_dropdown_text),
            )
        }
    }

    // An end icon takes precedence over endContent, so endContent is shown only when endIcon is
    // null. Unlike the start icon, this icon is tinted with textColor.
    val trailing = endIcon?.let {
        {
            Icon(
                painter = painterResource(id = it),
                contentDescription = "icon",
                tint = colorResource(id = textColor)
            )
        }
    } ?: endContent

    DropdownMenuItem(
        text = {
            Text(
                text = text,
                modifier = mutableModifier,
                fontSize = 16.sp,
                color = colorResource(id = textColor)
            )
        },
        leadingIcon = leadingIcon,
        onClick = { onClick() },
        modifier = modifier,
        trailingIcon = trailing
    )

    // BIG gives a 10dp divider in the big colour. Any other style except NONE gives a 1dp divider
    // in the normal colour.
    if (dividerType != ItemStyle.NONE) {
        val height =
            if (dividerType == ItemStyle.BIG) 10.dp else 1.dp
        val color =
            if (dividerType == ItemStyle.BIG) colorResource(id = R.color.dashboard_more_dropdown_divider_big) else
                colorResource(
                    id = R.color.dashboard_more_dropdown_divider_normal
                )
        Divider(thickness = height, color = color)
    }
}
