/*
 * Routes media-session commands and headset-button presses to the player and podcast controllers.
 * One shared MediaSessionCallback holds the controllers, the listener and the click-detection
 * state. getInstance refreshes those references on every call, and getCallback lazily creates the
 * single SessionCallback that the session receives. Transport commands go straight to the
 * controllers, while play-from-id, search and queue-item requests are forwarded to the listener
 * when one is set. Headset-hook presses pass through pressDown and pressUp, which count releases
 * and post clickRunnable on the main-thread handler, so a long, single, double or triple click is
 * resolved 500 ms after the last event.
 */
package com.belmenix.tokfm.auto.library;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.view.KeyEvent;

import app.telephony.ClickActionMapper;

import com.belmenix.tokfm.App;
import com.belmenix.tokfm.domain.player.MainPlayerController;
import com.belmenix.tokfm.domain.player.PodcastController;
import com.belmenix.tokfm.domain.utils.AppLogger;

public class MediaSessionCallback {

    private static final String TAG = "MediaSessionCallback";

    /**
     * Shared instance that getInstance creates and replaces only while it is still null.
     */
    public static MediaSessionCallback instance;

    /**
     * Holds the time of the first down event of the current press, or -1 between presses; within
     * this class only pressDown and pressUp touch it.
     */
    public long pressStartTime = -1;

    public PlayMediaListener listener;
    /**
     * Decides whether play and pause requests call the player's pause or its playPause toggle;
     * this class only reads it.
     */
    public boolean playing = false;
    public MainPlayerController playerController;
    public PodcastController podcastController;

    /**
     * Bound to the main looper, so clickRunnable always runs on the main thread whichever thread
     * posts it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    // Runs once the click window has passed and dispatches long, single or multi clicks.
    public final Runnable clickRunnable = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "Clicks = " + clickCount);
            // If the button is still held when the delayed run fires, the press counts as long;
            // setting longPressHandled makes the following pressUp swallow the release instead of
            // counting it as a click.
            if (pressed) {
                Log.d(TAG, "MEDIA: Long click!");
                ClickActionMapper.ClickAction action = ClickActionMapper.getAction(App.Companion.getContext(), ClickActionMapper.ClickType.LONG);
                longPressHandled = true;
                // Only NEXT and PREV do anything here; any other mapped action is ignored, and the
                // same holds for the double and triple branches.
                if (action == ClickActionMapper.ClickAction.NEXT) {
                    podcastController.next();
                } else if (action == ClickActionMapper.ClickAction.PREV) {
                    podcastController.prev();
                }

            } else if (clickCount == 1) {
                Log.d(TAG, "MEDIA: Single click!");
                podcastController.playPause();
            } else if(clickCount == 2) {
                AppLogger.debug(TAG, "MEDIA: Double click!!");
                ClickActionMapper.ClickAction action = ClickActionMapper.getAction(App.Companion.getContext(), ClickActionMapper.ClickType.DOUBLE);
                if (action == ClickActionMapper.ClickAction.NEXT) {
                    podcastController.next();
                } else if (action == ClickActionMapper.ClickAction.PREV) {
                    podcastController.prev();
                }
            } else if (clickCount >= 3) {
                AppLogger.debug(TAG, "MEDIA: Triple click!!!");
                ClickActionMapper.ClickAction action = ClickActionMapper.getAction(App.Companion.getContext(), ClickActionMapper.ClickType.TRIPLE);
                if (action == ClickActionMapper.ClickAction.NEXT) {
                    podcastController.next();
                } else if (action == ClickActionMapper.ClickAction.PREV) {
                    podcastController.prev();
                }
            }
            // Resetting here starts a fresh sequence; with the button released and clickCount at
            // zero, a run matches no branch and only does this reset.
            clickCount = 0;
        }
    };
    /**
     * Releases counted since the last run of clickRunnable; pressUp increments it only in
     * custom-click mode.
     */
    public  int clickCount;
    public boolean pressed;
    public boolean longPressHandled;

    public SessionCallback callback;

    /**
     * Creates the instance on the first call; every call overwrites the listener and both
     * controllers, so the objects from the latest caller are the ones used.
     */
    public static MediaSessionCallback getInstance(PlayMediaListener listener, MainPlayerController playerController, PodcastController podcastController) {
        if (instance == null) {
            instance = new MediaSessionCallback();
        }

        instance.setListener(listener);
        instance.playerController = playerController;
        instance.podcastController = podcastController;
        return instance;
    }

    public interface PlayMediaListener {
        void onSkipToQueueItem(long id);

        void onPlayMediaId(String mediaId, Bundle extras);

        void onPlayFromSearch(String query, Bundle extras);
    }

    /**
     * Lazily creates one SessionCallback and returns that same object on later calls.
     */
    public SessionCallback getCallback() {
        if (callback == null) {
            callback = new SessionCallback();
        }

        return callback;
    }

    public void setListener(PlayMediaListener listener) {
        this.listener = listener;
    }

    /**
     * Afterwards onPlayFromMediaId only logs a warning, and search and queue-item requests are
     * dropped.
     */
    public void clearListener() {
        listener = null;
    }

    public class SessionCallback extends MediaSessionCompat.Callback {
        @Override
        public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
            Log.d(TAG, "onMediaButtonEvent: " + mediaButtonEvent.getAction());
            // Only headset-hook key events are intercepted; other actions and key codes, or a hook
            // event that handleMediaKey declines, go to the superclass, which turns media keys
            // into onPlay, onPause, onSkipToNext and the like.
            if (Intent.ACTION_MEDIA_BUTTON.equals(mediaButtonEvent.getAction())) {
                KeyEvent keyEvent = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK) {
                    Log.d(TAG, "Catching event and handling internally");
                    if (handleMediaKey(keyEvent)) {
                        return true;
                    }
                }
            }
            return super.onMediaButtonEvent(mediaButtonEvent);
        }

        public boolean handleMediaKey(KeyEvent event) {
            if (event == null) {
                AppLogger.logWarning(TAG, "Invalid keyEvent. Ignoring.");
                return false;
            }
            AppLogger.debug(TAG, "Received media event: " + event);
            // An ACTION_UP of a transport key is mapped and consumed directly; a headset hook
            // matches no case here and continues to the click logic below.
            switch (event.getAction()) {
                case KeyEvent.ACTION_UP:
                    switch (event.getKeyCode()) {
                        case KeyEvent.KEYCODE_MEDIA_PLAY:
                            onPlay();
                            return true;
                        case KeyEvent.KEYCODE_MEDIA_PAUSE:
                            onPause();
                            return true;
                        case KeyEvent.KEYCODE_MEDIA_NEXT:
                        case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                            onSkipToNext();
                            return true;
                        case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                        case KeyEvent.KEYCODE_MEDIA_REWIND:
                            onSkipToPrevious();
                            return true;
                        case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                            togglePlayback();
                            return true;
                        case KeyEvent.KEYCODE_MEDIA_STOP:
                        case KeyEvent.KEYCODE_MEDIA_CLOSE:
                        case KeyEvent.KEYCODE_MEDIA_EJECT:
                            onStop();
                            return true;
                        default:
                            break;
                    }
                    break;
            }

            // Every down event of the hook, including repeats while it is held, goes to pressDown;
            // any other action goes to pressUp, and its result is returned.
            if (event.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK) {

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    pressDown();
                    return true;
                } else {
                    return pressUp();
                }
            }

            return false;
        }

        @Override
        public void onPause() {
            AppLogger.debug(TAG, "onPause()");
            pause();
        }

        @Override
        public void onPlay() {
            AppLogger.debug(TAG, "onPlay()");
            // When playing is true this pauses; otherwise playPause toggles the player.
            if (playing) {
                playerController.pause();
            } else {
                playPause2();
            }
        }

        @Override
        public void onPlayFromUri(Uri uri, Bundle extras) {
            AppLogger.debug(TAG, "onPlayFromUri: " + uri);
        }

        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            AppLogger.debug(TAG, "onPlayFromMediaId: " + mediaId);

            if (listener != null) {
                listener.onPlayMediaId(mediaId, extras);
            } else {
                AppLogger.logWarning(TAG, "listener is null");
            }
        }

        @Override
        public void onPlayFromSearch(String query, Bundle extras) {
            AppLogger.debug(TAG, "onPlayFromSearch: " + query);
            if (listener != null) {
                listener.onPlayFromSearch(query, extras);
            }
        }

        @Override
        public void onPrepare() {
            AppLogger.debug(TAG, "onPrepare");
        }

        @Override
        public void onPrepareFromSearch(String query, Bundle extras) {
            AppLogger.debug(TAG, "onPrepareFromSearch: " + query);
        }

        @Override
        public void onSeekTo(long pos) {
            AppLogger.debug(TAG, "onSeekTo: " + pos);
            // The cast keeps only the low 32 bits of the millisecond position handed to the
            // controller.
            podcastController.seekTo((int) pos);
        }

        @Override
        public void onSkipToNext() {
            AppLogger.debug(TAG, "onSkipToNext()");
            next();
        }

        @Override
        public void onSkipToPrevious() {
            AppLogger.debug(TAG, "onSkipToPrevious()");
            prev();
        }

        @Override
        public void onSkipToQueueItem(long id) {
            AppLogger.debug(TAG, "onSkipToQueueItem: " + id);
            if (listener != null) {
                listener.onSkipToQueueItem(id);
            }
        }

        @Override
        public void onStop() {
            AppLogger.debug(TAG, "onStop()");
            stop();
        }

        /**
         * Uses the same decision as pause() and onPlay, so play-pause, play and pause keys behave
         * alike for a given value of playing.
         */
        public void togglePlayback() {
            AppLogger.debug(TAG, "onPlayPause()");
            if (playing) {
                pause();
            } else {
                playPause2();
            }
        }

        public final void playPause2() {
            playerController.playPause();
        }

        private void pause() {
            if (playing) {
                playerController.pause();
            } else {
                playPause2();
            }
        }

        private void stop() {
            podcastController.pause();
        }

        private void next() {
            podcastController.next();
        }

        private void prev() {
            podcastController.prev();
        }

        public final void pressDown() {
            Log.d(TAG, "Press - down");
            if (pressStartTime == -1) {
                // Only the first down event of a press sets the start time; repeated down events
                // while the button is held keep it.
                pressStartTime = System.currentTimeMillis();
                Log.d(TAG, "Time count start");
            }
            // Repeated down events while the button is held would otherwise post extra runs; the
            // guard posts the 500 ms long-press check once per press.
            if (!pressed) {
                pressed = true;
                longPressHandled = false;
                handler.postDelayed(clickRunnable, 500);
            }
        }

        public final Boolean pressUp() {
            pressStartTime = -1;
            if (pressed) {
                pressed = false;
                // A release that follows a handled long click is consumed here, so it does not
                // also count as a click.
                if (longPressHandled) {
                    longPressHandled = false;
                    return true;
                }
            }

            if (ClickActionMapper.isCustomClickEnabled(App.Companion.getContext())) {
                clickCount++;
                // removeCallbacks drops every pending run, including the long-press check from
                // pressDown, so the decision restarts 500 ms after the latest release. For
                // example: down at 0 ms, up at 100 (count 1, run at 600), down at 200, up at 300
                // (count 2, run moved to 800). At 800 pressed is false and clickCount is 2, so the
                // double-click action runs.
                handler.removeCallbacks(clickRunnable);
                handler.postDelayed(clickRunnable, 500);
                Log.d(TAG, "Media - HEADSETHOOK, click no: " + clickCount);
            } else {
                // Without custom clicks each release toggles playback at once; the run posted by
                // pressDown still fires later, and if the button is then held again it acts as a
                // long click.
                Log.d(TAG, "Media - HEADSETHOOK, no custom.");
                togglePlayback();
            }
            return true;
        }
    }
}
