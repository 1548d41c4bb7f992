/*
 * Wraps a callback in an observer that unsubscribes itself after its first delivery, whether it is
 * attached with a lifecycle owner or forever.
 */
package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, observer: (value: T) -> Unit) {
    this.observe(owner, observeOnce(observer))
}

fun <T> LiveData<T>.observeForeverOnce(observer: (value: T) -> Unit) {
    this.observeForever(observeOnce(observer))
}

fun <T> LiveData<T>.observeOnce(observer: (value: T) -> Unit): Observer<T> =
    object : Observer<T> {
        override fun onChanged(value: T) {
            observer.invoke(value)
            // Removal comes after the callback, so the callback runs exactly once per
            // registration.
            this@observeOnce.removeObserver(this)
        }
    }
