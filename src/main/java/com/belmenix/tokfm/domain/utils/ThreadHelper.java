/*
 * Runs work either on the Android main thread, by posting to a shared Handler on the main Looper,
 * or on a new minimum-priority thread with a given name. The Handler is created on first use and
 * reused afterwards.
 */
package com.belmenix.tokfm.domain.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadHelper {
    public static void runOnMainThread(Runnable runnable) {
        // Queues the runnable behind messages already waiting on the main looper, even when called
        // from the main thread.
        MainHandlerHolder.getMainHandler().post(runnable);
    }

    public static void runInNamedThread(Runnable runnable, String threadName) {
        Thread thread = new LowPriorityThread(runnable, threadName);
        thread.start();
    }

    public static class MainHandlerHolder {
        public static Handler mainHandler;

        public static Handler getMainHandler() {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            return mainHandler;
        }
    }
}
