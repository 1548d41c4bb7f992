/*
 * Pairs an optional mutable list of PlanDay entries with an optional date.
 */
package com.belmenix.tokfm.data.entity

import java.util.Date

data class Plan(
	var list: MutableList<PlanDay>? = null,
	var date: Date? = null
)
