package app.telephony

import android.content.Context
import android.content.pm.PackageManager

/**
 * Maps headset button click patterns to player actions, tells whether the device can report call
 * state (media buttons are handled only then), and decides the first-run welcome screen.
 */
object ClickActionMapper {

    enum class ClickType { LONG, DOUBLE, TRIPLE }

    enum class ClickAction { NONE, NEXT, PREV }

    private const val PREFS_NAME = "telephony"
    private const val KEY_WELCOME_SHOWN = "welcomeScreenShown"

    /** Double click skips forward, triple click goes back; a long press does nothing. */
    @JvmStatic
    fun getAction(context: Context, type: ClickType): ClickAction = when (type) {
        ClickType.DOUBLE -> ClickAction.NEXT
        ClickType.TRIPLE -> ClickAction.PREV
        ClickType.LONG -> ClickAction.NONE
    }

    /**
     * Headset-hook presses are counted into single/double/triple clicks (mapped by getAction); there is
     * no setting that turns this off, so it is always on.
     */
    @JvmStatic
    fun isCustomClickEnabled(context: Context): Boolean = true

    /** Media buttons are handled only on devices with telephony, whose call state can be read. */
    @JvmStatic
    fun isSupported(context: Context): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)

    /** True on the first launch only; the first call records that the welcome screen was shown. */
    @JvmStatic
    fun shouldShowWelcomeScreen(context: Context): Boolean {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        if (prefs.getBoolean(KEY_WELCOME_SHOWN, false)) return false
        prefs.edit().putBoolean(KEY_WELCOME_SHOWN, true).apply()
        return true
    }
}
