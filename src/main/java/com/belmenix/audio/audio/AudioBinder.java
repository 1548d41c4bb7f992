/*
 * Connects the playback service to an AudioPlayer. Most public calls become commands sent through
 * the player's controller, while this class handles audio focus, the saved position and progress
 * reporting. The service drives a lifecycle guarded by stateLock: create moves NULL to CREATING to
 * CREATED, and destroy moves CREATED to DESTROYING to NULL. An internal player listener requests
 * focus and starts a half-second progress loop whenever the player reports PLAYING. Each tick
 * saves the position and hands a listener snapshot to a background executor. FocusListener ducks,
 * pauses or resumes on focus changes and records which kind of loss caused a pause.
 */
package com.belmenix.audio.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.belmenix.audio.player.BaseMediaPlayer;

import java.util.LinkedList;

import rg.AppContext;
import rg.Track;
import tg.PlaybackListener;
import ug.MediaQueue;
import wg.PlayerManager;
import xg.BackgroundExecutor;
import xg.Logger;

public class AudioBinder extends Binder {

    /**
     * Read only by the progress updater, for a saved duration when the player reports position 0.
     */
    public final MediaQueue mediaQueue;
    /**
     * Assigned before the state check, so a repeated create still replaces it. It is the Context
     * for settings, preferences and the system AudioManager.
     */
    public AudioService audioService;
    /**
     * Obtained in create. requestAudioFocus and abandonAudioFocus dereference it directly, while
     * the focus listener checks it for null first.
     */
    public AudioManager audioManager;
    public final AudioManager.OnAudioFocusChangeListener focusListener;
    /**
     * Monitor for the ready flag; signalReady sets the flag and wakes every waiter on it.
     */
    public final Object readyLock;
    /**
     * Serializes create and destroy so their state transitions cannot interleave.
     */
    public final Object stateLock;
    public boolean ready;
    public BinderState state;
    /**
     * Local copy of the registered listeners, with no duplicates by equals, guarded by
     * synchronizing on the list itself. Progress ticks are reported only to these.
     */
    public LinkedList<PlaybackListener> listeners;
    /**
     * pausedTransient and stoppedByLoss record which focus loss paused playback and decide what a
     * later focus gain resumes. Each loss branch sets at most one of them.
     */
    public boolean pausedTransient;
    public boolean stoppedByLoss;
    public AudioPlayer player;
    public int lastPosition;
    /**
     * Created without an explicit Looper, so the constructing thread must have one; progress ticks
     * are posted to it.
     */
    public final Handler handler;
    public final ProgressUpdater progressUpdater;


    public static class WrongPlayerClassException extends Exception {
        public String mMessage;
    }

    public enum BinderState {
        NULL, CREATING, CREATED, DESTROYING;

        /**
         * Returns a fresh array in declaration order, with the same content as values().
         */
        public static BinderState[] getAll() {
            return new BinderState[] {NULL, CREATING, CREATED, DESTROYING};
        }
    }

    /**
     * Registers the internal PlayingStateListener on the player, so focus requests and the
     * progress loop follow the player's PLAYING transitions.
     */
    public AudioBinder() {
        mediaQueue = new MediaQueue();
        focusListener = new FocusListener();
        readyLock = new Object();
        stateLock = new Object();
        ready = false;
        state = BinderState.NULL;
        listeners = new LinkedList<>();
        pausedTransient = false;
        stoppedByLoss = false;
        player = new AudioPlayer();
        lastPosition = 0;
        handler = new Handler();
        progressUpdater = new ProgressUpdater();

        final PlayingStateListener listener = new PlayingStateListener();
        player.addListener(listener);
    }

    public void onBind() {
        Logger.w("n7.AudioBinder", "Service onBind!");
    }

    public void onUnbind() {
        Logger.w("n7.AudioBinder", "Service onUnbind!");
    }

    /**
     * From any state other than CREATED, including CREATING, it only forces NULL and skips
     * teardown. Otherwise it saves the position, stops progress ticks, releases focus, clears
     * ready and sends CLEANUP, then settles in NULL. Either way it ends in NULL.
     */
    public void destroy() {
        Logger.i("n7.AudioBinder", "onDestroy");
        synchronized (stateLock) {
            if (state != BinderState.CREATED) {
                setState(BinderState.NULL);
                return;
            }
            setState(BinderState.DESTROYING);

            Logger.w("n7.AudioBinder", "Service onDestroy!");

            // Saved before CLEANUP is sent, because getPosition reads from the player.
            savePosition();
            progressUpdater.cancelUpdates();
            abandonAudioFocus();
            ready = false;

            player.getController().send(AudioPlayer.Command.CLEANUP);

            setState(BinderState.NULL);
        }
    }

    /**
     * Runs only from NULL; any other state returns at once, although audioService has already been
     * replaced.
     */
    public void create(AudioService audioService) {
        this.audioService = audioService;
        synchronized (stateLock) {
            if (state != BinderState.NULL) {
                return;
            }
            setState(BinderState.CREATING);
            // Logging only; the thread check changes no behaviour.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                Logger.i("n7.AudioBinder", "AudioBinder onCreate running on MainActivity thread:/");
            }else{
                Logger.i("n7.AudioBinder", "AudioBinder onCreate running on thread: " + Thread.currentThread().getName());
            }
            audioManager = (AudioManager)this.audioService.getSystemService(Context.AUDIO_SERVICE);
            // Runs one tick synchronously. If the player is already playing, this also schedules
            // the 500 ms loop.
            progressUpdater.updateNow();

            // The saved position is read on a new thread so create does not wait on settings
            // storage. RESTORE_POSITION may therefore be sent after create has returned.
            new Thread(() -> {
                restorePositionIfNeeded();
            }).start();

            setState(BinderState.CREATED);
            // Wakes waiters on readyLock only after the state is CREATED.
            signalReady();
        }
    }

    public void pause() {
        pauseAndSave(false);
    }

    /**
     * With autoSave set, the player is asked to save before PAUSE is sent; pause passes false.
     */
    public void pauseAndSave(boolean autoSave) {
        if (autoSave) {
            player.requestSave(true);
        }
        player.getController().send(AudioPlayer.Command.PAUSE);
    }

    public void play() {
        player.getController().send(AudioPlayer.Command.PLAY);
    }

    public void stopAndRelease() {
        stopAndRecreate(true);
    }

    /**
     * With true, STOP is sent first without a save request. destroy always leaves NULL, so the
     * following create always runs the full set-up again on the same service.
     */
    public final void stopAndRecreate(boolean withDestroyCreate) {
        if (withDestroyCreate) {
            stop(false);
        }
        destroy();
        create(audioService);
    }

    /**
     * Returns false and sends nothing when the gapless preference, which defaults to off, is
     * unset. A true result only means the command was sent.
     */
    public boolean reinitializeNext() {
        if (!isGaplessEnabled(AppContext.get())) return false;

        player.getController().send(AudioPlayer.Command.REINITIALIZE_NEXT);
        return true;
    }

    /**
     * Removes the listener from both the player and the local list; null is ignored.
     */
    public void removeListener(PlaybackListener listener) {
        if (listener == null) return;

        player.removeListener(listener);
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public static boolean isGaplessEnabled(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("gapless_pref", false);
    }

    /**
     * Asks for permanent focus on the music stream using the listener-based API. A refusal is only
     * logged and does not block playback.
     */
    public final void requestAudioFocus() {
        Log.d("n7.AudioBinder", "requestAudioFocus");

        // Request audio focus for play back.
        //
        //  Use the music stream
        int result = audioManager.requestAudioFocus(
                focusListener,
                AudioManager.STREAM_MUSIC,
                // Request permanent focus
                AudioManager.AUDIOFOCUS_GAIN);

        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Logger.i("n7.AudioBinder", "Audio focus requested and granted.");
        } else {
            Logger.w("n7.AudioBinder", "Audio focus requested, but not granted!");
        }
    }

    public void restorePosition() {
        player.getController().send(AudioPlayer.Command.RESTORE_POSITION);
    }

    /**
     * Persists only a positive position, so a zero or negative reading never overwrites an earlier
     * save.
     */
    public void savePosition() {
        final int currentPosition = getPosition();
        if (currentPosition > 0) {
            AudioSettings.saveLastPosition(audioService, currentPosition);
        }
    }

    public void seekTo(int position) {
        player.seekTo(position);
    }

    /**
     * create and destroy call this while holding stateLock.
     */
    public final void setState(BinderState state) {
        this.state = state;
        Logger.i("n7.AudioBinder", "AudioBinder creation state set to " + state.toString());
    }

    public void setVolume(float vol) {
        player.setVolume(vol);
    }

    public void setPosition(long position) {
        player.setPosition(position);
    }

    public void stop(boolean autoSave) {
        if (autoSave) {
            player.requestSave(true);
        }
        player.getController().send(AudioPlayer.Command.STOP);
    }

    public void skipToNext() {
        player.skipToNext();
    }

    public void skipToPrevious() {
        player.skipToPrevious();
    }

    public final void abandonAudioFocus() {
        Log.d("n7.AudioBinder", "abandonAudioFocus");
        audioManager.abandonAudioFocus(focusListener);
    }

    /**
     * Always forwarded to the player. It is added locally only when no equal listener is already
     * in the list.
     */
    public void addListener(PlaybackListener listener) {
        if (listener == null) return;

        player.addListener(listener);

        synchronized (listeners) {
            for (PlaybackListener audioListener : listeners) {
                if (audioListener.equals(listener)) {
                    return;
                }
            }
            listeners.add(listener);
        }
    }

    /**
     * A negative player duration falls back to the current track's stored duration, cast to int.
     * For example, -1 from the player with a 215000 ms track returns 215000. With no current
     * track, the negative value is returned.
     */
    public int getDuration() {
        int duration = player.getDuration();
        if (duration < 0) {
            Track currentTrack = PlayerManager.getInstance().getCurrentTrack();
            if (currentTrack != null) duration = (int)currentTrack.getDurationMillis();
        }
        return duration;
    }

    public int getAudioSessionId() {
        return player.getAudioSessionId();
    }

    public float getVolume() {
        return player.getVolume();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public final void signalReady() {
        synchronized (readyLock) {
            ready = true;
            readyLock.notifyAll();
        }
    }

    // Restores the playback position if one was saved.
    public final void restorePositionIfNeeded() {
        // -1 marks no saved position; any other value, even 0, sends RESTORE_POSITION. This local
        // value shadows the field and only gates the command; it is not passed along.
        int lastPosition = AudioSettings.getLastPosition(audioService);
        if (lastPosition != -1) {
            player.getController().send(AudioPlayer.Command.RESTORE_POSITION);
        }
    }

    /**
     * Ducking lowers the volume. Transient and permanent losses pause when the audio_focus_key
     * preference (default true) allows it, and a gain restores full volume and may resume. A loss
     * while nothing is playing returns early and leaves both flags untouched.
     */
    public class FocusListener implements AudioManager.OnAudioFocusChangeListener {
        /**
         * Wall-clock milliseconds of the last handled loss; on gain it limits auto-resume to 60 s.
         */
        public long lastLossTime;

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (audioManager == null) {
                Logger.w("n7.AudioBinder", "No AudioManager ref inside onAudioFocusChange event? Ingoring.");
                return;
            }

            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                //
                //  DucK
                //
                if (!isPlaying()) {
                    Logger.i("n7.AudioBinder", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK. Ignoring event because we are not playing anything.");
                    return;
                }
                Logger.i("n7.AudioBinder", "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                pausedTransient = false;
                stoppedByLoss = false;
                lastLossTime = System.currentTimeMillis(); // storing spent in transient loss status
                // Lower the volume to about 10%.
                float volume = 1.0f - (float) (Math.log(8) / Math.log(10));
                player.setVolumeLevels(volume, volume);
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                //
                //  Pause
                //
                if (!isPlaying()) {
                    Logger.i("n7.AudioBinder", "AUDIOFOCUS_LOSS_TRANSIENT. Ignoring event because we are not playing anything.");
                    return;
                }
                Logger.i("n7.AudioBinder", "AUDIOFOCUS_LOSS_TRANSIENT");
                // The flag is set even when the preference blocks the actual pause.
                pausedTransient = true;
                stoppedByLoss = false;
                lastLossTime = System.currentTimeMillis(); // storing spent in transient loss status
                if (PreferenceManager.getDefaultSharedPreferences(audioService).getBoolean("audio_focus_key", true)) {
                    pauseAndSave(false);
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                //
                //  Stop
                //
                if (!isPlaying()) {
                    Logger.i("n7.AudioBinder", "AUDIOFOCUS_LOSS. Ignoring event because we are not playing anything.");
                    return;
                }
                Logger.i("n7.AudioBinder", "AUDIOFOCUS_LOSS");
                pausedTransient = false;
                // A permanent loss pauses rather than stops. A later gain resumes only if
                // audio_focus_resume_key (default false) is also enabled.
                stoppedByLoss = true;
                lastLossTime = System.currentTimeMillis(); // storing spent in transient loss status
                if (PreferenceManager.getDefaultSharedPreferences(audioService).getBoolean("audio_focus_key", true)) {
                    pauseAndSave(false);
                }
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                //
                //  FocusGain
                //
                Logger.i("n7.AudioBinder", "AUDIOFOCUS_GAIN");
                //Restore vol to normal
                player.setVolumeLevels(1.0f, 1.0f);
                // Resume playback because we gain audiofocus back
                if (pausedTransient) {
                    // check if transient pause time was short enough to just resume playback
                    if (System.currentTimeMillis() - lastLossTime < 60000) {
                        // The window uses wall-clock time: a gain 45000 ms after the loss passes,
                        // while 75000 ms does not. The preference is read again here, so a change
                        // made during the loss takes effect.
                        if (PreferenceManager.getDefaultSharedPreferences(audioService).getBoolean("audio_focus_key", true)) {
                            Logger.i("n7.AudioBinder", "Started playback due to inPauseTransient");
                            play();
                        } else {
                            Logger.i("n7.AudioBinder", "Would have started playback due to inPauseTransient, but is disabled now");
                        }
                    } else {
                        Logger.i("n7.AudioBinder", "Would have started playback due to inPauseTransient, but the max time spent in loss transient (60s) exceeded.");
                    }
                }
                // Resume playback after a permanent focus loss if enabled.
                if (stoppedByLoss) {
                    if (PreferenceManager.getDefaultSharedPreferences(audioService).getBoolean("audio_focus_key", true) &&
                        PreferenceManager.getDefaultSharedPreferences(audioService).getBoolean("audio_focus_resume_key", false)) {
                        Logger.i("n7.AudioBinder", "Started playback due to inStopLoss");
                        play();
                    } else {
                        Logger.i("n7.AudioBinder", "Would have started playback due to inStopLoss, but is disabled now");
                    }
                }
                // Both flags are cleared on every gain, so one loss can trigger at most one
                // resume.
                pausedTransient = false;
                stoppedByLoss = false;
            }
        }
    }

    /**
     * Asks for the position of the PlayerManager's current track, not of whatever the player
     * itself holds.
     */
    public int getPosition() {
        return player.getPositionFor(PlayerManager.getInstance().getCurrentTrack());
    }
    public void reloadReplayGain() {
        player.reloadReplayGain();
    }

    /**
     * Self-rescheduling tick. Each run reports progress, removes any pending copy and reposts
     * itself after 500 ms only while playing. The loop therefore ends by itself on pause and is
     * restarted through updateNow when PLAYING is reported.
     */
    public class ProgressUpdater implements Runnable {

        public void updateNow() {
            run();
        }

        public void cancelUpdates() {
            // Removes pending posts of the shared progressUpdater instance; a run already
            // executing is not affected.
            handler.removeCallbacks(progressUpdater);
        }

        @Override
        public void run() {
            updateProgress();
            // Removing before posting keeps at most one tick queued, even when updateNow is called
            // while the loop is running.
            handler.removeCallbacks(progressUpdater);
            if (player.isPlaying()) {
                handler.postDelayed(progressUpdater, 500);
            }
        }

        public final void updateProgress() {
            // -1 means not playing, and it skips both saving and notification.
            int position = -1;

            if (player.isPlaying()) {
                position = player.getPositionFor(PlayerManager.getInstance().getCurrentTrack());
            }

            // A reported 0 is replaced by the mediaQueue's saved duration for the track id times
            // 1000, except for one fixed title. For example, a saved 30 gives 30000. Without a
            // positive saved value, 0 stays and is still reported.
            if (position == 0) {
                Track currentTrack = PlayerManager.getInstance().getCurrentTrack();
                if (currentTrack != null && !currentTrack.getTrackTitle().equals("Pierwsze Radio Informacyjne")) {
                    int duration = mediaQueue.getSavedDuration(String.valueOf(currentTrack.getId()));
                    if (duration > 0) {
                        position = duration * 1000;
                    }
                }
            }

            if (position >= 0) {
                try {
                    // Read straight from the player, without getDuration's track fallback, so it
                    // may be negative. An IllegalStateException from the player is logged and the
                    // tick's save and notification are dropped.
                    int duration = player.getDuration();
                    // Persists the position on every tick, about twice a second while playing.
                    savePosition();
                    notifyProgress(position, duration);
                } catch (IllegalStateException ex) {
                    Logger.w("n7.AudioBinder", "Cannot get duration! State invalid.");
                    Logger.e("AudioBinder.update", ex);
                }
            }
        }

        /**
         * Copies the list under its lock, then calls the listeners outside the lock on the
         * executor. A listener can therefore add or remove itself during a callback without
         * blocking or a ConcurrentModificationException. fromUser is always false here.
         */
        public final void notifyProgress(final int position, final int duration) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    final LinkedList<PlaybackListener> snapshot;
                    synchronized (listeners) {
                        snapshot = new LinkedList<>(listeners);
                    }
                    for (PlaybackListener listener : snapshot) {
                        listener.onPlaybackProgressChanged(position, duration, false);
                    }
                }
            });
        }
    }

    /**
     * Internal player listener; only the PLAYING transition does anything, and the other callbacks
     * are empty.
     */
    public class PlayingStateListener implements PlaybackListener {

        @Override
        public void onPlaybackError(BaseMediaPlayer baseMediaPlayer, int what, int extra, Throwable throwable) {

        }

        @Override
        public void onPlaybackProgressChanged(int position, int duration, boolean fromUser) {

        }

        @Override
        public void onPlaybackStateChanged(PlaybackListener.PlaybackState playbackState) {
            // Focus is requested on every PLAYING event, and updateNow restarts the progress loop
            // that ends itself when playback pauses.
            if (playbackState.equals(PlaybackListener.PlaybackState.PLAYING)) {
                requestAudioFocus();
                progressUpdater.updateNow();
            }
        }

        @Override
        public void onTimerComplete() {

        }
    }
}
