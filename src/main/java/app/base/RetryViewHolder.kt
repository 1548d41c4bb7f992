/*
 * A list row holding a retry button: a click hands the bound item back to the listener with
 * PodcastAction.RETRY; release does nothing.
 */
package app.base

import android.view.View
import android.widget.Button
import app.list.PodcastAction
import fm.tokfm.android.R

class RetryViewHolder<T> internal constructor(itemView: View) : BindingViewHolder<T>(itemView) {

    override fun bind(item: T, listener: ((T, PodcastAction) -> Unit)?) {
        // With a null listener no click handler is attached to the button.
        listener?.let { retryListener ->
            itemView.findViewById<Button>(R.id.retryBtn)
                .setOnClickListener{
                    onRetryClick(retryListener, item)
                }
        }
    }

    private fun onRetryClick(listener: (T, PodcastAction) -> Unit, item: T){
        listener.invoke(item, PodcastAction.RETRY)
    }

    override fun release() {
        //NOOP
    }
}
