/*
 * Holds one log record: when it happened, at which level, under which tag, and its text.
 */
package com.belmenix.tokfm.presentation.common.logger

import java.util.Date

/**
 * One buffered log entry.
 */
data class Log(
    val date: Date,
    val type: LogLevel,
    val tag: String,
    val message: String
) {
    enum class LogLevel {
        DEBUG,
        INFO,
        WARN,
        ERROR
    }
}
