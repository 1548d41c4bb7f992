/*
 * Gson model of the advertising config response: one nullable Advertising block holding display
 * flags and ad unit strings, capping numbers, enabled ad types and a url.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName
import com.belmenix.tokfm.data.api.model.base.BaseDto

data class ConfigAdsDto(
    @SerializedName("advertising") val advertising: Advertising?,
) : BaseDto() {
    /**
     * Display, capping and type have no defaults, so Kotlin emits no no-arg constructor and Gson
     * leaves missing keys, url included, null.
     */
    data class Advertising(
        @SerializedName("display") val display: Display?,
        @SerializedName("capping") val capping: Capping?,
        @SerializedName("type") val type: Type?,
        @SerializedName("url") val url: String? = ""
    ) {
        /**
         * All parameters have defaults, so a missing key keeps 0, but an explicit JSON null still
         * gives null.
         */
        data class Capping(
            @SerializedName("time") val time: Int? = 0,
            @SerializedName("frequency") val frequency: Int? = 0,
        )

        data class Display(
            @SerializedName("display-agora") val displayAgora: Boolean? = false,
            @SerializedName("admob-player") val admobPlayer: String? = "",
            @SerializedName("replace-admob") val replaceAdmob: Boolean? = false,
            @SerializedName("rectangle") val rectangle: Boolean? = false,
            @SerializedName("admob-splash") val admobSplash: String? = "",
            @SerializedName("display-admo") val displayAdmo: Boolean? = false,
            @SerializedName("admob-lista") val admobLista: String? = ""
        )

        data class Type(
            @SerializedName("preroll") val preroll: Boolean? = false,
            @SerializedName("splashscreen") val splashscreen: Boolean? = false,
            @SerializedName("midroll") val midroll: Boolean? = false
        )
    }
}
