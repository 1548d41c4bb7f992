/*
 * Holds the settings values read from the old data; each field is nullable, so entries that are
 * absent stay null.
 */
package com.belmenix.tokfm.data.migration.model

import java.io.Serializable

data class LegacySettings(
    val downloadOnlyWifi: Boolean?,
    val isMyTokMainScreen: Boolean?,
    val isPushesEnabled: Boolean?,
    val maxMemorySize: Int?,
    val removeOldPodcast: Boolean?,
    val sendFirstStartToApi: Boolean?
) : Serializable
