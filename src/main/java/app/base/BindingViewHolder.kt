/*
 * Base RecyclerView holder whose subclasses bind a value with an optional action callback and
 * implement release.
 */
package app.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.list.PodcastAction

abstract class BindingViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(bindable: T, action: ((T, PodcastAction) -> Unit)?)
    abstract fun release()
}
