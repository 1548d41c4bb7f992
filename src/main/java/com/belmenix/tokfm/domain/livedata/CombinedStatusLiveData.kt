/*
 * Each source's wrapper records its latest LoadState and marks it ready; setValue ignores its
 * argument and derives one overall state from the recorded states.
 */
package com.belmenix.tokfm.domain.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Reduces the LoadState of all sources to one state once every source has reported a state.
 */
class CombinedStatusLiveData : MediatorLiveData<LoadState>() {

    private var currentValue: LoadState? = null
    override fun getValue(): LoadState? = currentValue
    override fun setValue(newValue: LoadState?) {
        // Waits until every source has reported since the last emission; with no sources added it
        // goes straight on.
        if (observerReady.values.any { !it }) return

        // All EMPTY gives EMPTY, else any ERROR gives ERROR, else NOT_EMPTY: EMPTY with ERROR
        // gives ERROR, and EMPTY with NOT_EMPTY gives NOT_EMPTY. An empty map counts as all EMPTY.
        if (observerStatus.values.all { it == LoadState.EMPTY }) {
            resetSources()
            super.setValue(LoadState.EMPTY.also { currentValue = it })
        } else if (observerStatus.values.any { it == LoadState.ERROR }) {
            resetSources()
            super.setValue(LoadState.ERROR.also { currentValue = it })
        } else {
            resetSources()
            super.setValue(LoadState.NOT_EMPTY.also { currentValue = it })
        }
    }

    override fun <S : Any?> addSource(source: LiveData<S>, onChanged: Observer<in S>) {
        super.addSource(source, object : Observer<S> {

            init {
                observerReady[this] = false
            }

            override fun onChanged(value: S) {
                // Values that are not a LoadState still reach the given observer, but they neither
                // mark the source ready nor change its status.
                if (value is LoadState) {
                    observerReady[this] = true
                    observerStatus[this] = value
                }

                onChanged.onChanged(value)
            }
        })
    }

    private var observerReady = HashMap<Observer<*>, Boolean>()
    private var observerStatus = HashMap<Observer<*>, LoadState>()

    init {
        resetSources()
    }

    /**
     * Clears only readiness, keeping the recorded states, so each later result needs a fresh
     * report from every source.
     */
    fun resetSources() = observerReady.keys.forEach { observerReady[it] = false }
}
