package app.profile

/**
 * One profile tab. id picks the list shown, and checked marks the selected tab.
 */
data class ProfileActivePage(val id: Int, val name: String, val checked: Boolean)

/** The name the profile view model contract uses for a tab. */
typealias ProfileTab = ProfileActivePage
