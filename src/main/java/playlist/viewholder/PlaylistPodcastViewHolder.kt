/*
 * Binds one playlist episode row: it fills the cover, texts and hosts from a Podcast, sets the
 * play button's state from the holder's flags, and wires the row's click and drag handlers to the
 * caller's action callback. Its collaborators (podcast controller, metadata factory, download
 * interface) are resolved lazily from the app's Kodein container, keyed on the fragment activity
 * or on the holder itself. Each bind first writes the holder's id and timing fields, then
 * registers observers, which are built with the holder, on the metadata, player-state,
 * podcast-state and download LiveData. release detaches the two player-state observers, and the
 * next bind attaches them again.
 */
package playlist.viewholder

import android.util.Log
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.base.BindingViewHolder
import app.db.DownloadPodcastDbEntity
import app.list.PodcastAction
import app.text.isVisible
import app.text.formatRelativeDateTime
import app.text.setHostsText
import app.text.updateViewsVisibility
import app.ui.ListPlayPauseState
import com.bumptech.glide.Glide
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.PodcastState
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.factory.MetaDataPodcastFactory
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.domain.player.PlayingPodcastState
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.presentation.common.base.DownloadPodcastInterface
import com.belmenix.tokfm.presentation.common.observer.PlayListViewHolder
import com.belmenix.tokfm.presentation.common.observer.PlayingOrLoadingViewHolder
import com.belmenix.tokfm.presentation.common.observer.PodcastStateViewHolder
import com.belmenix.tokfm.presentation.screen.main.podcast.AnimatorController
import com.belmenix.tokfm.presentation.screen.main.podcast.OnStartDragListener
import com.belmenix.tokfm.presentation.screen.main.podcast.createDownloadingAnimator
import fm.tokfm.android.R
import androidx.core.content.ContextCompat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import org.kodein.di.KodeinContext
import org.kodein.di.TT
import org.kodein.di.direct
import org.kodein.di.generic.on
import observers.FilteredStateObserver
import observers.MetaDataObserver
import observers.PodcastStateObserver
import viewbinding.EpisodeDownloadItemBinding

/**
 * The properties overridden from the three holder interfaces are the state that bind writes and
 * updatePlayPauseButton reads to choose the button's look.
 */
class PlaylistPodcastViewHolder(
    itemView: View,
    val fragment: FragmentActivity?,
    var dragListener: OnStartDragListener?,
    val mainPlayer: MainPlayerController,
    val lifecycleOwner: LifecycleOwner
) :
    BindingViewHolder<Podcast>(itemView), PlayingOrLoadingViewHolder, PlayListViewHolder, PodcastStateViewHolder {
    /**
     * Written at the start of every bind; reading it before the first bind throws, which is why
     * bind checks isInitialized before comparing ids.
     */
    override lateinit var idPodcast: String
    override var historyPodcast: Boolean = false
    override var isPlaying: Boolean = false
    override var isLoading: Boolean = false
    override var isCompleted: Boolean = false
    /**
     * Both timing values come from the player's track state in bind; with no track state they fall
     * back to null and 0.
     */
    override var listeningRemainingTime: Int? = null
    override var playbackTime: Int = 0
    /**
     * Resolved on first use in bind with this holder as Kodein context, so the binding can depend
     * on the holder instance.
     */
    private val podcastController: PodcastController by lazy {
        createPodcastController(this)
    }

    val binding = EpisodeDownloadItemBinding.bind(itemView)

    override var isOnPlaylist: Boolean = true

    companion object {
        fun createMetaDataPodcastFactory(holder: PlaylistPodcastViewHolder): MetaDataPodcastFactory {
            // Scoped on the holder's fragment activity, which may be null.
            return appKodein.direct.on(holder.fragment).Instance(TT(MetaDataPodcastFactoryToken()), null)
        }

        fun createDownloadListObserver(holder: PlaylistPodcastViewHolder): Observer<List<DownloadPodcastDbEntity>> {
            return Observer<List<DownloadPodcastDbEntity>> { podcasts ->
                updateDownloadProgress(holder, podcasts)
            }
        }

        /**
         * Finds this holder's download entity by id, or null when it is not in the list, and lets
         * updateViewsVisibility choose among the three download buttons.
         */
        fun updateDownloadProgress(holder: PlaylistPodcastViewHolder, podcasts: List<DownloadPodcastDbEntity>) {
            updateViewsVisibility(
                podcasts.find { it.idPodcast == holder.idPodcast },
                holder.binding.btnDownload,
                holder.binding.btnDownloadProgress,
                holder.binding.btnDownloadSuccess
            )
            // Passes whether the progress button ended up visible, the same call release makes
            // with false.
            holder.expandedState.applyPlayback(
                holder.binding.btnDownloadProgress.isVisible
            )
        }

        fun createFilteredStateObserver(holder: PlaylistPodcastViewHolder): FilteredStateObserver {
            return FilteredStateObserver(holder)
        }

        fun createMetaDataObserver(holder: PlaylistPodcastViewHolder): MetaDataObserver {
            return MetaDataObserver(holder)
        }

        fun createPodcastStateObserver(holder: PlaylistPodcastViewHolder): PodcastStateObserver {
            return PodcastStateObserver(holder)
        }

        fun createPodcastController(holder: PlaylistPodcastViewHolder): PodcastController {
            // Uses a context typed by the holder token so Kodein gets the holder's full generic
            // type.
            return appKodein.direct.On(KodeinContext(TT(PlaylistPodcastViewHolderToken()), holder))
                .Instance(TT(PodcastControllerToken()), null)
        }

        fun resetHistoryPodcast(holder: PlaylistPodcastViewHolder) {
            holder.historyPodcast = false
        }

        /**
         * Starts a drag on ACTION_DOWN only, and returns false so the touch is not consumed.
         */
        fun handleTouchForDrag(holder: PlaylistPodcastViewHolder, view: View, event: MotionEvent): Boolean {
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                Log.d("PlaylistPodcastVH", "onStartDragListener ${holder.dragListener}")
                holder.dragListener?.onStartDrag(holder)
            }
            return false
        }

        /**
         * Picks the action from the button type that updateButtonState last set: PLAY sends
         * CLICK_PLAY only while isPlaying is false, HISTORY sends CLICK_PLAY, PAUSE sends
         * CLICK_PAUSE and LOADING sends CLICK_LOADING. For example, a PLAY type with isPlaying
         * true sends nothing.
         */
        fun handlePlayClick(holder: PlaylistPodcastViewHolder, onAction: (Podcast, PodcastAction) -> Unit, podcast: Podcast, view: View) {
            if (!holder.isPlaying) {
                if(holder.binding.playPauseBtn.type == ListPlayPauseState.PLAY)
                onAction(podcast, PodcastAction.CLICK_PLAY)
            }
            if(holder.binding.playPauseBtn.type == ListPlayPauseState.HISTORY)
                onAction(podcast, PodcastAction.CLICK_PLAY)
            if(holder.binding.playPauseBtn.type == ListPlayPauseState.PAUSE)
                onAction(podcast, PodcastAction.CLICK_PAUSE)
            if(holder.binding.playPauseBtn.type == ListPlayPauseState.LOADING)
                onAction(podcast, PodcastAction.CLICK_LOADING)
        }

        fun onRemoveClick(onAction: (Podcast, PodcastAction) -> Unit, podcast: Podcast, view: View) {
            onAction(podcast, PodcastAction.RMV_FROM_PLAYLIST)
        }

        fun onDownloadClick(holder: PlaylistPodcastViewHolder, podcast: Podcast, view: View) {
            // With a null fragment activity the elvis returns and no download starts.
            holder.downloadPodcastInterface.downloadAfterPaymentCondition(podcast, holder.fragment ?: return)
        }

        fun onCancelDownloadClick(holder: PlaylistPodcastViewHolder, podcast: Podcast, view: View) {
            holder.downloadPodcastInterface.cancelDownload(podcast.id)
        }

        fun onDeleteDownloadClick(onAction: (Podcast, PodcastAction) -> Unit, podcast: Podcast, view: View) {
            onAction(podcast, PodcastAction.DELETE_DOWNLOAD)
        }

        fun onFullViewClick(onAction: (Podcast, PodcastAction) -> Unit, podcast: Podcast, view: View) {
            onAction(podcast, PodcastAction.FULL_VIEW)
        }

        fun onSeriesNameClick(onAction: (Podcast, PodcastAction) -> Unit, podcast: Podcast, view: View) {
            onAction(podcast, PodcastAction.CLICK_SERIES)
        }

        /**
         * The emission-time text opens the series, the same action as the series name.
         */
        fun onEmissionTextClick(onAction: (Podcast, PodcastAction) -> Unit, podcast: Podcast, view: View) {
            onAction(podcast, PodcastAction.CLICK_SERIES)
        }

        fun onMoreClick(onAction: (Podcast, PodcastAction) -> Unit, podcast: Podcast, view: View) {
            onAction(podcast, PodcastAction.CLICK_MORE)
        }

        fun createDownloadPodcastInterface(holder: PlaylistPodcastViewHolder): DownloadPodcastInterface {
            return appKodein.direct.on(holder.fragment).Instance(TT(DownloadPodcastInterfaceToken()), null)
        }

    }

    /**
     * bind sets this to null when the player has track state for the episode, and otherwise to the
     * podcast's own time.
     */
    override var podcastTime: Long? = 0

    /**
     * Its animator is replaced on every bind with one built for the current progress button.
     */
    val expandedState = AnimatorController()

    private val downloadPodcastInterface: DownloadPodcastInterface by lazy {
        createDownloadPodcastInterface(this)
    }

    private val metaDataPodcastFactory: MetaDataPodcastFactory by lazy {
        createMetaDataPodcastFactory(this)
    }

    /**
     * These lazies make every bind register the same observer instances, not new ones each time.
     * Each call of the state getters gives a new LiveData, so the ones observed are kept to remove
     * them from.
     */
    private val filteredStateObserver by lazy {
        createFilteredStateObserver(this)
    }

    private val metaDataObserver by lazy {
        createMetaDataObserver(this)
    }

    private val podcastStateObserver by lazy {
        createPodcastStateObserver(this)
    }

    private val downloadObserver by lazy {
        createDownloadListObserver(this)
    }

    /**
     * Null until the first bind, so the safe-call removals in bind and release then do nothing.
     */
    private var filteredState: LiveData<PlayingPodcastState?>? = null
    private var podcastState: LiveData<PodcastState>? = null

    override fun bind(podcast: Podcast, onAction: ((Podcast, PodcastAction) -> Unit)?) {
        // When the holder is reused for a different episode, the old playing and loading flags are
        // cleared so they don't show on the new row; a rebind of the same id keeps them.
        if (this::idPodcast.isInitialized && idPodcast != podcast.id) {
            isPlaying = false
            isLoading = false
        }
        idPodcast = podcast.id
        // RoundedCorners takes its radius in pixels, and DiskCacheStrategy.ALL caches both the
        // source and the transformed image.
        Glide.with(itemView.context)
            .load(podcast.podcast_square_img).diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions().placeholder(R.drawable.placeholder))
            .apply(RequestOptions.bitmapTransform(RoundedCorners(16)))
            .into(binding.cover)
        binding.name1.setText(podcast.name)
        binding.seriesName.setText(podcast.series_name)
        binding.startTime.setText(podcast.podcast_emission_text?.formatRelativeDateTime())
        binding.source.setText(podcast.contentSource)
        expandedState.animator = binding.btnDownloadProgress.createDownloadingAnimator()
        binding.leadersGuests.setHostsText(
            itemView.context.resources,
            podcast.leaders, podcast.guests
        )
        binding.btnPlaylist.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.btn_redesign_playlist_added))
        // Player track state wins over the podcast's own duration. With state present, its
        // remaining and playback times are used and podcastTime is cleared. Without it, the times
        // reset to null and 0 so values from an earlier episode don't remain.
        val downloadInfo = mainPlayer.getTrackStates(idPodcast)
        if (downloadInfo != null) {
            listeningRemainingTime = downloadInfo.listeningRemainingTime
            playbackTime = downloadInfo.playbackTime
            podcastTime = null
        } else {
            listeningRemainingTime = null
            playbackTime = 0
            podcastTime = podcast.podcast_time
        }
        // also returns the found entry, so the elvis runs only when the map, the entry or its
        // value is missing. Then history is reset to false. An entry with wasPlayed false still
        // sets false, through also.
        metaDataPodcastFactory.metaData.value
            ?.entries
            ?.find { (id, _) -> id == idPodcast }
            ?.value
            ?.also { metaDatum -> historyPodcast = metaDatum.wasPlayed }
            ?: resetHistoryPodcast(this)
        // Draws the button from the values just set, before any observer delivers.
        updatePlayPauseButton()

        // LiveData accepts the same observer and owner being added again, so repeated binds do not
        // stack observers on this factory's LiveData.
        metaDataPodcastFactory.metaData.observe(lifecycleOwner, metaDataObserver)
        // Observers are removed from the previously held LiveData before the references are
        // replaced; otherwise the old LiveData would keep notifying this holder.
        filteredState?.removeObserver(filteredStateObserver)
        podcastState?.removeObserver(podcastStateObserver)
        filteredState = mainPlayer.getFilteredState().also { it.observe(lifecycleOwner, filteredStateObserver) }
        podcastState = podcastController.getPodcastState().also { it.observe(lifecycleOwner, podcastStateObserver) }
        downloadPodcastInterface.downloadPodcasts.observe(lifecycleOwner, downloadObserver)

        // With a null callback no listeners are set, and views keep any listeners from an earlier
        // bind.
        if (onAction != null) {
            with(binding) {
                // Each lambda captures this bind's podcast, so rebinding replaces the listeners to
                // target the new episode.
                dragHandle.setOnTouchListener { view, event ->
                    handleTouchForDrag(this@PlaylistPodcastViewHolder, view, event)
                }
                playPauseBtn.setOnClickListener { view ->
                    handlePlayClick(this@PlaylistPodcastViewHolder, onAction, podcast, view)
                }
                btnPlaylist.setOnClickListener { onRemoveClick(onAction, podcast, it) }
                btnDownload.setOnClickListener { view ->
                    onDownloadClick(this@PlaylistPodcastViewHolder, podcast, view)
                }
                btnDownloadProgress.setOnClickListener { view ->
                    onCancelDownloadClick(this@PlaylistPodcastViewHolder, podcast, view)
                }
                btnDownloadSuccess.setOnClickListener {
                    onDeleteDownloadClick(onAction, podcast, it)
                }
                root.setOnClickListener {
                    onFullViewClick(onAction, podcast, it)
                }
                seriesName.setOnClickListener {
                    onSeriesNameClick(onAction, podcast, it)
                }
                startTime.setOnClickListener {
                    onEmissionTextClick(onAction, podcast, it)
                }
                moreBtn.setOnClickListener { view ->
                    onMoreClick(onAction, podcast, view)
                }
            }
        }
    }

    /**
     * Subclassing TypeReference keeps the generic type at runtime, and Kodein uses that type to
     * look up its bindings.
     */
    class PlaylistPodcastViewHolderToken : org.kodein.di.TypeReference<PlaylistPodcastViewHolder>()

    class PodcastControllerToken : org.kodein.di.TypeReference<PodcastController>()

    class MetaDataFragmentToken : org.kodein.di.TypeReference<FragmentActivity>()

    class MetaDataPodcastFactoryToken : org.kodein.di.TypeReference<MetaDataPodcastFactory>()

    class DownloadFragmentToken : org.kodein.di.TypeReference<FragmentActivity>()

    class DownloadPodcastInterfaceToken : org.kodein.di.TypeReference<DownloadPodcastInterface>()

    /**
     * Stops the download animation when the holder is released and removes the state observers
     * registered in bind; the next bind registers them again.
     */
    override fun release() {
        expandedState.applyPlayback(false)
        filteredState?.removeObserver(filteredStateObserver)
        podcastState?.removeObserver(podcastStateObserver)
    }

    /**
     * The progress is updated first, then a state is chosen in fixed precedence: loading, playing,
     * history, play. For example, isPlaying and historyPodcast both true gives PAUSE with the
     * normal background. Only HISTORY uses the history color.
     */
    override fun updatePlayPauseButton() {
        binding.playPauseBtn.updateProgress(
            listeningRemainingTime, playbackTime, podcastTime
        )

        when {
            isLoading -> {
                Log.d("PlaylistPodcastVH", "updateView: isLoading")
                updateButtonState(ListPlayPauseState.LOADING, R.color.vh_list_background)
            }
            isPlaying -> {
                Log.d("PlaylistPodcastVH", "updateView: isPlaying ${binding.playPauseBtn}")
                updateButtonState(ListPlayPauseState.PAUSE, R.color.vh_list_background)
            }
            historyPodcast -> {
                Log.d("PlaylistPodcastVH", "updateView: historyPodcast")
                updateButtonState(ListPlayPauseState.HISTORY, R.color.vh_list_background_history)
            }
            else -> {
                Log.d("PlaylistPodcastVH", "updateView: pause")
                updateButtonState(ListPlayPauseState.PLAY, R.color.vh_list_background)
            }
        }
    }

    override fun updatePlaylistButton() {
    }

    /**
     * The type written here is what handlePlayClick later reads to choose the action; the color
     * goes on the name view.
     */
    private fun updateButtonState(state: ListPlayPauseState, colorRes: Int) {
        binding.playPauseBtn.type = state
        binding.name.setBackgroundColor(ContextCompat.getColor(itemView.context, colorRes))
    }
}
