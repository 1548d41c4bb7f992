/*
 * Exposes old stored values as nullable strings, with an existence flag and bulk removal.
 */
package com.belmenix.tokfm.data.migration

interface LegacyPreferences {

    val exists: Boolean

    val settings: String?

    val downloadedPodcasts: String?

    val favouriteSeries: String?

    val playedPodcasts: String?

    val fileDirectory: String?

    val deviceId: String?

    fun removeAll()
}
