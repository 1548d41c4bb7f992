/*
 * Shows a dropdown listing leaders or guests by first and second name and reports the tapped name
 * to the caller. Each row joins firstName and secondName with one space. A tap goes through
 * selectGuest, which closes the menu and then passes that same joined string to the click
 * listener. A null list draws an empty menu.
 */
package app.popup

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.belmenix.tokfm.data.entity.LeaderOrGuest
import com.belmenix.tokfm.presentation.common.control.composable.utils.ItemStyle
import fm.tokfm.android.R

/**
 * The caller owns the open state: this composable only reads expanded and asks the caller to close
 * the menu through onDismissListener.
 */
@Composable
fun PopupLeadersGuests(
    expanded: Boolean,
    guests: List<LeaderOrGuest>?,
    onDismissListener: () -> Unit,
    onItemClickedListener: (guestsName: String) -> Unit
) {
    // The dropdown menu takes its corner shape from the theme's extraSmall shape
    MaterialTheme(shapes = MaterialTheme.shapes.copy(extraSmall = RoundedCornerShape(12.dp))) {
        // The size wraps the content, so the menu width follows the longest name.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { onDismissListener() },
            modifier = Modifier
                .background(
                    color = colorResource(id = R.color.dashboard_more_dropdown_background)
                )
                .wrapContentSize()
        ) {
            // The safe call skips the loop when guests is null. Because guests is a parameter, the
            // smart cast lets guests.lastIndex be used inside the lambda.
            guests?.forEachIndexed { index, element ->
                val guestsName = "${element.firstName} ${element.secondName}"
                // Only the final row gets ItemStyle.NONE. With three guests, indices 0 and 1 get
                // NORMAL and index 2 gets NONE.
                PopupItem(
                    text = guestsName,
                    dividerType = if (index != guests.lastIndex)
                        ItemStyle.NORMAL
                    else
                        ItemStyle.NONE,
                    onClick = { selectGuest(onDismissListener, onItemClickedListener, element) }
                )
            }
        }
    }
}

private fun selectGuest(
    onDismissListener: () -> Unit,
    onItemClickedListener: (guests: String) -> Unit,
    item: LeaderOrGuest
) {
    // The menu is dismissed before the name is reported.
    onDismissListener()
    // The name is rebuilt in the same format as the row label, so the listener receives exactly
    // the text that was shown.
    onItemClickedListener("${item.firstName} ${item.secondName}")
}
