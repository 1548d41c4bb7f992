package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** Adds [source] and removes it again once it has delivered its first value. */
fun <T, S> MediatorLiveData<T>.addSourceOnce(source: LiveData<S>, onChanged: (S) -> Unit) {
    this.addSource(source) {
        onSourceChanged(source, onChanged, it)
    }
}

private fun <T, S> MediatorLiveData<T>.onSourceChanged(
    source: LiveData<S>,
    onChanged: (S) -> Unit,
    value: S
) {
    // Removed before onChanged, so the callback can add the same source again without a
    // conflicting observer error.
    removeSource(source)
    onChanged.invoke(value)
}
