package app.metrics

import android.os.Build
import androidx.annotation.RequiresApi
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

object IsoDateParser {
    /**
     * The offset must be four digits without a colon, such as +0100; other input throws
     * DateTimeParseException.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun parseIsoDate(isoDate: String): ZonedDateTime {
        // Specify the format for the input date string
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ")
        // Parse the date string into a ZonedDateTime object
        return ZonedDateTime.parse(isoDate, formatter)
    }
}
