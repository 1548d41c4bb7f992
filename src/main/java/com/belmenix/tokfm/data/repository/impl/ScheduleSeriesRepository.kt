/*
 * Repository over Plan, shared as value type with RadioScheduleRepository.
 */
package com.belmenix.tokfm.data.repository.impl

import com.belmenix.tokfm.data.entity.Plan
import com.belmenix.tokfm.data.repository.Repository

interface ScheduleSeriesRepository : Repository<Plan>
