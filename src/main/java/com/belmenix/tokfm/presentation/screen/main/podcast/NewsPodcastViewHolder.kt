/*
 * Fills a list row for a news podcast item and keeps its play/pause button in step with playback.
 * bind loads the cover with Glide and sets the texts. It then either restores saved listening
 * progress or deletes the history entry and shows the full duration, renders the button, and
 * attaches two LiveData observers built around this holder. Those observers reach the holder
 * through the PlayingOrLoadingViewHolder and PodcastStateViewHolder interfaces, whose state fields
 * updatePlayPauseButton draws from. Click listeners turn the button's current type into a
 * PodcastAction for the adapter's callback. release undoes the listeners and observers that bind
 * set up.
 */
package com.belmenix.tokfm.presentation.screen.main.podcast

import android.util.Log
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.base.BindingViewHolder
import com.bumptech.glide.Glide
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.PodcastState
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.podcasts.DeletePodcastFromHistoryInteractor
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.domain.player.PlayingPodcastState
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.presentation.common.observer.PlayingOrLoadingViewHolder
import com.belmenix.tokfm.presentation.common.observer.PodcastStateViewHolder
import viewbinding.EpisodeListItemBinding
import fm.tokfm.android.R
import com.bumptech.glide.request.RequestOptions
import app.list.PodcastAction
import androidx.core.content.ContextCompat
import observers.FilteredStateObserver
import observers.PodcastStateObserver
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import app.ui.ListPlayPauseState
import app.text.formatRelativeDateTime
import app.text.setHostsText
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

/**
 * mainPlayerController supplies saved track states and the filtered playing state, and
 * lifecycleOwner scopes every LiveData observer registered in bind.
 */
class NewsPodcastViewHolder(
    itemView: View,
    private val mainPlayerController: MainPlayerController,
    private val lifecycleOwner: LifecycleOwner,
) : BindingViewHolder<Podcast>(itemView), PlayingOrLoadingViewHolder, PodcastStateViewHolder {

    /**
     * Reading this before the first bind throws, which is why bind checks isInitialized before
     * comparing ids.
     */
    override lateinit var idPodcast: String
    private val binding: EpisodeListItemBinding = EpisodeListItemBinding.bind(itemView)

    /**
     * These fields feed updateProgress in updatePlayPauseButton; a null remaining time with a
     * non-null podcastTime means there is no saved progress.
     */
    override var listeningRemainingTime: Int? = null
    override var playbackTime: Int = 0
    /**
     * Set to null when saved progress is restored, and to the item's podcast_time otherwise.
     */
    override var podcastTime: Long? = 0
    override var isPlaying: Boolean = false
    override var isLoading: Boolean = false
    override var isCompleted: Boolean = false

    /**
     * Both observers are created once per holder, so every bind passes the same objects. Each call
     * of the state getters gives a new LiveData, so the ones observed are kept to remove them from.
     */
    private val adapter: FilteredStateObserver by lazy { FilteredStateObserver(this) }
    private val podcastStateObserver: Observer<PodcastState> by lazy { PodcastStateObserver(this) }
    private var filteredState: LiveData<PlayingPodcastState?>? = null
    private var podcastState: LiveData<PodcastState>? = null

    /**
     * Resolved from appKodein only on first access, with this holder as the context passed through
     * on(this).
     */
    private val preferences: Preferences by lazy { appKodein.direct.on(this).instance() }
    private val deleteInteractor: DeletePodcastFromHistoryInteractor by lazy { appKodein.direct.on(this).instance() }
    private val podcastController: PodcastController by lazy { appKodein.direct.on(this).instance() }

    /**
     * Clears the click listeners and removes the LiveData observers registered in bind; the next
     * bind registers them again.
     */
    override fun release() {
        binding.playPauseBtn.setOnClickListener(null)
        binding.root.setOnClickListener(null)
        filteredState?.removeObserver(adapter)
        podcastState?.removeObserver(podcastStateObserver)
    }

    override fun bind(item: Podcast, onClick: ((Podcast, PodcastAction) -> Unit)?) {
        // A recycled holder showing a different podcast must not keep the previous item's playing
        // or loading look until the observers report again.
        if (this::idPodcast.isInitialized && idPodcast != item.id) {
            isPlaying = false
            isLoading = false
        }
        itemView.run {
            idPodcast = item.id
            // The RoundedCorners radius is given in pixels, and the placeholder shows until the
            // image loads or if it fails.
            Glide.with(context)
                .load(item.podcast_square_img)
                .apply(RequestOptions().placeholder(R.drawable.placeholder))
                .apply(RequestOptions.bitmapTransform(RoundedCorners(16)))
                .into(binding.cover)
            binding.name1.text = item.name
            binding.seriesName.text = item.series_name
            binding.startTime.text = item.podcast_emission_text?.formatRelativeDateTime()
            binding.leadersGuests.setHostsText(context.resources, item.leaders, item.guests)

            // Saved progress is only restored while the same emission is still the latest one
            val isTheSameEpisode: Boolean = preferences.lastNewsEmission == item.podcast_emission_text

            // May be null when the player holds no saved state for this id.
            val trackStates = mainPlayerController.getTrackStates(idPodcast)
            if (trackStates != null && isTheSameEpisode) {
                listeningRemainingTime = trackStates.remainingTime
                playbackTime = trackStates.playbackTime
                podcastTime = null

            } else {
                // Either the emission changed or nothing is saved, so the history entry for this
                // id is removed and the button shows the full duration (playbackTime 0, remaining
                // time null).
                deleteInteractor.delete(idPodcast)
                listeningRemainingTime = null
                playbackTime = 0
                podcastTime = item.podcast_time
            }

            // Written only after the comparison above, so the next bind compares against this
            // item's emission.
            preferences.lastNewsEmission = item.podcast_emission_text

            // Renders the restored or reset values right away instead of waiting for an observer
            // update.
            updatePlayPauseButton()

            // Detaching from the old LiveData first keeps one observer from being attached to two
            // sources and delivering duplicate updates to this row.
            filteredState?.removeObserver(adapter)
            podcastState?.removeObserver(podcastStateObserver)
            // With an active lifecycleOwner, LiveData hands the current value to a new observer
            // straight away, so the button can change again right after this call.
            filteredState = mainPlayerController.getFilteredState().also { it.observe(lifecycleOwner, adapter) }
            podcastState = podcastController.getPodcastState().also { it.observe(lifecycleOwner, podcastStateObserver) }

            // Listeners are attached only when a callback is given.
            if(onClick != null) {
                // Each check reads the button's type again. PLAY fires only while not playing,
                // HISTORY also plays, PAUSE pauses and LOADING passes CLICK_LOADING.
                binding.playPauseBtn.setOnClickListener { view ->
                    Log.d(TAG, "Clicked podcast id: $idPodcast")
                    if (!isPlaying && binding.playPauseBtn.type == ListPlayPauseState.PLAY) onClick(
                        item,
                        PodcastAction.CLICK_PLAY
                    )
                    if (binding.playPauseBtn.type == ListPlayPauseState.HISTORY) onClick(
                        item,
                        PodcastAction.CLICK_PLAY
                    )
                    if (binding.playPauseBtn.type == ListPlayPauseState.PAUSE)
                        onClick(item, PodcastAction.CLICK_PAUSE)
                    if (binding.playPauseBtn.type == ListPlayPauseState.LOADING) onClick(
                        item,
                        PodcastAction.CLICK_LOADING
                    )
                }
                // Because && binds tighter than ||, this reads (not playing and PLAY) or HISTORY.
                // Every other state, including LOADING, sends CLICK_PAUSE.
                itemView.setOnClickListener { view ->
                    onClick(
                        item,
                        if (!isPlaying && binding.playPauseBtn.type == ListPlayPauseState.PLAY || binding.playPauseBtn.type == ListPlayPauseState.HISTORY) {
                            PodcastAction.CLICK_PLAY
                        } else {
                            PodcastAction.CLICK_PAUSE
                        }
                    )
                }
            }
        }
    }

    /**
     * Progress is pushed before the type is chosen. Loading wins over playing, so isLoading and
     * isPlaying both true give LOADING, and neither gives PLAY. Each branch sets the same
     * background colour.
     */
    override fun updatePlayPauseButton() {
        itemView.run {
            binding.playPauseBtn.updateProgress(
                listeningRemainingTime,
                playbackTime,
                podcastTime
            )

            when {
                isLoading -> {
                    Log.d(TAG, "updateView: isLoading")
                    binding.playPauseBtn.type = ListPlayPauseState.LOADING
                    binding.root.setBackgroundColor(ContextCompat.getColor(context,
                        R.color.vh_list_background))
                }
                isPlaying -> {
                    Log.d(TAG, "updateView: isPlaying")
                    binding.playPauseBtn.type = ListPlayPauseState.PAUSE
                    binding.root.setBackgroundColor(ContextCompat.getColor(context,
                        R.color.vh_list_background))
                }
                else -> {
                    Log.d(TAG, "updateView: pause")
                    binding.playPauseBtn.type = ListPlayPauseState.PLAY
                    binding.root.setBackgroundColor(ContextCompat.getColor(context,
                        R.color.vh_list_background))
                }
            }
        }
    }

    companion object {
        private const val TAG = "NewsPodcastViewHolder"
    }

}
