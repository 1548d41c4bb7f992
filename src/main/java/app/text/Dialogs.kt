package app.text

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.list.PodcastAction
import app.subscription.ui.PodcastBottomSheet
import app.ui.CustomDialogFragment
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.presentation.common.base.BaseListPodcastsViewModel
import com.belmenix.tokfm.presentation.common.base.BasePodcastViewModel
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistAction
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistSetting

private const val CONFIRM_DIALOG_TAG = "ConfirmDialog"
private const val PODCAST_SHEET_TAG = "n7.BottomDialogFragment"

/**
 * Every option of the podcast bottom sheet: microphone, share, playlist, favourites, details and
 * download.
 */
private const val PODCAST_SHEET_FEATURES = 494

/**
 * Two-button confirmation dialog. Each button closes the dialog, then runs its action; the
 * negative label goes with onNegative, the positive label with onPositive.
 */
fun Context.showConfirmDialog(
    title: String,
    message: String,
    negativeLabel: String,
    positiveLabel: String,
    onNegative: () -> Unit,
    onPositive: () -> Unit
) {
    val dialog = CustomDialogFragment.newInstance(title, message, positiveLabel, negativeLabel)
    dialog.setOnPositiveClickListener {
        dialog.dismiss()
        onPositive()
    }
    dialog.setOnNegativeClickListener {
        dialog.dismiss()
        onNegative()
    }
    dialog.showSafely(this, CONFIRM_DIALOG_TAG)
}

/**
 * Same as [Context.showConfirmDialog]; does nothing without a context.
 */
@JvmName("showConfirmDialogIn")
fun showConfirmDialog(
    context: Context?,
    title: String,
    message: String,
    negativeLabel: String,
    positiveLabel: String,
    onNo: () -> Unit,
    onYes: () -> Unit
) {
    context?.showConfirmDialog(title, message, negativeLabel, positiveLabel, onNo, onYes)
}

/**
 * The common reaction of a podcast list to a row action: play, pause, open the details, the
 * series or the action sheet; playlist and download actions when the view model handles lists.
 * Other actions are left to the screen.
 */
fun FragmentActivity.handlePodcastAction(
    podcastAction: BasePodcastViewModel,
    type: PodcastAction,
    podcast: Podcast,
    currentDataSet: ArrayList<Podcast>,
    playlistSettings: PlaylistSetting,
    context: Activity?
) {
    val activity: Activity = context ?: this
    when (type) {
        PodcastAction.CLICK_PLAY, PodcastAction.PLAY ->
            podcastAction.navigateToPodcastPlayer(
                currentDataSet,
                podcast,
                PlaylistAction.PLAY,
                playlistSettings,
                activity
            )

        PodcastAction.CLICK_PAUSE -> podcastAction.pause()

        PodcastAction.FULL_VIEW, PodcastAction.CLICK_PODCAST ->
            podcastAction.navigateToPodcastDetails(
                currentDataSet,
                podcast,
                playlistSettings,
                podcast.recommended,
                activity = activity
            )

        PodcastAction.CLICK_SERIES -> podcastAction.navigateToProgram(podcast.series_id, activity)

        PodcastAction.CLICK_MORE ->
            PodcastBottomSheet.createInstance(
                currentDataSet,
                podcast,
                PODCAST_SHEET_FEATURES,
                playlistSettings
            ).show(supportFragmentManager, PODCAST_SHEET_TAG)

        PodcastAction.ADD_TO_PLAYLIST ->
            (podcastAction as? BaseListPodcastsViewModel)?.addPodcastToPlaylist(podcast)

        PodcastAction.RMV_FROM_PLAYLIST ->
            (podcastAction as? BaseListPodcastsViewModel)?.removePodcastFromPlaylist(podcast)

        PodcastAction.DELETE_DOWNLOAD ->
            (podcastAction as? BaseListPodcastsViewModel)?.deleteDownloadedPodcast(podcast)

        else -> Unit
    }
}

@JvmName("handlePodcastActionIn")
fun handlePodcastAction(
    activity: FragmentActivity,
    podcastAction: BasePodcastViewModel,
    type: PodcastAction,
    podcast: Podcast,
    currentDataSet: ArrayList<Podcast>,
    playlistSettings: PlaylistSetting,
    parentFragment: Activity?
) {
    activity.handlePodcastAction(podcastAction, type, podcast, currentDataSet, playlistSettings, parentFragment)
}
