/*
 * Converts between a calendar day with a 1-based month and java.util.Date, using
 * Calendar.getInstance() and so the default time zone.
 */
package com.belmenix.tokfm.presentation.common.control.calnedar

import java.util.Calendar
import java.util.Date

/**
 * One day of the calendar; [month] is 1-based (1 is January).
 */
data class CalendarDay(val year: Int, val month: Int, val day: Int) {

    fun toDate(): Date = Calendar.getInstance().apply {
        // clear() drops the time of day, so the Date is midnight of that day. Calendar's set takes
        // a 0-based month, hence month - 1.
        clear()
        set(year, month - 1, day)
    }.time

    companion object {
        fun from(date: Date): CalendarDay {
            val calendar = Calendar.getInstance().apply { time = date }
            return CalendarDay(
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH] + 1,
                calendar[Calendar.DAY_OF_MONTH]
            )
        }

        fun today(): CalendarDay = from(Date())
    }
}
