package push

/**
 * One push message as delivered in the data map of a remote message: its type (1 = notification,
 * 4 = in-app message), id, title, text and optional image.
 */
class PushMessage(
    val type: Int,
    val id: String?,
    val title: String?,
    val body: String?,
    val imageUrl: String?
) {
    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_ID = "id"
        private const val KEY_TITLE = "title"
        private const val KEY_BODY = "message"
        private const val KEY_IMAGE = "image"

        /** A missing or non-numeric type reads as 0, which no handler acts on. */
        @JvmStatic
        fun fromData(data: Map<String, String>): PushMessage = PushMessage(
            type = data[KEY_TYPE]?.toIntOrNull() ?: 0,
            id = data[KEY_ID],
            title = data[KEY_TITLE],
            body = data[KEY_BODY],
            imageUrl = data[KEY_IMAGE]
        )
    }
}
