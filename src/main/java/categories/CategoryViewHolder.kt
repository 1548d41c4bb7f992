/*
 * Binds a Category to a check-icon row, taking the checked state, selected state and text from the
 * item (unchecked when the item is null). A click listener is set only when both a callback and a
 * non-null item are given.
 */
package categories

import android.view.View
import app.list.BaseViewHolder
import app.list.PodcastAction
import com.belmenix.tokfm.data.entity.Category
import viewbinding.CheckIconRowBinding

class CategoryViewHolder(itemView: View) : BaseViewHolder<Category>(itemView) {
    private val binding = CheckIconRowBinding.bind(itemView)

    override fun bind(item: Category?, onItemAction: ((Category?, PodcastAction) -> Unit)?) {
        binding.checkIcon.isSelected = item?.checked ?: false
        binding.checkIcon.isChecked = item?.checked ?: false
        binding.checkIcon.text = item?.name

        onItemAction?.let { action ->
            if (item != null) {
                binding.checkIcon.setOnClickListener {
                    // Reads isChecked when the click fires and reports the matching action.
                    action.invoke(item, if (binding.checkIcon.isChecked) PodcastAction.CLICK_CHECK else PodcastAction.CLICK_UNCHECK)
                }
            }
        }
    }
}
