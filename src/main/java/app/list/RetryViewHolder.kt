/*
 * Wires the retry button to send PodcastAction.RETRY with the bound item.
 */
package app.list

import android.view.View
import viewbinding.RetryButtonBinding

class RetryViewHolder<T>(itemView: View) : BaseViewHolder<T>(itemView) {

    private val binding = RetryButtonBinding.bind(itemView)

    override fun bind(item: T?, listener: ((T?, PodcastAction) -> Unit)?) {
        // With a null listener, any click handler set by an earlier bind stays attached.
        if (listener != null) {
            binding.retryButton.setOnClickListener { listener.invoke(item, PodcastAction.RETRY) }
        }
    }
}
