/*
 * Carries out command broadcasts from the notification and the widget on the playback singletons,
 * choosing the branch by the prefix of the action. Notification commands dismiss the notification
 * or keep it. Stop commands halt playback now or after the current track and then call
 * AudioSettings.stopPlayback. next and prev skip tracks, while repeat and shuffle step through
 * PlayerManager's modes. Null actions and actions with no matching prefix do nothing.
 */
package com.belmenix.audio.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belmenix.audio.audio.AudioSettings;
import com.belmenix.audio.audio.PlaybackController;
import com.belmenix.audio.utils.NotificationMgr;

import logging.Logger;
import player.PlayerManager;

public class PlayerCommandReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context ctx, Intent intent) {
        Log.d("n7.PlayerCommandReceiver", "onReceive "+intent.getAction());

        String cmd = intent.getAction();
        if (cmd != null) {
            Logger.log("n7.PlayerCommandReceiver", "Intent received : " + cmd);

            // Matching uses startsWith, so an action such as "next_widget" still counts as next;
            // branches are tried in order and the first match wins.
            if (cmd.startsWith("kill_notif")) {
                Logger.log("n7.PlayerCommandReceiver", "AudioProxyService KILL_NOTIFICATION");
                // The notification is marked as killed only while playing, but the foreground
                // service is stopped either way.
                if(PlaybackController.getInstance().isPlaying())
                    PlaybackController.getInstance().setNotificationKilled(true);
                NotificationMgr.instance.stopForegroundService(true, false);
            } else if(cmd.startsWith("pl_notif")) {
                Logger.log("n7.PlayerCommandReceiver", "AudioProxyService PLAY_LEAVE_NOTIFICATION");
                // While playing, this clears the killed flag; when nothing is playing, it starts
                // playback instead.
                if(PlaybackController.getInstance().isPlaying())
                    PlaybackController.getInstance().setNotificationKilled(false);
                else
                    PlaybackController.getInstance().play();
            } else if (cmd.startsWith("stopnow")) {
                Logger.log("n7.PlayerCommandReceiver", "AudioProxyService STOP NOW");
                if (PlaybackController.getInstance().isPlaying()) {
                    PlaybackController.getInstance().pause();
                }
                // AudioSettings.stopPlayback runs even when nothing was playing.
                AudioSettings.stopPlayback(ctx, false);
            } else if (cmd.startsWith("stopafter")) {
                Logger.log("n7.PlayerCommandReceiver", "AudioProxyService STOP AFTER");
                if (PlaybackController.getInstance().isPlaying()) {
                    // Unlike stopnow, the current track keeps playing until it ends.
                    PlaybackController.getInstance().stopAfterCurrent();
                }
                AudioSettings.stopPlayback(ctx, false);
            } else if(cmd.startsWith("next")) {
                Logger.log("n7.PlayerCommandReceiver", "Widget NEXT");
                PlaybackController.getInstance().next();
            } else if(cmd.startsWith("prev")) {
                Logger.log("n7.PlayerCommandReceiver", "Widget PREV");
                PlaybackController.getInstance().previous();
            } else if(cmd.startsWith("repeat")) {
                PlayerManager.RepeatMode mode = PlayerManager.getInstance().getRepeatMode();
                // Repeat cycles OFF to ALL, ALL to SINGLE, and SINGLE back to OFF; for example,
                // ALL becomes SINGLE. Any other value is set again unchanged.
                if(mode == PlayerManager.RepeatMode.OFF)
                    mode = PlayerManager.RepeatMode.ALL;
                else if(mode == PlayerManager.RepeatMode.ALL)
                    mode = PlayerManager.RepeatMode.SINGLE;
                else if(mode == PlayerManager.RepeatMode.SINGLE)
                    mode = PlayerManager.RepeatMode.OFF;

                PlayerManager.getInstance().setRepeatMode(mode);
            } else if(cmd.startsWith("shuffle")) {
                PlayerManager.ShuffleMode mode = PlayerManager.getInstance().getShuffleMode();
                // Shuffle toggles between OFF and ON; any other value is set again unchanged.
                if(mode == PlayerManager.ShuffleMode.OFF)
                    mode = PlayerManager.ShuffleMode.ON;
                else if(mode == PlayerManager.ShuffleMode.ON)
                    mode = PlayerManager.ShuffleMode.OFF;

                PlayerManager.getInstance().setShuffleMode(mode);
            } else if(cmd.startsWith("internal_reset")) {
                // Resets the playback controller, and unlike the other branches it logs nothing.
                PlaybackController.getInstance().reset();
            }
        }
    }
}
