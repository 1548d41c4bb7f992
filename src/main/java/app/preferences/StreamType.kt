package app.preferences

/**
 * Which radio stream the player uses; stored by name under "typeStream"/"oldTypeStream"
 * (see SharedPreferencesStore: any other stored text reads back as RADIO).
 */
enum class StreamType {
    RADIO,
    RADIO_WITH_MUSIC,
    TEMPORARY;

    companion object {
        /** The main stream. */
        @JvmField
        val MASTER = RADIO

        /** The free stream with advertisements: the main stream, stored as RADIO. */
        @JvmField
        val ADVERTISEMENT = RADIO
    }
}
