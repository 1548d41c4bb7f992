package observers

import androidx.lifecycle.Observer
import com.belmenix.tokfm.domain.player.PlayingPodcastState
import com.belmenix.tokfm.presentation.common.observer.PlayingOrLoadingViewHolder

/**
 * Feeds MainPlayerController.getFilteredState() into one list row: the row plays or loads only
 * when the state names its podcast. The button is redrawn only when one of the two flags changes.
 */
class FilteredStateObserver(
    private val holder: PlayingOrLoadingViewHolder,
) : Observer<PlayingPodcastState?> {

    override fun onChanged(value: PlayingPodcastState?) {
        val isThisPodcast = value != null && value.podcastId == holder.idPodcast
        val playing = isThisPodcast && value!!.playing
        val loading = isThisPodcast && value!!.preparing
        if (playing != holder.isPlaying || loading != holder.isLoading) {
            holder.isPlaying = playing
            holder.isLoading = loading
            holder.updatePlayPauseButton()
        }
    }
}

/** The same observer under the name the dashboard rows use. */
typealias PlayingOrLoadingObserver = FilteredStateObserver
