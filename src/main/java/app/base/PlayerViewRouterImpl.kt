/*
 * Routes the user to podcast playback and the radio player screens after premium, connectivity and
 * stream-availability checks. Podcast requests enter checkPodcastAndNavigateToPodcastPlayer, which
 * attaches download paths, drops refused entries and reaches playPodcasts directly or from the
 * unlock dialog's success callback; playPodcasts then opens the player screen or drives the
 * player. Radio requests copy streamType into oldStreamType before writing the new type, then
 * place RadioPlayerFragment in an AppCompatActivity's content view. Premium and stream status are
 * read afresh on each call.
 */
package app.base

import android.app.Activity
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.list.PodcastAction
import app.network.NetworkUtils
import app.preferences.StreamType
import app.radio.RadioPlayerFragment
import app.text.toSeconds
import app.ui.ToastHelper
import app.unlock.UnlockStreamDialog
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.usercom.UserComEventPlayPlayerPodcast
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.data.repository.impl.StreamStatusRepository
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.interactor.player.PlayPlaylistInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.download.GetDownloadedPodcastInteractor
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.presentation.common.base.PlayerViewRouter
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistAction
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistSetting
import com.belmenix.tokfm.presentation.screen.main.player.PodcastsPlayerFragment
import com.belmenix.tokfm.presentation.screen.main.selling.SellingFragment
import fm.tokfm.android.R

@Suppress("unused", "hasPlatformType")
class PlayerViewRouterImpl(
        private val prefs: Preferences,
        private val profileRepo: ProfileRepository,
        private val streamStatusRepository: StreamStatusRepository,
        private val downloadPodcastInteractor: GetDownloadedPodcastInteractor,
        private val mainPlayerController: MainPlayerController,
        private val userComInteractor: UserComInteractor,
        private val screenTracker: ScreenTracker,
        private val playPlaylistInteractor: PlayPlaylistInteractor
) : PlayerViewRouter {

    /**
     * Checks run in order: a PAID selection without premium opens the selling screen and reports
     * false; an offline PLAY with any undownloaded entry shows an error toast; otherwise playback
     * proceeds, with the unlock dialog first when the stream is unavailable and the selection is
     * PAID. onResult gets true only from playPodcasts, and nothing on the toast path or when the
     * dialog closes without success.
     */
    override fun checkPodcastAndNavigateToPodcastPlayer(
        podcasts: ArrayList<Podcast>,
        podcast: Podcast?,
        action: PlaylistAction,
        playlistSettings: PlaylistSetting,
        activity: Activity,
        navigationToSellingScreen: () -> Unit,
        onResult: ((Boolean) -> Unit)?
    ) {
        if (podcast?.type == "PAID" && premiumPermissionsDenied()) {
            navigationToSellingScreen()
            onResult?.invoke(false)
            return
        }

        // Each copy takes the downloadPath of the first downloaded record with the same id, or
        // null when none exists, so a path already on the incoming object is overwritten.
        val podcastsDm = downloadPodcastInteractor.getAllDownloaded()
        val newPodcasts = ArrayList(podcasts.map { podcast -> podcast.copy(downloadPath = podcastsDm.firstOrNull { it.idPodcast == podcast.id }?.downloadPath) })
        // A user without premium gets no PAID podcast in the queue: the gate above refuses them.
        val paidRefused = premiumPermissionsDenied()
        // Entries with id "-1" are always dropped. Example: [A free, B PAID, C with id "-1"] for a
        // non-premium user becomes [A].
        val filteredPodcasts = ArrayList(newPodcasts.filter { it.id != "-1" && !(it.type == "PAID" && paidRefused) })
        // all() is true on an empty list, so an empty queue never triggers the offline error
        // below.
        val hasDownloadPath = filteredPodcasts.all { !it.downloadPath.isNullOrEmpty() }

        // Offline playback is only possible when every podcast is downloaded
        if (!NetworkUtils.isInternetConnected() && action == PlaylistAction.PLAY && !hasDownloadPath) {
            activity?.run {
                ToastHelper.showErrorToast(this, getString(R.string.error_no_connection), Toast.LENGTH_LONG).show()
            }
            return
        }

        // Offline with the stream unavailable, the selected podcast still plays when its filtered
        // copy has a non-blank downloadPath; a selection absent from the filtered list fails that
        // test. A PAID selection reaching the unlock dialog has already passed the premium gate,
        // so the dialog only concerns the stream.
        if (streamStatusRepository.get().streamAvailable) {
            playPodcasts(filteredPodcasts, podcast, action, playlistSettings, activity, onResult)
        } else if (!NetworkUtils.isInternetConnected() && filteredPodcasts.firstOrNull { it.id == podcast?.id }?.downloadPath.isNullOrBlank()
            .not()) {
            playPodcasts(filteredPodcasts, podcast, action, playlistSettings, activity, onResult)
        } else when (podcast?.type) {
            "PAID" -> showUnlockStreamDialog(
                activity = activity,
                dismissCallback = { },
                successCallback = { playPodcasts(filteredPodcasts, podcast, action, playlistSettings, activity, onResult) }
            )
            else -> playPodcasts(filteredPodcasts, podcast, action, playlistSettings, activity, onResult)
        }
    }

    /**
     * The three free-radio entry points differ only in openFromMiniPlayer, fixed to false here;
     * each stores the current type in oldStreamType before overwriting it with RADIO.
     */
    override fun navigateToFreeRadioFromDeeplink(activity: Activity) {
        prefs.oldStreamType = prefs.streamType
        prefs.streamType = StreamType.RADIO
        replaceRadioFragmentInActivity(
                RadioPlayerFragment.newInstance(openFromMiniPlayer = false),
                "n7.NewRadioPlayerFrag",
                activity
        )
    }

    override fun navigateToFreeRadioFromDashboardButton(openFromMiniPlayer: Boolean, activity: Activity) {
        prefs.oldStreamType = prefs.streamType
        prefs.streamType = StreamType.RADIO
        replaceRadioFragmentInActivity(
                RadioPlayerFragment.newInstance(openFromMiniPlayer),
                "n7.NewRadioPlayerFrag",
                activity
        )
    }

    override fun navigateToRadioFromSchedule(openFromMiniPlayer: Boolean, activity: Activity) {
        prefs.oldStreamType = prefs.streamType
        prefs.streamType = StreamType.RADIO
        replaceRadioFragmentInActivity(
                RadioPlayerFragment.newInstance(openFromMiniPlayer),
                "n7.NewRadioPlayerFrag",
                activity
        )
    }

    /**
     * Premium is checked before the stream, so a non-premium user gets the selling screen and
     * never the unlock dialog. When the dialog is needed, prefs are written only in its success
     * callback, so dismissing it leaves the stream type and screen unchanged.
     */
    override fun navigateToRadioWithMusicFromDashboardButton(
        openFromMiniPlayer: Boolean,
        activity: Activity,
        navigationToSellingScreen: () -> Unit) {
            if (premiumPermissionsDenied()) {
                navigationToSellingScreen()
                return
            }

            if (streamStatusRepository.get().streamAvailable) {
                prefs.oldStreamType = prefs.streamType
                prefs.streamType = StreamType.RADIO_WITH_MUSIC
                replaceRadioFragmentInActivity(
                    RadioPlayerFragment.newInstance(openFromMiniPlayer),
                    "n7.NewRadioPlayerFrag",
                    activity
                )
            } else {
                showUnlockStreamDialog(activity,
                    dismissCallback = { },
                    successCallback = {
                        prefs.oldStreamType = prefs.streamType
                        prefs.streamType = StreamType.RADIO_WITH_MUSIC
                        replaceRadioFragmentInActivity(
                            RadioPlayerFragment.newInstance(openFromMiniPlayer),
                            "n7.NewRadioPlayerFrag",
                            activity
                        )
                    }
                )
            }
        }

    override fun navigateToRadioWithMusicFromSchedule(openFromMiniPlayer: Boolean, activity: Activity) {
        // The stream type is stored past the premium gate; a refusal opens the selling screen.
        navigateToRadioWithMusicFromDashboardButton(openFromMiniPlayer, activity) {
            replaceFragmentInActivity(SellingFragment.newInstance(null), "n7.SellingFragment", activity)
        }
    }

    /**
     * The temporary stream has no premium gate; stream availability alone decides between
     * switching now and switching after a successful unlock.
     */
    override fun navigateToTemporaryStreamFromDashboardButton(openFromMiniPlayer: Boolean, activity: Activity) {
        if(streamStatusRepository.get().streamAvailable) {
            prefs.oldStreamType = prefs.streamType
            prefs.streamType = StreamType.TEMPORARY
            replaceRadioFragmentInActivity(
                RadioPlayerFragment.newInstance(openFromMiniPlayer),
                "n7.NewRadioPlayerFrag",
                activity
            )
        } else {
            showUnlockStreamDialog(activity,
                dismissCallback = { },
                successCallback = {
                    prefs.oldStreamType = prefs.streamType
                    prefs.streamType = StreamType.TEMPORARY
                    replaceRadioFragmentInActivity(
                        RadioPlayerFragment.newInstance(openFromMiniPlayer),
                        "n7.NewRadioPlayerFrag",
                        activity
                    )
                }
            )
        }
    }

    /**
     * Reopens the mode last stored in prefs.streamType, re-running that mode's checks; any other
     * value, RADIO included, falls through to free radio, which resets the type to RADIO.
     */
    override fun navigateToRadioFromMiniPlayer(openFromMiniPlayer: Boolean, activity: Activity,navigationToSellingScreen: () -> Unit) {
        when (prefs.streamType) {
            StreamType.RADIO_WITH_MUSIC -> navigateToRadioWithMusicFromDashboardButton(openFromMiniPlayer, activity, navigationToSellingScreen)
            StreamType.TEMPORARY -> navigateToTemporaryStreamFromDashboardButton(openFromMiniPlayer, activity)
            else -> navigateToFreeRadioFromDashboardButton(openFromMiniPlayer, activity)
        }
    }

    private fun playPodcasts(
            podcasts: List<Podcast>,
            podcastToPlay: Podcast?,
            action: PlaylistAction,
            playlistSettings: PlaylistSetting,
            activity: Activity?,
            onResult: ((Boolean) -> Unit)?
    ) {
        // A null activity only logs and returns, before onResult, so the caller is never told.
        if(activity == null){
            Log.w("n7.PlayerViewRouter", "Activity is null")
            return
        }
        // Reported before analytics and navigation, so true means routing started, not that
        // playback succeeded.
        onResult?.invoke(true)

        // The event carries the main player's position in seconds, read before this call replaces
        // the queue.
        if (action == PlaylistAction.PLAY && podcastToPlay != null) {
            userComInteractor.sendEvent(
                UserComEventPlayPlayerPodcast(podcastToPlay, screenTracker, mainPlayerController.currentPosition.toSeconds()))
        }

        // When openPerMiniPlayer or openFromRadio is set, the podcast player screen opens with the
        // queue and selected id; otherwise no screen changes: PLAY starts the queue through
        // playPlaylistInteractor and any other action pauses the main player. A null selection
        // passes an empty id.
        if (playlistSettings.openPerMiniPlayer || playlistSettings.openFromRadio) {
                replaceFragmentInActivity(
                        podcastsPlayerFragment = PodcastsPlayerFragment.newInstance(ArrayList(podcasts), podcastToPlay?.id.orEmpty(), action, playlistSettings),
                        fragmentTag = "n7.PodcastsPlayerFrag",
                        activity = activity
                )
        } else when (action) {
            PlaylistAction.PLAY -> playPlaylistInteractor.play(activity, ArrayList(podcasts), podcastToPlay?.id.orEmpty())
            else -> mainPlayerController.pause()
        }
    }


    /**
     * Only an AppCompatActivity is handled; null or any other activity leaves the screen unchanged
     * without a log.
     */
    private fun replaceFragmentInActivity(
            podcastsPlayerFragment: Fragment,
            fragmentTag: String,
            activity: Activity?
    ) {
        when (val context = activity) {
            is AppCompatActivity -> context.supportFragmentManager.replaceContentFragment(
                podcastsPlayerFragment,
                fragmentTag
            )
        }
    }

    /**
     * Same guard, but the fragment is also registered under fragmentTag so it can be found by that
     * tag.
     */
    private fun replaceRadioFragmentInActivity(
            radioPlayerFragment: Fragment,
            fragmentTag: String,
            activity: Activity?
    ) {
        when (val context = activity) {
            is AppCompatActivity -> context.supportFragmentManager.replaceContentFragmentWithTag(
                radioPlayerFragment,
                fragmentTag
            )
        }
    }

    /**
     * Replaces whatever occupies the activity's root content view and adds a back-stack entry so
     * Back restores it; fragmentTag names only that entry, not the fragment. commit() schedules
     * the transaction instead of running it at once.
     */
    private fun FragmentManager.replaceContentFragment(fragment: Fragment, fragmentTag: String) =
            beginTransaction()
                    .replace(android.R.id.content, fragment)
                    .addToBackStack(fragmentTag)
                    .commit()

    private fun FragmentManager.replaceContentFragmentWithTag(fragment: Fragment, tag: String) =
            beginTransaction()
                    .replace(android.R.id.content, fragment, tag)
                    .addToBackStack(tag)
                    .commit()

    override fun premiumPermissionsDenied(): Boolean {
        return profileRepo.premiumPermissionsDenied()
    }

    /**
     * The dialog is built from the stream status at call time. On success it clears the
     * repository's shownPopup flag and dismisses itself before running successCallback;
     * dismissCallback is wired to the dialog's own dismiss listener.
     */
    override fun showUnlockStreamDialog(activity: Activity, dismissCallback: () -> Unit, successCallback: () -> Unit) {
        Log.d("n7.PlayerViewRouter", "showUnlockStreamDialog")
        val dialog = UnlockStreamDialog.create(streamStatusRepository.get())
        dialog.setOnDismissListener {
            dismissCallback()
        }
        dialog.setOnSuccessListener {
            streamStatusRepository.shownPopup = false
            dialog.dismiss()
            successCallback()
        }
        activity?.run {
            dialog.showDialog(this, "UnlockStreamDial")
        }

    }

    companion object
}
