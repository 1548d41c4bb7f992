/*
 * A holder whose bind does nothing; subclasses override it to fill views.
 */
package app.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun bind(item: T?, listener: ((T?, PodcastAction) -> Unit)?) {
    }
}
