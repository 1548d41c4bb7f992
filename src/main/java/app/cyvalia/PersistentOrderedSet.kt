/*
 * Keeps a set that iterates in insertion order: nodes stores a Links record for each element
 * naming its neighbours, while first and last hold the ends of that chain. add and remove
 * construct a new PersistentOrderedSet from the nodes map returned by s and t, and iteration
 * starts at first through PersistentSetIterator.
 */
package app.cyvalia

import a0.d_2
import c0.c_2
import z.f_2

class PersistentOrderedSet<E>(val first: Any?, val last: Any?, val nodes: d_2<E, Links>) : AbstractSet<E>(), f_2<E>
{
    override val size
        get() = nodes.size

    override fun add(element: E): f_2<E>
    {
        // A duplicate returns this, so re-adding an element never moves it to the end.
        if (nodes.containsKey(element)) return this
        if (isEmpty())
        {
            val newNodes = nodes.s(element, Links())
            return PersistentOrderedSet(element, element, newNodes)
        }
        @Suppress("UNCHECKED_CAST") var lastElement = last as E
        val links = nodes.get(lastElement)!!
        // Adding c to [a, b] points b's next at c, gives c Links(b), and then makes c the new
        // last.
        val newNodes = nodes.s(lastElement, links.withNext(element)).s(element, Links(lastElement))
        return PersistentOrderedSet(first, element, newNodes)
    }
    override fun contains(element: E): Boolean
    {
        return nodes.containsKey(element)
    }

    override fun iterator(): Iterator<E>
    {
        return PersistentSetIterator(first, nodes)
    }
    override fun remove(element: E): f_2<E>
    {
        val links = nodes[element] ?: return this
        var newNodes = nodes.t(element)
        if (links.hasPrevious())
        {
            val prevLinks = newNodes[links.getPrevious() as E]!!
            newNodes = newNodes.s(links.getPrevious() as E, prevLinks.withNext(links.getNext()))
        }
        if (links.hasNext())
        {
            val nextLinks = newNodes[links.getNext() as E]!!
            newNodes = newNodes.s(links.getNext() as E, nextLinks.withPrevious(links.getPrevious()))
        }
        // Removing b from [a, b, c] joins a and c; first changes only if the removed element had
        // no previous, and last only if it had no next.
        val first = if (links.hasPrevious()) this.first else links.getNext()
        val last = if (links.hasNext()) this.last else links.getPrevious()
        return PersistentOrderedSet(first, last, newNodes)
    }

    companion object
    {
        private val EMPTY = PersistentOrderedSet<Any?>(c_2.a, c_2.a, d_2.d.a())
        @Suppress("UNCHECKED_CAST")
        fun <E> empty(): f_2<E> = EMPTY as f_2<E>
    }
}
