/*
 * Shows a bottom-sheet popup of actions for one podcast: favourite, history, playlist, download,
 * share and details. createInstance packs the podcast, a feature bitmask and playlist settings
 * into the arguments bundle, and onCreate reads them back before refreshing the podcast through
 * viewModel.getPodcastDetails. onViewCreated hides buttons by bitmask, then observes the view
 * model's metadata and the download list. Each emission relabels buttons and swaps their click
 * listeners, so what a button does depends on the latest state. Most handlers call the view model
 * or download interface and dismiss the sheet once a result arrives.
 */
package app.subscription.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.PodcastMetadata
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.podcasts.GetShareTextForPodcastInteractor
import com.belmenix.tokfm.domain.utils.AppLogger
import com.belmenix.tokfm.presentation.common.base.DownloadPodcastInterface
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistSetting
import com.belmenix.tokfm.presentation.screen.main.popup.BottomPopupPodcastViewModel
import compat.ContextColors
import app.db.DownloadPodcastDbEntity
import app.db.DownloadState
import fm.tokfm.android.R
import app.livedata.observeWithoutOwner
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import app.text.showConfirmDialog
import app.text.updateViewsVisibility
import app.ui.ToastHelper
import viewbinding.ViewBottomSheetBinding

class PodcastBottomSheet : BottomSheetDialogFragment() {

    /**
     * Resolved lazily from Kodein scoped to the host activity, so the first access must happen
     * while the fragment is attached; the same holds for the two fields below.
     */
    private val viewModel by lazy { provideViewModel() }

    private val downloadInterface by lazy { provideDownloadInterface() }

    private val shareInteractor by lazy { provideShareInteractor() }

    private var podcast: Podcast? = null

    /**
     * Bitmask of visible buttons, decoded in onViewCreated; 0 means the layout's own visibility is
     * left untouched.
     */
    private var showFeature: Int = 0

    private var playlistSettings: PlaylistSetting? = null

    /**
     * Set only by createInstance, not from the arguments bundle; onMoreClick does nothing while it
     * is null.
     */
    private var podcasts: List<Podcast>? = null

    private var binding: ViewBottomSheetBinding? = null

    /**
     * Throws if read before onCreateView has inflated the binding, so every state setter must run
     * after the view exists.
     */
    private val requiredBinding: ViewBottomSheetBinding
        get() = binding!!

    /**
     * Bound to followBtn by setFavouriteState only while the podcast is not a favourite.
     */
    private fun onFavouriteClick(view: View) {

        AppLogger.logDebug(LOG_TAG, "Adding program to favourites: podcastId: ${podcast?.id}")

        // The third argument false asks clickFollowPodcast to follow; onUnfavouriteClick passes
        // true to unfollow.
        podcast?.let { podcast ->

            viewModel.clickFollowPodcast(podcast, requireActivity(), false)
                .observe(viewLifecycleOwner, ::onFavouriteFollowed)
        }
    }

    /**
     * Dismisses on any result, including null or false, so a failed follow gives no feedback here.
     */
    private fun onFavouriteFollowed(result: Boolean?) {

        dismiss()
    }

    private fun onUnfavouriteClick(view: View) {

        AppLogger.logDebug(LOG_TAG, "Removing podcast from favourites: podcastId: ${podcast?.id}")

        podcast?.let { podcast ->

            viewModel.clickFollowPodcast(podcast, requireActivity(), true)
                .observe(viewLifecycleOwner, ::onUnfavouriteFollowed)
        }
    }

    private fun onUnfavouriteFollowed(result: Boolean?) {

        dismiss()
    }

    private fun onAddToHistoryClick(view: View) {

        AppLogger.logDebug(LOG_TAG, "Adding podcast to history: podcastId: ${podcast?.id}")

        podcast?.let { podcast ->

            viewModel.addPodcastToHistory(podcast)
                .observe(viewLifecycleOwner, ::onAddToHistoryResult)
        }
    }

    /**
     * A null result takes the failure branch, like false; the sheet is dismissed in both cases.
     */
    private fun onAddToHistoryResult(result: Boolean?) {

        if (result == true) {

            // context may already be null if the fragment detached before the result arrived; the
            // toast is then skipped but logging and dismiss still run.
            context?.let { context ->

                ToastHelper.showNormalToast(context, getString(R.string.add_to_history_success), Toast.LENGTH_LONG)
                    .show()
            }

            AppLogger.logDebug(LOG_TAG, "Adding podcast to history: success")

        } else {

            context?.let { context ->

                ToastHelper.showErrorToast(context, getString(R.string.add_to_history_error), Toast.LENGTH_LONG)
                    .show()
            }

            AppLogger.logError(LOG_TAG, RuntimeException("Adding podcast to history: FAILED"))
        }

        dismiss()
    }

    private fun onRemoveFromHistoryClick(view: View) {

        AppLogger.logDebug(LOG_TAG, "Removing podcast from history: podcastId: ${podcast?.id}")

        podcast?.let { podcast ->

            viewModel.removePodcastFromHistory(podcast)
                .observe(viewLifecycleOwner, ::onRemoveFromHistoryResult)
        }
    }

    /**
     * Unlike onAddToHistoryResult, this takes a non-null Boolean, so true shows success and false
     * shows the error toast before dismissing.
     */
    private fun onRemoveFromHistoryResult(result: Boolean) {

        if (result) {

            context?.let { context ->

                ToastHelper.showNormalToast(context, getString(R.string.remove_from_history_success), Toast.LENGTH_LONG)
                    .show()
            }

            AppLogger.logDebug(LOG_TAG, "Removing podcast from history: success")

        } else {

            context?.let { context ->

                ToastHelper.showErrorToast(context, getString(R.string.add_to_history_error), Toast.LENGTH_LONG)
                    .show()
            }

            AppLogger.logError(LOG_TAG, RuntimeException("Removing podcast from history: FAILED"))
        }

        dismiss()
    }

    /**
     * The result is observed through observeWithoutOwner instead of viewLifecycleOwner, unlike the
     * favourite and history actions.
     */
    private fun onAddToPlaylistClick(view: View) {

        podcast?.let { podcast ->

            viewModel.addPodcastToPlaylist(podcast)
                .observeWithoutOwner(::onAddToPlaylistResult)
        }
    }

    private fun onAddToPlaylistResult(result: Boolean) {

        dismiss()
    }

    private fun onRemoveFromPlaylistClick(view: View) {

        podcast?.let { podcast ->

            viewModel.removePodcastFromPlaylist(podcast)
                .observeWithoutOwner(::onRemoveFromPlaylistResult)
        }
    }

    private fun onRemoveFromPlaylistResult(result: Boolean) {

        dismiss()
    }

    private fun provideDownloadInterface(): DownloadPodcastInterface {

        return appKodein.direct.on(activity).instance()
    }

    private fun provideShareInteractor(): GetShareTextForPodcastInteractor {

        return appKodein.direct.on(activity).instance()
    }

    /**
     * Replaces the podcast read from the arguments with the loaded details; a null result leaves
     * podcast null, after which every click handler does nothing.
     */
    private fun onPodcastLoaded(podcast: Podcast?) {
        this.podcast = podcast
    }

    /**
     * Picks the first download entry whose idPodcast equals the current podcast id; with no match,
     * or a null podcast id that matches no entry, it passes null and takes the else branch.
     */
    private fun onDownloadStatusChanged(podcasts: List<DownloadPodcastDbEntity>) {

        val episodeDownloadData = podcasts.firstOrNull { downloadPodcast ->

            downloadPodcast.idPodcast == podcast?.id
        }

        updateViewsVisibility(
            episodeDownloadData,
            requiredBinding.downloadIcon,
            requiredBinding.downloadProgressIcon,
            requiredBinding.downloadSuccessIcon
        )

        // Only Completed and the fallback branch change the listener; in-progress states update
        // the text and keep whichever listener was set last. For example, an entry moving from
        // Progress to Completed switches the button from onDownloadClick to onRemoveDownloadClick.
        when (episodeDownloadData?.state) {

            DownloadState.Progress,
            DownloadState.Start,
            DownloadState.Pending,
            DownloadState.Connected -> {

                requiredBinding.downloadText.setText(R.string.bottom_popup_download_progess)
            }

            DownloadState.Completed -> {

                requiredBinding.downloadText.setText(R.string.bottom_popup_undownload)
                requiredBinding.downloadBtn.setOnClickListener(::onRemoveDownloadClick)
            }

            else -> {

                requiredBinding.downloadText.setText(R.string.bottom_popup_download)
                requiredBinding.downloadBtn.setOnClickListener(::onDownloadClick)
            }
        }
    }

    /**
     * Asks for confirmation first; deletion happens only from the dialog's positive callback, and
     * nothing happens if podcast or context is null.
     */
    private fun onRemoveDownloadClick(view: View) {

        podcast?.let { podcast ->

            context?.let { context ->

                showConfirmDialog(
                    context,
                    getString(R.string.download_remove_title),
                    getString(R.string.download_remove_subtitle),
                    getString(R.string.cancel),
                    getString(R.string.delete),
                    ::onRemoveDownloadCancelled,
                    { deleteDownload(podcast) }
                )
            }
        }
    }

    /**
     * Dismisses before deleting; downloadInterface was already resolved when onViewCreated
     * observed downloadPodcasts.
     */
    private fun deleteDownload(podcast: Podcast) {
        dismiss()
        downloadInterface.deleteDownloadedPodcast(podcast)
    }

    private fun onRemoveDownloadCancelled() {

    }

    /**
     * Dismisses only when a podcast is present; with a null podcast the sheet stays open.
     */
    private fun onDownloadClick(view: View) {

        podcast?.let { podcast ->

            downloadInterface.downloadAfterPaymentCondition(podcast, requireActivity())

            dismiss()
        }
    }

    /**
     * The activity is captured in a local because the share text arrives asynchronously, and the
     * sheet is dismissed right away below, before that callback runs.
     */
    private fun onShareClick(view: View) {

        val activity: FragmentActivity? = activity

        if (activity != null) {

            // navigateToShare receives the podcast name, or an empty string when it is null,
            // together with its id and the share text.
            podcast?.let { podcast ->

                shareInteractor.getShareTextForPodcast(podcast)
                    .observeWithoutOwner { shareText ->

                        viewModel.navigateToShare(podcast, shareText, podcast.name.orEmpty(), podcast.id, activity)

                        viewModel.sendUserComShareEvent(podcast)
                    }
            }
        }

        // Runs whether or not an activity or podcast exists, so the sheet always closes on a share
        // click.
        dismiss()
    }

    /**
     * A null podcast returns from the whole method before navigating, so the sheet stays open; a
     * null playlistSettings falls back to a default PlaylistSetting.
     */
    private fun onMoreClick(view: View) {

        podcasts?.let { podcasts ->

            viewModel.navigateToPodcastDetails(ArrayList(podcasts),
                podcast ?: return,
                playlistSettings ?: PlaylistSetting(),
                requireActivity())

            dismiss()
        }
    }

    private fun onEmptyClick(view: View) {

    }

    /**
     * Looks up the metadata for the current podcast id. A null podcast, null id, null map or
     * missing entry yields null, and each setter below then receives true.
     */
    private fun onMetadataChanged(metaData: Map<String, PodcastMetadata>?) {

        val podcast: Podcast? = podcast

        val podcastMetaData: PodcastMetadata? =
            if (podcast != null)
            {
                podcast.id?.let { id -> metaData?.get(id) }
            }
            else
            {
                null
            }

        // Each flag is inverted: true means not on the playlist, not played, or not a favourite,
        // and selects the add variant of that button.
        setPlaylistState(podcastMetaData?.isOnPlaylist != true)
        setHistoryState(podcastMetaData?.wasPlayed != true)
        setFavouriteState(podcastMetaData?.isFavourite != true)
    }

    private fun provideViewModel(): BottomPopupPodcastViewModel {

        return appKodein.direct.on(activity).instance()
    }

    /**
     * true shows the add-to-favourites icon, text and listener; false shows the red remove variant
     * wired to onUnfavouriteClick.
     */
    private fun setFavouriteState(isInFav: Boolean) {

        if (isInFav)
        {
            requiredBinding.icon6.setImageDrawable(ContextColors.getDrawable(requireContext(), R.drawable.ic_subscribe))
            requiredBinding.icon6.setColorFilter(ContextColors.getColor(requireContext(), R.color.blue))
            requiredBinding.followText.text = getString(R.string.add_to_favourites)
            requiredBinding.followText.setTextColor(ContextColors.getColor(requireContext(), R.color.default_text_color))
            requiredBinding.followBtn.setOnClickListener(::onFavouriteClick)
        }
        else
        {
            requiredBinding.icon6.setImageDrawable(ContextColors.getDrawable(requireContext(), R.drawable.ic_remove))
            requiredBinding.icon6.setColorFilter(ContextColors.getColor(requireContext(), R.color.red))
            requiredBinding.followText.text = getString(R.string.remove_from_favourites)
            requiredBinding.followText.setTextColor(ContextColors.getColor(requireContext(), R.color.red))
            requiredBinding.followBtn.setOnClickListener(::onUnfavouriteClick)
        }
    }

    /**
     * true offers marking as heard through onAddToHistoryClick; false offers removal through
     * onRemoveFromHistoryClick.
     */
    private fun setHistoryState(isInHistory: Boolean) {

        if (isInHistory)
        {
            requiredBinding.icon.setImageDrawable(ContextColors.getDrawable(requireContext(), R.drawable.ic_check_blue))
            requiredBinding.markHeardText.text = getString(R.string.add_to_history)
            requiredBinding.markHeardBtn.setOnClickListener(::onAddToHistoryClick)
        }
        else
        {
            requiredBinding.icon.setImageDrawable(ContextColors.getDrawable(requireContext(), R.drawable.ic_check_blue_no))
            requiredBinding.markHeardText.text = getString(R.string.remove_from_history)
            requiredBinding.markHeardBtn.setOnClickListener(::onRemoveFromHistoryClick)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)

        podcast = arguments?.getSerializable(PODCAST_INSTANCE) as Podcast?
        showFeature = arguments?.getSerializable(FEATURE_INSTANCE) as Int? ?: 0
        podcast = arguments?.getSerializable(PODCAST_INSTANCE) as Podcast?
        playlistSettings = arguments?.getSerializable(PLAYLIST_SETTINGS_INSTANCE) as PlaylistSetting?

        podcast?.id?.let { id ->

            viewModel.getPodcastDetails(id)
                .observeWithoutOwner(::onPodcastLoaded)
        }
    }

    /**
     * true shows the add-to-playlist icon and listener; false shows the remove variant.
     */
    private fun setPlaylistState(isInPlaylist: Boolean) {
        if (isInPlaylist)
        {
            requiredBinding.icon3.setImageDrawable(ContextColors.getDrawable(requireContext(), R.drawable.ic_playlist_add))
            requiredBinding.addPlaylistText.text = getString(R.string.add_to_playlist)
            requiredBinding.addPlaylistBtn.setOnClickListener(::onAddToPlaylistClick)
        }
        else
        {
            requiredBinding.icon3.setImageDrawable(ContextColors.getDrawable(requireContext(), R.drawable.ic_playlist_rmv))
            requiredBinding.addPlaylistText.text = getString(R.string.remove_from_playlist)
            requiredBinding.addPlaylistBtn.setOnClickListener(::onRemoveFromPlaylistClick)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = ViewBottomSheetBinding.inflate(inflater, container, false)
        return requiredBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each bit of showFeature enables one of the popup's buttons
        if (showFeature != 0) {

            val hasPlaylist = showFeature and 8 == 8
            val hasShare = showFeature and 4 == 4 && !podcast?.podcastSharingUrl.isNullOrEmpty()
            val hasMicrophone = showFeature and 2 == 2
            val hasDetails = showFeature and 0x80 == 0x80
            val hasFav = showFeature and 0x40 == 0x40
            val hasDownloads = showFeature and 0x100 == 0x100

            requiredBinding.shareBtn.visibility = if (hasShare) View.VISIBLE else View.GONE
            requiredBinding.followBtn.visibility = if (hasMicrophone) View.VISIBLE else View.GONE
            requiredBinding.addPlaylistBtn.visibility = if (hasPlaylist) View.VISIBLE else View.GONE
            // commentByMicrophone is hidden whenever any feature bit is set, regardless of which
            // bits they are.
            requiredBinding.commentByMicrophone.visibility = View.GONE
            requiredBinding.detailsBtn.visibility = if (hasDetails) View.VISIBLE else View.GONE
            requiredBinding.markHeardBtn.visibility = if (hasFav) View.VISIBLE else View.GONE
            requiredBinding.downloadBtn.visibility = if (hasDownloads) View.VISIBLE else View.GONE
        }

        // LiveData delivers to these observers only once the view lifecycle is started, so the
        // default states set just below apply first and are then replaced by the real metadata and
        // download state.
        viewModel.metaData.observe(viewLifecycleOwner, ::onMetadataChanged)

        downloadInterface.downloadPodcasts.observe(viewLifecycleOwner, ::onDownloadStatusChanged)

        setPlaylistState(true)
        setHistoryState(true)
        setFavouriteState(false)

        requiredBinding.shareBtn.setOnClickListener(::onShareClick)
        requiredBinding.detailsBtn.setOnClickListener(::onMoreClick)
        requiredBinding.commentByMicrophone.setOnClickListener(::onEmptyClick)
    }


    /**
     * The keys below are shared by createInstance, which writes the arguments bundle, and
     * onCreate, which reads it back.
     */
    companion object {

        private const val LOG_TAG = "acme.BottomDialogFragment"

        private const val FEATURE_INSTANCE = "arg_show_feature"

        private const val PODCAST_INSTANCE = "arg_podcast"

        private const val PLAYLIST_SETTINGS_INSTANCE = "arg_playlist_settings"

        /**
         * Only podcasts is stored directly on the instance; the other three values travel in the
         * arguments bundle.
         */
        fun createInstance(
            podcasts: ArrayList<Podcast>,
            podcast: Podcast,
            showFeature: Int?,
            playlistSettings: PlaylistSetting
        ): PodcastBottomSheet {

            val instance = PodcastBottomSheet()

            instance.podcasts = podcasts

            instance.arguments = Bundle().apply {
                putSerializable(FEATURE_INSTANCE, showFeature)
                putSerializable(PODCAST_INSTANCE, podcast)
                putSerializable(PLAYLIST_SETTINGS_INSTANCE, playlistSettings)
            }

            return instance
        }
    }
}
