/*
 * BaseError with an enabled flag and optional message; its cause is always null.
 */
package app.error

class PlaybackError(val enabled: Boolean, message: String? = null) :
    BaseError(message = message)
