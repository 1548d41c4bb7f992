/*
 * Gson model of background image values for the dashboard, profile, premium and welcome screens,
 * each a nullable String.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class BackgroundImagesDto(

    @SerializedName("dashboard")
    val dashboard: String?,

    @SerializedName("profil")
    val profil: String?,

    @SerializedName("premium")
    val premium: String?,

    @SerializedName("welcome_screen")
    val welcomeScreen: String?
)
