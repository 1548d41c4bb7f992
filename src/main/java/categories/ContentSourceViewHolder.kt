/*
 * Binds a ContentSource to a check-icon cell in the same way as the category row, treating a null
 * item as unchecked. With a callback and a non-null item, a click reports CLICK_CHECK or
 * CLICK_UNCHECK from the icon's isChecked value at the time of the click.
 */
package categories

import android.view.View
import app.list.BaseViewHolder
import app.list.PodcastAction
import com.belmenix.tokfm.data.entity.ContentSource
import viewbinding.CheckIconCellBinding

class ContentSourceViewHolder(itemView: View) : BaseViewHolder<ContentSource>(itemView) {
    private val binding = CheckIconCellBinding.bind(itemView)

    override fun bind(item: ContentSource?, onItemAction: ((ContentSource?, PodcastAction) -> Unit)?) {
        binding.checkIcon.isSelected = item?.checked ?: false
        binding.checkIcon.isChecked = item?.checked ?: false
        binding.checkIcon.text = item?.name

        onItemAction?.let { action ->
            if (item != null) {
                binding.checkIcon.setOnClickListener {
                    action.invoke(item, if (binding.checkIcon.isChecked) PodcastAction.CLICK_CHECK else PodcastAction.CLICK_UNCHECK)
                }
            }
        }
    }
}
