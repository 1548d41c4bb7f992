/*
 * Binds one found-program row: the name text, an avatar loaded by Glide with a placeholder and
 * clipped by a custom outline, and a click that reports the program with PodcastAction.FULL_VIEW.
 * release detaches the click handler from a row being let go.
 */
package com.belmenix.tokfm.presentation.screen.main.search

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.base.BindingViewHolder
import app.list.PodcastAction
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.belmenix.tokfm.data.entity.Program
import fm.tokfm.android.R
import viewbinding.AvatarItemBinding

class ProgramViewHolder(view: View) : BindingViewHolder<Program>(view) {
    private val binding = AvatarItemBinding.bind(view)

    override fun bind(item: Program, listener: ((Program, PodcastAction) -> Unit)?) {
        binding.name.text = item.name

        val options = RequestOptions().placeholder(R.drawable.placeholder)

        val cornerRadius = itemView.resources.getDimension(R.dimen.image_rounded)
        // A new outline provider with the radius from resources is set on every bind, and
        // clipToOutline makes the avatar follow it.
        binding.avatar.outlineProvider = ProgramRoundOutlineProvider(cornerRadius)
        binding.avatar.clipToOutline = true

        Glide.with(itemView.context)
            .load(item.image)
            .apply(options)
            .into(binding.avatar)

        // With a null listener no handler is attached here. A handler set by an earlier bind of
        // this holder stays until release clears it.
        listener?.let { l ->
            binding.root.setOnClickListener { v -> notifyItemClicked(l, item, v) }
        }
    }

    override fun release() {
        binding.root.setOnClickListener(null)
    }

    private fun notifyItemClicked(
        listener: (Program, PodcastAction) -> Unit,
        item: Program,
        v: View
    ) {
        // The clicked view is not used, and every click sends FULL_VIEW.
        listener(item, PodcastAction.FULL_VIEW)
    }

    class ProgramRoundOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            // The bottom edge sits one radius below the view, so clipping rounds only the top
            // corners. With radius 8 and height 100, the rect spans 0 to 108 and the bottom curves
            // fall outside the view. A null outline is skipped, but a null view throws.
            outline?.setRoundRect(
                0,
                0,
                view!!.width,
                (view.height + radius).toInt(),
                radius
            )
        }
    }
}
