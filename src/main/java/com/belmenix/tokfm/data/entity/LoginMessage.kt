package com.belmenix.tokfm.data.entity

/**
 * Carries a non-null message text with two non-null integers, dayInterval and count.
 */
data class LoginMessage(val message: String, val dayInterval: Int, val count: Int)
