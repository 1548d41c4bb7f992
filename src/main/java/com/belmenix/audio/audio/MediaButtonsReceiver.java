/*
 * Pauses playback when the system reports that audio is about to become noisy (such as headphones
 * being unplugged), but only while the audio service is running. Media-button presses are passed
 * as key events to the shared media session callback. That happens only when phone-state
 * permission is granted, media buttons are enabled in settings, and no call is ringing or active.
 * A handled press also stops an ordered broadcast from reaching further receivers.
 */
package com.belmenix.audio.audio;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;

import logging.Logger;

public class MediaButtonsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("n7.MediaButtons", "onReceive " + intent.getAction());
        // A null action can match neither branch, so the broadcast is ignored here, before the
        // equals calls below would use it.
        if(intent.getAction() == null) {
            return;
        }

        Logger.log("n7.MediaButtons", "Received intent: "+intent);

        // This check runs before the permission check, so pausing works even without phone-state
        // permission; the return keeps it out of button handling.
        if(intent.getAction().equals(AudioManager.ACTION_AUDIO_BECOMING_NOISY) && AudioService.isRunning()) {
            Logger.log("n7.MediaButtons", "Audio became noisy, pausing");
            PlaybackController.getInstance().pause();
            return;
        }
        // Phone-state permission is required because the call state is read below; without it,
        // every button press is ignored.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
            && AudioSettings.isMediaButtonsEnabled(context)
            && Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // During a ringing or active call the press is not handled and the broadcast is not
            // aborted, so other receivers still get it.
            if ((tm.getCallState() == TelephonyManager.CALL_STATE_RINGING)
                    || (tm.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK)) {
                Logger.log("n7.MediaButtons", "User is talking. Ingoring button functions.");
            } else {
                KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                MediaSessionHub.getInstance().getCallback().onMediaButtonEvent(event);
                // abortBroadcast is only allowed on ordered broadcasts.
                if (isOrderedBroadcast()) {
                    abortBroadcast();
                }
            }

        }
    }
}
