/*
 * Binds a Program into a series-list row: its name, a description or leader line, the content
 * source name, a rounded image loaded through Glide, and a favourites toggle. The ProgramItemType
 * given at construction decides whether the favourites button and the divider are shown. Row
 * clicks reach the listener as FULL_VIEW and favourites-button clicks as ADD_TO_FAVOURITES.
 * release removes both click handlers.
 */
package com.belmenix.tokfm.presentation.screen.main.programs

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

class ProgramViewHolder(
    itemView: View,
    private val typeHolder: ProgramItemType,
) : BindingViewHolder<Program>(itemView) {
    private val binding = PodcastItemBinding.bind(itemView)

    override fun bind(item: Program, listener: ((Program, PodcastAction) -> Unit)?) {
        binding.nameText.text = item.name

        // When the program has leaders, their full names are joined with commas and placed into
        // the program_leader_row string instead of the description. Null or empty leaders fall
        // back to the description.
        binding.descriptionText.text = if (item.leaders.isNullOrEmpty()) {
            item.description
        } else {
            itemView.context.getString(
                R.string.program_leader_row,
                item.leaders?.joinLeaderFullNames(","),
            )
        }

        binding.typeText.text = item.contentSourceName

        val context = itemView.context
        val imageRadius = context.resources.getDimension(R.dimen.image_series_rounded)
        val options = RequestOptions().placeholder(R.drawable.placeholder)
        binding.imageView.apply {
            outlineProvider = ProgramRoundedOutlineProvider(imageRadius)
            clipToOutline = true
        }
        // smallImage is passed to Glide even when it is null. Unlike the favourites row, there is
        // no separate placeholder branch here.
        Glide.with(context)
            .load(item.smallImage)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(options)
            .into(binding.imageView)

        // isFavourite is written by ProgramsAdapter just before binding, from its list of
        // favourite ids.
        binding.favouritesButton.isSelected = item.isFavourite
        binding.favouritesButton.visibility =
            if (typeHolder == ProgramItemType.WITHOUT_ADD_BUTTON) View.GONE else View.VISIBLE
        binding.dividerView.visibility =
            if (typeHolder == ProgramItemType.WITHOUT_ADD_BUTTON) View.GONE else View.VISIBLE

        listener?.let {
            itemView.setOnClickListener { listener(item, PodcastAction.FULL_VIEW) }
            binding.favouritesButton.setOnClickListener {
                listener(item, PodcastAction.ADD_TO_FAVOURITES)
            }
        }
    }

    override fun release() {
        binding.root.setOnClickListener(null)
        binding.favouritesButton.setOnClickListener(null)
    }

    class ProgramRoundedOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            outline?.setRoundRect(0, 0, view!!.width, view.height, radius)
        }
    }
}
