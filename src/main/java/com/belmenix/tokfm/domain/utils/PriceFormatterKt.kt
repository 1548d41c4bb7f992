/*
 * Fills the @kwota placeholder with a price or a dash.
 */
package com.belmenix.tokfm.domain.utils

import java.util.Locale

/**
 * Only the price is changed: "9.99 PLN" with lowerCase becomes "9,99 zł" (PLN→ZŁ, lowercased,
 * dot→comma).
 */
fun String.formatPrice(price: String, lowerCase: Boolean) =
    replace(
        "@kwota",
        (if (price.contains("PLN")) price.replace("PLN", "ZŁ") else price)
            .run { if (lowerCase) this.lowercase(Locale.getDefault()) else this }
            .toCommaDecimal()
    )

fun String.toCommaDecimal() = replace(".", ",")

fun String.withDashPrice() = replace("@kwota", "-")
