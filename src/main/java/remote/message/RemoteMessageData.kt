/*
 * Holds one received remote message's title, body, data map, id and link.
 */
package remote.message

data class RemoteMessageData (
    val notificationTitle: String?,
    val notificationBody: String?,
    val data: Map<String, String>?,
    val messageId: String?,
    val link: String?,
)
