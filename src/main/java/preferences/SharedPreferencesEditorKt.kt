/*
 * One-line SharedPreferences setters: each opens an editor, puts a single value under the key and
 * calls apply, which updates memory at once and writes to disk in the background.
 */
package preferences

import android.content.SharedPreferences

fun SharedPreferences.setBoolean(key: String, value: Boolean) =
        edit().putBoolean(key, value).apply()

fun SharedPreferences.setFloat(key: String, value: Float) =
        edit().putFloat(key, value).apply()

fun SharedPreferences.setInt(key: String, value: Int) =
        edit().putInt(key, value).apply()

fun SharedPreferences.setLong(key: String, value: Long) =
        edit().putLong(key, value).apply()

/**
 * A null value does not store a string; the Android editor treats it as removing the key.
 */
fun SharedPreferences.setString(key: String, value: String?) =
        edit().putString(key, value).apply()

fun SharedPreferences.setStringSet(key: String, value: Set<String>) =
        edit().putStringSet(key, value).apply()
