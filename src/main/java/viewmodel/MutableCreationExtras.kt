/*
 * Copies another extras' values at construction, then reads and writes keys, casting unchecked to
 * the key's type.
 */
package viewmodel

class MutableCreationExtras(
    initialExtras: CreationExtras = CreationExtras.EmptyCreationExtras
) : CreationExtras() {

    init {
        values.putAll(initialExtras.values)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? = values[key] as T?

    operator fun <T> set(key: Key<T>, t: T) {
        values[key] = t
    }
}
