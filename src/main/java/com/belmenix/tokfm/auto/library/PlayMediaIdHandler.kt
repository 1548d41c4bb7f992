/*
 * Turns media-session play requests (a media id, a search query or a queue id) into radio,
 * podcast-playlist or queue playback. onPlayMediaId dispatches on the id. "/radio/main" starts the
 * main stream with no check, while "/radio/alternate", "/recents/…" and "/queue/…" first pass
 * through requireAuthorization. Recents playback resolves a podcast id and plays it within the
 * cached recent-podcast list held by RecentPodcastsCache, loading that list asynchronously when it
 * is empty. Every failure goes through notifyError, which calls errorCallback with a
 * PlaybackStateCompat error code and a localized message.
 */
package com.belmenix.tokfm.auto.library

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import com.belmenix.tokfm.App
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.player.PlayPlaylistInteractor
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.domain.player.RadioController
import com.belmenix.tokfm.domain.utils.AppLogger
import fm.tokfm.android.R
import media.RecentPodcastsCache
import app.preferences.StreamType

internal class PlayMediaIdHandler(
    private val profileRepo: ProfileRepository,
    private val autoTree: RecentPodcastsCache,
    private val prefs: Preferences,
    private val mainPlayerController: MainPlayerController,
    private val podcastController: PodcastController,
    private val radioController: RadioController,
    private val playPlaylistInteractor: PlayPlaylistInteractor,
) : MediaSessionCallback.PlayMediaListener {

    /**
     * Receives a PlaybackStateCompat error code and an already resolved string. While it is null,
     * errors are dropped silently because notifyError invokes it with ?.
     */
    var errorCallback: ((code: Int, message: String?) -> Unit)? = null

    /**
     * Runs action if the device is bound, the subscription is active or the account is premium,
     * tested in that order. Otherwise it reports auth-expired when no user is logged in and
     * premium-required when one is. Example: a logged-in user with none of the three gets
     * ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED. All three values are read before the when, so
     * isPremiumAccount is queried even when deviceBound is true.
     */
    private fun requireAuthorization(action: () -> Unit) {
        val deviceBound = prefs.deviceBound
        val subscriptionActive = prefs.subscriptionActive
        val premiumAccount = profileRepo.isPremiumAccount()
        when {
            deviceBound -> action()
            subscriptionActive -> action()
            premiumAccount -> action()
            !profileRepo.isUserLoggedIn() -> notifyError(
                PlaybackStateCompat.ERROR_CODE_AUTHENTICATION_EXPIRED,
                R.string.auto_auth_required
            )

            else -> notifyError(
                PlaybackStateCompat.ERROR_CODE_PREMIUM_ACCOUNT_REQUIRED,
                R.string.auto_premium_required
            )
        }
    }

    private fun notifyError(code: Int, messageRes: Int) {
        errorCallback?.invoke(code, App.instance.getString(messageRes))
    }


    /**
     * The controller maps the session queue id to a queue index. A null result means the item was
     * not found and is reported as an unknown error.
     */
    private fun skipToQueueItem(queueId: Long) {
        podcastController.onSkipToQueueItem(queueId)?.let {
            podcastController.playQueueIndex(it)
        } ?: run {
            Log.e("n7.PlayMediaIdHandler", "Cannot find queue index for: $queueId!")
            notifyError(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, R.string.auto_cannot_play)
        }
    }

    private fun playPodcast(extras: Bundle?, uri: String?) {
        // The id is taken first from extras "id", then from the URI after its last "/". For
        // example, "/recents/123" gives "123". Non-null extras without "id" also fall through to
        // the URI. A URI without "/" yields an empty id, not null, so the abort below runs only
        // when both sources give null.
        val podcastId = extras?.let { bundle ->
            bundle.getString("id")
        } ?: run {
            Log.w("n7.PlayMediaIdHandler", "Cannot find podcast Id in the extras, using URI as fallback.")
            // The podcast id is the last segment of the media id
            uri?.substringAfterLast("/", "")
        }
        ?: run {
            Log.e("n7.PlayMediaIdHandler", "Cannot find podcast Id in the extras nor in the URI. Aborting podcast playback!")
            notifyError(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, R.string.auto_cannot_play)
            // Because run is inline, this returns from playPodcast itself and skips the playlist
            // step.
            return
        }


        // A non-empty cached list is used directly. Otherwise loading is requested, and playback
        // resumes later in the callback with whatever list was loaded.
        autoTree.podcasts?.takeIf { it.isNotEmpty() }?.let { podcasts ->
            Log.d("n7.PlayMediaIdHandler", "Playing podcast: $podcastId, using playlist of size: ${podcasts.size}")
            playPlaylistInteractor.play(App.instance, podcasts, podcastId)
        } ?: run {
            Log.w("n7.PlayMediaIdHandler", "Don't have recents list, trying to generate it now")
            autoTree.loadRecentPodcasts {
                playPodcastFromList(podcastId, it)
            }
        }
    }

    /**
     * This is the second and final attempt: a null or empty list aborts with an error and no
     * further reload is triggered.
     */
    private fun playPodcastFromList(podcastId: String, recentPodcasts: List<Podcast>?) {
        recentPodcasts?.takeIf { it.isNotEmpty() }?.let { podcasts ->
            Log.d("n7.PlayMediaIdHandler", "Playing podcast: $podcastId, using playlist of size: ${podcasts.size}")
            playPlaylistInteractor.play(App.instance, podcasts, podcastId)
        } ?: run {
            Log.e("n7.PlayMediaIdHandler", "Still no recents list, aborting podcast playback")
            notifyError(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, R.string.auto_cannot_play)
        }
    }

    private fun playQueueItemFromExtras(extras: Bundle?) {
        extras?.let {
            // Bundle.getInt returns 0 for a missing key, so extras without "index" reload the
            // playlist at index 0.
            val queueIndex = it.getInt("index")
            mainPlayerController.reloadPlaylist(queueIndex)
        } ?: run {
            Log.e("n7.PlayMediaIdHandler", "Cannot find queue index in the extras!")
            notifyError(PlaybackStateCompat.ERROR_CODE_UNKNOWN_ERROR, R.string.auto_cannot_play)
        }
    }

    private fun playAlternativeRadio() {
        // The chosen stream type is stored in preferences before playback starts.
        prefs.streamType = StreamType.RADIO_WITH_MUSIC
        AppLogger.logDebug("n7.PlayMediaIdHandler","playRadio()  alternativeStream:TRUE")
        radioController.playRadioWithMusic(App.instance)
    }

    /**
     * The main stream plays without any authorization check. Only the alternative stream,
     * requested with true, goes through requireAuthorization.
     */
    fun playRadio2(alternativeStream: Boolean = false) {
        AppLogger.logDebug("n7.PlayMediaIdHandler","playRadio() method alternativeStream:$alternativeStream")
        if(!alternativeStream){
            prefs.streamType = StreamType.RADIO
            AppLogger.logDebug("n7.PlayMediaIdHandler","playRadio()  alternativeStream:FALSE")
            radioController.playRadio(App.instance)
        }else{
            requireAuthorization {
                playAlternativeRadio()
            }
        }

    }

    private fun playRecents(uri: String?,extras: Bundle?) {
        requireAuthorization{
            playPodcast(extras,uri)
        }
    }

    private fun playQueue(extras: Bundle?) {
        requireAuthorization{
            playQueueItemFromExtras(extras)
        }
    }

    /**
     * Search tries three targets in order: an index in the current podcast queue, then an exact
     * name match among the cached recents, then the main radio. A null or empty query goes
     * straight to the main radio. None of these paths calls requireAuthorization.
     */
    override fun onPlayFromSearch(query: String?, extras: Bundle?) {
        Log.d("n7.PlayMediaIdHandler","onPlayFromSearch: $query")
        AppLogger.logDebug("n7.PlayMediaIdHandler","onPlayFromSearch: $query $extras")
        query?.takeIf { it.isNotEmpty() }?.let { titleOrEpisode ->
            podcastController.getIndexFor(titleOrEpisode)?.let { queueIndex ->
                podcastController.playQueueIndex(queueIndex)
                // This non-local return leaves onPlayFromSearch, so the recents lookup and the
                // radio fallback are skipped.
                return
            }
            val played = autoTree.podcasts?.let { podcasts ->
                podcasts.find { titleOrEpisode == it.name }?.id?.let { id ->
                    playPlaylistInteractor.play(App.instance, podcasts, id)
                    true
                }
            }
            // played is null when there is no cache or no name match, so comparing with true
            // covers both cases.
            if (played != true) {
                playRadio2()
            }
        } ?: run {
            AppLogger.logDebug("n7.PlayMediaIdHandler", "onPlayFromSearch: playRadio${query} ${extras}")
            playRadio2()
        }
    }

    override fun onPlayMediaId(mediaId: String?, extras: Bundle?) {
        Log.d("n7.PlayMediaIdHandler","onPlayMediaId: $mediaId, extras: $extras")
        AppLogger.logDebug("n7.PlayMediaIdHandler","onPlayMediaId: $mediaId, extras: $extras")
        // Exact ids are matched before the prefix checks. A null id or an id with any other prefix
        // is ignored, with no error reported.
        when (mediaId) {
            "/radio/main" -> {
                AppLogger.logDebug("n7.PlayMediaIdHandler","onPlayMediaId: RADIO_MAIN_STREAM_ID, extras: $extras")
                playRadio2()
            }
            "/radio/alternate" -> {
                AppLogger.logDebug("n7.PlayMediaIdHandler","onPlayMediaId: RADIO_ALTERNATE_STREAM_ID, extras: $extras")
                playRadio2(true)
            }
            else -> when {
                mediaId?.startsWith("/recents/") == true ->
                    playRecents(mediaId,extras)

                mediaId?.startsWith("/queue/") == true ->
                    playQueue(extras)

                else -> Unit
            }
        }
    }

    override fun onSkipToQueueItem(queueId: Long) {
        Log.d("n7.PlayMediaIdHandler","onSkipToQueueItem: $queueId")
        // Skipping within the queue requires the same authorization as queue playback.
        requireAuthorization {
            skipToQueueItem(queueId)
        }
    }

    companion object
}
