/*
 * Holds numeric progress and max, plus duration and position as text.
 */
package com.belmenix.tokfm.data.entity

data class PlayerProgressBar(
	val progress: Int? = 0,
	val max: Int? = 0,
	val duration: String = "",
	val position: String = ""
)
