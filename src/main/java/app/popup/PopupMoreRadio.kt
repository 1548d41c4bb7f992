/*
 * Shows a rounded, fixed-width dropdown of four actions for the current radio program: open its
 * series, toggle it as favourite, share it, and report an error. Each item closes the menu through
 * onDismissListener before reporting the podcast and the chosen PodcastAction to actionListener.
 * The caller therefore owns both the expanded state and the handling of every action.
 */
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
import app.list.PodcastAction
import com.belmenix.tokfm.data.entity.CurrentPodcast
import com.belmenix.tokfm.presentation.common.control.composable.utils.ItemStyle
import fm.tokfm.android.R

/**
 * expanded controls visibility and the composable keeps no state of its own, so the menu closes
 * only when the caller reacts to onDismissListener.
 */
@Composable
fun PopupMoreRadio(
    activity: Activity,
    expanded: Boolean,
    onDismissListener: () -> Unit,
    podcast: CurrentPodcast?,
    isFavourite: Boolean,
    actionListener: (CurrentPodcast?, PodcastAction) -> Unit
) {
    // Overrides only the extraSmall shape, which the Material3 DropdownMenu uses for its
    // container, so the menu gets 12.dp corners without touching the rest of the theme.
    MaterialTheme(
        shapes = MaterialTheme.shapes.copy(extraSmall = RoundedCornerShape(12.dp))
    ) {
        // The favourite item always sends ADD_TO_FAVOURITES, and isFavourite changes only its
        // label, icon and text colour, so the listener must decide whether to add or remove.
        // podcast may be null and is passed through unchanged to every action.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = onDismissListener,
            modifier = Modifier
                .background(colorResource(id = R.color.dashboard_more_dropdown_background))
                .width(240.dp),
            content = {
                PopupItem(
                    text = activity.getString(R.string.popup_go_to_program),
                    endIcon = R.drawable.ic_go_audition,
                    dividerType = ItemStyle.NORMAL,
                    onClick = {
                        onDismissListener.invoke()
                        actionListener.invoke(podcast, PodcastAction.CLICK_SERIES)
                    }
                )

                PopupItem(
                    text = if (isFavourite) activity.getString(R.string.popup_favourite_remove)
                    else activity.getString(R.string.popup_favourite_program),
                    endIcon = if (isFavourite) R.drawable.ic_remove else R.drawable.ic_subscribe,
                    dividerType = ItemStyle.BIG,
                    textColor = if (isFavourite) R.color.dashboard_more_dropdown_text_red
                    else R.color.dashboard_more_dropdown_text,
                    onClick = {
                        onDismissListener.invoke()
                        actionListener.invoke(podcast, PodcastAction.ADD_TO_FAVOURITES)
                    }
                )

                PopupItem(
                    text = activity.getString(R.string.popup_share_program),
                    endIcon = R.drawable.ic_share_program,
                    dividerType = ItemStyle.BIG,
                    onClick = {
                        onDismissListener.invoke()
                        actionListener.invoke(podcast, PodcastAction.SHARE)
                    }
                )

                PopupItem(
                    text = activity.getString(R.string.popup_report_error),
                    endIcon = R.drawable.ic_report,
                    dividerType = ItemStyle.NONE,
                    onClick = {
                        onDismissListener.invoke()
                        actionListener.invoke(podcast, PodcastAction.REPORT_ERROR)
                    }
                )
            }
        )
    }
}
