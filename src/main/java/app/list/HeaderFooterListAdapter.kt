/*
 * Extends ItemListAdapter with an optional header row and an always-present state row that shows
 * loading, empty or retry. getItemCount adds these extra rows, and getItemViewType chooses by
 * position. onBindViewHolder shifts positions by headerCount before delegating to item binding.
 * The header holder is supplied prebuilt and never bound here. setState and setHeaderHolder do not
 * notify, so the rows update only on a later refresh.
 */
package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.belmenix.tokfm.data.api.utils.NetworkState
import fm.tokfm.android.R

class HeaderFooterListAdapter<T>(
    getLayoutId: (T) -> Int,
    getViewHolder: (View, Int) -> BaseViewHolder<T>,
    actionListener: (T?, PodcastAction) -> Unit
) : ItemListAdapter<T>(getLayoutId, getViewHolder, actionListener) {
    private var headerHolder: BaseViewHolder<T>? = null
    private var footerHolder: BaseViewHolder<T>? = null
    /**
     * Captured at construction, so later reassigning the inherited getLayoutId property does not
     * change item view types here.
     */
    private var layoutIdProvider2: (T) -> Int = getLayoutId
    /**
     * Starts as SUCCESS, so the state row shows the empty row until setState changes it.
     */
    private var state: NetworkState? = NetworkState.SUCCESS

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        if (holder != headerHolder && holder != footerHolder) {
            // The state row binds as position 0. ItemListAdapter then passes the first item, or
            // null when the list is empty, to the loading, empty or retry holder.
            if (position == headerCount() - 1) {
                super.onBindViewHolder(holder, 0)
            } else {
                // With a header, item rows start at position 2; position 5 binds items[3].
                super.onBindViewHolder(holder, position - headerCount())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        return when (viewType) {
            // viewTypeHeader is produced only while headerHolder is set, and the same prebuilt
            // instance is returned each time.
            viewTypeHeader -> headerHolder!!
            viewTypeLoading -> BaseViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.viewholder_progress, parent, false) as ProgressBar
            )

            viewTypeRetry ->{
                RetryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.viewholder_default_podcast_retry,
                    parent,
                    false) as LinearLayout)
            }

            viewTypeEmpty -> BaseViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.viewholder_empty, parent, false)
            )

            viewTypeFooter -> {
                footerHolder!!
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun getItemCount(): Int {
        var count = super.getItemCount()
        if (headerHolder != null) {
            count++
        }
        if (footerHolder != null) {
            count++
        }
        // One extra row always holds the loading, empty or retry slot just before the first item.
        count++
        return count
    }

    override fun getItemViewType(position: Int): Int {
        // Order matters. The header at 0 wins, then the state row just before the items, then the footer
        // at the last position, then items shifted by headerCount.
        return when {
            headerHolder != null && position == 0 -> viewTypeHeader
            state == NetworkState.RUNNING && position == headerCount() - 1 -> viewTypeLoading
            (state == null || state == NetworkState.SUCCESS) && position == headerCount() - 1 -> viewTypeEmpty
            state?.error != null && position == headerCount() - 1 -> viewTypeRetry
            footerHolder != null && position == itemCount - 1 -> viewTypeFooter
            else -> layoutIdProvider2.invoke(getItems()[position - headerCount()])
        }
    }

    private fun headerCount(): Int {
        // Counts the state row plus the header when there is one, so this is also the index of the
        // first item row.
        return if (headerHolder != null) 2 else 1
    }

    fun setHeaderHolder(headerHolder: BaseViewHolder<T>?) {
        // No notify: the count and positions change only once something else, such as setItems,
        // refreshes the list.
        this.headerHolder = headerHolder
    }

    fun setState(state: NetworkState?) {
        this.state = state
    }

    companion object {
        /**
         * Small constants kept apart from item view types, which are layout resource ids from the
         * layout provider.
         */
        const val viewTypeHeader: Int = 0
        const val viewTypeFooter: Int = 4
        const val viewTypeLoading: Int = 1
        const val viewTypeEmpty: Int = 3
        const val viewTypeRetry: Int = 2
    }
}
