package com.belmenix.tokfm.data.api.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Defaults apply only when an argument is omitted; an explicit null stays null.
 */
data class SubscriptionPriceDto(
    @c_2("app_screen1_txt")    val app_screen1_txt:     String? = "Kup teraz już od 0,43 /dzień",
    @c_2("app_screen2_txt")    val app_screen2_txt:    String? = "Aplikacja + WWW",
    @c_2("app_screen2_price")   val app_screen2_price:   String? = "14 zł",
)
