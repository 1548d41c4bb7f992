/*
 * Renders one popup row whose label, trailing icon and text colour follow a DownloadState, and
 * turns a tap into a PodcastAction. PopupItemDownload picks the strings and colours from the state
 * and hands PopupItem a click lambda. That lambda passes the same state, podcast and listeners to
 * onDownloadItemClicked, which closes the popup and then, depending on the state, asks the caller
 * to delete or start the download.
 */
package app.popup

import android.app.Activity
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.list.PodcastAction
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.presentation.common.control.composable.utils.ItemStyle
import fm.tokfm.android.R

@Composable
fun PopupItemDownload(
    activity: Activity,
    podcast: Podcast?,
    downloadState: DownloadState,
    actionListener: (Podcast?, PodcastAction) -> Unit,
    onDismissListener: () -> Unit
) {
    // PROGRESS and SUCCESS each get their own label; NONE and any other state fall through to the
    // plain download label.
    val downloadText = when (downloadState) {
        DownloadState.PROGRESS -> activity.getString(R.string.popup_download_podcast_progress)
        DownloadState.SUCCESS -> activity.getString(R.string.popup_download_podcast_success)
        else -> activity.getString(R.string.popup_download_podcast)
    }
    // Red is chosen only for SUCCESS, the state whose row shows ic_remove and sends
    // DELETE_DOWNLOAD. Despite the name, this value is passed as textColor below, while the icons
    // set their own tint.
    val iconColor = if (downloadState == DownloadState.SUCCESS) {
        R.color.dashboard_more_dropdown_text_red
    } else {
        R.color.dashboard_more_dropdown_text
    }
    PopupItem(
        text = downloadText,
        endContent = {
            when (downloadState) {
                DownloadState.PROGRESS -> {
                    // While a download runs, a 16 dp spinner takes the icon's place, drawn in the
                    // normal text colour over a radio_back_icon track.
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(16.dp),
                        color = colorResource(id = R.color.dashboard_more_dropdown_text),
                        trackColor = colorResource(id = R.color.radio_back_icon)
                    )
                }
                DownloadState.SUCCESS -> {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_remove),
                        contentDescription = "icon",
                        modifier = Modifier
                            .size(16.dp),
                        tint = colorResource(id = R.color.dashboard_more_dropdown_text_red)
                    )
                }
                else -> {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_download_podcast),
                        contentDescription = "icon",
                        modifier = Modifier
                            .size(16.dp),
                        tint = colorResource(id = R.color.dashboard_more_dropdown_text)
                    )
                }
            }
        },
        dividerType = ItemStyle.NORMAL,
        textColor = iconColor,
        onClick = {
            onDownloadItemClicked(onDismissListener, downloadState, actionListener, podcast)
        }
    )
}

/**
 * The dismiss callback runs first for every state. SUCCESS maps to DELETE_DOWNLOAD and NONE maps
 * to CLICK_DOWNLOAD. PROGRESS and any other state only close the popup, so a tap during a download
 * sends no action.
 */
private fun onDownloadItemClicked(
    onDismissListener: () -> Unit,
    downloadState: DownloadState,
    actionListener: (Podcast?, PodcastAction) -> Unit,
    podcast: Podcast?
) {
    onDismissListener()
    if (downloadState == DownloadState.SUCCESS) {
        actionListener(podcast, PodcastAction.DELETE_DOWNLOAD)
    } else if (downloadState == DownloadState.NONE) {
        actionListener(podcast, PodcastAction.CLICK_DOWNLOAD)
    }
}
