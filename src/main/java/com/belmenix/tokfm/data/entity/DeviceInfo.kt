/*
 * Holds device brand, model and OS version; system defaults to "Android".
 */
package com.belmenix.tokfm.data.entity

data class DeviceInfo(
    val brand: String,
    val model: String,
    val osVersion: String,
    val system: String = "Android"
)
