/*
 * Walks the Links chain from a start key, returning each key and moving to its next reference.
 * hasNext compares the count of returned keys with nodes.size instead of looking for an end
 * marker.
 */
package app.cyvalia

import java.util.ConcurrentModificationException

open class PersistentSetIterator<E>(private var nextKey: Any?, private val nodes: Map<E, Links>) : Iterator<E>
{
    private var index: Int = 0

    private fun ensureHasNext()
    {
        if (!hasNext()) throw NoSuchElementException()
    }
    override fun hasNext(): Boolean {
        return index < nodes.size
    }

    override fun next(): E {
        ensureHasNext()
        val key = nextKey as E
        // A key missing from nodes, such as one whose hash changed after it was added, raises
        // ConcurrentModificationException.
        index++
        val links = nodes[key]
                ?: throw ConcurrentModificationException(
                        "Hash code of an element ($key) has changed after it was added to the persistent set.")
        nextKey = links.getNext()
        return key
    }
}
