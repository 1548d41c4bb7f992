package app.popup

import android.app.Activity

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp

import com.belmenix.tokfm.presentation.common.control.composable.utils.TimerTime

import fm.tokfm.android.R

/**
 * A dropdown popup for choosing the radio timer
 */
@Composable
fun PopupRadioTimer(
    activity: Activity,
    isExpanded: Boolean,
    currentTimer: TimerTime,
    onDismissListener: () -> Unit,
    onTimerChangedListener: (TimerTime) -> Unit
) {
    // The dropdown menu takes its corner shape from the theme's extra-small shape
    MaterialTheme(
        shapes = MaterialTheme.shapes.copy(extraSmall = RoundedCornerShape(12.dp))
    ) {
        // Visibility follows only isExpanded. Dismissal just calls onDismissListener, so the
        // caller must reset isExpanded itself. The width is 185 dp here, against 200 dp in the
        // podcast popup.
        DropdownMenu(
            expanded = isExpanded,
            onDismissRequest = { onDismissListener() },
            modifier = Modifier
                .background(
                    color = colorResource(id = R.color.dashboard_more_dropdown_background)
                )
                .width(185.dp)
        ) {
            // hideEndOfPlayback = true is the only argument that differs from the podcast popup's item
            // list.
            PopupTimerItemList(
                activity = activity,
                currentTimer = currentTimer,
                hideEndOfPlayback = true,
                onDismissListener = onDismissListener,
                onTimerChangedListener = onTimerChangedListener
            )
        }
    }
}
