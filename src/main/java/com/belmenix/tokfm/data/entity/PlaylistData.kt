/*
 * Holds a mutable playlist total count, which starts at zero.
 */
package com.belmenix.tokfm.data.entity

data class PlaylistData(
	var total: Int = 0
)
