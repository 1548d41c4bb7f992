/*
 * Binds a program as an image with its name; a tap reports FULL_VIEW. The image view is clipped to
 * a rounded rectangle whose corner radius comes from image_series_rounded, and Glide loads
 * smallImage with a placeholder.
 */
package com.belmenix.tokfm.presentation.screen.main.dashboard

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.belmenix.tokfm.data.entity.Program
import fm.tokfm.android.R
import app.list.BaseViewHolder
import app.list.PodcastAction
import viewbinding.ImageNameItemBinding

class ProgramViewHolder(itemView: View) : BaseViewHolder<Program>(itemView) {
    private val binding = ImageNameItemBinding.bind(itemView)
    override fun bind(item: Program?, action: ((Program?, PodcastAction) -> Unit)?) {
        // The radius and outline provider are rebuilt on every bind.
        val corner = itemView.context.resources.getDimension(R.dimen.image_series_rounded)
        val requestOptions = RequestOptions().placeholder(R.drawable.placeholder)
        binding.image.outlineProvider = RoundedOutlineProvider(corner)
        binding.image.clipToOutline = true
        // A null image clears any earlier Glide request and sets the placeholder directly. The same placeholder shows
        // while Glide loads.
        if (item?.smallImage != null)
            Glide.with(itemView.context)
                .load(item.smallImage)
                .apply(requestOptions)
                .into(binding.image)
        else {
            Glide.with(itemView.context).clear(binding.image)
            binding.image.setImageResource(R.drawable.placeholder)
        }

        binding.name.text = item?.name

        itemView.setOnClickListener {
            action?.invoke(item, PodcastAction.FULL_VIEW)
        }
    }

    /**
     * Outline covering the whole view with rounded corners of the given radius; with clipToOutline
     * set, the image is clipped to it.
     */
    class RoundedOutlineProvider(private val radius: Float) : ViewOutlineProvider() {

        override fun getOutline(view: View?, outline: Outline?) {

            // The size is read when the outline is requested, so it follows the view's current
            // width and height.
            outline?.setRoundRect(0, 0, view!!.width, view.height, radius)
        }
    }
}
