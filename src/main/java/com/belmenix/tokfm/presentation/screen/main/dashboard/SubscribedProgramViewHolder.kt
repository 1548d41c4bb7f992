/*
 * Binds one entry in the subscribed-programs row. It loads the small image into a rounded, clipped
 * ImageView and then, by id, shows either the image or the add button and sets the matching row
 * click. The id "0" entry hides the image, shows the add button and sends CLICK_SERIES on tap;
 * every other entry shows the image and sends CLICK_MORE.
 */
package com.belmenix.tokfm.presentation.screen.main.dashboard

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.list.BaseViewHolder
import app.list.PodcastAction
import com.bumptech.glide.Glide
import com.belmenix.tokfm.data.entity.SubscribedProgram
import fm.tokfm.android.R
import com.bumptech.glide.request.RequestOptions
import viewbinding.EmptyListBinding2

class SubscribedProgramViewHolder(view: View) : BaseViewHolder<SubscribedProgram>(view) {
    val binding = EmptyListBinding2.bind(view)

    override fun bind(model: SubscribedProgram?, callback: ((SubscribedProgram?, PodcastAction) -> Unit)?) {
        val radius = itemView.context.resources.getDimension(R.dimen.image_series_rounded)
        val options = RequestOptions()
            .placeholder(R.drawable.placeholder)
        binding.run {
            // The outline provider together with clipToOutline clips the image to a rounded
            // rectangle, using the image_series_rounded dimension in pixels.
            imageView.outlineProvider = RoundedOutlineProvider(radius)
            imageView.clipToOutline = true
            Glide.with(itemView.context)
                .load(model?.smallImage)
                .apply(options)
                .into(imageView)
        }
        // Id "0" marks the entry that shows the add button instead of an image
        if (model?.id != "0") {
            onAddClick(callback, model, binding)
        } else {
            bindSeriesClick(callback, model, binding)
        }
    }

    /**
     * Used for every id other than "0": the image is visible, the add button is gone, and a tap
     * sends CLICK_MORE.
     */
    private fun onAddClick(callback: ((SubscribedProgram?, PodcastAction) -> Unit)?, model: SubscribedProgram?, binding: EmptyListBinding2) {
        itemView.setOnClickListener {
            onMoreClick(callback, model, it)
        }
        binding.imageView.visibility = View.VISIBLE
        binding.addButton.visibility = View.GONE
    }

    /**
     * Used only for id "0": the image is gone, the add button is visible, and a tap sends
     * CLICK_SERIES.
     */
    private fun bindSeriesClick(callback: ((SubscribedProgram?, PodcastAction) -> Unit)?, model: SubscribedProgram?, binding: EmptyListBinding2) {
        itemView.setOnClickListener {
            onSeriesClick(callback, model, it)
        }
        binding.imageView.visibility = View.GONE
        binding.addButton.visibility = View.VISIBLE
    }

    class RoundedOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            // Uses the view's current width and height, so the rounded rect matches the size at
            // the time the outline is computed.
            outline?.setRoundRect(0, 0, view?.width!!, view.height, radius)
        }
    }

    companion object {
        private fun onMoreClick(callback: ((SubscribedProgram?, PodcastAction) -> Unit)?, model: SubscribedProgram?, view: View) {
            callback?.invoke(model, PodcastAction.CLICK_MORE)
        }

        private fun onSeriesClick(callback: ((SubscribedProgram?, PodcastAction) -> Unit)?, model: SubscribedProgram?, view: View) {
            callback?.invoke(model, PodcastAction.CLICK_SERIES)
        }
    }
}
