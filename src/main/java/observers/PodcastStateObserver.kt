package observers

import androidx.lifecycle.Observer
import com.belmenix.tokfm.data.entity.PodcastState
import com.belmenix.tokfm.presentation.common.observer.PodcastStateViewHolder

/**
 * Feeds PodcastController.getPodcastState() into one list row: progress and completion of the
 * row's own podcast; states of other podcasts are ignored.
 */
class PodcastStateObserver(
    private val holder: PodcastStateViewHolder,
) : Observer<PodcastState> {

    override fun onChanged(value: PodcastState) {
        if (value.podcastId != holder.idPodcast) return
        holder.playbackTime = value.playbackTime
        holder.listeningRemainingTime = value.listeningRemainingTime
        holder.isCompleted = value.complete
        holder.updatePlayPauseButton()
    }
}
