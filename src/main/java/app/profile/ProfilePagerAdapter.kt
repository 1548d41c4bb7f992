/*
 * Supplies a new child fragment for each of four pager positions, set up with the same options as
 * the profile screen's own child fragments. Positions 0, 1 and 2 give favourites, downloads and
 * playlist, and any other position gives history.
 */
package app.profile

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListFragment
import com.belmenix.tokfm.presentation.screen.main.profile.favourites.FavouritesFragment
import app.podcast.ui.DownloadPodcastsFragment
import app.presentation.history.HistoryPodcastsFragment
import playlist.viewholder.PlaylistPodcastsFragment

class ProfilePagerAdapter(fm: Fragment) : FragmentStateAdapter(fm) {
    override fun createFragment(position: Int): Fragment =
        when (position) {
            0 -> FavouritesFragment().apply {
                swipeEnabled = true
            }
            1 -> DownloadPodcastsFragment().apply {
                setDownloadOnly(false)
                setListType(PodcastListFragment.ListType.DOWNLOAD)
            }
            2 -> PlaylistPodcastsFragment().apply {
                setListType(PodcastListFragment.ListType.PLAYLIST)
            }
            else -> HistoryPodcastsFragment().apply {
                setDownloadOnly(true)
            }
        }

    /**
     * Fixed at four pages, matching positions 0 to 3 of createFragment.
     */
    override fun getItemCount() = 4
}
