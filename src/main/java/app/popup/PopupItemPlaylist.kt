/*
 * Builds a single popup row that toggles a podcast's playlist membership. The inPlaylist flag
 * selects the label, the colour (red for removal), the end icon and the PodcastAction that is
 * reported on click.
 */
package app.popup

import android.app.Activity

import androidx.compose.runtime.Composable

import app.list.PodcastAction

import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.presentation.common.control.composable.utils.ItemStyle

import fm.tokfm.android.R

@Composable
fun PopupItemPlaylist(
    activity: Activity,
    podcast: Podcast?,
    inPlaylist: Boolean,
    actionListener: (Podcast?, PodcastAction) -> Unit,
    onDismissListener: () -> Unit
) {
    val text = activity.getString(
        if (inPlaylist) R.string.popup_remove_from_playlist
        else R.string.popup_add_to_playlist
    )
    // This row always draws the 10dp big divider below itself.
    val divider = ItemStyle.BIG
    val textColor = if (inPlaylist)
        R.color.dashboard_more_dropdown_text_red
    else R.color.dashboard_more_dropdown_text
    val icon = if (inPlaylist) R.drawable.ic_remove
    else R.drawable.ic_add_podcast_to_playlist

    // On click, the popup is dismissed first and the action is reported afterwards. The podcast is
    // passed through unchanged, even when it is null.
    PopupItem(
        text = text,
        endIcon = icon,
        onClick = {
            onDismissListener()
            actionListener(
                podcast,
                if (inPlaylist) PodcastAction.RMV_FROM_PLAYLIST
                else PodcastAction.ADD_TO_PLAYLIST
            )
        },
        dividerType = divider,
        textColor = textColor
    )
}
