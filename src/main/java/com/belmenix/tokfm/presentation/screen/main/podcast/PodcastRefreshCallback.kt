/*
 * Handles swipe-to-delete on a podcast list. The swiped row's podcast is taken from the adapter
 * snapshot and removed in a way that depends on the fragment's list type. Downloads are deleted
 * through the download view model and the list is refreshed at once. Playlist removals wait for
 * the observed result, then either refresh the list or rebind the swiped row.
 */
package com.belmenix.tokfm.presentation.screen.main.podcast

import android.content.Context

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.belmenix.tokfm.presentation.screen.main.profile.downloads.DownloadPodcastsViewModel

import app.livedata.observeResult

class PodcastRefreshCallback(
    context: Context,
    private val fragment: PodcastListFragment,
    refreshLayout: SwipeRefreshLayout,
    needDrag: Boolean,
) : TrashSwipeCallback(context, refreshLayout, needDrag) {

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        // A position outside the snapshot returns without action; for example, NO_POSITION (-1)
        // for a holder that is no longer bound makes getOrNull return null.
        val podcast = fragment.adapter?.snapshot()?.getOrNull(position) ?: return
        when (fragment.listType) {
            PodcastListFragment.ListType.DOWNLOAD -> {
                val viewModel = fragment.viewModel as DownloadPodcastsViewModel
                // Inside this branch the second argument is always true.
                viewModel.deleteDownloadedPodcast(
                    podcast,
                    fragment.listType == PodcastListFragment.ListType.DOWNLOAD
                )
                fragment.apply {
                    setLoading(isLoading = false)
                    adapter?.refresh()
                }
            }
            PodcastListFragment.ListType.PLAYLIST -> {
                fragment.viewModel.removePodcastFromPlaylist(podcast)
                    .observeResult { isDeleted -> handleUpdateResult(fragment, position, isDeleted) }
            }
            else -> Unit
        }
    }

    companion object {
        private fun handleUpdateResult(
            fragment: PodcastListFragment,
            position: Int,
            isDeleted: Boolean
        ) {
            if (isDeleted) {
                fragment.setLoading(isLoading = false)
                fragment.adapter?.refresh()
            } else {
                // A failed removal rebinds the row at the swiped position so that it is shown
                // again.
                fragment.adapter?.notifyItemChanged(position)
            }
        }
    }
}
