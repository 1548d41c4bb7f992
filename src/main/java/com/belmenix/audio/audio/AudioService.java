/*
 * Android service that hosts the AudioBinder and keeps playback running. onCreate creates the
 * binder and registers a remote control plus headset, audio-session, ReplayGain, media-button and
 * Bluetooth receivers. It also takes a partial wake lock and a low-latency Wi-Fi lock.
 * onStartCommand moves the service into and out of the foreground using notification id 1, which
 * every foreground and notify call shares. A delayed detach on stopHandler is cancelled by every
 * start command. onDestroy undoes all of this, and the static running flag covers the span from
 * onCreate to onDestroy.
 */
package com.belmenix.audio.audio;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;

import com.belmenix.audio.utils.NotificationMgr;

import o1.ReceiverRegistrar;
import pk.Unit;
import wg.PlayerManager;
import xg.Logger;

public class AudioService extends Service {

    /**
     * Created in the constructor, so it exists before onCreate calls create on it; every bound
     * client receives this same instance.
     */
    public AudioBinder binder;
    /**
     * Main-looper handler used only for the delayed foreground detach, so
     * removeCallbacksAndMessages(null) clears exactly that.
     */
    public final Handler stopHandler;
    public RemoteControl remoteControl;
    public HeadsetPlugReceiver headsetPlugReceiver;
    public MediaButtonsReceiver mediaButtonReceiver;
    public BluetoothReceiver bluetoothReceiver;
    public BroadcastReceiver replayGainReceiver;
    public BroadcastReceiver audioSessionReceiver;
    public PowerManager.WakeLock wakeLock;
    /**
     * Last notification shown. startForegroundDefault reuses it and falls back to the placeholder
     * only when this is null.
     */
    public Notification notification;
    public WifiManager.WifiLock wifiLock;

    // Set while the service is alive.
    public static boolean running;

    public static boolean isRunning(){
        return running;
    }

    public AudioService() {
        binder = new AudioBinder();
        stopHandler = new Handler(Looper.getMainLooper());
    }

    public AudioBinder getBinder() {
        return binder;
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.i("n7.AudioService", "Service onBind from: " + intent);
        binder.onBind();
        return binder;
    }

    @Override
    public void onCreate() {
        Logger.i("n7.AudioService", "onCreate service");
        // Binder set-up runs before any receiver here is registered, so the audio-session receiver
        // finds a created binder.
        binder.create(this);

        // The callbacks go to the PlaybackController singleton rather than the binder: pause, play
        // and an isPlaying query. The first two return Unit, as the callback type requires.
        remoteControl = new RemoteControl(() -> {
            PlaybackController.getInstance().pause();
            return Unit.INSTANCE;
        },() -> {
            PlaybackController.getInstance().play();
            return Unit.INSTANCE;
        }, () -> PlaybackController.getInstance().isPlaying());

        remoteControl.register();

        IntentFilter headsetPlugIntentFilter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);

        // --- REGISTERING BROADCAST RECEIVERS ---
        // 1. HeadsetPlug broadcast reciever
        headsetPlugIntentFilter.setPriority(Integer.MAX_VALUE);
        headsetPlugReceiver = new HeadsetPlugReceiver();
        ReceiverRegistrar.registerReceiver(this, headsetPlugReceiver, headsetPlugIntentFilter, 2);

        // 2. Audio Session Request broadcast receiver
        IntentFilter audioSessionFilter = new IntentFilter("com.belmenix.nplayer.GET_AUDIO_SESSION_ID");
        audioSessionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("n7.AudioService", "onReceive " + intent.getAction());
                final AudioBinder binder = getBinder();
                // Replies only while playing, so a request made while paused gets no answer at
                // all.
                if (binder != null){
                    int sessionId = binder.getAudioSessionId();
                    if (binder.isPlaying()){
                        Logger.i("n7.AudioService", "Received INTENT_GET_AUDIO_SESSION_ID, responding with "+sessionId);
                        Intent sendIntent = new Intent("com.belmenix.nplayer.AUDIO_SESSION_ID");
                        sendIntent.putExtra("AudioSessionId", sessionId);
                        // Broadcast with the session id under the AudioSessionId extra.
                        AudioService.this.sendBroadcast(sendIntent);
                    } else {
                        Logger.i("n7.AudioService", "Received INTENT_GET_AUDIO_SESSION_ID, but no music is playing. Ignoring");
                    }
                }
            }
        };
        ReceiverRegistrar.registerReceiver(this, audioSessionReceiver, audioSessionFilter, 4);

        // 3. ForceReplayGain broadcast reciever
        // forces replaygain mode on a command intent
        IntentFilter replayGainIntentFilter = new IntentFilter("com.belmenix.nplayer.FORCE_REPLAY_GAIN_MODE");

        replayGainReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("n7.AudioService", "onReceive " + intent.getAction());
                Logger.d("n7.AudioService", "mForceReplayGainModeReceiver - received intent");
                AudioBinder binder = getBinder();
                if (binder == null) {
                    Logger.d("n7.AudioService", "mForceReplayGainModeReceiver - binder is null");
                    return;
                }
                binder.reloadReplayGain();
            }
        };

        ReceiverRegistrar.registerReceiver(this, replayGainReceiver, replayGainIntentFilter, 4);

        // 4. MediaButton broadcast reciever
        IntentFilter mediaButtonIntentFilter = new IntentFilter(Intent.ACTION_MEDIA_BUTTON);
        mediaButtonIntentFilter.setPriority(Integer.MAX_VALUE);
        mediaButtonReceiver = new MediaButtonsReceiver();
        ReceiverRegistrar.registerReceiver(this, mediaButtonReceiver, mediaButtonIntentFilter, 4);

        // 5. BluetoothConnection broadcast reciever
        IntentFilter bluetoothFilter = new IntentFilter();
        bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        bluetoothFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        bluetoothFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        bluetoothReceiver = new BluetoothReceiver();
        ReceiverRegistrar.registerReceiver(this, bluetoothReceiver, bluetoothFilter, 2);

        //6. Turn on running indicator
        running = true;

        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AudioServiceWakeLock");
        // Acquired without a timeout and released only in onDestroy, so the CPU stays awake for
        // the service's whole life, whether or not anything is playing.
        wakeLock.acquire();

        // 8. WIFI Lock
        WifiManager wifiManager = (WifiManager)getApplicationContext()
                .getSystemService(WIFI_SERVICE);
        // When the Wi-Fi service is unavailable no lock is taken; onDestroy's null check covers
        // this.
        if (wifiManager != null){
            wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL_LOW_LATENCY, "AudioServiceWiFiLock");
            wifiLock.acquire();
        }
    }

    /**
     * Refreshes the notification without entering the foreground. It uses the same id 1, so it
     * replaces the foreground entry.
     */
    public final void notifyNotification(Notification notification){
        this.notification = notification;
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE );
        if ( mNotificationManager!= null )
            mNotificationManager.notify(1, notification);
    }

    /**
     * On Android 12 (S) and later, the media-playback foreground type is passed. Any exception
     * from startForeground is logged and swallowed.
     */
    public final void startForegroundNotification(Notification notification){
        this.notification = notification;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
            } else {
                startForeground(1, notification);
            }
        } catch (Exception e){
            Logger.e("n7.AudioService", e);
        }
    }

    public final void stopForegroundNotification(){
        // DETACH keeps the notification visible but no longer tied to the service's foreground
        // state.
        stopForeground(STOP_FOREGROUND_DETACH);
    }

    /**
     * Uses the last notification or a placeholder, so the service can enter the foreground before
     * a track notification has been built.
     */
    public final void startForegroundDefault() {
        if (this.notification == null) {
            this.notification = NotificationMgr.Companion.buildPlaceholderNotification();
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                startForeground(
                        1,
                        this.notification,
                        ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
                );
            } else {
                startForeground(1, this.notification);
            }
        } catch (Exception e) {
            Logger.e("n7.AudioService", e);
        }
    }

    /**
     * Builds a notification for the current track and shows it with notify, without entering the
     * foreground; with no track, nothing is shown.
     */
    public final void showStopNotification(){
        if (PlayerManager.getInstance().getCurrentTrack() != null)
            NotificationMgr.Companion.buildNotification(
                    PlayerManager.getInstance().getCurrentTrack(),
                    this::notifyNotification);
        else{
            Logger.i("n7.AudioService","showStopNotification: track is null");

        }
    }

    /**
     * Builds the current track's notification and passes it to startForegroundNotification; with
     * no track, only a log line is written.
     */
    public final void startForegroundWithTrack() {
        if (PlayerManager.getInstance().getCurrentTrack() != null) {
            NotificationMgr.Companion.buildNotification(
                    PlayerManager.getInstance().getCurrentTrack(),
                    this::startForegroundNotification
            );
        } else {
            Logger.i("n7.AudioService","startForeground: track is null");
        }
    }

    /**
     * false detaches at once, while true keeps the foreground and schedules a detach 15 s later.
     * The track notification is refreshed in both cases.
     */
    public final void updateForeground(boolean isForeground) {
        if (!isForeground) {
            stopForegroundNotification();
        } else {
            scheduleStopForeground();
        }
        
        showStopNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.i("n7.AudioService", "Received start id " + startId + ": " + intent);

        // always cancel timer scheduled for hiding notification
        stopHandler.removeCallbacksAndMessages(null);
        Logger.i("n7.AudioService", "Clear stopForeground timer");

        // Only intents with an action reach the branches below. A null intent, as on a sticky
        // restart, or an intent without an action falls through to the playing check.
        if (intent != null) {
            final String action = intent.getAction();
            if (action != null) {
                // Every action, known or unknown, first enters the foreground with the default
                // notification.
                startForegroundDefault();
                if (action.equals("com.belmenix.nplayer.ACTION_START_FOREGROUND")) {
                    startForegroundWithTrack();
                    return START_STICKY;
                } else if (action.equals("com.belmenix.nplayer.ACTION_STOP_FOREGROUND")){
                    // With EXTRA_REMOVE_NOTIF set, the notification is removed, the service stops
                    // itself and playback stops. Otherwise a user action detaches immediately,
                    // while a non-user one keeps the foreground for another 15 s.
                    final boolean shouldRemoveNotif = intent.getBooleanExtra("com.belmenix.nplayer.EXTRA_REMOVE_NOTIF", false);
                    if (shouldRemoveNotif) {
                        stopForeground(STOP_FOREGROUND_REMOVE);
                        stopSelf();
                        PlaybackController.getInstance().stop();
                    } else {
                        final boolean isUserAction = intent.getBooleanExtra("com.belmenix.nplayer.EXTRA_USER_ACTION", false);
                        updateForeground(!isUserAction);
                    }
                    // Stop actions return NOT_STICKY so the system does not recreate the service
                    // after killing it.
                    return START_NOT_STICKY;
                }
                // Unknown actions still return STICKY after the default foreground start.
                return START_STICKY;
            }
        }
        // Without an action, the foreground is restored with the track notification if playing and
        // removed otherwise.
        if (PlaybackController.getInstance().isPlaying()) {
            startForegroundWithTrack();
        } else {
            stopForeground(STOP_FOREGROUND_REMOVE);
        }
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Swiping the task away removes the notification only when nothing is playing; the service
        // itself is not stopped here.
        if (!PlaybackController.getInstance().isPlaying()) {
            stopForeground(STOP_FOREGROUND_REMOVE);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.i("n7.AudioService", "Service onUnbind from: " + intent);
        binder.onUnbind();
        // Returning false means onRebind is never called; later binds go through onBind instead.
        return false;
    }

    @Override
    public void onDestroy() {
        Logger.i("n7.AudioService", "onDestroyService");
        // Binder teardown runs first, so the position is saved and focus released before the
        // receivers are removed.
        binder.destroy();
        stopHandler.removeCallbacksAndMessages(null);

        // unregister broadcast receivers
        unregisterReceiver(replayGainReceiver);
        unregisterReceiver(audioSessionReceiver);
        unregisterReceiver(headsetPlugReceiver);
        unregisterReceiver(mediaButtonReceiver);
        unregisterReceiver(bluetoothReceiver);
        remoteControl.unregister();

        stopForeground(STOP_FOREGROUND_REMOVE);
        running = false;
        // The isHeld checks keep release from running on a lock that was never taken or is already
        // released.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (wifiLock != null && wifiLock.isHeld()){
            wifiLock.release();
        }
    }

    public final void scheduleStopForeground() {
        // The detach fires after 15000 ms unless a new start command or onDestroy clears the
        // handler first.
        stopHandler.postDelayed(this::stopForegroundNotification,
                15000L);
    }
}
