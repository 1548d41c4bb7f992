/*
 * Repository over Plan, the same value type ScheduleSeriesRepository stores.
 */
package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.entity.Plan
import com.belmenix.tokfm.data.repository.Repository

interface RadioScheduleRepository : Repository<Plan>
