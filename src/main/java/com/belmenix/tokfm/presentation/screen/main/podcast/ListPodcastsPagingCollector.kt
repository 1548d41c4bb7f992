/*
 * Takes each new page stream for a podcast list fragment, stops its pull-to-refresh spinner and
 * hands the data to the fragment's adapter.
 */
package com.belmenix.tokfm.presentation.screen.main.podcast

import androidx.paging.PagingData

import com.belmenix.tokfm.data.entity.Podcast

class ListPodcastsPagingCollector(private val fragment: PodcastListFragment) {
    suspend fun collect(value: PagingData<Podcast>) {
        fragment.binding.swipeRefresh.isRefreshing = false
        fragment.adapter?.submitData(
            if (fragment.listType == PodcastListFragment.ListType.PLAYLIST) {
                value
            } else {
                // Lists other than playlists get separator rows between podcasts and after the
                // last one, but none before the first.
                value.addSeparators(
                    before = false,
                    middle = true,
                    after = true,
                )
            }
        )
    }
}
