/*
 * Typed extras keyed by Key; subclasses define get over the values map.
 */
package viewmodel

abstract class CreationExtras {

    interface Key<T>

    object EmptyCreationExtras : CreationExtras() {
        override fun <T> get(key: Key<T>): T? = null
    }

    val values: MutableMap<Key<*>, Any?> = mutableMapOf()

    abstract operator fun <T> get(key: Key<T>): T?
}
