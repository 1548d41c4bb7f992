/*
 * Exposes a media session callback that accepts any controller and turns its custom commands and
 * media item requests into calls on a PlaybackListener. On connect, the controller gets the
 * default session commands plus one custom command per CustomCommand entry, and every player
 * command. onCustomCommand matches the action string, reads the extras it needs from the args
 * bundle and calls one private helper. Each helper calls the listener synchronously and returns an
 * already completed success future. checkLock is the only helper that puts a value back into the
 * result. onSetMediaItems hands the incoming list to the interactor and the listener before
 * deferring to the base implementation.
 */
package com.belmenix.library.audio.service.presentation

import android.os.Bundle
import androidx.annotation.OptIn
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import command.CustomCommand
import app.playback.LoadNewMediaItemsInteractor

/**
 * The interactor defaults to a newly constructed instance, so only the listener must be supplied.
 */
@OptIn(UnstableApi::class)
class MediaSessionCallback2(
    private val listener: PlaybackListener,
    private val loadNewMediaItemsInteractor: LoadNewMediaItemsInteractor = LoadNewMediaItemsInteractor()
) : MediaSession.Callback {

    /**
     * Every controller is accepted with the same command sets; the controller info is not
     * inspected.
     */
    override fun onConnect(
        session: MediaSession,
        controller: MediaSession.ControllerInfo
    ): MediaSession.ConnectionResult {
        // Default session commands extended with every custom command
        val sessionCommands = MediaSession.ConnectionResult.DEFAULT_SESSION_COMMANDS.buildUpon().run {
            // Each enum entry's name becomes a custom action with empty extras, and the session
            // only delivers custom commands from this set to onCustomCommand.
            CustomCommand.entries.forEach { command ->
                add(SessionCommand(command.name, Bundle.EMPTY))
            }
            build()
        }
        // addAllCommands grants every player command, so controllers are not limited in playback
        // control.
        val playerCommands = Player.Commands.Builder()
            .addAllCommands()
            .build()

        return MediaSession.ConnectionResult.accept(sessionCommands, playerCommands)
    }

    override fun onCustomCommand(
        session: MediaSession,
        controller: MediaSession.ControllerInfo,
        customCommand: SessionCommand,
        args: Bundle
    ): ListenableFuture<SessionResult> {
        return customCommand.customAction.run {
            // Missing extras fall back to Bundle defaults: false for booleans, 0 for longs, and
            // the given "" for strings, so COMMAND_SET_TIMER without EXTRAS_TIME calls
            // setTimer(0). Unmatched actions go to the base callback.
            when (this) {
                "COMMAND_SKIP_LISTENED" -> setSkipListened(args.getBoolean("EXTRAS_VALUE_BOOLEAN"))
                "COMMAND_ONLY_WIFI_ON" -> onlyWifiOn()
                "COMMAND_ONLY_WIFI_OFF" -> onlyWifiOff()
                "COMMAND_RELOAD_MEDIA_ITEM" -> reloadMediaItem(
                    args.getString("EXTRAS_MEDIA_ID", ""),
                    args.getString("EXTRAS_URL", "")
                )

                "COMMAND_SET_TIMER" -> setTimer(args.getLong("EXTRAS_TIME", 0L))
                "COMMAND_CLEAR_TIMER" -> clearTimer()
                "COMMAND_CHECK_LOCK" -> checkLock()
                "COMMAND_LOCK" -> lock()
                "COMMAND_UNLOCK" -> unlock()
                "COMMAND_RELOAD_METADATA" -> {
                    // Any metadata field whose key is absent arrives as "" rather than null.
                    reloadMetadata(
                        args.getString("EXTRAS_TITLE", ""),
                        args.getString("EXTRAS_SUBTITLE", ""),
                        args.getString("EXTRAS_ARTWORK_URL", "")
                    )
                }

                "COMMAND_SET_TIME" -> {
                    // getString has no fallback here, so mediaId may be null, which is why setTime
                    // and the listener take String?.
                    setTime(
                        args.getString("EXTRAS_MEDIA_ID"),
                        args.getLong("EXTRAS_TIME"),
                    )
                }

                "COMMAND_SET_TIMER_END_MEDIA_ITEM" -> setTimerEndOfMediaItem()

                else -> super.onCustomCommand(session, controller, customCommand, args)
            }
        }
    }

    /**
     * Loads the incoming items, publishes them to the listener, then lets Media3 resolve them.
     */
    override fun onSetMediaItems(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
        mediaItems: MutableList<MediaItem>,
        startIndex: Int,
        startPositionMs: Long
    ): ListenableFuture<MediaSession.MediaItemsWithStartPosition> {
        // The same list instance goes to the interactor, then to the listener, then to the base
        // method, in that order.
        loadNewMediaItemsInteractor.loadNewMediaItems(mediaItems)
        listener.setMediaItems(mediaItems)

        // The base method builds the result from the same items with the unchanged start index and
        // position.
        return super.onSetMediaItems(
            mediaSession,
            controller,
            mediaItems,
            startIndex,
            startPositionMs
        )
    }

    /**
     * The time value is passed through untouched. Like every helper below, the listener call
     * finishes before the future is created, so the success result does not depend on any
     * asynchronous work the listener starts.
     */
    private fun setTimer(time: Long): ListenableFuture<SessionResult> {
        listener.setTimer(time)
        return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
    }

    private fun clearTimer(): ListenableFuture<SessionResult> {
        listener.clearTimer()
        return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
    }


    private fun onlyWifiOn(): ListenableFuture<SessionResult> {
        listener.onlyWifiOn()
        return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
    }

    private fun onlyWifiOff(): ListenableFuture<SessionResult> {
        listener.onlyWifiOff()
        return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
    }

    private fun reloadMetadata(title: String, subtitle: String, artworkUrl: String): ListenableFuture<SessionResult> {
        listener.reloadMetadata(title, subtitle, artworkUrl)
        return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
    }

    private fun setSkipListened(skipListened: Boolean): ListenableFuture<SessionResult> {
        listener.setSkipListened(skipListened)
        return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
    }

    private fun reloadMediaItem(mediaId: String, url: String): ListenableFuture<SessionResult> {
        listener.reloadMediaItem(mediaId, url)
        return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
    }

    /**
     * The lock state travels back to the controller in the result extras, under the same key
     * COMMAND_SKIP_LISTENED reads its input from.
     */
    private fun checkLock(): ListenableFuture<SessionResult> {
        val boolean = listener.checkLock()
        return Futures.immediateFuture(
            SessionResult(
                SessionResult.RESULT_SUCCESS,
                Bundle().apply {
                    putBoolean("EXTRAS_VALUE_BOOLEAN",  boolean)
                }
            )
        )
    }

    private fun lock(): ListenableFuture<SessionResult> {
        listener.lock()
        return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
    }

    private fun unlock(): ListenableFuture<SessionResult> {
        listener.unlock()
        return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
    }

    private fun setTimerEndOfMediaItem(): ListenableFuture<SessionResult> {
        listener.setTimerEndOfMediaItem()
        return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
    }

    /**
     * A null mediaId is forwarded as null; interpreting it is up to the listener.
     */
    private fun setTime(mediaId: String?, time: Long): ListenableFuture<SessionResult> {
        listener.setTime(mediaId, time)
        return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
    }


    /**
     * Each callback matches one custom action or onSetMediaItems; checkLock is the only member
     * that returns a value to the controller.
     */
    interface PlaybackListener {
        fun setMediaItems(mediaItems: List<MediaItem>)
        fun setTimerEndOfMediaItem()
        fun reloadMediaItem(mediaId: String, url: String)
        fun onlyWifiOn()
        fun reloadMetadata(title: String, subtitle: String, artworkUrl: String)
        fun onlyWifiOff()
        fun setTime(mediaId: String?, time: Long)
        fun unlock()
        fun checkLock(): Boolean
        fun clearTimer()
        fun lock()
        fun setSkipListened(skipListened: Boolean)
        fun setTimer(time: Long)
    }

}
