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
 * A dropdown popup for choosing the podcast timer
 */
@Composable
fun PopupPodcastTimer(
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
        // Visibility follows only isExpanded. A tap outside or a back press just calls
        // onDismissListener, so the caller must set isExpanded to false for the menu to close. The
        // width is 200 dp here, against 185 dp in the radio popup.
        DropdownMenu(
            expanded = isExpanded,
            onDismissRequest = { onDismissListener() },
            modifier = Modifier
                .background(
                    color = colorResource(id = R.color.dashboard_more_dropdown_background)
                )
                .width(200.dp)
        ) {
            // hideEndOfPlayback = false selects the podcast variant of the shared item list. Both
            // listeners are handed on unchanged.
            PopupTimerItemList(
                activity = activity,
                currentTimer = currentTimer,
                hideEndOfPlayback = false,
                onDismissListener = onDismissListener,
                onTimerChangedListener = onTimerChangedListener
            )
        }
    }
}
