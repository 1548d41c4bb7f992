/*
 * Binds one podcast episode into a list row: bind fills the texts and cover, reads the player's
 * track state and the cached metadata, registers LiveData observers scoped to the given lifecycle
 * owner, and wires click listeners that turn taps into PodcastAction calls on the caller's
 * callback. The fields isPlaying, isLoading, historyPodcast, isOnPlaylist and the timing values
 * are shared state that updatePlayPauseButton and updatePlaylistButton turn into button looks. The
 * lazily created observer helpers each receive this holder, which gives them these fields and
 * update methods through the implemented interfaces. bind must run before release, because release
 * removes the observers that bind registered.
 */
package podcastlist

import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.base.BindingViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.PodcastState
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.factory.MetaDataPodcastFactory
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.domain.player.PlayingPodcastState
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.presentation.common.base.DownloadPodcastInterface
import com.belmenix.tokfm.presentation.common.observer.DownloadDataHolder
import com.belmenix.tokfm.presentation.common.observer.PlayListViewHolder
import com.belmenix.tokfm.presentation.common.observer.PlayingOrLoadingViewHolder
import com.belmenix.tokfm.presentation.common.observer.PodcastStateViewHolder
import com.belmenix.tokfm.presentation.screen.main.podcast.AnimatorController
import com.belmenix.tokfm.presentation.screen.main.podcast.createDownloadingAnimator
import app.db.DownloadPodcastDbEntity
import fm.tokfm.android.R
import helpers.DownloadPodcastsHelper
import observers.FilteredStateObserver
import observers.MetaDataObserver
import observers.PodcastStateObserver
import app.list.PodcastAction
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import app.text.formatRelativeDateTime
import app.text.isVisible
import app.text.setHostsText
import app.text.updateViewsVisibility
import app.ui.ListPlayPauseState
import viewbinding.EpisodeItemBinding

/**
 * The activity passed as fragmentManager is the Kodein context for the metadata factory, download
 * interface and podcast controller, and the download click needs it. Every observe call in bind is
 * scoped to lifecycleOwner.
 */
class PodcastViewHolder(
    itemView: View,
    private val fragmentManager: FragmentActivity?,
    private val mainPlayerController: MainPlayerController,
    private val lifecycleOwner: LifecycleOwner
) :
    BindingViewHolder<Podcast>(itemView),
    PlayingOrLoadingViewHolder,
    PlayListViewHolder,
    PodcastStateViewHolder,
    DownloadDataHolder {

    private val binding = EpisodeItemBinding.bind(itemView)

    /**
     * Holds the download progress animation; bind gives it a fresh animator, and it runs only
     * while the progress button is visible.
     */
    private val downloadProgressAnimator = AnimatorController()

    /**
     * Set first in bind; reading it earlier, for example through updateDownloadProgress or
     * refreshPodcastMetadata, throws UninitializedPropertyAccessException.
     */
    override lateinit var idPodcast: String
    override var isOnPlaylist: Boolean = false
    override var isPlaying: Boolean = false
    override var isLoading: Boolean = false
    override var isCompleted: Boolean = false
    override var listeningRemainingTime: Int? = null
    override var playbackTime: Int = 0
    override var podcastTime: Long? = 0
    override var historyPodcast: Boolean = false

    /**
     * Each helper is built on first use, which happens during the first bind, so the Kodein
     * lookups run once per holder rather than once per bind.
     */
    private val playListHelper by lazy { createPlayListHelper(this) }
    private val stateHelper by lazy { createStateHelper(this) }
    private val podcastStateHelper by lazy { createPodcastStateHelper(this) }
    private val downloadPodcastsHelper by lazy { createDownloadPodcastsHelper(this) }
    private val downloadPodcastInterface by lazy { createDownloadPodcastInterface(this) }
    private val metaDataFactory by lazy { createMetaDataFactory(this) }

    private val controller by lazy { createPodcastController(this) }

    /**
     * Each call of the state getters gives a new LiveData, so the ones observed are kept to remove
     * the observers from.
     */
    private var filteredState: LiveData<PlayingPodcastState?>? = null
    private var podcastState: LiveData<PodcastState>? = null

    /**
     * Every listener captures the podcast from the current bind, and the next bind replaces them
     * all, so a recycled row never reports the previous episode.
     */
    private fun bindClickListeners(
        podcast: Podcast,
        onEpisodeClick: (Podcast, PodcastAction) -> Unit
    ) {
        binding.playPauseBtn.setOnClickListener {
            Log.d(TAG, "Clicked podcast id: $idPodcast")
            // These are separate ifs, not else-if; each compares the button's current type, and
            // PLAY additionally requires that the episode is not playing.
            if (!isPlaying && binding.playPauseBtn.type == ListPlayPauseState.PLAY) {
                onEpisodeClick(podcast, PodcastAction.CLICK_PLAY)
            }
            if (binding.playPauseBtn.type === ListPlayPauseState.HISTORY) {
                onEpisodeClick(podcast, PodcastAction.CLICK_PLAY)
            }
            if (binding.playPauseBtn.type === ListPlayPauseState.PAUSE) {
                onEpisodeClick(podcast, PodcastAction.CLICK_PAUSE)
            }
            if (binding.playPauseBtn.type === ListPlayPauseState.LOADING) {
                onEpisodeClick(podcast, PodcastAction.CLICK_LOADING)
            }
        }

        // isOnPlaylist comes from the metadata read in refreshPodcastMetadata, so the tap asks for
        // the opposite of the state currently drawn.
        binding.btnPlaylist.setOnClickListener {
            if (isOnPlaylist) {
                onEpisodeClick(podcast, PodcastAction.RMV_FROM_PLAYLIST)
            } else {
                onEpisodeClick(podcast, PodcastAction.ADD_TO_PLAYLIST)
            }
        }

        binding.btnDownload.setOnClickListener {
            // If there is no activity, the tap does nothing.
            downloadPodcastInterface.downloadAfterPaymentCondition(podcast, fragmentManager ?: return@setOnClickListener)
        }

        binding.btnDownloadProgress.setOnClickListener {
            downloadPodcastInterface.cancelDownload(podcast.id)
        }
        binding.btnDownloadSuccess.setOnClickListener {
            onEpisodeClick(podcast, PodcastAction.DELETE_DOWNLOAD)
        }

        binding.root.setOnClickListener { onEpisodeClick(podcast, PodcastAction.FULL_VIEW) }
        binding.seriesName.setOnClickListener {
            onEpisodeClick(
                podcast,
                PodcastAction.CLICK_SERIES
            )
        }
        binding.startTime.setOnClickListener {
            onEpisodeClick(
                podcast,
                PodcastAction.CLICK_SERIES
            )
        }

        binding.moreBtn.setOnClickListener {
            onEpisodeClick(podcast, PodcastAction.CLICK_MORE)
        }
    }

    /**
     * Sets both the button's mode and the row background, so HISTORY rows get their own background
     * colour.
     */
    fun setPlayPauseState(state: ListPlayPauseState, backgroundId: Int) {
        binding.playPauseBtn.type = state
        binding.llContent.setBackgroundColor(
            ContextCompat.getColor(itemView.context, backgroundId)
        )
    }

    /**
     * Stops the download progress animation when the row is released and removes the state
     * observers registered in bind; the next bind registers them again.
     */
    override fun release() {
        downloadProgressAnimator.applyPlayback(false)
        filteredState?.removeObserver(playListHelper)
        podcastState?.removeObserver(podcastStateLive)
    }

    override fun bind(item: Podcast, onEpisodeClick: ((Podcast, PodcastAction) -> Unit)?) {
        // The playing and loading flags are cleared only when the holder is reused for a different
        // episode; rebinding the same id keeps any values the state observers already set.
        if (this::idPodcast.isInitialized && idPodcast != item.id) {
            isPlaying = false
            isLoading = false
        }
        idPodcast = item.id

        // Loads the square cover with a placeholder, disk caching of both source and transformed
        // images, and corners rounded to a 16 px radius.
        Glide.with(itemView.context)
            .load(item.podcast_square_img)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions().placeholder(R.drawable.placeholder))
            .apply(RequestOptions.bitmapTransform(RoundedCorners(16)))
            .into(binding.cover)

        binding.name.text = item.name
        binding.seriesName.text = item.series_name
        binding.startTime.text = item.podcast_emission_text?.formatRelativeDateTime()
        binding.source.text = item.contentSource

        // A new animator is created on every bind, targeting this row's progress button view.
        downloadProgressAnimator.animator = binding.btnDownloadProgress.createDownloadingAnimator()

        binding.leadersGuests.setHostsText(
            resources = itemView.context.resources,
            leader = item.leaders,
            guest = item.guests,
        )

        // The player's stored track state supplies the remaining and played time; an episode
        // without one starts at null remaining time and 0 played.
        val trackState = mainPlayerController.getTrackStates(idPodcast)
        if (trackState != null) {
            Log.d(TAG, "Bind trackState != null  " + item.name)
            listeningRemainingTime = trackState.listeningRemainingTime
            playbackTime = trackState.playbackTime
        } else {
            listeningRemainingTime = null
            playbackTime = 0
        }
        podcastTime = item.podcast_time
        isCompleted = false

        // Scans the metadata map for the entry whose key equals this id; refreshPodcastMetadata
        // later in bind reads the same entry and sets historyPodcast again.
        val metaData = metaDataFactory.metaData.value?.entries?.mapNotNull { entry ->
            entry.value.takeIf {
                entry.key == idPodcast
            }
        }?.firstOrNull()

        if (metaData != null) {
            historyPodcast = metaData.wasPlayed
        } else {
            this::clearHistoryPodcast
        }

        // Draws the buttons from the fields as they are now, before any observer delivers a value.
        updatePlaylistButton()
        updatePlayPauseButton()

        // LiveData ignores a repeated observe of the same observer with the same owner. The state
        // getters give a new LiveData on every call, so the observers are first removed from the
        // previous ones.
        metaDataFactory.metaData.observe(lifecycleOwner, stateHelper)
        filteredState?.removeObserver(playListHelper)
        podcastState?.removeObserver(podcastStateLive)
        filteredState = mainPlayerController.getFilteredState().also { it.observe(lifecycleOwner, playListHelper) }
        podcastState = controller.getPodcastState().also { it.observe(lifecycleOwner, podcastStateLive) }
        downloadPodcastInterface.downloadPodcasts.observe(lifecycleOwner, downloadPodcastsLiveData)

        // Applies the current download list at once instead of waiting for the next emission.
        updateDownloadProgress()
        refreshPodcastMetadata()

        if (onEpisodeClick != null) {
            bindClickListeners(item, onEpisodeClick)
        }
    }

    /**
     * Uses the first download entry whose id matches; when the list is null or has no match, only
     * the plain download button is shown.
     */
    fun updateDownloadProgress() {
        downloadPodcastInterface.downloadPodcasts.value?.firstOrNull {
            idPodcast == it.idPodcast
        }?.let { downloadButton ->
            updateDownloadButtonListener(
                downloadButton,
            )
        } ?: run {
            binding.btnDownload.visibility = View.VISIBLE
            binding.btnDownloadProgress.visibility = View.GONE
            binding.btnDownloadSuccess.visibility = View.GONE
        }
    }

    /**
     * Missing metadata counts as not played and not on the playlist. A played episode loses its
     * remaining time, so updateProgress gets null for it.
     */
    fun refreshPodcastMetadata() {
        val metaData = metaDataFactory.metaData.value?.get(idPodcast)

        val isHistory = metaData?.wasPlayed ?: false
        val isOnPlaylist = metaData?.isOnPlaylist ?: false
        historyPodcast = isHistory
        this.isOnPlaylist = isOnPlaylist
        updatePlaylistButton()
        if (isHistory) {
            listeningRemainingTime = null
        }
        updatePlayPauseButton()
    }

    private fun clearHistoryPodcast() {
        historyPodcast = false
    }

    /**
     * Resolves the factory through Kodein with the activity as context; the other create functions
     * that call on(holder.fragmentManager) work the same way.
     */
    private fun createMetaDataFactory(holder: PodcastViewHolder): MetaDataPodcastFactory =
        appKodein.direct.on(holder.fragmentManager).instance()

    private fun createPodcastStateHelper(holder: PodcastViewHolder) =
        PodcastStateObserver(holder)

    private fun createDownloadPodcastsHelper(
        holder: PodcastViewHolder
    ) = DownloadPodcastsHelper(holder)

    private fun createDownloadPodcastInterface(holder: PodcastViewHolder): DownloadPodcastInterface {
        return appKodein.direct.on(holder.fragmentManager).instance()
    }

    private fun createPlayListHelper(holder: PodcastViewHolder) =
        FilteredStateObserver(holder)

    private fun createStateHelper(holder: PodcastViewHolder) =
        MetaDataObserver(holder)

    /**
     * Both getters return the same lazily created helper each time, so the observer that bind
     * registers is the same instance that release and the next bind remove.
     */
    private val podcastStateLive get() = podcastStateHelper as Observer<PodcastState?>

    private val downloadPodcastsLiveData get() = downloadPodcastsHelper as Observer<List<DownloadPodcastDbEntity?>?>

    private fun createPodcastController(holder: PodcastViewHolder): PodcastController =
        appKodein.direct.on(holder.fragmentManager).instance()

    /**
     * updateViewsVisibility chooses which of the three download buttons to show from the entity,
     * and the animation then follows the progress button's visibility.
     */
    override fun updateDownloadButtonListener(button: DownloadPodcastDbEntity?) {
        updateViewsVisibility(
            button,
            binding.btnDownload,
            binding.btnDownloadProgress,
            binding.btnDownloadSuccess
        )
        downloadProgressAnimator.applyPlayback(binding.btnDownloadProgress.isVisible)
    }

    /**
     * The modes are chosen in priority order: loading, then playing, then history, then play. For
     * example, if isLoading and isPlaying are both true, LOADING is shown. The progress ring is
     * updated first in every case.
     */
    override fun updatePlayPauseButton() {
        binding.playPauseBtn.updateProgress(
            listeningRemainingTime,
            playbackTime,
            podcastTime
        )
        if (isLoading) {
            Log.d(TAG, "updateView: isLoading")
            setPlayPauseState(ListPlayPauseState.LOADING, R.color.vh_list_background)
        } else if (isPlaying) {
            Log.d(TAG, "updateView: isPlaying " + binding.playPauseBtn)
            setPlayPauseState(ListPlayPauseState.PAUSE, R.color.vh_list_background)
        } else if (historyPodcast) {
            Log.d(TAG, "updateView: historyPodcast")
            setPlayPauseState(ListPlayPauseState.HISTORY, R.color.vh_list_background_history)
        } else {
            Log.d(TAG, "updateView: pause")
            setPlayPauseState(ListPlayPauseState.PLAY, R.color.vh_list_background)
        }
    }

    /**
     * Only the icon changes here; what a tap does depends on isOnPlaylist at the moment of the
     * click.
     */
    override fun updatePlaylistButton() {
        if (isOnPlaylist) {
            binding.btnPlaylist.setImageDrawable(
                ContextCompat.getDrawable(itemView.context, R.drawable.btn_redesign_playlist_added)
            )
        } else {
            binding.btnPlaylist.setImageDrawable(
                ContextCompat.getDrawable(itemView.context, R.drawable.btn_redesign_playlist_add)
            )
        }
    }

    companion object {
        /**
         * Log tag used by every debug message in this holder.
         */
        private const val TAG = "DefaultPodcastVH"
    }
}
