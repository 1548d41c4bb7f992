/*
 * Five player states, and the PlayerState2 mapping yields all but ERROR_POPUP.
 */
package com.belmenix.tokfm.data.entity

enum class PlayerState {
	IDLE,
	PREPARING,
	PLAYING,
	PAUSED,
	ERROR_POPUP
}
