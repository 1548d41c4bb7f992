/*
 * Nullable background image strings for the dashboard, profil and premium screens.
 */
package com.belmenix.tokfm.data.entity

data class BackgroundImages(
        val dashboard: String?,
        val profil: String?,
        val premium: String?
)
