/*
 * Shows a list of podcasts as RecyclerView rows, each inflated from the default podcast layout
 * into a PodcastViewHolder given the activity, player controller and lifecycle owner. Row actions
 * go to listener with the podcast, the action and the row position.
 */
package com.belmenix.tokfm.presentation.screen.main.player

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.player.MainPlayerController
import app.list.PodcastAction
import fm.tokfm.android.R
import podcastlist.PodcastViewHolder
import java.util.LinkedList

class PodcastListAdapter(
    private val fragmentManager: FragmentActivity?,
    private val mainPlayerController: MainPlayerController,
    private val lifecycleOwner: LifecycleOwner,
    private val listener: (Podcast, PodcastAction, Int) -> Unit
) : RecyclerView.Adapter<PodcastViewHolder>() {

    private var podcasts: List<Podcast> = LinkedList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PodcastViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(R.layout.viewholder_default_podcast, parent, false),
        fragmentManager,
        mainPlayerController,
        lifecycleOwner
    )

    override fun onBindViewHolder(holder: PodcastViewHolder, position: Int) {
        // The position passed to the listener is the one captured at bind time.
        podcasts[position]?.let { podcast ->
            holder.bind(podcast) { entry: Podcast, type: PodcastAction ->
                listener(entry, type, position)
            }
        }
    }

    override fun getItemCount(): Int = podcasts.size

    /**
     * A null list becomes empty; notifyDataSetChanged rebinds every row so captured positions
     * match the new list.
     */
    fun setPodcasts(podcasts: List<Podcast>?) {
        this.podcasts = podcasts ?: emptyList()
        notifyDataSetChanged()
    }
}
