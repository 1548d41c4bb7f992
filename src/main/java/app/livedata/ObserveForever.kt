package app.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Lambda forms of LiveData.observe / observeForever under the names the callers use. The forever
 * forms never remove their observer: each call keeps receiving every later value.
 */
@JvmName("observeForeverExt")
infix fun <T> LiveData<T>.observeForever(listener: (T) -> Unit) {
    observeForever(Observer<T> { listener(it) })
}

fun <T> observeForever(liveData: LiveData<T>, listener: (T) -> Unit) {
    liveData.observeForever(listener)
}

fun <T> LiveData<T>.subscribe(listener: (T) -> Unit) = observeForever(listener)

fun <T> LiveData<T>.subscribeForever(listener: (T) -> Unit) = observeForever(listener)

fun <T> LiveData<T>.observeResult(listener: (T) -> Unit) = observeForever(listener)

fun <T> LiveData<T>.observeValue(listener: (T) -> Unit) = observeForever(listener)

fun <T> LiveData<T>.observeValues(listener: (T) -> Unit) = observeForever(listener)

fun <T> LiveData<T>.observeWith(listener: (T) -> Unit) = observeForever(listener)

fun <T> LiveData<T>.observeWithoutOwner(listener: (T) -> Unit) = observeForever(listener)

fun <T> LiveData<T>.observeForeverWith(listener: (T) -> Unit) = observeForever(listener)

fun <T> LiveData<T>.observeChanges(listener: (T) -> Unit) = observeForever(listener)

/** Like observeForeverOnce: the first value is delivered, then the observer is removed. */
fun <T> LiveData<T>.observeOnceForever(listener: (T) -> Unit) = observeForeverOnce(listener)

/** Observes while [owner] is at least started. */
fun <T> LiveData<T>.observeWithOwner(owner: LifecycleOwner, listener: (T) -> Unit) {
    observe(owner, Observer<T> { listener(it) })
}

fun <T> LiveData<T>.observeLambda(owner: LifecycleOwner, listener: (T) -> Unit) =
    observeWithOwner(owner, listener)

/** MediatorLiveData.addSource taking a plain function instead of an Observer. */
fun <T, S> MediatorLiveData<T>.addSource(source: LiveData<S>, onChanged: (S) -> Unit) {
    addSource(source, Observer<S> { onChanged(it) })
}
