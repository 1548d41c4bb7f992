/*
 * Shows a dropdown of actions for one podcast, with every label, icon, colour and action picked
 * from flags the caller passes in. The menu keeps no state of its own. Each item built here first
 * calls onDismissListener and then reports the podcast with a PodcastAction through
 * actionListener, so the caller both hides the menu and carries out the action. The report-error
 * item is shown whatever the podcast is, including null.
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

import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.presentation.common.control.composable.utils.ItemStyle

import fm.tokfm.android.R

/**
 * The podcast may be null; then podcast?.id is null, which differs from "1", so the full menu
 * still appears and each action is reported with a null podcast.
 */
@Composable
fun PopupMorePodcast(
    activity: Activity,
    expanded: Boolean,
    onDismissListener: () -> Unit,
    isFavourite: Boolean,
    isInPlaylist: Boolean,
    isListened: Boolean,
    downloadState: DownloadState,
    podcast: Podcast?,
    actionListener: (Podcast?, PodcastAction) -> Unit
) {
    // Rounded corners of the dropdown menu come from the theme's extraSmall shape
    MaterialTheme(
        shapes = MaterialTheme.shapes.copy(extraSmall = RoundedCornerShape(12.dp))
    ) {
        // A tap outside or a back press only calls onDismissListener; expanded is never changed
        // here, so the caller must set it to false for the menu to close.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { onDismissListener() },
            modifier = Modifier
                .background(colorResource(id = R.color.dashboard_more_dropdown_background))
                .width(240.dp)
        ) {
            // Podcast with id "1" only offers error reporting
            if (podcast?.id != "1") {
                // The download and playlist items get the same dismiss and action callbacks, with
                // downloadState and isInPlaylist deciding how they look.
                PopupItemDownload(activity, podcast, downloadState, actionListener, onDismissListener)
                PopupItemPlaylist(activity, podcast, isInPlaylist, actionListener, onDismissListener)

                // onDismissListener runs before actionListener, so the menu is already closing
                // when the caller navigates to the podcast.
                PopupItem(
                    activity.getString(R.string.popup_go_to_podcast),
                    endIcon = R.drawable.ic_go_to_podcast,
                    onClick = {
                        onDismissListener()
                        actionListener(podcast, PodcastAction.CLICK_PODCAST)
                    },
                    dividerType = ItemStyle.NORMAL
                )

                // Same pattern as the podcast item, but it reports CLICK_SERIES so the caller
                // opens the program.
                PopupItem(
                    activity.getString(R.string.popup_go_to_program),
                    endIcon = R.drawable.ic_go_audition_2,
                    onClick = {
                        onDismissListener()
                        actionListener(podcast, PodcastAction.CLICK_SERIES)
                    },
                    dividerType = ItemStyle.NORMAL
                )

                // When isFavourite is true the item shows remove in red, and when false it shows
                // subscribe; both cases send ADD_TO_FAVOURITES, so the caller must choose adding
                // or removing from its own state.
                PopupItem(
                    activity.getString(
                        if (isFavourite) R.string.popup_favourite_remove else R.string.popup_favourite_program
                    ),
                    endIcon = if (isFavourite) R.drawable.ic_remove else R.drawable.ic_subscribe,
                    dividerType = ItemStyle.BIG,
                    textColor = if (isFavourite) R.color.dashboard_more_dropdown_text_red else R.color.dashboard_more_dropdown_text,
                    onClick = {
                        onDismissListener()
                        actionListener(podcast, PodcastAction.ADD_TO_FAVOURITES)
                    }
                )

                // Sharing goes entirely through actionListener with SHARE; nothing is built here.
                PopupItem(
                    activity.getString(R.string.popup_share_podcast),
                    endIcon = R.drawable.ic_share_program,
                    onClick = {
                        onDismissListener()
                        actionListener(podcast, PodcastAction.SHARE)
                    },
                    dividerType = ItemStyle.NORMAL
                )

                // Unlike the favourite item, the action itself flips: isListened true sends
                // CLICK_UNCHECK and false sends CLICK_CHECK.
                PopupItem(
                    activity.getString(
                        if (isListened) R.string.popup_delete_from_listened else R.string.popup_mark_as_listened
                    ),
                    endIcon = if (isListened) R.drawable.ic_remove else R.drawable.ic_mark_listened,
                    dividerType = ItemStyle.BIG,
                    textColor = if (isListened) R.color.dashboard_more_dropdown_text_red else R.color.dashboard_more_dropdown_text,
                    onClick = {
                        onDismissListener()
                        actionListener(
                            podcast,
                            if (isListened) PodcastAction.CLICK_UNCHECK else PodcastAction.CLICK_CHECK
                        )
                    }
                )
            }

            // It sits outside the id check, so it is the only item for podcast id "1"; as the last
            // item it uses ItemStyle.NONE.
            PopupItem(
                text = activity.getString(R.string.popup_report_error),
                endIcon = R.drawable.ic_report,
                onClick = {
                    onDismissListener()
                    actionListener(podcast, PodcastAction.REPORT_ERROR)
                },
                dividerType = ItemStyle.NONE
            )
        }
    }
}
