/*
 * Pairs a replaceable list of planned days with a nullable Date, both defaulting to null.
 */
package app.cache2

import java.util.Date

data class ScheduleSeriesCacheData(var list: List<PlanDayCacheData>? = null, var date: Date? = null)
