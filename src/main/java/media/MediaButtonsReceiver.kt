/*
 * Reacts to two broadcasts for the shared MainPlayerController: an audio-becoming-noisy broadcast
 * pauses playback, and a media button press is forwarded to the media session's callback. A press
 * is handled only when three things hold: READ_PHONE_STATE is granted, ClickActionMapper reports
 * support, and no call is ringing or active. When the permission or support check fails, the press
 * is dropped without a log.
 */
package media

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.telephony.TelephonyManager
import android.util.Log
import app.telephony.ClickActionMapper
import com.belmenix.tokfm.auto.library.MediaSessionCallback
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.domain.utils.AppLogger
import compat.ContextColors
import org.kodein.di.generic.instance

/** Receives media button and audio-becoming-noisy broadcasts. */
class MediaButtonsReceiver : BroadcastReceiver() {

    private val mainPlayerController: MainPlayerController by appKodein.instance()
    /**
     * Read once when the receiver is constructed, which also forces the Kodein lookup above at
     * that point. The noisy check below therefore uses the playing state of that moment rather
     * than the state at onReceive.
     */
    private val wasPlaying = mainPlayerController.isPlaying()

    companion object {}

    override fun onReceive(context: Context, intent: Intent) {
        Log.d("MediaButtonsReceiver", "onReceive ${intent?.action}")

        // An intent without an action matches neither branch, so it is dropped early.
        if (intent == null || intent.action == null) {
            return
        }

        AppLogger.debug("MediaButtonsReceiver", "Received intent: $intent")

        // When the player wasn't playing, a noisy broadcast falls through to the checks below and
        // ends there, since its action is not ACTION_MEDIA_BUTTON.
        if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY && wasPlaying) {
            AppLogger.debug("MediaButtonsReceiver", "Audio became noisy, pausing")
            mainPlayerController.pause()
            return
        }

        // Reading callState below requires this permission on newer Android versions, so without
        // it presses are not handled here.
        if (ContextColors.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            if (ClickActionMapper.isSupported(context)) {
                if (Intent.ACTION_MEDIA_BUTTON == intent.action) {
                    val telephonyManager =
                        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

                    // Media buttons are ignored while a call is ringing or active
                    if (telephonyManager.callState != TelephonyManager.CALL_STATE_RINGING &&
                        telephonyManager.callState != TelephonyManager.CALL_STATE_OFFHOOK
                    ) {
                        // With no call ringing or active, the press goes to the session's
                        // callback and an ordered broadcast is aborted so lower-priority receivers
                        // don't also act on it. A non-ordered broadcast is left alone.
                        MediaSessionCallback.instance?.getCallback()?.onMediaButtonEvent(intent)
                        if (isOrderedBroadcast) {
                            abortBroadcast()
                        }
                    } else {
                        AppLogger.debug(
                            "MediaButtonsReceiver",
                            "User is talking. Ignoring button functions."
                        )
                    }
                }
            }
        }
    }
}
