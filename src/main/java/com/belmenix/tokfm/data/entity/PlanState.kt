/*
 * Lists the three values a PlanDay's type field can hold.
 */
package com.belmenix.tokfm.data.entity

enum class PlanState {
	PLAN,
	PODCAST,
	CURRENTLY_PLAYING
}
