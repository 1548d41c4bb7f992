/*
 * Throwable that holds only a message text, which may be null.
 */
package app.network.error

class MessageException(message: String?) : Throwable(message)
