/*
 * Pairs a required availability flag with optional Messages, whose headers, contents and Faq text
 * and url are all nullable.
 */
package com.belmenix.tokfm.data.entity

data class StreamStatus(
    val streamAvailable: Boolean,
    val messages: Messages?
) {

    data class Messages(
        val header: String?,
        val content: String?,
        val header2: String?,
        val content2: String?,
        val faq: Faq?
    ) {

        data class Faq(val text: String?, val url: String?)
    }
}
