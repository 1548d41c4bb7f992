/*
 * Binds one breaking-news item into the info_dialog layout and shows its breakingNewsContent; the
 * close button reports CLOSE_BREAKING_NEWS and a tap on the root layout reports
 * LINK_BREAKING_NEWS.
 */
package com.belmenix.tokfm.presentation.screen.main.dashboard

import android.view.View
import com.belmenix.tokfm.data.entity.BreakingNews
import app.list.BaseViewHolder
import app.list.PodcastAction
import viewbinding.InfoDialogBinding

class BreakingNewsViewHolder(itemView: View) : BaseViewHolder<BreakingNews>(itemView) {
    private val binding = InfoDialogBinding.bind(itemView)
    override fun bind(item: BreakingNews?, action: ((BreakingNews?, PodcastAction) -> Unit)?) {
        binding.description.text = item?.breakingNewsContent

        // With no callback, the listeners are left as they were.
        if (action != null) {
            binding.closeBtn.setOnClickListener { action.invoke(item, PodcastAction.CLOSE_BREAKING_NEWS) }
            binding.rootLayout.setOnClickListener { action.invoke(item, PodcastAction.LINK_BREAKING_NEWS) }
        }
    }
}
