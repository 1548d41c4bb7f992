package coroutines

import k3.h0_2
import k3.w_2

/**
 * Copies items in index order from 0 until mediaItemCount. Gives an empty list when the count is
 * zero.
 */
fun h0_2.toMediaItemList(): List<w_2> {
    val rv = ArrayList<w_2>()
    for (index in 0 until mediaItemCount) {
        rv.add(K0(index))
    }
    return rv
}
