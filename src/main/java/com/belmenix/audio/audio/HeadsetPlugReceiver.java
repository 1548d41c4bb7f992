/*
 * Tracks headset plug state from ACTION_HEADSET_PLUG broadcasts and pauses playback through
 * PlaybackController when a headset it saw plugged is removed; a plug-in only updates the flag.
 */
package com.belmenix.audio.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import xg.Logger;

public class HeadsetPlugReceiver extends BroadcastReceiver {

    /**
     * Starts false, so an unplug is acted on only after this instance has seen a plug-in.
     */
    public boolean headsetPlugged = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("n7.HeadsetPlugReceiver", "onReceive " + intent.getAction());
        Logger.i("n7.HeadsetPlugReceiver", "HeadsetPlugReceiver onReceive: " + intent.getAction());
        // Both the plug and unplug settings must be on for either case to run.
        if (AudioSettings.isPlugEnabled(context) &&
                Intent.ACTION_HEADSET_PLUG.equals(intent.getAction()) &&
                AudioSettings.isUnplugEnabled(context)) {

            Logger.i("n7.HeadsetPlugReceiver", "Headset Pluged in.");

            int state = intent.getIntExtra("state", -1);
            // A state of 1 or 2 counts as plugged and 0 as unplugged. -1, meaning a missing extra,
            // or a repeat of the current state changes nothing.
            if (!headsetPlugged && ((state == 1) || (state == 2))) {
                headsetPlugged = true;
                Logger.i("n7.HeadsetPlugReceiver", "Headset Plug - trying to start playback");

            } else if (headsetPlugged && state == 0) {
                Logger.i("n7.HeadsetPlugReceiver", "Headset unplugged");
                headsetPlugged = false;
                PlaybackController controller = PlaybackController.getInstance();
                if (controller.isPlaying()) {
                    controller.pause();
                }
            }
        }
    }
}
