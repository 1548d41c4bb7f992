/*
 * Fills a plain schedule row from one entry: a null entry hides the row, otherwise it shows the
 * title and the start time as hours and minutes. Taps on the row and on the more button go to the
 * caller's callback with FULL_VIEW or CLICK_MORE.
 */
package app.schedule

import android.view.View
import app.list.BaseViewHolder
import app.list.PodcastAction
import app.text.formatTimestamp
import com.belmenix.tokfm.data.entity.PlanDay
import viewbinding.ListItemBinding

internal class PlanDayViewHolder(itemView: View) : BaseViewHolder<PlanDay>(itemView) {

    override fun bind(item: PlanDay?, onClick: ((PlanDay?, PodcastAction) -> Unit)?) {
        binding.apply {
            if (item == null) {
                itemView.visibility = View.GONE
            } else {
                itemView.visibility = View.VISIBLE
                title.text = item.title
                // A missing timestamp sets the text to null, which leaves the time label empty.
                time.text = item.startDatetimeTimestamp?.formatTimestamp("HH:mm")

                // Listeners are only attached when a callback is given.
                if (onClick != null) {
                    itemView.setOnClickListener {
                        onClick(item, PodcastAction.FULL_VIEW)
                    }
                    moreButton.setOnClickListener {
                        onClick(item, PodcastAction.CLICK_MORE)
                    }
                }
            }
        }
    }

    private val binding = ListItemBinding.bind(itemView)
}
