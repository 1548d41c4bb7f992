package app.schedule

import android.view.View
import app.list.BaseViewHolder
import app.list.PodcastAction
import app.text.formatTimestamp
import com.belmenix.tokfm.data.entity.PlanDay
import viewbinding.PlayingControlsBinding

/**
 * The plan row that is on air now: its button switches to the live radio (CLICK_RADIO_PLAY), the
 * row opens the program (FULL_VIEW) and the more button reports CLICK_MORE.
 */
internal class CurrentlyPlayingViewHolder(itemView: View) : BaseViewHolder<PlanDay>(itemView) {

    private val binding = PlayingControlsBinding.bind(itemView)

    override fun bind(item: PlanDay?, listener: ((PlanDay?, PodcastAction) -> Unit)?) {
        if (item == null) {
            itemView.visibility = View.GONE
            return
        }
        itemView.visibility = View.VISIBLE
        binding.title.text = item.title
        binding.time.text = item.startDatetimeTimestamp?.formatTimestamp("HH:mm")

        if (listener != null) {
            itemView.setOnClickListener { listener(item, PodcastAction.FULL_VIEW) }
            binding.moreButton.setOnClickListener { listener(item, PodcastAction.CLICK_MORE) }
            binding.currentlyPlayingButton.setOnClickListener { listener(item, PodcastAction.CLICK_RADIO_PLAY) }
        }
    }
}
