/*
 * A PagedListAdapter that adds one footer row while the network state is neither null nor SUCCESS.
 * setState compares whether the footer exists before and after the change. It then notifies an
 * insert, a removal or a change at the footer position, so RecyclerView's count stays consistent.
 */
package app.list

import androidx.paging.PagedListAdapter
import app.base.BindingViewHolder
import com.belmenix.tokfm.data.api.utils.NetworkState
import com.belmenix.tokfm.data.api.utils.Status
import com.belmenix.tokfm.data.entity.base.Entity
import fm.tokfm.android.R

abstract class BaseFooterPagingAdapter<T : Entity>(
    protected val listener: (T, PodcastAction) -> Unit
) : PagedListAdapter<T, BindingViewHolder<T>>(Entity.diffCallback()) {

    private var state: NetworkState? = null

    override fun getItemCount(): Int {
        return super.getItemCount() + if (hasFooter()) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // The footer is always the last position, and its layout id is the view type: retry for
        // FAILED, progress for any other non-success state.
        return if (hasFooter() && position == itemCount - 1) {
            if (state?.status == Status.FAILED) {
                R.layout.viewholder_default_podcast_retry
            } else {
                R.layout.viewholder_default_podcast_progress
            }
        } else {
            super.getItemViewType(position)
        }
    }

    private fun hasFooter(): Boolean {
        return state != null && state != NetworkState.SUCCESS
    }

    fun setState(newState: NetworkState?) {
        updateState(newState)
    }

    private fun updateState(newState: NetworkState?) {
        val oldState = state
        val hadFooter = hasFooter()
        state = newState
        val hasFooter = hasFooter()
        if (hadFooter != hasFooter) {
            if (hadFooter) {
                // super.getItemCount() counts only data rows, so it equals the footer index; with
                // 20 items the footer sits at 20.
                notifyItemRemoved(super.getItemCount())
            } else {
                notifyItemInserted(super.getItemCount())
            }
        } else if (hasFooter && oldState !== newState) {
            // Identity check: a different state object while the footer stays visible rebinds it,
            // for example RUNNING to FAILED swaps progress for retry.
            notifyItemChanged(itemCount - 1)
        }
    }
}
