/*
 * Subscription offer texts; each field keeps its Polish default unless overridden.
 */
package com.belmenix.tokfm.data.entity

data class WebSubscriptionInfo(
    val app_screen1_txt: String? = "Kup teraz już od 0,43 /dzień",
    val app_screen2_txt: String? = "Aplikacja + WWW",
    val app_screen2_price: String? = "14 zł"
)
