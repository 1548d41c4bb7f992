/*
 * Pairs an on/off flag with a nullable minimal version string that defaults to empty.
 */
package com.belmenix.tokfm.data.entity

data class ForceUpdateSettings(
    val active: Boolean,
    val minimalVersion: String? = ""
)
