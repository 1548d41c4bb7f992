/*
 * Welcome screen texts; every field defaults to empty text or list.
 */
package com.belmenix.tokfm.data.entity

data class WelcomeScreenStrings(
    val header: String = "",
    val benefits: List<String> = listOf(),
    val footer: String = "",
    val button: String = ""
)
