package coroutines

import androidx.media3.common.MediaItem as w_2
import androidx.media3.common.Player as h0_2

/**
 * Copies items in index order from 0 until mediaItemCount. Gives an empty list when the count is
 * zero.
 */
fun h0_2.toMediaItemList(): List<w_2> {
    val rv = ArrayList<w_2>()
    for (index in 0 until mediaItemCount) {
        rv.add(getMediaItemAt(index))
    }
    return rv
}
