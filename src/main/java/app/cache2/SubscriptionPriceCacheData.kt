/*
 * Holds three subscription screen texts, each defaulting to an empty string but still accepting
 * null.
 */
package app.cache2

data class SubscriptionPriceCacheData(val app_screen1_txt: String? = "", val app_screen2_txt: String? = "", val app_screen2_price: String? = "")
