/*
 * A RecyclerView adapter over a replaceable list, where each item's layout resource id is also its
 * view type. onCreateViewHolder inflates that layout and passes it with the id to getViewHolder.
 * onBindViewHolder hands the item and actionListener to the holder.
 */
package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

open class ItemListAdapter<T>(
    var getLayoutId: (T) -> Int,
    var getViewHolder: (View, layoutId: Int) -> BaseViewHolder<T>,
    protected val actionListener: (T?, PodcastAction) -> Unit
) : RecyclerView.Adapter<BaseViewHolder<T>>() {

    private var items: List<T> = emptyList()

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        // An empty list binds null instead of indexing, which lets HeaderFooterListAdapter bind
        // its state row with no items.
        holder.bind(if (items.isEmpty()) null else items[position], actionListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        return getViewHolder.invoke(
            LayoutInflater.from(parent.context).inflate(viewType, parent, false), viewType
        )
    }

    fun setItems(items: List<T>?) {
        // Null keeps the current items. A non-null list replaces them entirely and redraws every
        // row without diffing.
        if (items == null) return
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun getItems(): List<T> {
        return items
    }

    override fun getItemViewType(position: Int): Int {
        return getLayoutId.invoke(items[position])
    }
}
