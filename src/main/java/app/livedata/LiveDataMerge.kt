/*
 * Combines one LiveData per list item into a single LiveData of lists, ordered like the input. It
 * publishes only after every source has delivered at least one value; with an empty list nothing
 * is ever published.
 */
package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <A, B> mergeAll(
    list: List<A>,
    transform: (A) -> LiveData<B>
): LiveData<List<B>> {
    val result = MediatorLiveData<List<B>>()
    val collected = mutableListOf<B?>().apply { repeat(list.size) { add(null) } }
    var remaining = list.size
    val seen = BooleanArray(list.size)
    list.forEachIndexed { index, item ->
        result.addSource(transform(item)) { value ->
            collected[index] = value
            // Only an index's first value counts remaining down. With three items, the third index
            // to report takes it from 1 to 0, and every later update republishes the whole list.
            if (!seen[index]) {
                seen[index] = true
                remaining--
            }
            if (remaining == 0) {
                // A null from any source holds back publication.
                if (collected.any { it == null }) return@addSource
                result.value = collected.map { it!! }
            }
        }
    }
    return result
}

/** The same merge called on the list itself: `list.mergeAll { item -> liveDataFor(item) }`. */
@JvmName("mergeAllList")
fun <A, B> List<A>.mergeAll(transform: (A) -> LiveData<B>): LiveData<List<B>> = mergeAll(this, transform)
