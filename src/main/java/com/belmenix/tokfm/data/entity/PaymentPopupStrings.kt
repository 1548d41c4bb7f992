/*
 * Holds titles, benefit lines, footer and button texts, each defaulting to empty, so omitted
 * values stay blank.
 */
package com.belmenix.tokfm.data.entity

data class PaymentPopupStrings(
    val titleTry: String = "",
    val titleBuy: String = "",
    val benefits: List<String> = listOf(),
    val footer: String = "",
    val buttonTry: String = "",
    val buttonBuy: String = ""
)
