/*
 * Describes one schedule entry: start and end as text plus nullable timestamps, titles, series,
 * podcast, state, guests, leaders and image, and it is Serializable.
 */
package com.belmenix.tokfm.data.entity

import java.io.Serializable

data class PlanDay(
	val startTime: String? = "",
	val startDatetimeTimestamp: Long? = null,
	val endTime: String? = "",
	val endDatetimeTimestamp: Long? = null,
	val title: String? = "",
	val subtitle: String? = "",
	val seriesId: String? = null,
	val podcast: Podcast? = null,
	val type: PlanState? = null,
	val guests: MutableList<Guest>? = null,
	val imageUrl: String? = null,
	val leaders: MutableList<Leader>? = null
) : Serializable
