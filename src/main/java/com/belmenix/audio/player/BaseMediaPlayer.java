/*
 * Abstract contract for a playback backend: a caller sets a data source, prepares, then starts,
 * pauses or seeks, and finally stops, resets or releases. Volume, stream type, wake mode and
 * chaining a following player through setNextPlayer are also part of it. Completion, errors and
 * readiness are reported through three listener interfaces, and each receives the player that
 * raised the event. The constructor ignores its context.
 */
package com.belmenix.audio.player;

import android.content.Context;

import java.io.IOException;

public abstract class BaseMediaPlayer {
    /**
     * Starts at 0; nothing here ties this field to getAudioSessionId.
     */
    public int audioSessionId = 0;

    public BaseMediaPlayer(Context ctx) {}
    public abstract int getAudioSessionId();
    public abstract int getDuration();
    public abstract int getCurrentPosition();
    public abstract float getVolume();
    public abstract void start() throws IllegalStateException;
    public abstract void pause() throws IllegalStateException;
    public abstract void stop();
    public abstract void reset();
    /**
     * The position is in milliseconds.
     */
    public abstract void seekTo(int msec) throws IllegalStateException;
    public abstract void setAudioStreamType(int streamtype);
    public abstract void setDataSource(String path) throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;
    public abstract void setNextPlayer(BaseMediaPlayer player);
    public abstract void setOnCompletionListener(CompletionListener listener);
    public abstract void setOnErrorListener(ErrorListener listener);
    public abstract void setOnReadyListener(ReadyListener listener);
    public abstract void setVolume(float vol);
    /**
     * Sets separate gains for the left and right channels, unlike the single value taken by
     * setVolume.
     */
    public abstract void setStereoVolume(float left, float right);
    public abstract void setWakeMode(Context context, int mode);
    public abstract void prepare() throws IllegalStateException;
    public abstract void release() throws IllegalStateException;

    public interface CompletionListener {
        void onCompletion(BaseMediaPlayer player);
    }

    public interface ErrorListener {
        /**
         * Besides the numeric what and extra codes, an optional Throwable can carry the underlying
         * cause.
         */
        boolean onError(BaseMediaPlayer player, int what, int extra, Throwable t);
    }

    public interface ReadyListener {
        void onReady(BaseMediaPlayer player);
    }
}
