/*
 * Keeps playback positions in memory, keyed by media id; clear swaps in a fresh empty map.
 */
package app.timeline

object PlaybackPositionCache {
    var positions: MutableMap<String, Long> = mutableMapOf()

    fun getPosition(mediaId: String): Long? = positions[mediaId]

    fun clear() {
        positions = mutableMapOf()
    }

    fun savePosition(mediaId: String, position: Long) {
        positions[mediaId] = position
    }
}
