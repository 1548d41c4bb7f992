/*
 * Binds one Program into a podcast list row: the name, a description line, the content source
 * name, a Glide-loaded image clipped to rounded corners, and the favourite state of the favourites
 * button. When the leader list is non-empty, the description line shows the leaders' full names
 * joined with "," through the program_leader_row string; otherwise it shows the program's own
 * description. bind installs the click listeners, and release clears both of them.
 */
package com.belmenix.tokfm.presentation.screen.main.popular

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.base.BindingViewHolder
import app.list.PodcastAction
import app.text.joinLeaderFullNames
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.belmenix.tokfm.data.entity.Program
import fm.tokfm.android.R
import viewbinding.PodcastItemBinding

class ProgramViewHolder(itemView: View) : BindingViewHolder<Program>(itemView) {
    private val rootView: View = itemView
    private val binding = PodcastItemBinding.bind(itemView)

    /**
     * Clears both listeners that bind may install, so the row and its button stop calling the
     * previous item's onAction.
     */
    override fun release() {
        binding.root.setOnClickListener(null)
        binding.favouritesButton.setOnClickListener(null)
    }

    override fun bind(item: Program, onAction: ((Program, PodcastAction) -> Unit)?) {
        // Set texts
        binding.nameText.text = item.name
        // Description shows program leaders instead of short description when any are present
        binding.descriptionText.text =
            if (item.leaders.isNullOrEmpty().not()) {
                    rootView.context.getString(
                        R.string.program_leader_row,
                        item.leaders?.joinLeaderFullNames(",")
                    )
                } else {
                    item.description
                }
        binding.typeText.text = item.contentSourceName

        // Set up rounded corners
        val cornerRadius = rootView.resources.getDimension(R.dimen.image_series_rounded)

        // Set up image
        val requestOptions = RequestOptions()
            .placeholder(R.drawable.placeholder)

        // Setting the outline provider alone only defines a shape; clipToOutline is what makes the
        // image clip to those rounded corners.
        binding.imageView.outlineProvider = RoundedOutlineProvider(cornerRadius)
        binding.imageView.clipToOutline = true

        // The placeholder drawable shows until smallImage loads, and DiskCacheStrategy.ALL keeps
        // the image in Glide's disk cache.
        Glide.with(rootView.context)
            .load(item.smallImage)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(requestOptions)
            .into(binding.imageView)

        // Set up favourite button
        binding.favouritesButton.isSelected = item.isFavourite

        // A null onAction installs no listeners here; clearing old listeners is left to release.
        if (onAction != null) {
            binding.root.setOnClickListener { onAction(item, PodcastAction.FULL_VIEW) }
            binding.favouritesButton.setOnClickListener {
                onAction(item, PodcastAction.ADD_TO_FAVOURITES)
            }
        }
    }

    /**
     * The outline is a rounded rectangle over the view's full width and height with the given
     * radius; a null outline is skipped, and the view must be non-null.
     */
    internal class RoundedOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            outline?.setRoundRect(0, 0, view!!.width, view.height, radius)
        }
    }
}
