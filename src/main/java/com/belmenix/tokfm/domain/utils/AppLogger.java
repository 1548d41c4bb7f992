/*
 * Static logging helpers that prefix tags with tagPrefix and write to logcat, to an optional
 * LogInterface, or to an app-private diagnostic file. The logcat methods guarded by
 * isLoggingEnabled produce nothing while it returns false. logError and logDebug go through
 * writeDiagnostic instead, which ignores that switch and picks its output from the diagnostic_mode
 * preference on every call. debug also forwards to the LogInterface installed by setLogger.
 */
package com.belmenix.tokfm.domain.utils;

import android.content.Context;
import android.util.Log;

import com.belmenix.tokfm.App;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppLogger {
    /**
     * Prepended by ensurePrefix; a tag already starting with it is left as is.
     */
    public static String tagPrefix = "n7.";
    public static LogInterface externalLogger;

    public static String prefixTag(String tag) {
        return AppLogger.ensurePrefix(tag);
    }

    public static void debug(String tag, String message) {
        if (isLoggingEnabled()) {
            Log.d(tag, message);
            externalLogger.debug(tag, message);
        }
    }

    public static void debugThrowable(String tag, String message, Throwable throwable) {
        if (isLoggingEnabled()) {
            Log.d(AppLogger.ensurePrefix(tag), message, throwable);
        }
    }

    public static void errorThrowable(String tag, String message, Throwable throwable) {
        if (isLoggingEnabled()) {
            Log.e(AppLogger.ensurePrefix(tag), message, throwable);
        }
    }

    /**
     * "player" becomes "n7.player" while "n7.player" is returned unchanged, so prefixing twice
     * adds nothing.
     */
    public static String ensurePrefix(String tag) {
        if (tag.startsWith(tagPrefix)) {
            return tag;
        } else {
            return String.format("%s%s", tagPrefix, tag);
        }
    }

    /**
     * The throwable's localized message becomes the line, and writeDiagnostic drops it when that
     * is null; the tag is passed unprefixed, so the file shows it as given while the logcat
     * fallback prefixes it.
     */
    public static void logError(String tag, Throwable e) {
        String message = e.getLocalizedMessage();
        writeDiagnostic("E/", tag, message);
    }

    public static void logDebug(String tag, String message) {
        writeDiagnostic("D/", AppLogger.ensurePrefix(tag), message);
    }

    // Appends the line to the diagnostic log file when diagnostic mode is on, otherwise logs to logcat
    public static void writeDiagnostic(final String level, final String tag, final String message) {
        // Null or empty messages are dropped before the preference is read.
        if (message == null || message.isEmpty()) {
            return;
        }
        // Read on each call, so toggling diagnostic mode takes effect on the next line.
        boolean isInDiagnosticMode = App.Companion.getContext().
            getSharedPreferences("general_preferences", Context.MODE_PRIVATE).
            getBoolean("diagnostic_mode", false);

        if (!isInDiagnosticMode) {
            // Outside diagnostic mode every level goes to logcat at debug level, without the
            // isLoggingEnabled check.
            Log.d(AppLogger.ensurePrefix(tag), message);
            return;
        }

        // Each line starts its own thread, keeping file I/O off the caller's thread, so lines
        // written close together may land in either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream outputStream = null;
                try {
                    outputStream = App.Companion.getContext().openFileOutput("diagnostic_logs.txt", Context.MODE_APPEND);
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
                    String strDate = formatter.format(new Date());
                    // Produces e.g. "<timestamp> D/ n7.player: started" plus a newline; getBytes
                    // uses the platform default charset.
                    String line = String.format("%s %s %s: %s\n", strDate, level, tag, message);
                    outputStream.write(line.getBytes());
                } catch (Exception e) {
                    // Write and close failures are reported through errorThrowable, which is
                    // subject to isLoggingEnabled.
                    AppLogger.errorThrowable(prefixTag(tag), e.getLocalizedMessage(), e);
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception e) {
                            AppLogger.errorThrowable(prefixTag(tag), e.getLocalizedMessage(), e);
                        }
                    }
                }
            }
        }).start();
    }

    public static void setLogger(LogInterface logger) {
        externalLogger = logger;
    }

    /**
     * Gates debug, debugThrowable, errorThrowable and logWarning.
     */
    public static boolean isLoggingEnabled() {
        return false;
    }

    public static void logWarning(String tag, String message) {
        if (isLoggingEnabled()) {
            Log.w(AppLogger.ensurePrefix(tag), message);
        }
    }
}
