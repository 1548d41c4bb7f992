package app.text

import com.belmenix.tokfm.data.entity.Guest
import com.belmenix.tokfm.data.entity.Leader
import java.util.Date

/**
 * Longest text Firebase accepts as an event parameter value.
 */
private const val MAX_ANALYTICS_VALUE_LENGTH = 100

fun String.Companion.emptyPlaceholder(): String = empty()

fun String.Companion.dashPlaceholder(): String = dash()

fun formatGuests(guests: List<Guest>): String = guests.joinGuestNames()

fun formatLeaders(leaders: List<Leader>): String = leaders.joinLeaderNames()

fun formatDate(date: Date, pattern: String = "d MMMM yyyy"): String = date.formatDate(pattern)

fun Date.formatDateTime(pattern: String = "yyyy-MM-dd HH:mm:ss"): String = this.formatDate(pattern)

/**
 * Formats provided milliseconds into minutes:seconds format.
 */
fun Float.formatMinutesSecondsFloat(): String = formatMinutesSeconds()

/**
 * Returns whole seconds from provided milliseconds
 */
fun Int.toSeconds(): Int = this / 1000

/**
 * Cuts the text to the length analytics accept.
 */
fun String.truncate(maxLength: Int = MAX_ANALYTICS_VALUE_LENGTH): String =
    if (length > maxLength) substring(0, maxLength) else this
