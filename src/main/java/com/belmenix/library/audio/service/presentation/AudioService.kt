/*
 * Runs the media session for audio playback and moves it between a local ExoPlayer and a
 * CastPlayer as cast sessions start and end. onCreate creates the notification channel, builds
 * both players and their listeners, installs the notification provider, then builds the session
 * over the local player. The session's callback routes controller requests to the sleep timer, the
 * position cache, the reconnect handler and the lock state. transferPlayback carries the index,
 * position and play-when-ready state from the session's player to the other player, rebuilds its
 * queue from playlist, and repoints the session and the active-player holder. initPlayers must run
 * before the session is built, since the session, the reconnect handler and the timer all use
 * localPlayer.
 */
package com.belmenix.library.audio.service.presentation

import android.app.NotificationChannel
import android.app.NotificationManager
import android.net.ConnectivityManager
import androidx.media3.cast.CastPlayer
import androidx.media3.cast.SessionAvailabilityListener
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import app.broadcast.PlayerBroadcaster
import com.google.android.gms.cast.framework.CastContext
import com.belmenix.library.audio.service.presentation.timer.SleepTimer
import app.playback.DefaultMediaItemTransformer
import app.playback.PausePlaybackInteractor
import app.playback.PlayerMediaItemUpdater
import app.playback.ReloadMediaItemInteractor
import app.playback2.NetworkReconnectHandler
import app.playback2.PlaybackEventReporter
import app.playback2.PlaybackPositionSaver
import app.playback2.SeekBroadcaster
import app.playback2.VolumeChangeBroadcaster
import org.kodein.di.KodeinAware
import org.kodein.di.android.closestKodein
import org.kodein.di.generic.instance
import playback.ActivePlayerHolder
import playback.PlayerFactory
import playback.CastMediaItemConverter
import playback.PlaybackPositionTracker
import fm.tokfm.android.R
import app.timeline.PlaybackPositionCache

/**
 * Media session service that plays audio on the local player or on a cast device.
 */
class AudioService : MediaSessionService(), KodeinAware {

    /**
     * instance() resolves lazily on first access, which happens inside initPlayers.
     */
    override val kodein by closestKodein()
    private val audioPlayerFactory: PlayerFactory by instance()

    private var castActive = false
    private var mediaSession: MediaSession? = null
    /**
     * The last list a controller passed through the callback's setMediaItems. Each transfer
     * rebuilds the new player's queue from this list and not from the old player's items, so it
     * stays empty until a controller sets items.
     */
    private var playlist: List<MediaItem> = emptyList()

    private val trackStore = PlaybackPositionCache
    /**
     * Holds whichever player is active. It is shared with the position tracker and reassigned in
     * onCreate and on every transfer.
     */
    private val playerMonitor = ActivePlayerHolder()
    private val sessionListener = PlaybackPositionTracker(playerMonitor)
    /**
     * Lazy, so SleepTimer is built on the first timer request, after initPlayers has assigned
     * localPlayer.
     */
    private val timerController: SleepTimer by lazy { createTimerController() }
    private var notificationProvider: AudioNotificationProviderCompat? = null

    private lateinit var castPlayer: CastPlayer
    private lateinit var localPlayer: ExoPlayer
    /**
     * Assigned in initPlayers before attachPlayerListeners reads it; onDestroy uses these lateinit
     * fields without checks.
     */
    private lateinit var checkInternetListener: NetworkReconnectHandler

    /**
     * Both players get the same four listeners, so event reporting, position saving, reconnect
     * handling and seek broadcasts keep working whichever player is active.
     */
    private fun attachPlayerListeners(player: Player) {
        player.addListener(PlaybackEventReporter(this, player))
        player.addListener(PlaybackPositionSaver(this, player, trackStore))
        player.addListener(checkInternetListener)
        player.addListener(SeekBroadcaster(this))
    }

    private fun lockPlayback() {
        // The flag is set before the item is reset, so a notification built after the reset uses
        // the locked layout; unlockPlayback keeps the same order.
        notificationProvider?.lock()
        localPlayer.prepare()
        resetPlaylistItem()
    }

    /**
     * Re-sets the current item with a copy of its metadata and keeps the position. setMediaItems
     * rebuilds the queue with this item in place of the current one. Does nothing when no item is loaded.
     */
    private fun resetPlaylistItem() {
        val currentItem = localPlayer.currentMediaItem ?: return

        // Rebuilds the metadata and the item through their builders, so setMediaItems receives a
        // new MediaItem with the same content.
        val metadata = currentItem.mediaMetadata.buildUpon().build()
        val updatedItem =
            currentItem.buildUpon().setMediaMetadata(metadata).build()

        val index = localPlayer.currentMediaItemIndex
        // Example: with three items and index 1, the list is item 0, the rebuilt item, item 2, and
        // playback resumes at index 1 and the current position.
        val items = List(localPlayer.mediaItemCount) {
            if (it == index) updatedItem else localPlayer.getMediaItemAt(it)
        }
        localPlayer.setMediaItems(items, index, localPlayer.currentPosition)

        // setMediaItems resets the player, so it must be prepared again to resume.
        localPlayer.prepare()
    }

    private fun unlockPlayback() {
        notificationProvider?.unlock()
        resetPlaylistItem()
    }

    /**
     * Every controller gets the same session; the value is null before onCreate builds it and
     * after onDestroy.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession? = mediaSession

    /**
     * Creates the cast and local players and attaches their listeners.
     */
    private fun initPlayers() {

        // Cast player
        castPlayer = CastPlayer(CastContext.getSharedInstance(this), CastMediaItemConverter())
            .apply {
                // A new cast session moves playback to the cast player, and losing it moves
                // playback back to the local player.
                setSessionAvailabilityListener(object : SessionAvailabilityListener {
                    override fun onCastSessionAvailable() {
                        transferPlayback(castPlayer, true)
                    }

                    override fun onCastSessionUnavailable() {
                        transferPlayback(localPlayer, false)
                    }
                })
            }

        // Exoplayer
        localPlayer = audioPlayerFactory.createPlayer(this)
            .apply {
                // With handleAudioFocus true, the player requests and gives up audio focus itself.
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(C.USAGE_MEDIA)
                        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                        .build(),
                    /* handleAudioFocus = */ true
                )
                // Keeps the CPU and Wi-Fi awake during playback so network streaming can continue.
                setWakeMode(C.WAKE_MODE_NETWORK)
            }

        // The callback registered here is unregistered in onDestroy. The handler must exist before
        // attachPlayerListeners adds it to both players.
        checkInternetListener =
            NetworkReconnectHandler(
                localPlayer,
                getSystemService(ConnectivityManager::class.java)
            ).apply { registerNetworkCallback() }

        attachPlayerListeners(localPlayer)
        // Only ExoPlayer has addAnalyticsListener, so volume changes are broadcast only from the
        // local player.
        localPlayer.addAnalyticsListener(VolumeChangeBroadcaster(this))

        attachPlayerListeners(castPlayer)

        // Skip listened
        localPlayer.addListener(sessionListener)
        // The tracker listens on both players, and transferPlayback pauses it while the player is
        // swapped.
        castPlayer.addListener(sessionListener)
    }

    private fun transferPlayback(newPlayer: Player, isCasting: Boolean) {

        val transformer = DefaultMediaItemTransformer()

        // Here session is the Player of the current session. Nothing is transferred until onCreate
        // has built the session.
        val session = mediaSession?.player ?: return

        // Despite its name, this holds playWhenReady, which is copied to the new player so
        // playback continues or stays paused as before.
        val shuffle = session.playWhenReady
        val position = session.getCurrentPosition()
        // Clamped to 0 so a negative index never reaches setMediaItems.
        val currentIndex = session.getCurrentMediaItemIndex().coerceAtLeast(0)
        // Example: a stream whose duration is TIME_UNSET, moving to cast, gives TIME_UNSET, so the
        // cast player starts at its default position. A move back to the local player always
        // passes the old position.
        val unknownDuration = session.getDuration() == C.TIME_UNSET ||
                session.getCurrentPosition() == C.TIME_UNSET
        val positionMs =
            if (isCasting && unknownDuration) {
                C.TIME_UNSET
            } else {
                position
            }
        val items = transformer.transform(playlist, isCasting)

        // The old player is paused before the swap so the two players never play at once.
        session.pause()

        mediaSession?.setPlayer(newPlayer)
        // The tracker stays paused while the session and holder change and the new queue is
        // loaded, and it resumes only after the new player is prepared.
        sessionListener.pause()
        playerMonitor.player = newPlayer

        if (positionMs == C.TIME_UNSET) {
            newPlayer.setMediaItems(items, currentIndex,
                C.TIME_UNSET
            )
        } else {
            newPlayer.setMediaItems(items, currentIndex, positionMs)
        }

        // Records the direction of the last transfer.
        castActive = isCasting

        newPlayer.prepare()
        newPlayer.setPlayWhenReady(shuffle)

        sessionListener.resume()
    }

    private fun createTimerController() =
        SleepTimer(localPlayer) { createStopAction() }

    private fun createStopAction() {
        PausePlaybackInteractor().pausePlayback(this, localPlayer)
    }

    override fun onCreate() {
        super.onCreate()

        // The channel must exist before the provider or the session posts a notification on it.
        createNotificationChannel3()

        initPlayers()

        notificationProvider = AudioNotificationProviderCompat(this)
        notificationProvider?.let { setMediaNotificationProvider(it) }

        // The session starts on localPlayer; transferPlayback later swaps its player.
        mediaSession = MediaSession.Builder(this, localPlayer)
            .setCallback(MediaSessionCallback2(
                object : MediaSessionCallback2.PlaybackListener {
                    override fun setMediaItems(list: List<MediaItem>) {
                        playlist = list
                    }

                    override fun setTimerEndOfMediaItem() =
                        timerController.stopListening()

                    override fun reloadMediaItem(mediaId: String, url: String) {
                        mediaSession?.let {
                            ReloadMediaItemInteractor()
                                .reloadMediaItem(it, mediaId, url)
                        }
                    }

                    override fun onlyWifiOn() =
                        checkInternetListener.setReconnectEnabled(true)

                    override fun checkLock(): Boolean =
                        notificationProvider?.locked == true

                    override fun clearTimer() =
                        timerController.cancel()

                    override fun reloadMetadata(title: String, subtitle: String, artworkUrl: String) {
                        // Updates the current item of localPlayer, even while casting.
                        PlayerMediaItemUpdater().updateCurrentItem(localPlayer, title, subtitle, artworkUrl)
                    }

                    override fun onlyWifiOff() =
                        checkInternetListener.setReconnectEnabled(false)

                    override fun setTime(id: String?, time: Long) {
                        // A null id is ignored, so nothing is saved.
                        id?.let { trackStore.savePosition(it, time) }
                    }

                    override fun lock() = lockPlayback()

                    override fun setSkipListened(enable: Boolean) =
                        sessionListener.setEnabled(enable)

                    override fun setTimer(duration: Long) =
                        timerController.startTimer(duration)

                    override fun unlock() = unlockPlayback()
                }
            ))
            .build()

        PlayerBroadcaster().initializeService(this)

        // The holder and the tracker start on localPlayer after the session exists.
        playerMonitor.player = localPlayer
        sessionListener.captureCurrentItem()
    }

    override fun onDestroy() {
        mediaSession?.run {
            // Both players are released before the session, and only when a session exists. The
            // field is cleared so onGetSession returns null.
            localPlayer.release()
            castPlayer.release()
            release()
            mediaSession = null
        }

        // Listeners are removed after release regardless of whether a session existed.
        localPlayer.removeListener(sessionListener)
        castPlayer.removeListener(sessionListener)

        checkInternetListener.unregisterNetworkCallback()
        super.onDestroy()
    }

    private fun createNotificationChannel3() {
        // Uses the literal id "PlayerPodcasts" and the same name as the provider's CHANNEL_ID, so
        // changing one requires changing the other. Creating an existing channel again does not
        // create a duplicate.
        val channel = NotificationChannel(
            "PlayerPodcasts",
            getString(R.string.channel_name),
            NotificationManager.IMPORTANCE_LOW
        )

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    companion object
}
