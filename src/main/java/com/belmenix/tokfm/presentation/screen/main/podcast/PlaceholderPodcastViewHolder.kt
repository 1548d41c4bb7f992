/*
 * Row holder for placeholder podcast items whose bind and release do nothing, so the view stays
 * exactly as inflated.
 */
package com.belmenix.tokfm.presentation.screen.main.podcast

import android.view.View
import app.base.BindingViewHolder
import com.belmenix.tokfm.data.entity.Podcast
import app.list.PodcastAction

class PlaceholderPodcastViewHolder(itemView: View) : BindingViewHolder<Podcast>(itemView) {

    override fun release() {}

    override fun bind(item: Podcast, onClick: ((Podcast, PodcastAction) -> Unit)?) {}

    companion object
}
