package app.text

/**
 * Analytics events logged by name.
 */
enum class AnalyticsEvent(val eventName: String) {
    SEARCH("search")
}
