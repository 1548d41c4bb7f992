/*
 * Builds media notifications for the current track and asks AudioService to enter or leave
 * foreground state. A notification request waits for the token passed into the block given to
 * PlaybackController.J().K. The async path hands the build to BackgroundExecutor.d and the result
 * to BackgroundExecutor.b before the caller's callback sees it. Starting and stopping the
 * foreground service both write an intent into the shared serviceIntent field and then post it. On
 * Android S and later this goes through a one-off WorkManager worker, which reads the field only
 * when it runs, so a later start or stop call made before then replaces the intent it sends.
 */
package com.belmenix.audio.utils

import android.app.Notification
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log

import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.belmenix.audio.audio.AudioService
import com.belmenix.audio.audio.PlaybackController
import com.belmenix.audio.widget.PlayerCommandReceiver

import common.BackgroundExecutor
import common.Logger
import common.PendingIntents
import core.AppContext
import core.Track

object NotificationMgr {

    /**
     * Runs only on Android S and later. It sends whatever serviceIntent holds at run time, not at
     * enqueue time.
     */
    internal class StartForegroundServiceWorker(
        context: Context,
        params: WorkerParameters
    ) : Worker(context, params) {

        override fun doWork(): Result {
            val intent = getServiceIntent()
            var result: Result? = null
            if (intent != null) {
                try {
                    AppContext.a().startForegroundService(intent)
                    // Reached only when startForegroundService returns without throwing. A throw
                    // is logged and turns into Result.failure().
                    result = Result.c()
                } catch (e: Exception) {
                    Logger.h(TAG, e)
                    result = Result.failure()
                }
            }

            // result is still null only when getServiceIntent returned null. That case is logged
            // as a NullPointerException and fails the work.
            if (result == null) {
                Logger.h(TAG, NullPointerException("notification intent is null"))
                result = Result.failure()
            }
            return result
        }
    }

    /**
     * Callback invoked when a notification is built.
     */
    fun interface NotificationCallback {
        /**
         * @param notification the built [Notification], or null if building failed
         */
        fun onNotification(notification: Notification?)
    }

    private fun buildNotification(
        token: MediaSessionCompat.Token?,
        track: Track,
        playWhenReady: Boolean,
        userInitiated: Boolean
    ): Notification? {
        Log.d(TAG, "buildNotification $token ${track.trackTitle} $playWhenReady $userInitiated")
        // If AppContext.b().a yields nothing, null is returned before notificationCount is
        // incremented.
        val n7notif = AppContext.b().a(token, track, playWhenReady, userInitiated) ?: return null
        ++notificationCount
        val appCtx = AppContext.a()
        // unique action so each notification gets its own delete intent
        val intent = Intent("kill_notif" + System.currentTimeMillis() + notificationCount)
        intent.setComponent(ComponentName(appCtx, PlayerCommandReceiver::class.java))
        // Request code 0 is shared, but the action differs per intent, so FLAG_UPDATE_CURRENT
        // updates only a PendingIntent whose action matches instead of overwriting earlier ones.
        val pending = PendingIntents.b(appCtx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        n7notif.m(pending)
        // FOREGROUND_SERVICE_IMMEDIATE exists only from API 31 (S), so older versions skip this
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            n7notif.o(Notification.FOREGROUND_SERVICE_IMMEDIATE)
        }
        val notification = n7notif.c()
        return notification
    }

    /**
     * Requests a notification for the given track.
     *
     * Obtains the media session from [PlaybackController] and builds the
     * notification with its session token.
     *
     * @param track the track to build the notification for
     * @param callback invoked with the built [Notification]
     */
    fun requestNotification(track: Track, callback: NotificationCallback) {
        // playWhenReady and userInitiated are read when the token block runs, not when the request
        // is made.
        PlaybackController.J().K { token ->
            Log.d(TAG, "Building notification for session: " + token.sessionToken.c())
            callback.onNotification(
                buildNotification(
                    token.sessionToken,
                    track,
                    PlaybackController.J().R(),
                    userInitiated
                )
            )
        }
    }

    /**
     * Builds a notification on a background thread via [requestNotification].
     *
     * @param track the track to build the notification for
     * @param callback invoked with the built [Notification]
     */
    fun requestNotificationAsync(track: Track, callback: NotificationCallback) {
        BackgroundExecutor.d(
            { buildAndDeliver(track, callback) },
            "NotifBuilder-Thread",
            6
        )
    }

    private fun buildAndDeliver(track: Track, callback: NotificationCallback) {
        // The callback from requestNotification does not deliver directly but passes the result
        // through deliverAsync.
        requestNotification(track) { notification: Notification? ->
            deliverAsync(callback, notification)
        }
    }

    private fun deliverAsync(callback: NotificationCallback, notification: Notification?) {
        BackgroundExecutor.b { deliverNotification(callback, notification) }
    }

    private fun deliverNotification(callback: NotificationCallback, notification: Notification?) {
        callback.onNotification(notification)
    }

    /**
     * Builds a notification that does not need the media session token.
     */
    fun buildPlaceholderNotification(): Notification {
        return AppContext.b().b().c()
    }

    fun stopForegroundService(removeNotif: Boolean, userAction: Boolean) {
        // Replaces any pending start intent, and the extras ask AudioService whether to remove the
        // notification and whether the stop came from the user.
        serviceIntent = Intent(AppContext.a(), AudioService::class.java)
        serviceIntent!!.setAction("com.belmenix.nplayer.ACTION_STOP_FOREGROUND")
        serviceIntent!!.putExtra("com.belmenix.nplayer.EXTRA_REMOVE_NOTIF", removeNotif)
        serviceIntent!!.putExtra("com.belmenix.nplayer.EXTRA_USER_ACTION", userAction)
        postForegroundIntent()
    }

    fun setUserInitiated(value: Boolean) {
        // Affects only notifications built after this call, because buildNotification reads the
        // field at build time.
        userInitiated = value
    }

    fun startForegroundService2() {
        serviceIntent = Intent(AppContext.a(), AudioService::class.java)
        serviceIntent!!.setAction("com.belmenix.nplayer.ACTION_START_FOREGROUND")
        postForegroundIntent()
    }

    /**
     * Never reset, so it only grows and keeps delete-intent actions distinct alongside the
     * timestamp.
     */
    private var notificationCount: Int = 0
    private var userInitiated: Boolean = false

    /**
     * Callers must assign serviceIntent first. On S and later the work request carries no intent,
     * because the worker fetches it through getServiceIntent, and enqueue failures are only
     * logged.
     */
    private fun postForegroundIntent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                val workRequest: OneTimeWorkRequest =
                    OneTimeWorkRequestBuilder<StartForegroundServiceWorker>().b()
                WorkManager.getInstance(AppContext.a()).d(workRequest)
            } catch (e: Exception) {
                Logger.h(TAG, e)
            }
        } else {
            AppContext.a().startForegroundService(serviceIntent!!)
        }
    }

    private const val TAG: String = "n7.NotificationMgr"

    /**
     * Shared between the start and stop calls and the worker, and the last assignment wins.
     */
    private var serviceIntent: Intent? = null

    @JvmStatic
    fun getServiceIntent(): Intent? {
        return serviceIntent
    }
}
