/*
 * Pairs a media item's id with that item's index in the player's playlist.
 */
package app.playback2

data class MediaIdIndex(val mediaId: String, val index: Int)
