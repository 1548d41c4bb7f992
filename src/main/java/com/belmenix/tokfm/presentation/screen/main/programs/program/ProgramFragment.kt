/*
 * Shows one program as a single RecyclerView. A header view is inflated by hand and placed first
 * through HeaderAdapter, followed by a paged list of the program's podcasts framed by retry rows.
 * The program id comes from the arguments set by newInstance. It drives both the details load and
 * the paging flow, and the header is bound once loadData emits. Follow clicks and podcast item
 * actions go to ProgramViewModel, and the visible podcasts serve as the playlist for play actions.
 * All view references are cleared in onDestroyView, and each callback reads them through null
 * checks.
 */
package com.belmenix.tokfm.presentation.screen.main.programs.program

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseTrackedFragment
import app.list.PodcastAction
import app.livedata.observeForever
import app.text.groupEmissionHoursByDays
import app.text.handlePodcastAction
import app.text.joinLeaderNames
import app.text.showConfirmDialog
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistSetting
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListAdapter
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListFragment
import com.belmenix.tokfm.presentation.screen.main.podcast.RetryLoadStateAdapter
import com.belmenix.tokfm.presentation.screen.main.podcast.addSeparators
import com.bumptech.glide.Glide
import fm.tokfm.android.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import viewbinding.ProgramDetailBinding

/**
 * A program (series): its header with picture, description, hosts, emission hours and the follow
 * button, then the program's podcasts as a paged list.
 */
class ProgramFragment : BaseTrackedFragment() {

    /**
     * Both dependencies are resolved in the activity's context on first use, which happens in
     * onViewCreated.
     */
    private val viewModel: ProgramViewModel by lazy {
        appKodein.direct.on(activity).instance<ProgramViewModel>()
    }

    private val playerController: MainPlayerController by lazy {
        appKodein.direct.on(activity).instance<MainPlayerController>()
    }

    /**
     * Read from the arguments on every access; it is null when newInstance was given null.
     */
    private val programId: String?
        get() = arguments?.getString(ARG_PROGRAM_ID)

    private var program: Program? = null
    private var header: ProgramDetailBinding? = null
    private var list: RecyclerView? = null
    private var loader: ProgressBar? = null
    private var podcastAdapter: PodcastListAdapter? = null
    /**
     * The currently visible page of podcasts, used as the playlist for actions handled by
     * handlePodcastAction.
     */
    private var podcasts: List<Podcast>? = null

    /**
     * Only the list and loader layout is inflated here; the header is inflated in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_program, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is detached from the list before the references are dropped.
        list?.adapter = null
        list = null
        loader = null
        header = null
        podcastAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val recyclerView: RecyclerView = view.findViewById(R.id.program_list)
        list = recyclerView
        loader = view.findViewById(R.id.program_loader)

        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Inflated with the list as parent only for its layout params and not attached;
        // HeaderAdapter hands the view to the list as its first row.
        val headerView = layoutInflater.inflate(R.layout.view_program_detail, recyclerView, false)
        val headerBinding = ProgramDetailBinding.bind(headerView)
        header = headerBinding
        headerBinding.back.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        headerBinding.moreDescriptionBtn.setOnClickListener { headerBinding.containerText.toggle() }
        headerBinding.errorView.visibility = View.GONE

        val adapter = PodcastListAdapter(
            ::onPodcastAction,
            activity,
            playerController,
            viewLifecycleOwner,
            PodcastListFragment.ListType.DEFAULT,
            null
        )
        podcastAdapter = adapter
        // Row order is the program header, then the load-state header, then the podcasts, then the
        // load-state footer. Both retry rows go through the podcastAdapter field, so they do
        // nothing once the view is destroyed.
        recyclerView.adapter = ConcatAdapter(
            HeaderAdapter(headerView),
            adapter.withLoadStateHeaderAndFooter(
                header = RetryLoadStateAdapter { podcastAdapter?.retry() },
                footer = RetryLoadStateAdapter { podcastAdapter?.retry() },
            )
        )
        // Each change in the visible items replaces podcasts, which becomes the playlist passed in
        // onPodcastAction.
        adapter.observeVisiblePodcasts(recyclerView) { podcasts = it }

        // The loader stays visible until loadData emits, whether or not that emission is an error.
        loader?.visibility = View.VISIBLE
        viewModel.loadData(programId, this).observe(viewLifecycleOwner) { loaded ->
            loader?.visibility = View.GONE
            if (loaded == null) {
                // A null program shows the error view inside the header, and the header fields
                // stay unbound.
                header?.errorView?.visibility = View.VISIBLE
            } else {
                program = loaded
                bindProgram(loaded)
            }
        }
        viewModel.favourites.observe(viewLifecycleOwner) { favourites ->
            header?.followBtn?.isChecked = favourites.contains(programId)
        }
        headerBinding.followBtn.setOnClickListener { onFollowClick() }

        // Without a program id no podcasts are requested and only the header row is shown.
        programId?.let { id ->
            viewLifecycleOwner.lifecycleScope.launch {
                // collectLatest cancels a still-running submitData when newer PagingData arrives.
                // The coroutine ends with the view lifecycle.
                viewModel.fetchPodcasts(id).pagingList.collectLatest {
                    // Separators go between and after items but not before the first one.
                    podcastAdapter?.submitData(it.addSeparators(before = false, middle = true, after = true))
                }
            }
        }
    }

    private fun bindProgram(program: Program) {
        val binding = header ?: return
        binding.programName.text = program.name
        binding.containerText.text = program.description
        binding.source.text = program.contentSourceName
        val leaders = program.leaders.orEmpty()
        binding.leader.text = leaders.joinLeaderNames()
        binding.leader.visibility = if (leaders.isEmpty()) View.GONE else View.VISIBLE
        binding.leaderHeader.visibility = binding.leader.visibility
        val hours = program.emissionHours.orEmpty()
        // With no emission hours the text is cleared and both the row and its header are hidden.
        binding.emissionHour.text = if (hours.isEmpty()) "" else hours.groupEmissionHoursByDays(binding.root.context)
        binding.emissionHour.visibility = if (hours.isEmpty()) View.GONE else View.VISIBLE
        binding.emissionHourHeader.visibility = binding.emissionHour.visibility
        // The same program image feeds both the avatar, with a placeholder, and the blurred
        // background.
        Glide.with(this).load(program.image).placeholder(R.drawable.placeholder).into(binding.avatar)
        Glide.with(this).load(program.image).into(binding.blur)
    }

    /**
     * Following needs an account or a subscription; otherwise the selling screen opens.
     */
    private fun onFollowClick() {
        // Clicks before the program has loaded are ignored.
        val program = program ?: return
        if (viewModel.isUserLoggedOrSubscribed()) {
            viewModel.clickFavourites(program, activity)
        } else {
            // The button is reset to unchecked because the user was sent to the selling screen
            // instead of following.
            header?.followBtn?.isChecked = false
            viewModel.navigateToSelling(activity)
        }
    }

    private fun onPodcastAction(podcast: Podcast, action: PodcastAction) {
        when (action) {
            PodcastAction.RETRY -> podcastAdapter?.retry()
            // Playlist results are observed with empty callbacks and ignored.
            PodcastAction.ADD_TO_PLAYLIST -> viewModel.addPodcastToPlaylist(podcast).observeForever { }
            PodcastAction.RMV_FROM_PLAYLIST -> viewModel.removePodcastFromPlaylist(podcast).observeForever { }
            // Deletion runs only from the confirm button; the cancel callback is empty, and with
            // no context no dialog is shown.
            PodcastAction.DELETE_DOWNLOAD -> context?.showConfirmDialog(
                getString(R.string.download_remove_title),
                getString(R.string.download_remove_subtitle),
                getString(R.string.cancel),
                getString(R.string.delete),
                {},
                { viewModel.deleteDownloadedPodcast(podcast) }
            )
            else -> activity?.handlePodcastAction(
                viewModel,
                action,
                podcast,
                ArrayList(podcasts ?: emptyList()),
                PlaylistSetting(program = programId),
                activity
            )
        }
    }

    /**
     * Shows the program header as the first row of the list.
     */
    private class HeaderAdapter(private val view: View) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Always wraps the one header view; this works because getItemCount is fixed at 1.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(view) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit

        override fun getItemCount(): Int = 1
    }

    companion object {
        private const val ARG_PROGRAM_ID = "arg_program_id"

        /**
         * A null id is stored as is; the fragment then loads no podcasts.
         */
        fun newInstance(id: String?) = ProgramFragment().apply {
            arguments = Bundle().apply { putString(ARG_PROGRAM_ID, id) }
        }
    }
}
