/*
 * A list row that shows its layout as is: binding ignores item and listener, and release does
 * nothing.
 */
package app.base

import android.view.View
import app.list.PodcastAction

class PlaceholderViewHolder<T> internal constructor(itemView: View) : BindingViewHolder<T>(itemView) {

    override fun bind(item: T, listener: ((T, PodcastAction) -> Unit)?) {
        //NOOP
    }

    override fun release() {
        //NOOP
    }
}
