/*
 * Sorts PlanDay entries by ascending startDatetimeTimestamp; ScheduleFragment uses it to order a
 * day's plan before display.
 */
package app.schedule

import com.belmenix.tokfm.data.entity.PlanDay

internal class StartTimeComparator : Comparator<PlanDay> {
    override fun compare(planDay1: PlanDay, planDay2: PlanDay): Int {
        return compareValues(planDay1.startDatetimeTimestamp, planDay2.startDatetimeTimestamp)
    }
}
