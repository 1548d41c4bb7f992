/*
 * Top-level helpers that turn app data (leaders, guests, categories, emission hours) and raw date,
 * duration, size and version values into display strings, several with Polish labels. The two
 * private kotlinx-datetime formats serve only convertDateTimeFormat, which rewrites "yyyy-MM-dd
 * HH:mm" text as "HH:mm dd.MM.yyyy". Other date work uses a new SimpleDateFormat in the device
 * default locale on each call. Many helpers return null or an empty string on bad input, but
 * formatRelativeDateTime and formatAddedDate let parse errors escape. sha256Hex hands its digest
 * to the private bytesToHex; no function keeps state between calls.
 */
package app.text

import android.content.Context
import android.text.format.DateFormat
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format.DateTimeFormat
import kotlinx.datetime.format
import kotlinx.datetime.format.char
import com.belmenix.tokfm.data.entity.Category
import com.belmenix.tokfm.data.entity.EmissionHour
import com.belmenix.tokfm.data.entity.Guest
import com.belmenix.tokfm.data.entity.Leader
import com.belmenix.tokfm.domain.utils.AppLogger
import fm.tokfm.android.R
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.log10
import kotlin.math.pow

/**
 * Input shape: four-digit year, then two-digit month, day, hour and minute, as "yyyy-MM-dd HH:mm".
 */
private val dateTimeFormat: DateTimeFormat<LocalDateTime> = LocalDateTime.Format {
    year()
    char('-')
    monthNumber()
    char('-')
    dayOfMonth()
    char(' ')
    hour()
    char(':')
    minute()
}

/**
 * Output shape "HH:mm dd.MM.yyyy", the same fields as dateTimeFormat in a different order.
 */
private val timeDateFormat: DateTimeFormat<LocalDateTime> = LocalDateTime.Format {
    hour()
    char(':')
    minute()
    char(' ')
    dayOfMonth()
    char('.')
    monthNumber()
    char('.')
    year()
}

/**
 * Puts one "first second" entry per leader whose first or second name is non-null, with separator
 * before every entry after the first kept one; empty strings still count as a name here, unlike
 * joinLeaderNames.
 */
internal fun List<Leader>.joinLeaderFullNames(
    separator: String = "\n",
    limit: Int = -1
): String {
    return if (isNotEmpty()) {
        val size = size
        if (size > 1) {
            var names = ""
            if (this[0].firstName != null || this[0].secondName != null) {
                names = "${this[0].firstName} ${this[0].secondName}"
            }
            for (i in 1 until size) {
                if (this[i].firstName != null || this[i].secondName != null) {
                    names += "${separator}${this[i].firstName} ${this[i].secondName}"
                }
            }
            names
        } else if (this.size == 1 && (this[0].firstName != null || this[0].secondName != null)) {
            "${this[0].firstName} ${this[0].secondName}"
        } else {
            ""
        }
    } else {
        ""
    }
}

/**
 * month is 1-based and Calendar.MONTH is 0-based, hence month - 1; the day is set to 1 first so
 * that on the 31st, selecting February cannot roll the date into March.
 */
internal fun formatMonthName(month: Int, dateFormat: String? = null): String {
    val cal = GregorianCalendar()
    cal.set(Calendar.DAY_OF_MONTH, 1)
    cal.set(Calendar.MONTH, month - 1)
    val format = if (dateFormat == null) {
        SimpleDateFormat("LLLL", Locale.getDefault())
    } else {
        SimpleDateFormat(dateFormat, Locale.getDefault())
    }
    return format.format(cal.time)
}

/**
 * Rounds up to whole minutes: 125 s gives 2 + 1 = 3, so "3 min"; 61 s gives "2 min"; 60 s gives 1,
 * which is not above 1, so "60 sek".
 */
internal fun formatDuration(duration: Long): String {
    val minutesFromSeconds =
        TimeUnit.SECONDS.toMinutes(duration) + if (duration % 60 > 0) 1 else 0

    return if (minutesFromSeconds > 1) {
        String.format(Locale.getDefault(), "%d min", minutesFromSeconds)
    } else {
        String.format(Locale.getDefault(), "%d sek", duration)
    }
}

/**
 * Hashes the UTF-8 bytes with SHA-256 and returns 64 lowercase hex characters; if the algorithm is
 * missing, md is null, the !! throws, and the outer catch returns null.
 */
internal fun String.sha256Hex(): String? = try {
        val md = try {
            MessageDigest.getInstance("SHA-256")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        }
        md!!.reset()
        val buffer = this.toByteArray(Charsets.UTF_8)
        val digest = md.digest(buffer)
        bytesToHex(digest)
    } catch (ignored: Exception) {
        null
    }

/**
 * Returns relative date for date case: "Dziś HH:mm", "Wczoraj HH:mm", "dd.MM.yyyy, HH:mm"
 */
internal fun String.formatRelativeDateTime(): String {
    // Throws ParseException when the text does not match "yyyy-MM-dd HH:mm".
    val date = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(this)
    val cal = Calendar.getInstance()
    // cal becomes today's start (00:00:00.999); anything later reads as "Dziś".
    cal[Calendar.HOUR_OF_DAY] = 0
    cal[Calendar.MINUTE] = 0
    cal[Calendar.SECOND] = 0
    cal[Calendar.MILLISECOND] = 999
    // Yesterday's start, built the same way; times between it and cal read as "Wczoraj", and older
    // ones get the full date.
    val yesterday = Calendar.getInstance()
    yesterday.add(Calendar.DATE, -1)
    yesterday[Calendar.HOUR_OF_DAY] = 0
    yesterday[Calendar.MINUTE] = 0
    yesterday[Calendar.SECOND] = 0
    yesterday[Calendar.MILLISECOND] = 999

    return if (cal.timeInMillis < date.time) {
        "Dziś ${DateFormat.format("HH:mm", date)}"
    } else if (yesterday.timeInMillis < date.time) {
        "Wczoraj ${DateFormat.format("HH:mm", date)}"
    } else {
        "${DateFormat.format("dd.MM.yyyy", date)}, ${DateFormat.format("HH:mm", date)}"
    }
}

internal fun formatHourRange(hour: EmissionHour) = "${hour.start} - ${hour.end}"

/**
 * Groups emission hours by their time range and returns one line per set of week days,
 * with runs of consecutive days shortened to "first - last", followed by the matching hours.
 */
internal fun List<EmissionHour>.groupEmissionHoursByDays(context: Context): String {
    // Builds a map from a day-list label to its hour ranges, so ranges that share the same days
    // end up on one line.
    val weekDaysAndHours = HashMap<String, MutableList<String>>()
    val emissionHoursGroups = HashMap<String, MutableList<EmissionHour>>()
    for (emissionHour in this) {
        val group = emissionHoursGroups[formatHourRange(emissionHour)]
        if (group != null) {
            group.add(emissionHour)
        } else {
            emissionHoursGroups[formatHourRange(emissionHour)] = mutableListOf(emissionHour)
        }
    }

    // Keys are sorted as strings, so ranges are handled in lexicographic order. Days keep their
    // list order and are not sorted.
    for ((k, v) in emissionHoursGroups.toSortedMap()) {
        // Blank week days are dropped. A non-numeric day makes toInt throw NumberFormatException.
        val weekDays: MutableList<Int> = v.filter { !it.weekDay.isNullOrEmpty() }
            .map { it.weekDay!!.toInt() }.toMutableList()

        // 100 marks a day lying inside a run of consecutive days
        for (i in weekDays.indices) {
            if (i == 0 || i == weekDays.size - 1) {
                continue
            }
            // An interior day becomes 100 when it is one above its predecessor (or the predecessor
            // is already 100) and one below its successor. For [1,2,3,4,6], this gives
            // [1,100,100,4,6].
            if ((weekDays[i] - weekDays[i - 1] == 1 || weekDays[i - 1] == 100) && weekDays[i + 1] - weekDays[i] == 1) {
                weekDays[i] = 100
            }
        }

        val i = weekDays.size - 1
        var j = 0
        while (j < i) {
            // Removes one of each pair of adjacent markers: [1,100,100,4,6] becomes [1,100,4,6].
            // Because j still advances after a removal, longer runs can leave two markers side by
            // side.
            if (j < weekDays.size && weekDays[j] == 100 && weekDays[j + 1] == 100) {
                weekDays.removeAt(j)
            }
            j++
        }
        // Day d reads weeks[d % 7], so days 7 and 0 share index 0.
        val weeks = context.resources.getStringArray(R.array.week_string_array_series)
        var groupHour = ""
        for (l in weekDays.indices) {
            // A day followed by another day gets ", "; a day before a marker, or the last day,
            // gets no comma; a marker becomes " - ". For [1,100,4,6], this gives "weeks[1] -
            // weeks[4], weeks[6]".
            if (weekDays[l] != 100 && l < weekDays.size - 1 && weekDays[l + 1] != 100) {
                groupHour += "${weeks[weekDays[l] % 7]}, "
            } else if (weekDays[l] != 100) {
                groupHour += "${weeks[weekDays[l] % 7]}"
            } else if (weekDays[l] == 100) {
                groupHour += " - "
            }
        }
        // Ranges with identical day labels collect under one key, giving "days, 10:00 - 12:00,
        // 14:00 - 16:00".
        val mutableList = weekDaysAndHours[groupHour]
        mutableList?.add(k) ?: run {
            weekDaysAndHours[groupHour] = mutableListOf(k)
        }
    }

    // weekDaysAndHours is a HashMap, so the order of output lines is not defined. The two replace
    // calls merge the doubled " -  - " left by adjacent markers.
    return weekDaysAndHours.map {
        val hours = it.value.joinToString(", ")
        "${it.key}, $hours"
    }.joinToString("\n")
        .replace(" -  - ", " - ")
        .replace(" -  - ", " - ")
}

/**
 * Returns "" for null input or any parse failure; the exception is printed but not rethrown.
 */
internal fun convertDateTimeFormat(dateTime: String?): String {
    if (dateTime == null) return ""
    try {
        return LocalDateTime.parse(dateTime, dateTimeFormat).format(timeDateFormat)
    } catch (ignored: Exception) {
        ignored.printStackTrace()
        return ""
    }
}

/**
 * digitGroups is floor(log base 1024 of v): 1536 gives 1, so 1536 / 1024 = 1.5 and the result is
 * "1.5 kB". The decimal and grouping marks follow the default locale.
 */
internal fun formatFileSize(v: Long): String {
    if (v <= 0) return "0"
    val units = arrayOf("B", "kB", "MB", "GB", "TB")
    val digitGroups = (log10(v.toDouble()) / log10(1024.0)).toInt()
    return DecimalFormat("#,##0.#").format(
        v / 1024.0.pow(digitGroups.toDouble())
    ) + " " + units[digitGroups]
}

/**
 * Uses the default locale and the JVM default time zone.
 */
fun Date.formatDate(pattern: String = "d MMMM yyyy"): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(this)

/**
 * Reads Unix seconds and multiplies by 1000 for Date's milliseconds. Null or blank text gives
 * null, and non-numeric text is logged and gives null.
 */
internal fun toDateFromSeconds(dateText: String?): Date? {
    try {
        if (dateText != null) {
            if (!dateText.isBlank()) {
                return Date(dateText.toLong() * 1000)
            }
        }
    } catch (e: NumberFormatException) {
        AppLogger.logError("StringExt", e)
    }
    return null
}

/**
 * Returns null only on ParseException.
 */
internal fun String.parseDate(format: String = "yyyy-MM-dd"): Date? {
    return try {
        SimpleDateFormat(format, Locale.getDefault()).parse(this)
    } catch (e: ParseException) {
        null
    }
}

/**
 * Parses an ISO-8601 instant. A null value fails the !!, which the catch turns into null.
 */
internal fun parseDateTimeOrNull(value: String?): Instant? =
    try {
        Instant.parse(value!!)
    } catch (ignored: Exception) {
        null
    }

/**
 * The receiver is epoch seconds, rendered in the "Poland" time zone ID. Returns "" when conversion
 * or formatting fails.
 */
fun Long.formatTimestamp(pattern: String): String {
    var result = ""
    try {
        val date = toDateFromSeconds(this.toString())
        val df = SimpleDateFormat(pattern, Locale.getDefault())
        df.timeZone = TimeZone.getTimeZone("Poland")
        date?.let {
            result = df.format(date)
        }
    } catch (e: Exception) {
        AppLogger.logError("StringExt", e)
    }

    return result
}

/**
 * Formats provided milliseconds into minutes:seconds format.
 */
internal fun Int.formatMinutesSeconds(): String {
    // Minutes do not wrap at 60: 3,725,000 ms is 3725 s, which gives "62:05".
    var secondLeft = this / 1000
    secondLeft %= 60
    val minutes = this / 1000 / 60
    return "${String.format(Locale.getDefault(), "%02d", minutes)}:${
        String.format(
            Locale.getDefault(),
            "%02d",
            secondLeft
        )
    }"
}

/**
 * Formats provided milliseconds into minutes:seconds format.
 */
internal fun Float.formatMinutesSeconds(): String {
    // toInt truncates the fraction first, so 1999.9f is treated as 1999 ms and gives "00:01".
    var secondLeft = this.toInt() / 1000
    secondLeft %= 60
    val minutes = this.toInt() / 1000 / 60
    return "${String.format(Locale.getDefault(), "%02d", minutes)}:${
        String.format(
            Locale.getDefault(),
            "%02d",
            secondLeft
        )
    }"
}

/**
 * Returns whole seconds from provided milliseconds
 */
internal fun Long.toSeconds(): Int = (this / 1000).toInt()

internal fun MutableList<String>.joinStrings(separator: String = ","): String =
    this.joinToString(separator) { it }

/**
 * Masking with 0xff keeps negative bytes from sign-extending, so -1 gives "ff", and single digits
 * are zero-padded, so 10 gives "0a".
 */
private fun bytesToHex(bytes: ByteArray): String {
    val hexString = StringBuilder(2 * bytes.size)
    for (aByte in bytes) {
        val hex = Integer.toHexString(0xff and aByte.toInt())
        if (hex.length == 1) {
            hexString.append("0")
        }
        hexString.append(hex)
    }
    return hexString.toString()
}

/**
 * Compares this version string with [version].
 * Only the numeric parts are compared one by one (a missing or non-numeric part of [version] counts as 0),
 * e.g. "2.0.5", "1223.2.55"; any other symbol is treated as a separator.
 * When no numeric part differs, the plain string comparison result is returned.
 * */
internal infix fun String.compareVersions(version: String): Int {
    // Splitting on every non-digit character gives empty parts for leading or repeated separators;
    // toIntOrNull skips those.
    val currentVersionNumbersPart = version.split("""[^0-9]""".toRegex())
    val newVersionNumbersPart = this.split("""[^0-9]""".toRegex())
    // Only the receiver's parts are walked, so extra parts in version are ignored: "1" vs "1.5"
    // ties on 1 and falls back to "1".compareTo("1.5") = -2. "2.10" vs "2.9" returns 1 at the
    // second part.
    newVersionNumbersPart.forEachIndexed { index, s ->
        val versionNumber = s.toIntOrNull()?.compareTo(
            currentVersionNumbersPart.getOrNull(index)?.toIntOrNull() ?: 0
        )
        if (versionNumber != null && versionNumber != 0)
            return versionNumber
    }
    return this.compareTo(version)
}

/**
 * Uses the same parse as formatRelativeDateTime and throws ParseException on mismatched text.
 */
internal fun String.formatAddedDate(): String {
    val date = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(this)
    return "Data dodania: ${DateFormat.format("dd.MM.yyyy", date)}, ${
        DateFormat.format(
            "HH:mm",
            date
        )
    }"
}

internal infix fun String.isDifferentFrom(other: String?) = this != other

/**
 * Reads the application label from the manifest through PackageManager.
 */
internal fun Context.getAppLabel(): String {
    return applicationInfo.loadLabel(packageManager).toString()
}

/**
 * A category with a null name adds an empty entry, which still gets its separator.
 */
internal fun List<Category>.joinCategoryNames(separator: String = ", "): String {
    return joinToString(separator = separator) { it.name ?: "" }
}

internal fun String.Companion.dash(): String = "-"

internal fun String.Companion.empty(): String = ""

/**
 * Skips leaders whose first and second names are both null or empty, and adds separator after each
 * named entry except the last index.
 */
internal fun List<Leader>.joinLeaderNames(separator: String = ", "): String {
    var result = ""
    for (i in this.indices) {
        val hasNoName = (this[i].firstName.isNullOrEmpty() && this[i].secondName.isNullOrEmpty())
        if (!hasNoName) result += "${this[i].firstName} ${this[i].secondName}"
        if (i != this.size - 1 && !hasNoName) result += separator
    }
    return result
}

/**
 * Applies the same rules as joinLeaderNames to guests.
 */
internal fun List<Guest>.joinGuestNames(separator: String = ", "): String {
    var result = ""
    for (i in this.indices) {
        val hasNoName = (this[i].firstName.isNullOrEmpty() && this[i].secondName.isNullOrEmpty())
        if (!hasNoName) result += "${this[i].firstName} ${this[i].secondName}"
        if (i != this.size - 1 && !hasNoName) result += separator
    }
    return result
}

/**
 * Applies the same rules as joinLeaderFullNames to guests, so only null names are skipped and
 * empty strings are kept.
 */
internal fun List<Guest>.joinGuestFullNames(
    separator: String = "\n",
    limit: Int = -1
): String {
    return if (isNotEmpty()) {
        val size = size
        if (size > 1) {
            var names = ""
            if (this[0].firstName != null || this[0].secondName != null) {
                names = "${this[0].firstName} ${this[0].secondName}"
            }
            for (i in 1 until size) {
                if (this[i].firstName != null || this[i].secondName != null) {
                    names += "$separator${this[i].firstName} ${this[i].secondName}"
                }
            }
            names
        } else if (size == 1 && (this[0].firstName != null || this[0].secondName != null)) {
            "${this[0].firstName} ${this[0].secondName}"
        } else {
            ""
        }
    } else {
        ""
    }
}
