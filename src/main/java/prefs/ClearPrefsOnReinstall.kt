package prefs

import android.content.Context

/**
 * Called by the welcome screen, which is shown on the first run of an install. Whatever the app's
 * own preference file ("general_preferences", the store behind data.preferences.Preferences) still
 * holds from an earlier install is dropped, so the new install starts from the defaults.
 * Other files (consent, telephony) are left alone.
 */
fun Context.clearPrefsOnReinstall() {
    getSharedPreferences("general_preferences", Context.MODE_PRIVATE).edit().clear().apply()
}
