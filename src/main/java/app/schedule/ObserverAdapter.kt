/*
 * Adapts a lambda into a LiveData Observer. Equality and hash code follow the wrapped function, so
 * two adapters around the same lambda compare equal.
 */
package app.schedule

import androidx.lifecycle.Observer

/**
 * A functional [Observer] implementation.
 */
internal class ObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is ObserverAdapter<*> && other.function == function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
