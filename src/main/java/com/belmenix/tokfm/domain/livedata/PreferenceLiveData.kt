/*
 * Mirrors the value from valueProvider and recomputes it when the watched preference key changes,
 * listening only while observers are active.
 */
package com.belmenix.tokfm.domain.livedata

import android.content.SharedPreferences
import androidx.lifecycle.LiveData

/**
 * Reloads the value whenever the given preference key changes while active.
 */
class PreferenceLiveData<T>(
    private val prefs: SharedPreferences,
    private val key: String,
    private val valueProvider: () -> T
) : LiveData<T>(), SharedPreferences.OnSharedPreferenceChangeListener {

    override fun onActive() {
        // Re-reads on activation, since changes made while inactive were not heard.
        value = valueProvider.invoke()
        prefs.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onInactive() {
        prefs.unregisterOnSharedPreferenceChangeListener(this)
    }

    override fun onSharedPreferenceChanged(preferences: SharedPreferences?, key: String?) {
        // Other keys are ignored; the value is set even if unchanged, so observers may get
        // repeats.
        if (key == this.key) {
            value = valueProvider.invoke()
        }
    }
}
