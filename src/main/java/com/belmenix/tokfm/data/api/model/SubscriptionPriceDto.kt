/*
 * Holds subscription price texts. Because every parameter has a default, Gson uses the generated
 * no-arg constructor, so absent keys keep these defaults.
 */
package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName

data class SubscriptionPriceDto(
    @SerializedName("app_screen1_txt")    val app_screen1_txt:     String? = "Kup teraz już od 0,43 /dzień",
    @SerializedName("app_screen2_txt")    val app_screen2_txt:    String? = "Aplikacja + WWW",
    @SerializedName("app_screen2_price")   val app_screen2_price:   String? = "14 zł",
)
