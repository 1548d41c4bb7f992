/*
 * Shows a single podcast and wires its play, playlist, download and more buttons. onCreate reads
 * the podcast, the list it belongs to and the playlist setting from the arguments that create()
 * writes. onViewCreated binds the podcast directly when its name is known. If only the id is
 * known, it first fetches the podcast. onPodcastLoaded then stores the result, binds the views and
 * starts observing tags and download state for the rest of the view's life. Every callback reads
 * the nullable binding, so nothing touches views after onDestroyView.
 */
package com.belmenix.tokfm.presentation.screen.main.podcast.details

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseTrackedFragment
import app.list.PodcastAction
import app.livedata.observeForever
import app.text.handlePodcastAction
import app.text.joinGuestNames
import app.text.joinLeaderNames
import app.text.updateViewsVisibility
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.presentation.common.base.DownloadPodcastInterface
import com.belmenix.tokfm.presentation.common.control.tagview.TagChipStyle
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistAction
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistSetting
import com.bumptech.glide.Glide
import fm.tokfm.android.R
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import viewbinding.PodcastDetailsBinding

/**
 * One podcast: picture, program, description, hosts, guests, tags, and the play, playlist,
 * download and more buttons. A podcast given by id only is loaded first.
 */
class PodcastDetailsFragment : BaseTrackedFragment() {

    /**
     * Resolved through appKodein in the context of the hosting activity on first access, which
     * happens in onViewCreated once the fragment is attached.
     */
    private val viewModel: PodcastDetailsViewModel by lazy {
        appKodein.direct.on(activity).instance<PodcastDetailsViewModel>()
    }

    private val downloadInterface: DownloadPodcastInterface by lazy {
        appKodein.direct.on(activity).instance<DownloadPodcastInterface>()
    }

    /**
     * Non-null only between onCreateView and onDestroyView; every method and callback checks it
     * before touching views.
     */
    private var binding: PodcastDetailsBinding? = null
    /**
     * Starts as the argument podcast, which may carry only an id, and is replaced by the fully
     * loaded podcast in onPodcastLoaded.
     */
    private var podcast: Podcast? = null
    /**
     * The list handed to the player and to the more-actions handler; the shown podcast is appended
     * to it if it is missing.
     */
    private var podcasts: ArrayList<Podcast> = ArrayList()
    /**
     * Kept at the default setting when the arguments hold none.
     */
    private var playlistSetting: PlaylistSetting = PlaylistSetting()

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // From API 33 the typed getParcelable is used; older versions use the deprecated untyped
        // call, hence the suppression. The podcast list is filtered to Podcast elements and copied
        // into a new ArrayList, which onPodcastLoaded may append to.
        arguments?.let { args ->
            podcast = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                args.getParcelable(ARG_PODCAST, Podcast::class.java)
            } else {
                args.getParcelable(ARG_PODCAST)
            }
            (args.getSerializable(ARG_PODCASTS) as? ArrayList<*>)?.filterIsInstance<Podcast>()?.let { podcasts = ArrayList(it) }
            (args.getSerializable(ARG_PLAYLIST_SETTING) as? PlaylistSetting)?.let { playlistSetting = it }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val detailsBinding = PodcastDetailsBinding.inflate(inflater, container, false)
        binding = detailsBinding
        return detailsBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding stops late LiveData or Glide callbacks from reaching views of a
        // destroyed layout, because they find null and skip.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.moreDescriptionBtn.setOnClickListener { binding.containerText.toggle() }
        // The error view and linked topics start hidden; nothing in this class shows the linked
        // topics again.
        binding.errorView.visibility = View.GONE
        binding.linkedTopics.visibility = View.GONE
        binding.linkedTopicsHeader.visibility = View.GONE

        // Without a podcast argument only the toolbar works; nothing else is bound.
        val shown = podcast ?: return
        // A null name marks a podcast that carries only its id. For example, a podcast with id
        // "123" and no name is fetched by "123" before anything is shown.
        if (shown.name == null) {
            // Observed with the view lifecycle, so the result is dropped after the view is
            // destroyed; a null result shows the error view instead of content.
            viewModel.fetchPodcast(shown.id).observe(viewLifecycleOwner) { loaded ->
                if (loaded == null) {
                    binding.errorView.visibility = View.VISIBLE
                } else {
                    onPodcastLoaded(loaded)
                }
            }
        } else {
            onPodcastLoaded(shown)
        }
    }

    /**
     * Each call also registers new tag and download observers, tied to the view lifecycle, for
     * this podcast.
     */
    private fun onPodcastLoaded(loaded: Podcast) {
        podcast = loaded
        // Duplicates are detected by id. With podcasts [A, B], loading C gives [A, B, C], while
        // loading B leaves the list unchanged.
        if (podcasts.none { it.id == loaded.id }) podcasts.add(loaded)
        bindPodcast(loaded)
        viewModel.fetchTags(loaded.id).observe(viewLifecycleOwner) { tags ->
            val chips = tags?.list.orEmpty().mapNotNull { it.name }.map { TagChipStyle(it) }
            this.binding?.let { binding ->
                binding.tags.setTags(chips)
                // The tag section and its header are shown only when at least one chip exists.
                binding.tags.visibility = if (chips.isEmpty()) View.GONE else View.VISIBLE
                binding.tagsHeader.visibility = binding.tags.visibility
                // A tag click passes the chip's text to the search navigation.
                binding.tags.setOnTagClickListener { tag, _ -> activity?.let { viewModel.navigateToFoundTag(tag.text, it) } }
            }
        }
        downloadInterface.downloadPodcasts.observe(viewLifecycleOwner) { downloads ->
            val binding = binding ?: return@observe
            // Passes the first download entry matching this podcast's id, or null if there is
            // none, together with the three download buttons whose visibility it decides.
            updateViewsVisibility(
                downloads?.firstOrNull { it.idPodcast == loaded.id },
                binding.btnDownload,
                binding.btnDownloadProgress,
                binding.btnDownloadSuccess
            )
        }
    }

    /**
     * Every click listener here captures the given podcast, so a rebind replaces the listeners
     * along with the texts.
     */
    private fun bindPodcast(podcast: Podcast) {
        val binding = binding ?: return
        binding.podcastName.text = podcast.name
        binding.program.text = podcast.series_name
        binding.program.setOnClickListener { activity?.let { viewModel.navigateToProgram(podcast.series_id, it) } }
        binding.containerText.text = podcast.description
        binding.emissionHour.text = podcast.podcast_emission_text
        binding.source.text = podcast.contentSource
        // A null or empty source hides both the source and its header.
        binding.source.visibility = if (podcast.contentSource.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.sourceHeader.visibility = binding.source.visibility

        // A null host list is treated as empty, which hides the host row and its header.
        val leaders = podcast.leaders.orEmpty()
        binding.leader.text = leaders.joinLeaderNames()
        binding.leader.visibility = if (leaders.isEmpty()) View.GONE else View.VISIBLE
        binding.leaderHeader.visibility = binding.leader.visibility
        // Clicking the hosts searches for the same joined-name string that is displayed.
        binding.leader.setOnClickListener { activity?.let { viewModel.navigateToFoundQuery(leaders.joinLeaderNames(), it) } }

        val guests = podcast.guests.orEmpty()
        binding.guests.text = guests.joinGuestNames()
        binding.guests.visibility = if (guests.isEmpty()) View.GONE else View.VISIBLE
        binding.guestsHeader.visibility = binding.guests.visibility

        // The square image, with a placeholder, goes into the avatar; the wide image goes into the
        // blurred background without one.
        Glide.with(this).load(podcast.podcast_square_img).placeholder(R.drawable.placeholder).into(binding.avatar)
        Glide.with(this).load(podcast.podcast_img).into(binding.blur)

        binding.playPauseBtn.setOnClickListener { play(podcast) }
        // The returned LiveData is observed with an empty callback, so the result is ignored here.
        binding.btnPlaylist.setOnClickListener { viewModel.addPodcastToPlaylist(podcast).observeForever { } }
        binding.btnDownload.setOnClickListener {
            activity?.let { downloadInterface.downloadAfterPaymentCondition(podcast, it) }
        }
        // The in-progress button cancels the download and the success button deletes the
        // downloaded file; which button is visible is set by the download observer above.
        binding.btnDownloadProgress.setOnClickListener { downloadInterface.cancelDownload(podcast.id) }
        binding.btnDownloadSuccess.setOnClickListener { downloadInterface.deleteDownloadedPodcast(podcast) }
        binding.moreBtn.setOnClickListener {
            activity?.handlePodcastAction(viewModel, PodcastAction.CLICK_MORE, podcast, podcasts, playlistSetting, activity)
        }
    }

    /**
     * Opens the player on this podcast, with the whole podcasts list as the queue and the given
     * playlist setting.
     */
    private fun play(podcast: Podcast) {
        activity?.let { viewModel.navigateToPodcastPlayer(podcasts, podcast, PlaylistAction.PLAY, playlistSetting, it) }
    }

    companion object {
        private const val ARG_PODCAST = "arg_podcast"
        private const val ARG_PODCASTS = "arg_podcasts"
        private const val ARG_PLAYLIST_SETTING = "arg_playlist_setting"
        private const val ARG_AUTO_PLAY = "arg_auto_play"
        private const val ARG_LANDSCAPE = "arg_landscape"

        fun create(
            podcasts: ArrayList<Podcast>,
            podcast: Podcast?,
            playlistSettings: PlaylistSetting,
            autoPlay: Boolean?,
            isLandscape: Boolean
        ) = PodcastDetailsFragment().apply {
            arguments = Bundle().apply {
                // With no podcast given, the first podcast of the list is used. If both are
                // missing, null is stored and onViewCreated stops after setting up the toolbar.
                putParcelable(ARG_PODCAST, podcast ?: podcasts.firstOrNull())
                putSerializable(ARG_PODCASTS, podcasts)
                putSerializable(ARG_PLAYLIST_SETTING, playlistSettings)
                // A null autoPlay is stored as false.
                putBoolean(ARG_AUTO_PLAY, autoPlay == true)
                putBoolean(ARG_LANDSCAPE, isLandscape)
            }
        }
    }
}
