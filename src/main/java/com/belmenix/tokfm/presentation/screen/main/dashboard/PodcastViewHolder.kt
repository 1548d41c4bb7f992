/*
 * Shows one recommended podcast row and keeps its play button in step with player state. The
 * holder implements PlayingOrLoadingViewHolder, exposing idPodcast, isPlaying and isLoading. It
 * hands itself to a single PlayingOrLoadingObserver, which it registers on the controller's
 * filtered state LiveData during bind. bind resets the flags when the row is reused for another
 * podcast, moves the observer onto a fresh LiveData, loads the artwork and wires clicks; release
 * undoes the listeners and the observation. updatePlayPauseButton turns the two flags into one
 * button type, and the click handler reads that type back to choose the action.
 */
package com.belmenix.tokfm.presentation.screen.main.dashboard

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.base.BindingViewHolder
import app.list.PodcastAction
import app.ui.PlayButtonState
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.domain.player.PlayingPodcastState
import com.belmenix.tokfm.presentation.common.observer.PlayingOrLoadingViewHolder
import observers.PlayingOrLoadingObserver
import viewbinding.RecommendedPodcastItemBinding

class PodcastViewHolder(
    itemView: View,
    val mainPlayerController: MainPlayerController,
    private val lifecycleOwner: LifecycleOwner
) : BindingViewHolder<Podcast>(itemView), PlayingOrLoadingViewHolder {

    val binding = RecommendedPodcastItemBinding.bind(itemView)
    override lateinit var idPodcast: String
    override var isPlaying = false
    override var isLoading = false
    /**
     * Created once per holder, so every bind passes the same observer instance to filteredState.
     * Each getFilteredState() call gives a new LiveData, so the one observed is kept in
     * filteredState to remove the observer from.
     */
    private val controllerLazy = lazy { createController(this) }
    private var filteredState: LiveData<PlayingPodcastState?>? = null
    private fun getController(): PlayingOrLoadingObserver {
        return controllerLazy.value
    }

    override fun bind(element: Podcast, callback: ((Podcast, PodcastAction) -> Unit)?) {
        // When a recycled holder gets a different podcast, the old flags belong to the previous
        // podcast, so they are cleared and the button starts at PLAY. The isInitialized check
        // skips this on the first bind, when idPodcast has no value yet. Rebinding the same id
        // keeps the flags.
        if (this::idPodcast.isInitialized && idPodcast != element.id) {
            isPlaying = false
            isLoading = false
        }
        // Set before the rest of bind because idPodcast is lateinit, and reading it before the
        // first bind throws.
        idPodcast = element.id
        // Mutates the Podcast object passed in, so the flag stays on that object after this bind.
        element.recommended = true
        binding.run {
            name.text = element.name
            seriesName.text = element.series_name
            // Detaches from the LiveData of the previous bind first; otherwise the same observer
            // would stay registered there as well as on the new one.
            filteredState?.removeObserver(getController())
            filteredState = mainPlayerController.getFilteredState().also { it.observe(lifecycleOwner, getController()) }
            // Artwork is cached on disk in both source and transformed form
            // (DiskCacheStrategy.ALL) and clipped with a 16-pixel corner radius.
            Glide.with(itemView.context)
                .load(element.podcast_square_img)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.bitmapTransform(RoundedCorners(16)))
                .into(avatar)
            // With a null callback, no listeners are set in this bind.
            if (callback != null) {
                playPauseButton.setOnClickListener{
                    onPlayPauseClick(this@PodcastViewHolder, callback, element, it)
                }
                itemView.setOnClickListener { view: View ->
                    onFullViewClick(callback, element, view)
                }
            }

        }
        updatePlayPauseButton()
    }

    /**
     * Clears both listeners set in bind and removes the state observer; the next bind registers it
     * again. binding.root is the itemView bound in the constructor.
     */
    override fun release() {
        binding.run {
            playPauseButton.setOnClickListener(null)
            root.setOnClickListener(null)
        }
        filteredState?.removeObserver(getController())
    }


    /**
     * The three checks are exclusive, and loading takes priority. isLoading=true gives LOADING
     * whatever isPlaying is; isLoading=false with isPlaying=true gives PAUSE; both false gives
     * PLAY.
     */
    override fun updatePlayPauseButton() {
        checkLoadingButton()
        checkMainButtonPlay()
        checkMainButtonPause()
    }

    private fun checkLoadingButton() {
        if (isLoading) {
            binding.playPauseButton.type = PlayButtonState.LOADING
        }
    }

    private fun checkMainButtonPlay() {
        if (!isLoading && !isPlaying) {
            binding.playPauseButton.type = PlayButtonState.PLAY
        }
    }

    private fun checkMainButtonPause() {
        if (!isLoading && isPlaying) {
            binding.playPauseButton.type = PlayButtonState.PAUSE
        }
    }

    companion object {
        private fun createController(holder: PodcastViewHolder) = PlayingOrLoadingObserver(holder)

        private fun onPlayPauseClick(holder: PodcastViewHolder, callback: (Podcast, PodcastAction) -> Unit, element: Podcast, it: View) {
            // Decides from the button's displayed type. PLAY (while not playing) sends CLICK_PLAY,
            // PAUSE sends CLICK_PAUSE, and a click while LOADING sends nothing.
            if (!holder.isPlaying && holder.binding.playPauseButton.type == PlayButtonState.PLAY) {
                callback(element, PodcastAction.CLICK_PLAY)
            }
            if (holder.binding.playPauseButton.type == PlayButtonState.PAUSE) {
                callback(element, PodcastAction.CLICK_PAUSE)
            }
        }

        private fun onFullViewClick(callback: (Podcast, PodcastAction) -> Unit, element: Podcast, view: View) {
            callback(element, PodcastAction.FULL_VIEW)
        }
    }
}
