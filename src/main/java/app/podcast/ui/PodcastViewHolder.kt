/*
 * Binds one podcast row: cover, titles, hosts and relative emission date, plus a play/pause button
 * whose look depends on playback, listening history and saved progress. bind fills the fields,
 * takes progress from the player controller's saved track state or falls back to the podcast's own
 * length, redraws both buttons and then registers three observers that feed later changes back
 * into the holder. Clicks become PodcastAction values passed to the adapter's callback. release
 * removes the two state observers and clears the click listeners, so bind must run again before
 * the row reacts to playback.
 */
package app.podcast.ui

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.base.BindingViewHolder
import viewbinding.EpisodeItemBinding
import com.bumptech.glide.Glide
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.PodcastMetadata
import com.belmenix.tokfm.data.entity.PodcastState
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.factory.MetaDataPodcastFactory
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.domain.player.PlayingPodcastState
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.presentation.common.observer.PlayListViewHolder
import com.belmenix.tokfm.presentation.common.observer.PodcastStateViewHolder
import fm.tokfm.android.R
import com.bumptech.glide.request.RequestOptions
import app.list.PodcastAction
import androidx.core.content.ContextCompat
import observers.MetaDataObserver
import observers.PodcastStateObserver
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.text.formatRelativeDateTime
import app.text.setHostsText
import app.download.DownloadInfo
import app.ui.ListPlayPauseState
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class PodcastViewHolder(
    itemView: View,
    private val fragment: FragmentActivity?,
    private val mainPlayerController: MainPlayerController,
    private val lifecycleOwner: LifecycleOwner,
) : BindingViewHolder<Podcast>(itemView), PlayListViewHolder, PodcastStateViewHolder {

    private val binding = EpisodeItemBinding.bind(itemView)
    /**
     * Assigned in bind before any observer is registered, so playerStateObserver can compare
     * against it.
     */
    override lateinit var idPodcast: String
    override var isPlaying: Boolean = false
    override var isOnPlaylist: Boolean = false
    /**
     * bind leaves this untouched; when true, updatePlayPauseButton draws the completed look
     * instead of progress.
     */
    override var isCompleted: Boolean = false
    override var historyPodcast: Boolean = false
    /**
     * With playbackTime and podcastTime this feeds updateProgress: saved track state sets
     * remaining and played time with podcastTime null, otherwise these are null and 0 and
     * podcastTime holds the item's length.
     */
    override var listeningRemainingTime: Int? = null
    override var playbackTime: Int = 0
    override var podcastTime: Long? = 0

    companion object {}

    /**
     * Resolved from Kodein without a context, unlike metaDataFactory, which is bound to the
     * activity.
     */
    private val podcastController: PodcastController by appKodein.instance<PodcastController>()

    /**
     * Lazy, so one observer instance exists per holder and the same object can be removed from the
     * previous LiveData. Example: state playing with podcastId "a" while this row holds "b" gives
     * isNowPlaying false.
     */
    val playerStateObserver by lazy {
        Observer<PlayingPodcastState?> { state ->
            val isNowPlaying = state?.playing == true && state.podcastId == idPodcast
            // Redraws only when the emission changes this row's playing flag.
            if (isNowPlaying != isPlaying) {
                isPlaying = isNowPlaying
                updatePlayPauseButton()
            }
        }
    }

    private val metaDataFactory: MetaDataPodcastFactory by lazy {
        appKodein.direct.on(fragment).instance<MetaDataPodcastFactory>()
    }
    /**
     * Receives this holder and updates it through the shared view-holder interfaces.
     */
    private val metaDataObserver: MetaDataObserver by lazy { MetaDataObserver(this) }

    private val podcastStateObserver: Observer<PodcastState> by lazy { PodcastStateObserver(this) }

    /**
     * Each call of the state getters gives a new LiveData, so the ones observed are kept to remove
     * the observers from.
     */
    private var filteredState: LiveData<PlayingPodcastState?>? = null
    private var podcastState: LiveData<PodcastState>? = null

    override fun bind(item: Podcast, callback: ((Podcast, PodcastAction) -> Unit)?) {
        // A recycled holder drops the previous podcast's playing state until its state arrives.
        if (this::idPodcast.isInitialized && idPodcast != item.id) isPlaying = false
        idPodcast = item.id
        // Cleared and reset to the list colour; updatePlayPauseButton below sets the final colour
        // by state.
        binding.llContent.background = null

        binding.llContent.setBackgroundResource(R.color.vh_list_background)

        // Caches both the source image and the transformed result on disk, shows the placeholder
        // while loading, and rounds corners with a 16 pixel radius.
        Glide.with(itemView.context)
            .load(item.podcast_square_img)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(RequestOptions()
                .placeholder(R.drawable.placeholder)
            )
            .apply(RequestOptions.bitmapTransform(RoundedCorners(16)))
            .into(binding.cover)

        binding.name.text = item.name
        binding.seriesName.text = item.series_name

        // A null emission text leaves the field empty.
        binding.startTime.text = item.podcast_emission_text?.formatRelativeDateTime()
        binding.source.text = item.contentSource

        binding.leadersGuests.setHostsText(
            itemView.context.resources,
            item.leaders,
            item.guests,
        )

        // Saved progress for this podcast, or null when the player controller has none.
        val trackStates: DownloadInfo? = mainPlayerController.getTrackStates(idPodcast)

        // Example: saved state with remainingTime 120 and playbackTime 300 gives 120, 300 and
        // null; without saved state it is null, 0 and item.podcast_time. Both paths are drawn
        // again in updatePlayPauseButton unless isCompleted is set.
        if (trackStates != null) {
            listeningRemainingTime = trackStates.remainingTime
            playbackTime = trackStates.playbackTime
            podcastTime = null
        } else {
            listeningRemainingTime = null
            playbackTime = 0
            podcastTime = item.podcast_time
            binding.playPauseBtn.updateProgress(listeningRemainingTime, playbackTime, podcastTime)
        }

        // Metadata is keyed by podcast id
        val actualMetaData: PodcastMetadata? =
            metaDataFactory.metaData.value?.entries?.firstNotNullOfOrNull {
                // Scans every entry instead of a key lookup; the first matching value, if any, is
                // used.
                if (it.key == idPodcast) it.value else null
            }

        // With no metadata for this id the history flag is cleared, so a recycled row does not
        // keep the previous podcast's history colour.
        actualMetaData?.let {
            historyPodcast = it.wasPlayed
        } ?: run {
            historyPodcast = false
        }

        // Draws both buttons from the fields set above before any observer can deliver newer
        // values.
        updatePlaylistButton()
        updatePlayPauseButton()

        // Each observer is a single lazy instance per holder. The state getters give a new LiveData
        // on every call, so the observers are first removed from the previous ones. All three
        // follow lifecycleOwner.
        metaDataFactory.metaData.observe(lifecycleOwner, metaDataObserver)
        filteredState?.removeObserver(playerStateObserver)
        podcastState?.removeObserver(podcastStateObserver)
        filteredState = mainPlayerController.getFilteredState().also { it.observe(lifecycleOwner, playerStateObserver) }
        podcastState = podcastController.getPodcastState().also { it.observe(lifecycleOwner, podcastStateObserver) }

        // With no callback the listeners are not touched, so any set by an earlier bind stay until
        // release.
        callback?.let { c ->
            binding.playPauseBtn.setOnClickListener { onPlayButtonClick(c, item, it) }
            binding.btnPlaylist.setOnClickListener { onPlaylistButtonClick(c, item, it) }
            binding.btnDownloadSuccess.setOnClickListener { onDeleteDownloadClick(c, item, it) }
            binding.root.setOnClickListener { onFullViewClick(c, item, it) }
            binding.seriesName.setOnClickListener { onSeriesClick(c, item, it) }
            binding.startTime.setOnClickListener { onSeriesTitleClick(c, item, it) }
            binding.moreBtn.setOnClickListener { onMoreClick(c, item, it) }
        }
    }

    /**
     * Chooses the action from the button's current type: PLAY sends CLICK_PLAY only while not
     * playing, HISTORY sends CLICK_PLAY, PAUSE sends CLICK_PAUSE and LOADING sends CLICK_LOADING;
     * any other type sends nothing. Example: type PLAY while isPlaying is true sends nothing.
     */
    private fun onPlayButtonClick(
        callback: (Podcast, PodcastAction) -> Unit,
        item: Podcast,
        view: View,
    ) {
            Log.d("DefaultPodcastVH", "Clicked podcast id: $idPodcast")
            if(!isPlaying && binding.playPauseBtn.type == ListPlayPauseState.PLAY)
                callback(item, PodcastAction.CLICK_PLAY)
            if(binding.playPauseBtn.type == ListPlayPauseState.HISTORY)
                callback(item, PodcastAction.CLICK_PLAY)
            if(binding.playPauseBtn.type == ListPlayPauseState.PAUSE)
                callback(item, PodcastAction.CLICK_PAUSE)
            if(binding.playPauseBtn.type == ListPlayPauseState.LOADING)
                callback(item, PodcastAction.CLICK_LOADING)
    }

    /**
     * Decides from isOnPlaylist as last set; the holder does not flip the flag itself, so the icon
     * changes only when the flag is updated and updatePlaylistButton runs.
     */
    private fun onPlaylistButtonClick(
        callback: (Podcast, PodcastAction) -> Unit,
        item: Podcast,
        view: View,
    ) {
        if (isOnPlaylist) {
            callback(item, PodcastAction.RMV_FROM_PLAYLIST)
        } else {
            callback(item, PodcastAction.ADD_TO_PLAYLIST)
        }
    }

    private fun onDeleteDownloadClick(
        callback: (Podcast, PodcastAction) -> Unit,
        item: Podcast,
        view: View,
    ) {
        callback(item, PodcastAction.DELETE_DOWNLOAD)
    }


    private fun onFullViewClick(
        callback: (Podcast, PodcastAction) -> Unit,
        item: Podcast,
        view: View,
    ) {
        callback(item, PodcastAction.FULL_VIEW)
    }

    private fun onSeriesClick(
        callback: (Podcast, PodcastAction) -> Unit,
        item: Podcast,
        view: View,
    ) {
        callback(item, PodcastAction.CLICK_SERIES)
    }

    /**
     * Sends the same action as a tap on the series name.
     */
    private fun onSeriesTitleClick(
        callback: (Podcast, PodcastAction) -> Unit,
        item: Podcast,
        view: View,
    ) {
        callback(item, PodcastAction.CLICK_SERIES)
    }

    private fun onMoreClick(
        callback: (Podcast, PodcastAction) -> Unit,
        item: Podcast,
        view: View,
    ) {
        callback(item, PodcastAction.CLICK_MORE)
    }

    /**
     * Draws progress or the completed look first, then sets type and background with isPlaying
     * ahead of historyPodcast. Example: playing a previously played podcast shows PAUSE with the
     * normal background, not the history colour.
     */
    override fun updatePlayPauseButton() {
        if(isCompleted){
            binding.playPauseBtn.showCompleted()
        } else {
            binding.playPauseBtn.updateProgress(listeningRemainingTime, playbackTime, podcastTime)
            }
        if (isPlaying) {
            Log.d("DefaultPodcastVH", "updateView: isPlaying")
            binding.playPauseBtn.type = ListPlayPauseState.PAUSE
            binding.llContent.setBackgroundColor(
                ContextCompat.getColor(itemView.context, R.color.vh_list_background)
            )
        } else if(historyPodcast) {
            Log.d("DefaultPodcastVH", "updateView: historyPodcast")
            binding.playPauseBtn.type = ListPlayPauseState.HISTORY
            binding.llContent.setBackgroundColor(
                ContextCompat.getColor(itemView.context, R.color.vh_list_background_history)
            )
        }else {
            Log.d("DefaultPodcastVH", "updateView: pause")
            binding.playPauseBtn.type = ListPlayPauseState.PLAY
            binding.llContent.setBackgroundColor(
                ContextCompat.getColor(itemView.context, R.color.vh_list_background)
            )
        }
    }

    /**
     * Changes only the icon, chosen from isOnPlaylist.
     */
    override fun updatePlaylistButton() {
        if (isOnPlaylist) {
            binding.btnPlaylist.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.btn_redesign_playlist_added
                )
            )
        } else {
            binding.btnPlaylist.setImageDrawable(
                ContextCompat.getDrawable(
                    itemView.context,
                    R.drawable.btn_redesign_playlist_add
                )
            )
        }
    }

    /**
     * Drops the lambdas that capture the item and callback and removes the state observers; the
     * next bind registers them again. The metadata observer stays until lifecycleOwner ends.
     */
    override fun release() {
        filteredState?.removeObserver(playerStateObserver)
        podcastState?.removeObserver(podcastStateObserver)
        binding.playPauseBtn.setOnClickListener(null)
        binding.btnPlaylist.setOnClickListener(null)
        binding.btnDownloadSuccess.setOnClickListener(null)
        binding.root.setOnClickListener(null)
        binding.seriesName.setOnClickListener(null)
        binding.startTime.setOnClickListener(null)
        binding.moreBtn.setOnClickListener(null)
    }

}
