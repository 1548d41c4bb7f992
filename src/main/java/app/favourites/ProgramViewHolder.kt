/*
 * Fills a podcast list row from a Program: its name, either a leader line or the description, the
 * source name, and a thumbnail with rounded corners loaded through Glide. Every call to bind sets
 * each of these views again, hides the favourites button and the divider, and, when a callback is
 * given, makes a click on the whole row report FULL_VIEW for the item.
 */
package app.favourites

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.list.BaseViewHolder
import app.list.PodcastAction
import app.text.joinLeaderFullNames
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.belmenix.tokfm.data.entity.Program
import fm.tokfm.android.R
import viewbinding.PodcastItemBinding

class ProgramViewHolder(
    itemView: View
) : BaseViewHolder<Program>(itemView) {
    private val binding = PodcastItemBinding.bind(itemView)

    class RoundedOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            outline?.setRoundRect(0, 0, view!!.width, view.height, radius)
        }
    }

    override fun bind(item: Program?, onClick: ((Program?, PodcastAction) -> Unit)?) = with(itemView) {
        binding.nameText.text = item?.name

        // Leaders take priority over the description. A program with leaders shows them joined by
        // commas inside the program_leader_row string. Otherwise the row shows the description,
        // and a null item shows nothing.
        binding.descriptionText.text =
            if (item != null && !item.leaders.isNullOrEmpty()) {
                context.getString(
                    R.string.program_leader_row,
                    item.leaders?.joinLeaderFullNames(",")
                )
            } else
                item?.description

        binding.typeText.text = item?.contentSourceName

        val corner = resources.getDimension(R.dimen.image_series_rounded)
        val options = RequestOptions().placeholder(R.drawable.placeholder)

        binding.imageView.outlineProvider = RoundedOutlineProvider(corner)
        binding.imageView.clipToOutline = true

        // DiskCacheStrategy.ALL keeps both the downloaded source and the decoded result on disk,
        // so showing the row again does not download the image again.
        Glide.with(context)
            .load(item?.smallImage)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(options)
            .into(binding.imageView)

        binding.favouritesButton.visibility = View.GONE
        binding.dividerView.visibility = View.GONE

        // With no callback this bind sets no listener, so any listener set by an earlier bind of
        // this recycled view stays in place.
        if (onClick != null) {
            setOnClickListener { view ->
                invokeFullView(onClick, item, view)
            }
        }
    }

    /**
     * Always reports FULL_VIEW for the item that was captured when the row was bound.
     */
    private fun invokeFullView(
        onClick: (Program?, PodcastAction) -> Unit,
        item: Program?,
        view: View
    ) {
        onClick(item, PodcastAction.FULL_VIEW)
    }
}
