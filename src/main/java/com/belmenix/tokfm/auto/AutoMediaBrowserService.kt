/*
 * Publishes the player to car and other media browsers as a browse tree: a root with two tabs, two
 * fixed radio streams, and recently played podcasts, plus search over those recents. It also
 * mirrors the player into a MediaSessionCompat. onCreate resolves dependencies from Kodein, builds
 * the session through the session factory, publishes its token, and subscribes forever to three
 * LiveData streams from the player controller. onDestroy removes those observers and releases the
 * session. State changes drive updatePlaybackState and, on PLAYING, a metadata refresh;
 * now-playing changes refresh metadata on a background thread; playlist timeline changes rebuild
 * the queue. The mediaSession field is shared by every update method, and each one does nothing
 * while it is null.
 */
package com.belmenix.tokfm.auto

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.media.MediaBrowserServiceCompat
import androidx.media.utils.MediaConstants
import reporting.ErrorReporter
import app.livedata.observeValue
import com.belmenix.tokfm.auto.library.MediaSessionCallback
import com.belmenix.tokfm.auto.library.MediaSessionFabric
import com.belmenix.tokfm.auto.library.PlayMediaIdHandler
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.LogTrackingEventInteractor
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.domain.utils.AppLogger
import com.belmenix.tokfm.domain.utils.ThreadHelper
import media.RecentPodcastsCache
import media.toMediaDescription
import fm.tokfm.android.R
import java.util.ArrayList
import androidx.media3.common.C
import androidx.media3.common.Timeline
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import resource.Resource

class AutoMediaBrowserService : MediaBrowserServiceCompat() {

    /**
     * Each dependency is resolved from the app-wide Kodein container, bound to this service, on
     * first access rather than at construction. library also receives the error callback in
     * onCreate and has it cleared in onDestroy.
     */
    private val library: PlayMediaIdHandler by lazy { appKodein.direct.on(this).instance<PlayMediaIdHandler>() }
    val recentsSource by lazy { appKodein.direct.on(this).instance<RecentPodcastsCache>() }
    val logTrackingInteractor by lazy { appKodein.direct.on(this).instance<LogTrackingEventInteractor>() }
    val playerController by lazy { appKodein.direct.on(this).instance<MainPlayerController>() }
    private val sessionFabric by lazy { appKodein.direct.on(this).instance<MediaSessionFabric>() }
    val podcastController by lazy { appKodein.direct.on(this).instance<PodcastController>() }
    /**
     * These three lateinit streams are assigned in onCreate and read again in onDestroy to remove
     * the same observers. Reading them before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var onTimelineChanged: LiveData<Pair<Timeline, Int>>
    private lateinit var nowPlaying: LiveData<MediaItem?>
    private lateinit var playerState: LiveData<PlayerState>
    /**
     * Both stay null until onCreate. After onDestroy the session field still holds the released
     * session.
     */
    private var mediaSessionCallback: MediaSessionCallback? = null
    private var mediaSession: MediaSessionCompat? = null

    /**
     * Every client is accepted without checking its package or uid. The returned root id "/" is
     * the first parentId that onLoadChildren handles. The extras advertise search and
     * content-style support, with browsable children hinted as list rows and playable children as
     * grid tiles.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        AppLogger.logDebug("app.AutoMediaService", "onGetRoot clientPackageName$clientPackageName clientUid$clientUid")
        Log.d("app.AutoMediaService", "onGetRoot")
        val extras = Bundle()
        extras.putBoolean("android.media.browse.SEARCH_SUPPORTED", true)
        extras.putBoolean("android.media.browse.CONTENT_STYLE_SUPPORTED", true)
        extras.putBoolean("android.media.browse.SEARCH_SUPPORTED", true)
        extras.putInt("android.media.browse.CONTENT_STYLE_BROWSABLE_HINT", MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_LIST_ITEM)
        extras.putInt("android.media.browse.CONTENT_STYLE_PLAYABLE_HINT", MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_GRID_ITEM)
        return BrowserRoot("/", extras)
    }

    /**
     * "/" and "/radio" are answered synchronously. "/recents" is answered asynchronously. Any
     * other parentId, for example "/radio/main", matches no branch and receives an empty list from
     * the final sendResult.
     */
    override fun onLoadChildren(parentId: String, result: Result<List<MediaBrowserCompat.MediaItem>>) {
        Log.d("app.AutoMediaService", "onLoadChildren: $parentId")
        val mediaItems = mutableListOf<MediaBrowserCompat.MediaItem>()
        when (parentId) {
            "/" -> {
                Log.d("app.AutoMediaService", "Generating Root tab")
                val extras = Bundle()

                // One extras bundle is shared by both tabs. It hints that the playable children
                // under each tab appear as list rows, which overrides the grid hint given at the
                // root.
                extras.putInt(
                        "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT",
                        MediaConstants.DESCRIPTION_EXTRAS_VALUE_CONTENT_STYLE_LIST_ITEM
                )
                // The media ids "/radio" and "/recents" come back as the parentId when the browser
                // opens a tab, so they must match the when branches above.
                val radio = MediaBrowserCompat.MediaItem(
                        MediaDescriptionCompat.Builder()
                                .setMediaId("/radio")
                                .setTitle(getString(R.string.auto_tab_radio))
                                .setExtras(extras)
                                .build(), MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
                )
                val recents = MediaBrowserCompat.MediaItem(
                        MediaDescriptionCompat.Builder()
                                .setMediaId("/recents")
                                .setTitle(getString(R.string.auto_tab_recents))
                                .setExtras(extras)
                                .build(), MediaBrowserCompat.MediaItem.FLAG_BROWSABLE
                )
                mediaItems.add(radio)
                mediaItems.add(recents)
            }
            "/radio" -> {
                Log.d("app.AutoMediaService", "Generating Radio tab")
                val mainRadioImg =
                        Uri.parse("https://static.radio.example/stations/_img/main_512.png")
                // The playable ids "/radio/main" and "/radio/alternate" are passed to the session
                // callback when a user picks a stream. The same image URI serves as both the icon
                // and the media URI.
                val mainRadio = MediaBrowserCompat.MediaItem(
                        MediaDescriptionCompat.Builder()
                                .setMediaId("/radio/main")
                                .setIconUri(mainRadioImg)
                                .setMediaUri(mainRadioImg)
                                .setTitle(getString(R.string.main_stream))
                                .setSubtitle(getString(R.string.main_stream_subtitle))
                                .build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
                )

                val alternateImg =
                        Uri.parse("https://static.radio.example/stations/_img/main_auto.png")

                val alternateRadio = MediaBrowserCompat.MediaItem(
                        MediaDescriptionCompat.Builder()
                                .setMediaId("/radio/alternate")
                                .setIconUri(alternateImg)
                                .setMediaUri(alternateImg)
                                .setTitle(getString(R.string.alternate_stream))
                                .setSubtitle(getString(R.string.alternate_stream_subtitle))
                                .build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
                )

                mediaItems.add(mainRadio)
                mediaItems.add(alternateRadio)
            }
            "/recents" -> {
                Log.d("app.AutoMediaService", "Generating Recents tab")
                // The cache may call back later, and loadRecents then delivers the result.
                recentsSource.loadRecentPodcasts { loadRecents(result, it) }
                // Async loading needs detach()
                result.detach()
                // Returning here skips the shared sendResult below, because a Result accepts only
                // one sendResult.
                return
            }
        }
        result.sendResult(mediaItems)
    }

    /**
     * The builder is prepared before the session check. With two or more queued items,
     * FULL_ACTIONS adds skip and queue-item actions; otherwise only play/pause are offered. The
     * active queue id is the current mediaId parsed as a Long: "123" gives 123, while a
     * non-numeric id or no current item gives -1.
     */
    fun updatePlaybackState(state: PlayerState) {
        val currentMediaItem = playerController.currentMediaItem()
        AppLogger.debug("app.AutoMediaService", "Updating for state: $state")
        val mediaId = currentMediaItem?.mediaId
        val bob = PlaybackStateCompat.Builder()
                .setActions(
                        if (playerController.mediaItemCount > 1) FULL_ACTIONS else LIMITED_ACTIONS
                )
                .setActiveQueueItemId(mediaId?.toLongOrNull() ?: -1)

        if (mediaSession == null) {
            Log.e("app.AutoMediaService", "MediaSession is null")
            return
        } else if (!mediaSession!!.isActive) {
            mediaSession!!.isActive = true
        }
        when (state) {
            PlayerState.IDLE -> {
                // Only PLAYING and PAUSED report the player's real position.
                bob.setState(PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f, SystemClock.elapsedRealtime())
            }
            PlayerState.PREPARING -> {
                bob.setState(PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f, SystemClock.elapsedRealtime())
            }
            // The controller's position, stamped with elapsedRealtime and speed 1, lets clients
            // extrapolate progress until the next update.
            PlayerState.PLAYING -> {
                bob.setState(
                        PlaybackStateCompat.STATE_PLAYING,
                        playerController.currentPosition,
                        1f,
                        SystemClock.elapsedRealtime()
                )
            }
            PlayerState.PAUSED -> {
                bob.setState(
                        PlaybackStateCompat.STATE_PAUSED,
                        playerController.currentPosition,
                        1f,
                        SystemClock.elapsedRealtime()
                )
            }
            PlayerState.ERROR_POPUP -> {
                bob.setState(PlaybackStateCompat.STATE_ERROR, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1f, SystemClock.elapsedRealtime())
            }
        }
        // An IllegalStateException from setPlaybackState is only logged, so a failed update does
        // not propagate into the LiveData observer.
        try {
            mediaSession!!.setPlaybackState(bob.build())
            AppLogger.debug("app.AutoMediaService", "session.setPlaybackState(bob.build());")
        } catch (e: IllegalStateException) {
            AppLogger.debugThrowable("app.AutoMediaService", "Cannot set current state because of exception", e)
        }
    }

    /**
     * A queue of zero or one items is cleared with null, so no queue is shown for a single stream.
     * Otherwise each item carries its position under the extras key "index". Its queue id is its
     * mediaId as a Long, or 0 when the id is not numeric. The title is set only when a queue is
     * published.
     */
    fun updateQueue() {
        val session = mediaSession ?: return
        // A null list from the controller becomes an empty list and takes the clearing branch
        // below.
        val queue: List<MediaItem>? = playerController.currentMediaItems() ?: listOf()

        if (queue == null || queue.size <= 1) {
            session.setQueue(null)
            return
        }

        val newQueue = ArrayList<MediaSessionCompat.QueueItem>(queue.size)
        queue.forEachIndexed { index, item ->
            val extras = Bundle()
            extras.putInt("index", index)
            val desc = item.toMediaDescription(index, extras)
            newQueue += MediaSessionCompat.QueueItem(desc, item.mediaId.toLongOrNull() ?: 0)
        }
        session.setQueue(newQueue)
        session.setQueueTitle(resources.getString(R.string.auto_now_playing))
    }

    /**
     * Duration is read on the calling thread before hand-off. Building the metadata, including
     * decoding the bitmap, and calling setMetadata both happen on a separately named thread.
     */
    fun refreshSessionMetadata(item: MediaItem?) {
        val session = mediaSession ?: return
        val duration = playerController.duration
        ThreadHelper.runInNamedThread({ buildMediaMetadata(item, this, duration, session) }, "MediaSessionRefresher-Thread")
    }

    companion object {
        val MAX_ITEMS = 8

        /**
         * OR-ing these flags yields one bitmask. FULL_ACTIONS adds queue navigation and skip
         * next/previous to the three play/pause flags in LIMITED_ACTIONS.
         */
        val FULL_ACTIONS: Long = (PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE
                or PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM or PlaybackStateCompat.ACTION_PLAY_PAUSE
                or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
        val LIMITED_ACTIONS = (PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE)

        /**
         * A null list sends null, which the browser treats as a failed load, while an empty list
         * sends an empty tab. Each podcast becomes a playable item with id "/recents/" plus its
         * id. The id is also stored in extras, and the square image serves as both the icon and
         * the media URI.
         */
        private fun loadRecents(result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>, recentlyPlayed: List<Podcast>?) {
            if (recentlyPlayed == null) {
                result.sendResult(null)
                return
            }

            Log.d("app.AutoMediaService", "Got results from recents data source: " + recentlyPlayed.size)
            val mediaItems = recentlyPlayed.map { podcast ->
                val extras = Bundle()

                extras.putString("id", podcast.id)

                val artUri = Uri.parse(podcast.podcast_square_img)

                MediaBrowserCompat.MediaItem(
                        MediaDescriptionCompat.Builder()
                                .setMediaId("/recents/" + podcast.id)
                                .setTitle(podcast.name)
                                .setSubtitle(podcast.series_name)
                                .setIconUri(artUri)
                                .setMediaUri(artUri)
                                .setExtras(extras)
                                .build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
                )
            }

            result.sendResult(mediaItems)
        }

        /**
         * Only recently played podcasts are searched. The match is a case-sensitive substring test
         * on the name, so "news" does not match "News Hour". Podcasts with a null name never
         * match, and an empty query matches every podcast whose name is non-null.
         */
        private fun searchPodcasts(
                result: MediaBrowserServiceCompat.Result<MutableList<MediaBrowserCompat.MediaItem>>,
                service: AutoMediaBrowserService,
                query: String,
                recentlyPlayed: List<Podcast>?
        ) {
            if (recentlyPlayed == null) {
                Log.w("app.AutoMediaService", "Didn't find matching podcast.")
                result.sendResult(null)
                return
            }
            val foundPodcasts = recentlyPlayed.filter {
                it.name?.contains(query)
                        ?: false
            }
            result.sendResult(
                    foundPodcasts.map { foundPodcast ->
                        val extras = Bundle()

                        extras.putString("id", foundPodcast.id)
                        Log.d("app.AutoMediaService", "Found matching podcast: " + foundPodcast.name)

                        MediaBrowserCompat.MediaItem(
                                MediaDescriptionCompat.Builder()
                                        .setMediaId("/recents/" + foundPodcast.id)
                                        .setTitle(foundPodcast.name)
                                        .setSubtitle(foundPodcast.series_name)
                                        .setIconUri(Uri.parse(foundPodcast.podcast_square_img))
                                        .setMediaUri(Uri.parse(foundPodcast.podcast_square_img))
                                        .setExtras(extras)
                                        .build(), MediaBrowserCompat.MediaItem.FLAG_PLAYABLE
                        )
                    }.toMutableList()
            )
        }

        /**
         * This publishes STATE_ERROR with position 0, speed 0 and no actions, together with the
         * code and message from the library's error callback. It does nothing when no session
         * exists.
         */
        private fun setErrorState(
                service: AutoMediaBrowserService,
                errorCode: Int,
                errorMessage: String?
        ) {
            val bob = PlaybackStateCompat.Builder().setState(
                    PlaybackStateCompat.STATE_ERROR, 0, 0f
            ).setErrorMessage(errorCode, errorMessage)
            service.mediaSession?.setPlaybackState(bob.build())
        }

        /**
         * Only failed tracking requests are reported. Results without an error are ignored.
         */
        private fun logAutoModeEventResult(it: Resource<*>) {
            it.error?.let { error -> ErrorReporter.instance.report(RuntimeException("logAndroidAutoModeEvent error: ${error.message}")) }
        }

        /**
         * A null item publishes empty metadata, which clears what the client shows. Duration is
         * omitted when it is null or C.TIME_UNSET, so an unknown length is never sent as a number.
         * The album-art bitmap is always the bundled default icon, decoded again on every call,
         * and it is sent alongside the item's artwork URI keys.
         */
        private fun buildMediaMetadata(
                item: MediaItem?,
                service: AutoMediaBrowserService,
                duration: Long?,
                mediaSession: MediaSessionCompat
        ) {
            val builder = MediaMetadataCompat.Builder()
            if (item != null) {
                service.putMetadataTitle(item, builder)
                service.putMetadataAlbum(item, builder)
                service.putMetadataArtist(item, builder)
                builder.putString(MediaMetadataCompat.METADATA_KEY_GENRE, "")
                builder.putLong(MediaMetadataCompat.METADATA_KEY_TRACK_NUMBER, -1)
                builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, item.mediaId)

                if (duration != null && duration != C.TIME_UNSET) {
                    builder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, duration)
                }

                service.putMetadataArtUri(item, builder)

                val art = BitmapFactory.decodeResource(service.resources, R.drawable.default_icon_b)
                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, art)
            }
            mediaSession.setMetadata(builder.build())
        }
    }

    /**
     * The same title fills the title, display-title and display-description keys, so clients
     * reading any of them show it. A null title leaves all three unset.
     */
    fun putMetadataTitle(
            currentMediaItem: MediaItem,
            builder: MediaMetadataCompat.Builder
    ) {
        var mediaTitle = currentMediaItem.mediaMetadata.title?.toString()
        if (mediaTitle != null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, mediaTitle)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, mediaTitle)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, mediaTitle)
        }
    }

    /**
     * The artist fills the artist, album-artist and display-subtitle keys. A null artist leaves
     * them unset.
     */
    fun putMetadataArtist(
            currentMediaItem: MediaItem,
            builder: MediaMetadataCompat.Builder
    ) {
        var mediaSubtitle = currentMediaItem.mediaMetadata.artist?.toString()
        if (mediaSubtitle != null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, mediaSubtitle)
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, mediaSubtitle)
            builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE, mediaSubtitle)
        }
    }

    /**
     * The artwork URI is written as a string under both the art and album-art URI keys. A null URI
     * writes neither.
     */
    fun putMetadataArtUri(
            currentMediaItem: MediaItem,
            builder: MediaMetadataCompat.Builder
    ) {
        var mediaArtUri = currentMediaItem.mediaMetadata.artworkUri
        if (mediaArtUri != null) {
            builder.putString(
                    MediaMetadataCompat.METADATA_KEY_ART_URI,
                    mediaArtUri.toString()
            )



            builder.putString(
                    MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                    mediaArtUri.toString()
            )
        }
    }

    /**
     * The album key is set only when the item has an album title.
     */
    fun putMetadataAlbum(
            currentMediaItem: MediaItem,
            builder: MediaMetadataCompat.Builder
    ) {
        var mediaAlbum = currentMediaItem.mediaMetadata.albumTitle?.toString()
        if (mediaAlbum != null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, mediaAlbum)
        }
    }

    /**
     * Every state update is forwarded to the session. Metadata is refreshed only on PLAYING, so
     * the displayed item catches up when playback starts.
     */
    private val playerStateObserver = object : Observer<PlayerState> {
        override fun onChanged(value: PlayerState) {
            updatePlaybackState(value)
            if (value == PlayerState.PLAYING) {
                refreshSessionMetadata(playerController.currentMediaItem())
            }
        }
    }

    /**
     * A null now-playing item is passed through, and buildMediaMetadata then clears the session
     * metadata.
     */
    private val nowPlayingObserver = Observer<MediaItem?> { refreshSessionMetadata(it) }

    /**
     * Only a playlist change rebuilds the queue. Other timeline change reasons are ignored.
     */
    private val timelineObserver = object : Observer<Pair<Timeline, Int>> {
        override fun onChanged(it: Pair<Timeline, Int>) {
            if (it.second == Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED) {
                updateQueue()
            }
        }
    }

    /**
     * The order matters here. The controller is initialised and the session created before the
     * token is published and the observers are attached. observeForever can deliver a current
     * value immediately, and updatePlaybackState needs a session by then.
     */
    override fun onCreate() {
        super.onCreate()

        playerController.init(this)

        Log.d("app.AutoMediaService", "onCreate")
        AppLogger.logDebug("app.AutoMediaService", "onCreate ")
        mediaSessionCallback = MediaSessionCallback.getInstance(
                library,
                playerController,
                podcastController
        )
        mediaSession = sessionFabric.createMediaSession(mediaSessionCallback!!)

        AppLogger.logDebug("app.AutoMediaService", "Got media session: " + mediaSession.toString())
        sessionToken = mediaSession?.sessionToken

        val uiModeManager = getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
        AppLogger.logDebug("app.AutoMediaService", "uiModeManager.currentModeType" + uiModeManager.currentModeType)
        // The car-mode tracking event is sent only when the device reports car UI mode at
        // creation.
        if (uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_CAR) {
            logTrackingInteractor.logAndroidAutoModeEvent().observeValue { logAutoModeEventResult(it) }
        }

        playerState = playerController.playerState
        playerState.observeForever(playerStateObserver)

        nowPlaying = playerController.nowPlaying
        nowPlaying.observeForever(nowPlayingObserver)

        onTimelineChanged = playerController.onTimelineChanged
        onTimelineChanged.observeForever(timelineObserver)

        // The callback holds this service, which is why onDestroy sets it back to null.
        library.errorCallback = { errorCode, errorMessage -> setErrorState(this, errorCode, errorMessage) }
    }

    /**
     * Observers added with observeForever are not tied to a lifecycle. They must be removed here,
     * or they would keep the service referenced and keep updating a released session.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d("app.AutoMediaService", "onDestroy")
        AppLogger.logDebug("app.AutoMediaService", "onDestroy")
        playerState.removeObserver(playerStateObserver)
        nowPlaying.removeObserver(nowPlayingObserver)
        onTimelineChanged.removeObserver(timelineObserver)

        mediaSessionCallback?.clearListener()
        mediaSession?.release()

        library.errorCallback = null
    }

    /**
     * The result is detached before the asynchronous recents load, and searchPodcasts sends it
     * once the cache answers.
     */
    override fun onSearch(query: String, extras: Bundle?, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        Log.d("app.AutoMediaService", "onSearch: ${query}")
        result.detach()
        recentsSource.loadRecentPodcasts { searchPodcasts(result, this, query, it) }
    }
}
