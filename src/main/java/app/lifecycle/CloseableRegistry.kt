package app.lifecycle

/**
 * Holds closeable resources and closes them all when cleared.
 */
internal class CloseableRegistry {
    private val lock = Any()
    private val closeables = mutableMapOf<String, AutoCloseable>()
    private val anonymousCloseables = mutableSetOf<AutoCloseable>()

    @Volatile
    private var isCleared = false

    /**
     * Registers a closeable under the given key and closes the one it replaces.
     * After the registry has been cleared, the closeable is closed at once.
     */
    fun addCloseable(key: String, closeable: AutoCloseable) {

        // Once cleared, the registry keeps nothing: the closeable is closed instead of stored.
        if (isCleared) {
            closeSafely(closeable)
            return
        }

        // The map is changed under the lock, but the replaced closeable is closed outside it; the
        // replaced value is null for a new key and is then skipped.
        val previous = synchronized(lock) {
            closeables.put(key, closeable)
        }
        closeSafely(previous)
    }

    fun clear() {
        // Only the first call closes anything; later calls return at once.
        if (isCleared) return
        isCleared = true

        synchronized(lock) {
            // Keyed entries are closed but stay in the map, so getCloseable still returns them.
            closeables.values.forEach(::closeSafely)

            anonymousCloseables.forEach(::closeSafely)
            anonymousCloseables.clear()
        }
    }

    private fun closeSafely(closeable: AutoCloseable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: Exception) {
                // A failure while closing is rethrown wrapped, which stops clear() from closing
                // the remaining entries.
                throw RuntimeException(e)
            }
        }
    }

    /**
     * The cast is unchecked; a wrong T fails where the caller uses the result, not here.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : AutoCloseable> getCloseable(key: String): T? {
        synchronized(lock) {
            return closeables[key] as T?
        }
    }

}
