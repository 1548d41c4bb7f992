/*
 * Builds a ready-to-use, already active MediaSessionCompat around a caller-supplied
 * MediaSessionCallback. It first creates two PendingIntents: an explicit ACTION_MEDIA_BUTTON
 * broadcast aimed at MediaButtonsReceiver, and an activity intent for the app's own launch intent.
 * Both go into the session, the first as its media-button receiver and the second as its session
 * activity. The session is then configured for local music-stream playback with its callback
 * dispatched on the main looper, and is activated last.
 */
package com.belmenix.tokfm.auto.library

import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import fm.tokfm.android.R
import media.MediaButtonsReceiver
import com.belmenix.tokfm.domain.utils.PendingIntentFactory

internal class MediaSessionFabric(
    private val ctx: Context
) {

    fun createMediaSession(
        mediaSessionCallback: com.belmenix.tokfm.auto.library.MediaSessionCallback
    ): MediaSessionCompat {
        // The explicit component makes the media-button broadcast go only to MediaButtonsReceiver,
        // not to every app that handles ACTION_MEDIA_BUTTON.
        val mediaButtonReceiver = ComponentName(ctx, MediaButtonsReceiver::class.java)
        val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
            .setComponent(mediaButtonReceiver)
        val mediaButtonPendingIntent = PendingIntent.getBroadcast(ctx, 0, mediaButtonIntent, PendingIntentFactory.getPendingIntentFlags(0))
        // The app's own launch intent is used as the session activity, so opening the session from
        // a system or car UI brings up the app.
        val launchIntent = ctx.packageManager.getLaunchIntentForPackage(ctx.packageName)
        val pendingLaunchIntent =
            PendingIntentFactory.createActivityPendingIntent(ctx, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        val mediaSession = MediaSessionCompat(
            ctx,
            ctx.getString(R.string.app_name),
            mediaButtonReceiver,
            mediaButtonPendingIntent
        )
        with(mediaSession) {
            setFlags(
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS
                        or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
            )
            setPlaybackToLocal(AudioManager.STREAM_MUSIC)
            // The Handler is bound to the main looper, so session callbacks run on the main thread
            // whichever thread built the session.
            setCallback(mediaSessionCallback.getCallback(), Handler(Looper.getMainLooper()))
            setMediaButtonReceiver(mediaButtonPendingIntent)
            setSessionActivity(pendingLaunchIntent)
            setRepeatMode(PlaybackStateCompat.REPEAT_MODE_NONE)
            setCaptioningEnabled(false)
            // The session is activated only after flags, callback and intents are set, so it is
            // never active in a half-configured state.
            isActive = true
        }
        return mediaSession
    }
}
