/*
 * Caches stream availability plus optional message texts: two header and content pairs and a FAQ
 * text with its link.
 */
package app.cache2

data class StreamStatusCacheData(val streamAvailable: Boolean, val messages: Messages?) {
    data class Messages(val header: String?, val content: String?, val header2: String?, val content2: String?, val faq: Faq?) {
        data class Faq(val text: String?, val url: String?)
    }
}
