/*
 * Binds one filter tag as a chip showing its name; a tap on the chip reports CLICK_UNCHECK with
 * the item, which the dashboard turns into removing that filter.
 */
package com.belmenix.tokfm.presentation.screen.main.dashboard

import android.view.View
import com.belmenix.tokfm.data.entity.DashboardFilterTag
import app.list.BaseViewHolder
import app.list.PodcastAction
import viewbinding.TagItemBinding

class FilterTagViewHolder(itemView: View) :
    BaseViewHolder<DashboardFilterTag>(itemView) {
    private val binding = TagItemBinding.bind(itemView)
    override fun bind(item: DashboardFilterTag?, action: ((DashboardFilterTag?, PodcastAction) -> Unit)?) {
        binding.tagName.text = item?.name
        binding.tagLayout.setOnClickListener { action?.invoke(item, PodcastAction.CLICK_UNCHECK) }
    }
}
