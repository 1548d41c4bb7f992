/*
 * Pairs a password string with a flag saying whether data should be collected.
 */
package com.belmenix.tokfm.data.entity

data class DebugViewConfig(
    val password: String,
    val shouldCollectData: Boolean
)
