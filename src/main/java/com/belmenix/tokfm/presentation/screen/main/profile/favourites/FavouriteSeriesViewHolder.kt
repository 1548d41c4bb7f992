/*
 * Binds a Program into a list row that shows its name and an image loaded through Glide, with a
 * placeholder drawable when there is no image. The nested outline provider clips the image to a
 * rounded rectangle whose radius comes from a dimension resource. Row clicks go to the listener as
 * a full-view action.
 */
package com.belmenix.tokfm.presentation.screen.main.profile.favourites

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.list.BaseViewHolder
import app.list.PodcastAction
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.belmenix.tokfm.data.entity.Program
import fm.tokfm.android.R
import viewbinding.ImageNameItemBinding

class FavouriteSeriesViewHolder(itemView: View) : BaseViewHolder<Program>(itemView) {
    private val binding = ImageNameItemBinding.bind(itemView)

    override fun bind(program: Program?, listener: ((Program?, PodcastAction) -> Unit)?) {
        binding.name?.text = program?.name

        val context = itemView.context
        val imageRadius = context.resources.getDimension(R.dimen.image_series_rounded)
        val options = RequestOptions().placeholder(R.drawable.placeholder)
        binding.image?.apply {
            outlineProvider = RoundedOutlineProvider(imageRadius)
            clipToOutline = true
        }
        // Without an image URL any earlier Glide request is cleared and the placeholder is set
        // directly.
        if (program?.smallImage != null) {
            Glide.with(context)
                .load(program.smallImage)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(options)
                .into(binding.image)
        } else {
            Glide.with(context).clear(binding.image)
            binding.image.setImageResource(R.drawable.placeholder)
        }
        // When the listener is null, no click handler is set on the row.
        listener?.let {
            itemView.setOnClickListener { listener(program, PodcastAction.FULL_VIEW) }
        }
    }

    class RoundedOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            // Reads the view's size each time the outline is requested, so the rounded rectangle
            // follows the view's current width and height. The view is asserted non-null.
            outline?.setRoundRect(0, 0, view!!.width, view.height, radius)
        }
    }
}
