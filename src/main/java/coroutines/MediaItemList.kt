/*
 * Copies the player's playlist, in index order, into a new list of its media items.
 */
package coroutines

import androidx.media3.common.MediaItem
import androidx.media3.common.Player

fun Player.toMediaItemList(): List<MediaItem> {
    val items = ArrayList<MediaItem>()
    for (index in 0 until mediaItemCount) {
        items.add(getMediaItemAt(index))
    }
    return items
}
