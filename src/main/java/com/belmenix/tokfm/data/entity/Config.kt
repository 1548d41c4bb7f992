/*
 * Pairs a session id with a device id; either may be null.
 */
package com.belmenix.tokfm.data.entity

data class Config(
    val sessionId: String?,
    val deviceId: String?
)
