/*
 * Paging adapter for podcast lists that picks a row layout for each item. Separator and news items
 * are recognized by their ids, and every other podcast gets a view holder chosen by the list type.
 * getItemViewType maps ids to view types, onCreateViewHolder turns those types into holders, and
 * createPodcastViewHolder, which subclasses may override, builds the ordinary rows. Bound holders
 * receive the click listener and are released when recycled. observeVisiblePodcasts lets a caller
 * react to the loaded items whenever a row attaches.
 */
package com.belmenix.tokfm.presentation.screen.main.podcast

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.presentation.screen.main.dashboard.PodcastViewHolder as RecommendedPodcastViewHolder

import app.list.BasePagingListAdapter
import app.list.PodcastAction
import app.base.BindingViewHolder
import app.podcast.ui.PodcastViewHolder as DownloadPodcastViewHolder
import playlist.viewholder.PlaylistPodcastViewHolder
import podcastlist.PodcastViewHolder

import fm.tokfm.android.R

open class PodcastListAdapter(
    listener: (Podcast, PodcastAction) -> Unit,
    val fragmentManager: FragmentActivity?,
    val mainPlayerController: MainPlayerController,
    val lifecycleOwner: LifecycleOwner,
    val listType: PodcastListFragment.ListType = PodcastListFragment.ListType.DEFAULT,
    var dragListener: OnStartDragListener? = null
) : BasePagingListAdapter<Podcast>(listener) {
    private val clickListener: (Podcast, PodcastAction) -> Unit = listener

    override fun onBindViewHolder(holder: BindingViewHolder<Podcast>, position: Int) {
        val podcast: Podcast? = getItem(position)
        // Null items, such as placeholders that are not loaded yet, are bound as a podcast with an
        // empty id, so every holder gets a non-null value.
        holder.bind(podcast ?: Podcast(""), clickListener)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<Podcast> {
        val context: Context = parent.context
        // View type 1 is the separator and 2 is the news row, matching getItemViewType. Any other
        // value, including the layout id returned for regular podcasts, falls through to
        // createPodcastViewHolder.
        return when (viewType) {
            1 -> {
                val view: View = LayoutInflater.from(context)
                    .inflate(R.layout.viewholder_default_podcast_separator, parent, false)
                PlaceholderPodcastViewHolder(view)
            }
            2 -> {
                val view: View = LayoutInflater.from(context)
                    .inflate(R.layout.viewholder_news_podcast, parent, false)
                NewsPodcastViewHolder(view, mainPlayerController, lifecycleOwner)
            }
            else -> createPodcastViewHolder(parent)
        }
    }

    /**
     * Ordinary rows depend on the list type, not on the item. dragListener is read when each
     * holder is created, so assigning it later affects only holders created afterwards. List types
     * other than PLAYLIST, RECOMMENDED and DOWNLOAD use the default layout.
     */
    open fun createPodcastViewHolder(parent: ViewGroup): BindingViewHolder<Podcast> {
        val context = parent.context
        return when (listType) {
            PodcastListFragment.ListType.PLAYLIST -> {
                val view: View = LayoutInflater.from(context)
                    .inflate(R.layout.viewholder_playlist_podcast, parent, false)
                PlaylistPodcastViewHolder(
                    view,
                    fragmentManager,
                    dragListener,
                    mainPlayerController,
                    lifecycleOwner
                )
            }
            PodcastListFragment.ListType.RECOMMENDED -> {
                val view: View = LayoutInflater.from(context)
                    .inflate(R.layout.viewholder_recommended_podcast, parent, false)
                RecommendedPodcastViewHolder(view, mainPlayerController, lifecycleOwner)
            }
            PodcastListFragment.ListType.DOWNLOAD -> {
                val view: View = LayoutInflater.from(context)
                    .inflate(R.layout.viewholder_download_podcast, parent, false)
                DownloadPodcastViewHolder(view, fragmentManager, mainPlayerController, lifecycleOwner)
            }
            else -> {
                val view: View = LayoutInflater.from(context)
                    .inflate(R.layout.viewholder_default_podcast, parent, false)
                PodcastViewHolder(view, fragmentManager, mainPlayerController, lifecycleOwner)
            }
        }
    }

    override fun onViewRecycled(holder: BindingViewHolder<Podcast>) {
        holder.release()
        super.onViewRecycled(holder)
    }

    // Id "-1" marks a separator item, id "1" a news item.
    override fun getItemViewType(position: Int): Int {
        // For example, a separator inserted by addSeparators has id "-1" and yields view type 1.
        val podcast: Podcast = getItem(position) as Podcast
        return when (podcast.id) {
            "-1" -> 1
            "1" -> 2
            else -> R.layout.viewholder_default_podcast
        }
    }

    /**
     * Each time a row is attached, the callback receives the loaded items with nulls removed.
     * Detaching does nothing.
     */
    fun observeVisiblePodcasts(
        rv: RecyclerView,
        callback: (List<Podcast>) -> Unit) {
        // Each call registers another listener, so after two calls every attach reaches both
        // callbacks.
        rv.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewDetachedFromWindow(view: View) = Unit
            override fun onChildViewAttachedToWindow(view: View) {
                // The snapshot holds every loaded item, not only the rows on screen. Separator
                // items with id "-1" are podcasts too, so they stay in the list.
                val visiblePodcasts = snapshot().filterNotNull().toList()
                callback(visiblePodcasts)
            }
        })
    }

}
