/*
 * Builds the one media notification shown for a media session and hands it to the session through
 * MediaNotification.Provider. createNotification picks one of three builders. When the session's
 * player is a CastPlayer it returns a silent, hidden placeholder. While locked it returns a bare
 * media-style notification, and otherwise one with previous, play-or-pause and next buttons made
 * by the session's action factory. The locked flag changes only through lock and unlock, and a new
 * value takes effect the next time the session calls createNotification. Every kind shares one
 * channel id and one notification id.
 */
package com.belmenix.library.audio.service.presentation

import android.app.Notification
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.media3.cast.CastPlayer
import androidx.media3.common.Player
import androidx.media3.session.CommandButton
import androidx.media3.session.MediaNotification
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaStyleNotificationHelper
import com.google.common.collect.ImmutableList
import fm.tokfm.android.R
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationManagerCompat

class AudioNotificationProviderCompat(private val context: Context) :
    MediaNotification.Provider {

    /**
     * True selects the bare media-style layout and false the layout with three buttons; only lock
     * and unlock write it, and the service's checkLock reads it.
     */
    var locked = false
        private set

    override fun createNotification(
        mediaSession: MediaSession,
        mediaButtonPreferences: ImmutableList<CommandButton>,
        actionFactory: MediaNotification.ActionFactory,
        onNotificationChangedCallback: MediaNotification.Provider.Callback
    ): MediaNotification {
        val player = mediaSession.player
        // While casting, the session still receives a notification under the same id, but it is
        // secret, silent, minimum priority and empty, so no local playback controls appear.
        return if (player is CastPlayer) {
            MediaNotification(
                Companion.NOTIFICATION_ID,
                createPlaceholderNotification()
            )
        } else {
            val builder = if (locked) {
                createMediaNotificationBuilder(mediaSession)
            } else {
                createActionNotificationBuilder(mediaSession, actionFactory)
            }
            MediaNotification(Companion.NOTIFICATION_ID, builder.build())
        }
    }

    /**
     * Returns false for every action and extras, so no custom command is handled by this provider.
     */
    override fun handleCustomCommand(session: MediaSession, action: String, extras: Bundle): Boolean {
        return false
    }

    /**
     * The channel the notifications are posted on (media3 1.8's Provider does not ask for it;
     * AudioService creates the channel itself).
     */
    fun getNotificationChannelInfo(): NotificationChannelCompat {
        // The id and name string match the channel that AudioService creates in
        // createNotificationChannel3, so both refer to the same low-importance channel.
        return NotificationChannelCompat.Builder(CHANNEL_ID, NotificationManagerCompat.IMPORTANCE_LOW)
            .setName(context.getString(R.string.channel_name))
            .build()
    }

    private fun createMediaNotificationBuilder(mediaSession: MediaSession): NotificationCompat.Builder {
        // Sets no title, text or buttons; the style is bound to the session, and the notification
        // stays ongoing whether playing or paused.
        val style = MediaStyleNotificationHelper.MediaStyle(mediaSession)
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setStyle(style)
            .setSmallIcon(R.drawable.ic_tokfm_logo_icon)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setOnlyAlertOnce(true)
            .setOngoing(true)
    }

    private fun createActionNotificationBuilder(
        mediaSession: MediaSession,
        actionFactory: MediaNotification.ActionFactory
    ): NotificationCompat.Builder {
        val player = mediaSession.player
        val metadata = player.mediaMetadata
        val style = MediaStyleNotificationHelper.MediaStyle(mediaSession)
            .setShowActionsInCompactView(0, 1, 2)
        return NotificationCompat.Builder(context, CHANNEL_ID).apply {
            // A null title or artist becomes empty text.
            setContentTitle(metadata.title ?: "")
            setContentText(metadata.artist ?: "")
            setSmallIcon(R.drawable.ic_tokfm_logo_icon)
            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            setStyle(style)
            setOnlyAlertOnce(true)
            // Ongoing only while playing, so a paused notification can be swiped away.
            setOngoing(player.isPlaying)

            val iconPrevious = IconCompat.createWithResource(context, R.drawable.ic_previous_notif)
            // Each button is tied to a player command through the action factory, so pressing it
            // goes to the session's player and not to a custom intent.
            val prevAction = actionFactory.createMediaAction(
                mediaSession,
                iconPrevious,
                context.getString(R.string.notification_previous),
                Player.COMMAND_SEEK_TO_PREVIOUS
            )
            addAction(prevAction)

            // The middle slot shows either pause or play, and both pass COMMAND_PLAY_PAUSE. Either way
            // it stays at compact index 1.
            if (player.isPlaying) {
                val iconPause = IconCompat.createWithResource(context, R.drawable.ic_pause_notif)
                val pauseAction = actionFactory.createMediaAction(
                    mediaSession,
                    iconPause,
                    context.getString(R.string.notification_pause),
                    Player.COMMAND_PLAY_PAUSE
                )
                addAction(pauseAction)
            } else {
                val iconPlay = IconCompat.createWithResource(context, R.drawable.ic_play_notif)
                val playAction = actionFactory.createMediaAction(
                    mediaSession,
                    iconPlay,
                    context.getString(R.string.notification_play),
                    Player.COMMAND_PLAY_PAUSE
                )
                addAction(playAction)
            }

            val iconNext = IconCompat.createWithResource(context, R.drawable.ic_next_notif)
            val nextAction = actionFactory.createMediaAction(
                mediaSession,
                iconNext,
                context.getString(R.string.notification_next),
                Player.COMMAND_SEEK_TO_NEXT
            )
            addAction(nextAction)
        }
    }

    /**
     * The text is set to empty strings, and the notification is not ongoing, unlike the locked
     * layout.
     */
    private fun createPlaceholderNotification(): Notification {
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_tokfm_logo_icon)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)
            .setSilent(true)
            .setPriority(NotificationCompat.PRIORITY_MIN)
            .setOngoing(false)
            .setContentTitle("")
            .setContentText("")
            .build()
    }

    fun lock() {
        locked = true
    }

    fun unlock() {
        locked = false
    }

    companion object {
        private const val CHANNEL_ID = "PlayerPodcasts"
        /**
         * One id for all three kinds, so each new notification replaces the one posted before it.
         */
        private const val NOTIFICATION_ID = 1
    }
}
