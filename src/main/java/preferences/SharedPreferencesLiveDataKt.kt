/*
 * Pairs SharedPreferences readers with LiveData builders. Each xLiveData function creates a
 * PreferenceLiveData for the key and gives it a lambda that calls the matching reader with the
 * same default. The readers fall back to the default when the key is absent, and the string and
 * string-set readers also replace a null result.
 */
package preferences

import android.content.SharedPreferences
import com.belmenix.tokfm.domain.livedata.PreferenceLiveData

fun SharedPreferences.booleanLiveData(key: String, defaultValue: Boolean): PreferenceLiveData<Boolean> =
    PreferenceLiveData(this, key) { readBoolean(key, defaultValue) }

fun SharedPreferences.readBoolean(key: String, defaultValue: Boolean): Boolean =
    getBoolean(key, defaultValue)


fun SharedPreferences.floatLiveData(key: String, defaultValue: Float): PreferenceLiveData<Float> =
    PreferenceLiveData(this, key) { readFloat(key, defaultValue) }

fun SharedPreferences.readFloat(key: String, defaultValue: Float) =
    getFloat(key, defaultValue)


fun SharedPreferences.intLiveData(key: String, defaultValue: Int): PreferenceLiveData<Int> =
    PreferenceLiveData(this, key) { readInt(key, defaultValue) }

fun SharedPreferences.readInt(key: String, defaultValue: Int) =
    getInt(key, defaultValue)


fun SharedPreferences.longLiveData(key: String, defaultValue: Long): PreferenceLiveData<Long> =
    PreferenceLiveData(this, key) { readLong(key, defaultValue) }

fun SharedPreferences.readLong(key: String, defaultValue: Long) =
    getLong(key, defaultValue)


/**
 * When the key is absent and the default is null, this yields an empty string, whereas
 * stringOrNullLiveData keeps the null.
 */
fun SharedPreferences.stringLiveData(key: String, defaultValue: String?): PreferenceLiveData<String> =
    PreferenceLiveData(this, key) { getStringOrEmpty(key, defaultValue) }

fun SharedPreferences.getStringOrEmpty(key: String, defaultValue: String?): String =
    getString(key, defaultValue) ?: ""


fun SharedPreferences.stringOrNullLiveData(key: String, defaultValue: String?): PreferenceLiveData<String?> =
    PreferenceLiveData(this, key) { getStringOrNull(key, defaultValue) }

fun SharedPreferences.getStringOrNull(key: String, defaultValue: String?): String? =
    getString(key, defaultValue)


fun SharedPreferences.stringSetLiveData(key: String, defValue: Set<String>): PreferenceLiveData<Set<String>> =
    PreferenceLiveData(this, key) { getStringSetOrEmpty(key, defValue) }

/**
 * A null result, such as an absent key read with a null default, becomes a new empty HashSet
 * instead of null.
 */
fun SharedPreferences.getStringSetOrEmpty(key: String, defValue: Set<String>): Set<String> =
    getStringSet(key, defValue) ?: HashSet()
