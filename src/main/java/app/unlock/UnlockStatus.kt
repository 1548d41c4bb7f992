package app.unlock

/** State of an unlock-stream request, shown by UnlockStreamDialog. */
enum class UnlockStatus {
    PROGRESS,
    SUCCESS,
    ERROR
}
