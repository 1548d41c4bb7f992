/*
 * Shows the player's current playlist in a RecyclerView and turns each row action into a call on
 * PodcastListViewModel. newInstance stores a PlaylistSetting in the arguments, and onCreate reads
 * it back. The settings are then passed along when opening details or the more-options sheet.
 * LiveData from the view model drives the list contents, the reverse-order icon and the scroll
 * position, all tied to the view lifecycle. The binding exists only between onCreateView and
 * onDestroyView, so code that may run outside that window reads the nullable binding.
 */
package com.belmenix.tokfm.presentation.screen.main.player

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.DividerItemDecoration

import app.list.PodcastAction
import app.livedata.observeForever
import app.livedata.observeWithOwner
import app.subscription.ui.PodcastBottomSheet
import app.text.applyVerticalInsets
import app.text.showConfirmDialog

import bottomsheet.BottomSheetHelper

import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.player.MainPlayerController

import fm.tokfm.android.R

import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on

import viewbinding.PodcastListBinding

class PodcastListFragment : Fragment() {

    private var adapter: PodcastListAdapter? = null
    private var playlistPodcasts: List<Podcast> = emptyList()
    private var currentPodcast: Podcast? = null
    /**
     * Stays at the defaults when the fragment was created without the settings argument.
     */
    private var playlistSetting: PlaylistSetting = PlaylistSetting()
    private val viewModel: PodcastListViewModel by appKodein.on(this).instance()
    /**
     * Resolved lazily against the hosting activity, so the first read must happen while the
     * fragment is attached; setupRecyclerView hands it to the adapter.
     */
    private val playerController: MainPlayerController by lazy {
        appKodein.direct.on(activity).instance<MainPlayerController>()
    }
    private var binding: PodcastListBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView; callbacks that may run outside that
     * window use binding instead.
     */
    private val bindingSafe get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getParcelable<PlaylistSetting>("ARGS_PLAYLIST_SETTINGS")?.let { settings ->
                playlistSetting = settings
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PodcastListBinding.inflate(inflater, container, false)
        return bindingSafe.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyVerticalInsets(view)

        BottomSheetHelper.setupBottomSheet(bindingSafe.slidingLayout, parentFragmentManager)

        setupRecyclerView()
        updateScrollPosition()
        viewModel.nowPlayingPodcast.observe(viewLifecycleOwner) {
            currentPodcast = it
            updateScrollPosition()
        }

        viewModel.reversedPlaylist.observe(viewLifecycleOwner) {
            // Turns the arrow upside down while the playlist is reversed; null counts as not
            // reversed.
            bindingSafe.reverseListIcon.rotation = if (it == true) 180F else 0F
        }

        bindingSafe.reverseListHeader.setOnClickListener {
            viewModel.reversePlaylist()
        }
    }

    private fun setupRecyclerView() {
        bindingSafe.podcastListToolbar.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        val linearLayoutManager = LinearLayoutManager(context)
        bindingSafe.podcastsList.layoutManager = linearLayoutManager
        bindingSafe.podcastsList.addItemDecoration(
            DividerItemDecoration(
                requireContext(),
                linearLayoutManager.orientation
            )
        )
        // Each row callback passes the podcast, the action and the row position; actions not
        // listed here are ignored.
        adapter = PodcastListAdapter(activity, playerController, viewLifecycleOwner) { podcast, action, position ->
            when (action) {
                PodcastAction.CLICK_PLAY -> playPodcast(podcast, position)
                PodcastAction.CLICK_PAUSE -> pausePlayback()
                PodcastAction.CLICK_MORE -> showMoreOptions(podcast)
                PodcastAction.ADD_TO_PLAYLIST -> {
                    // The returned LiveData gets an empty observer, so the outcome of the add, and
                    // of the removal below, is not used here.
                    viewModel.addPodcastToPlaylist(podcast).observeForever { }
                }
                PodcastAction.RMV_FROM_PLAYLIST -> {
                    viewModel.removePodcastFromPlaylist(podcast).observeForever { }
                }
                PodcastAction.DELETE_DOWNLOAD -> showDeleteDownloadDialog(podcast)
                PodcastAction.FULL_VIEW -> openFullPodcastDetails(podcast)
                else -> {}
            }
        }
        bindingSafe.podcastsList.adapter = adapter
        // Keeps a copy of the list so scrolling, details and the bottom sheet work from the same
        // podcasts the adapter shows.
        viewModel.currentPlayerPlaylist.observeWithOwner(viewLifecycleOwner) {
            playlistPodcasts = it
            adapter?.setPodcasts(it)
        }
    }

    private fun pausePlayback() {
        viewModel.pause()
    }

    private fun playPodcast(podcast: Podcast, position: Int) {
        viewModel.setCurrentAndPlay(podcast, position, activity)
    }

    private fun showDeleteDownloadDialog(podcast: Podcast) {
        context?.let {
            showConfirmDialog(
                it,
                getString(R.string.download_remove_title),
                getString(R.string.download_remove_subtitle),
                getString(R.string.cancel),
                getString(R.string.delete),
                { },
                { viewModel.deleteDownloadedPodcast(podcast) }
            )
        }
    }

    private fun openFullPodcastDetails(podcast: Podcast) {
        activity?.supportFragmentManager?.popBackStack(null, 1)
        // Captured before the delay: popBackStack is asynchronous, and once this fragment is
        // detached its activity property returns null.
        val activityRef = activity
        // Navigation runs 500 ms later on the main thread, after the pop; the playlist copy is
        // taken when the block runs.
        Handler(Looper.getMainLooper()).postDelayed({
            viewModel.navigateToPodcastDetails(
                ArrayList(playlistPodcasts),
                podcast,
                playlistSetting,
                podcast.recommended,
                activity = activityRef
            )
        }, 500)
    }

    private fun showMoreOptions(podcast: Podcast) {
        // If fragmentManager is null, the method returns without showing the sheet.
        PodcastBottomSheet.createInstance(
            ArrayList(playlistPodcasts), podcast,
            238, playlistSetting
        ).show(
            fragmentManager ?: return,
            "n7.BottomDialogFragment"
        )
    }

    // Scrolls the list so the now playing podcast is shown together with the ones after it
    private fun updateScrollPosition() {
        // Does nothing without a view; the work is posted to the list so it runs after pending
        // layout.
        binding?.let {
            it.podcastsList.post {
                var position = playlistPodcasts.indexOfFirst { it.id == currentPodcast?.id }
                // Scrolls two rows past the current podcast so the ones after it are visible. For
                // example, with 20 items, index 5 goes to 7. Index 0 or 1 goes to 0, and so does
                // -1, which means the podcast is not in the list. Index 18 or 19 stays as is.
                position = when {
                    position < 2 -> 0
                    position >= playlistPodcasts.size - 2 -> position
                    else -> position + 2
                }
                it.podcastsList.scrollToPosition(position)
            }
        }
    }

    companion object {
        /**
         * Use this instead of the constructor so the settings reach onCreate through the arguments
         * Bundle, under the key it reads.
         */
        fun newInstance(playlistSettings: PlaylistSetting) =
            PodcastListFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("ARGS_PLAYLIST_SETTINGS", playlistSettings)
                }
            }
    }
}
