/*
 * Enumerates the two podcast types, FREE and PAID.
 */
package com.belmenix.tokfm.data.entity

enum class PodcastType {
	FREE,
	PAID
}
