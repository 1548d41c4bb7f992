/*
 * Formats the current time and compares timestamp strings in the form yyyy-MM-dd HH:mm with the
 * current moment, treating text that cannot be parsed as false.
 */
package com.belmenix.tokfm.domain.utils

import app.text.formatDate
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateHelper {
    fun currentTimeString(): String = Calendar.getInstance().time.formatDate("HH:mm:ss, dd-MM-yyyy")

    /**
     * Parsing uses the default locale and time zone. A parse failure is logged and yields null.
     */
    private fun parseDate(dateString: String): Date? {
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        return try {
            format.parse(dateString)
        } catch (e: ParseException) {
            AppLogger.logError("n7.DateUtils", e)
            null
        }
    }

    fun isStarted(from: String): Boolean {
        parseDate(from)?.let {
            return Date().compareTo(it) >= 0
        } ?: return false
    }

    /**
     * True while now has not yet passed the given time, including the exact moment itself.
     */
    fun isBeforeNow(to: String): Boolean {
        parseDate(to)?.let {
            return Date().compareTo(it) <= 0
        } ?: return false
    }
}
