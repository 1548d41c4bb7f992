package converter

import androidx.room.TypeConverter
import java.util.Date

/**
 * Stores a Date as its epoch milliseconds (INTEGER column); null stays null both ways.
 */
class DateConverter {
    @TypeConverter fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter fun dateToTimestamp(date: Date?): Long? = date?.time
}
