/*
 * Shows one Leader as a list row: the first and second name joined by a space, and a Glide-loaded
 * avatar with a placeholder, clipped so only its top corners are rounded. A tap on the row reports
 * the leader with the FULL_VIEW action, but only when both the item and the listener are non-null.
 */
package com.belmenix.tokfm.presentation.screen.main.search

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.bumptech.glide.Glide
import com.belmenix.tokfm.data.entity.Leader
import viewbinding.AvatarNameBinding
import fm.tokfm.android.R
import com.bumptech.glide.request.RequestOptions
import app.list.BaseViewHolder
import app.list.PodcastAction

internal class LeaderViewHolder(
    itemView: View
) : BaseViewHolder<Leader>(itemView) {

    private val binding = AvatarNameBinding.bind(itemView)

    override fun bind(item: Leader?, listener: ((leader: Leader?, action: PodcastAction) -> Unit)?) {
        val view = itemView

        binding.name.text = "${item?.firstName} ${item?.secondName}"

        val cornerRadius = view.resources.getDimension(R.dimen.image_rounded)

        binding.avatar.apply {
            // The avatar is clipped through the view's outline rather than the image, so the
            // placeholder and the loaded image both get the same corners.
            outlineProvider = RoundedOutlineProvider(cornerRadius)
            clipToOutline = true
        }

        Glide
            .with(view.context)
            .load(item?.image)
            .apply(RequestOptions().placeholder(R.drawable.placeholder))
            .into(binding.avatar)

        if (listener != null && item != null) {
            binding.root.setOnClickListener {
                listener.invoke(item, PodcastAction.FULL_VIEW)
            }
        }
    }

    class RoundedOutlineProvider(private val radius: Float) : ViewOutlineProvider() {

        /**
         * For example, with a 100px tall view and an 8px radius, the rectangle ends at 108, so the
         * rounded bottom corners fall outside the view.
         */
        override fun getOutline(view: View?, outline: Outline?) {
            // Extends below the view so only the top corners are rounded
            outline?.setRoundRect(0, 0, view!!.width, (view.height + radius).toInt(), radius)
        }
    }
}
