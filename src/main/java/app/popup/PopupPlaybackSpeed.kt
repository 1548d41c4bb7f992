/*
 * Shows a fixed dropdown of seven playback speeds, ordered from 3x down to 0.75x, and reports the
 * chosen PlaybackSpeed to the caller. Each row's onClick calls its own private select helper. That
 * helper dismisses the menu first and then calls the change listener with the matching
 * PlaybackSpeed constant. Each row passes enabled as true only when its constant equals
 * currentPlaybackSpeed, so at most one row is marked. Every row also passes the same check icon.
 */
package app.popup

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.belmenix.tokfm.presentation.common.control.composable.utils.ItemStyle
import com.belmenix.tokfm.domain.player.PlaybackSpeed
import fm.tokfm.android.R

/**
 * The activity is used only to resolve the row labels through getString, so labels follow the
 * activity's current resources each time the menu is composed.
 */
@Composable
fun PopupPlayBackSpeed(
    activity: Activity,
    expanded: Boolean,
    onDismissListener: () -> Unit,
    currentPlaybackSpeed: PlaybackSpeed,
    onPlaybackSpeedChangedListener: (PlaybackSpeed) -> Unit,
) {
    // The dropdown menu takes its corner shape from the theme's extraSmall shape
    MaterialTheme(shapes = MaterialTheme.shapes.copy(extraSmall = RoundedCornerShape(12.dp))) {
        // The width is fixed at 185 dp rather than wrapped, so the menu width does not change with
        // label length or translation.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { onDismissListener() },
            modifier = Modifier
                .background(
                    color = colorResource(id = R.color.dashboard_more_dropdown_background)
                )
                .width(185.dp)
        ) {
            // Every row is fixed at 46 dp high, so the seven rows take 7 × 46 = 322 dp in total.
            // The rows are ordered from the fastest speed to the slowest.
            PopupItem(
                text = activity.getString(R.string.popup_speed_3x),
                startIcon = R.drawable.ic_check,
                dividerType = ItemStyle.NORMAL,
                enabled = currentPlaybackSpeed == PlaybackSpeed.X3,
                modifier = Modifier
                    .height(46.dp),
                onClick = { selectSpeed3x(onDismissListener, onPlaybackSpeedChangedListener) }
            )
            PopupItem(
                text = activity.getString(R.string.popup_speed_2x),
                startIcon = R.drawable.ic_check,
                dividerType = ItemStyle.NORMAL,
                enabled = currentPlaybackSpeed == PlaybackSpeed.X2,
                modifier = Modifier.height(46.dp),
                onClick = { selectSpeed2x(onDismissListener, onPlaybackSpeedChangedListener) }
            )
            // The label resource, the PlaybackSpeed used in the enabled check and the helper's
            // constant must all name the same speed. If they do not match, a row could show as
            // current for one speed but select another.
            PopupItem(
                text = activity.getString(R.string.popup_speed_1_75x),
                startIcon = R.drawable.ic_check,
                dividerType = ItemStyle.NORMAL,
                enabled = currentPlaybackSpeed == PlaybackSpeed.X1_75,
                modifier = Modifier.height(46.dp),
                onClick = {
                    selectSpeed1_75x(
                        onDismissListener,
                        onPlaybackSpeedChangedListener
                    )
                }
            )
            PopupItem(
                text = activity.getString(R.string.popup_speed_1_5x),
                startIcon = R.drawable.ic_check,
                dividerType = ItemStyle.NORMAL,
                enabled = currentPlaybackSpeed == PlaybackSpeed.X1_5,
                modifier = Modifier.height(46.dp),
                onClick = {
                    selectSpeed1_5x(
                        onDismissListener,
                        onPlaybackSpeedChangedListener
                    )
                }
            )
            PopupItem(
                text = activity.getString(R.string.popup_speed_1_25x),
                startIcon = R.drawable.ic_check,
                dividerType = ItemStyle.NORMAL,
                enabled = currentPlaybackSpeed == PlaybackSpeed.X1_25,
                modifier = Modifier.height(46.dp),
                onClick = {
                    selectSpeed1_25x(
                        onDismissListener,
                        onPlaybackSpeedChangedListener
                    )
                }
            )
            PopupItem(
                text = activity.getString(R.string.popup_speed_1x),
                startIcon = R.drawable.ic_check,
                dividerType = ItemStyle.NORMAL,
                enabled = currentPlaybackSpeed == PlaybackSpeed.X1,
                modifier = Modifier.height(46.dp),
                onClick = { selectSpeed1x(onDismissListener, onPlaybackSpeedChangedListener) }
            )
            // This last row uses ItemStyle.NONE, so no divider follows it. The rows above it all
            // use NORMAL.
            PopupItem(
                text = activity.getString(R.string.popup_speed_0_75x),
                startIcon = R.drawable.ic_check,
                dividerType = ItemStyle.NONE,
                enabled = currentPlaybackSpeed == PlaybackSpeed.X0_75,
                modifier = Modifier.height(46.dp),
                onClick = {
                    selectSpeed0_75x(
                        onDismissListener,
                        onPlaybackSpeedChangedListener
                    )
                }
            )
        }
    }
}

/**
 * All seven helpers share one shape: close the menu, then report one fixed speed. A new speed
 * needs its own row and helper. The row's enabled comparison must use the same constant that the
 * helper passes.
 */
private fun selectSpeed3x(
    onDismissListener: () -> Unit,
    onPlaybackSpeedChangedListener: (PlaybackSpeed) -> Unit
) {
    // The menu is dismissed before the new speed is reported, so the listener runs after the close
    // request.
    onDismissListener()
    onPlaybackSpeedChangedListener(PlaybackSpeed.X3)
}

private fun selectSpeed2x(
    onDismissListener: () -> Unit,
    onPlaybackSpeedChangedListener: (PlaybackSpeed) -> Unit
) {
    onDismissListener()
    onPlaybackSpeedChangedListener(PlaybackSpeed.X2)
}

private fun selectSpeed1_75x(
    onDismissListener: () -> Unit,
    onPlaybackSpeedChangedListener: (PlaybackSpeed) -> Unit
) {
    onDismissListener()
    onPlaybackSpeedChangedListener(PlaybackSpeed.X1_75)
}

private fun selectSpeed1_5x(
    onDismissListener: () -> Unit,
    onPlaybackSpeedChangedListener: (PlaybackSpeed) -> Unit
) {
    onDismissListener()
    onPlaybackSpeedChangedListener(PlaybackSpeed.X1_5)
}

private fun selectSpeed1_25x(
    onDismissListener: () -> Unit,
    onPlaybackSpeedChangedListener: (PlaybackSpeed) -> Unit
) {
    onDismissListener()
    onPlaybackSpeedChangedListener(PlaybackSpeed.X1_25)
}

private fun selectSpeed1x(
    onDismissListener: () -> Unit,
    onPlaybackSpeedChangedListener: (PlaybackSpeed) -> Unit
) {
    onDismissListener()
    onPlaybackSpeedChangedListener(PlaybackSpeed.X1)
}

/**
 * This helper reports the slowest speed, 0.75x, and is the only speed below 1x.
 */
private fun selectSpeed0_75x(
    onDismissListener: () -> Unit,
    onPlaybackSpeedChangedListener: (PlaybackSpeed) -> Unit
) {
    onDismissListener()
    onPlaybackSpeedChangedListener(PlaybackSpeed.X0_75)
}
