/*
 * Sink for tagged log messages per level; AppLogger.debug forwards its messages to debug.
 */
package com.belmenix.tokfm.domain.utils;

public interface LogInterface {
    void debug(String tag, String message);

    void info(String tag, String message);

    void warn(String tag, String message);

    void error(String tag, String message);

    void brivoRa(String tag, String message);
}
