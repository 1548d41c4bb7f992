/*
 * Converts between strings and Dates in one of two fixed patterns, date with time or date only,
 * chosen by isDateAndTime.
 */
package app.preferences

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String?.parseDate(isDateAndTime: Boolean = true): Date? {
    return parseDateWithFormat(this, isDateAndTime)
}

fun Date?.formatDate(isDateAndTime: Boolean): String {
    return formatDateWithFormat(this, isDateAndTime)
}

private fun parseDateWithFormat(input: String?, isDateAndTime: Boolean = true): Date? {
    val format = if (isDateAndTime) {
        "yyyy-MM-dd HH:mm:ss"
    } else
        "yyyy-MM-dd"
    // A new SimpleDateFormat per call means this non-thread-safe class is never shared, and it
    // uses the default time zone.
    val sdf = SimpleDateFormat(format, Locale.UK)
    // Null input gives null, and text that does not parse also gives null rather than throwing.
    if (input == null) return null
    return try {
        sdf.parse(input)
    } catch (e: ParseException) {
        null
    }
}

private fun formatDateWithFormat(input: Date?, isDateAndTime: Boolean): String {
    val format = if (isDateAndTime) {
        "yyyy-MM-dd HH:mm:ss"
    } else
        "yyyy-MM-dd"
    val sdf = SimpleDateFormat(format, Locale.UK)
    // A null date formats as an empty string.
    if (input == null) return ""
    return sdf.format(input)
}
