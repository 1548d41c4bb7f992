package app.text

/**
 * Direction of a seek in the player; the name is sent to analytics.
 */
enum class SeekDirection {
    BACK,
    FORWARD
}
