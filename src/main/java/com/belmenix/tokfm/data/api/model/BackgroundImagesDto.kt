package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each field is nullable on its own, so one image may be set while another is null.
 */
data class BackgroundImagesDto(

    @c_2("dashboard")
    val dashboard: String?,

    @c_2("profil")
    val profil: String?,

    @c_2("premium")
    val premium: String?,

    @c_2("welcome_screen")
    val welcomeScreen: String?
)
