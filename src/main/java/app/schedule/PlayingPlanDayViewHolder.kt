/*
 * Shows a schedule entry with play and pause controls, and tints it when its podcast is marked as
 * already played. bind clears the playing and loading flags when a reused holder gets a different
 * podcast id, and reads the played flag from the metadata factory's map. It then fills the texts
 * and calls refreshViews, which applies colours and picks the visible button. Finally it
 * subscribes two observers, each created with this holder, to the metadata LiveData and to the
 * player's filtered state under the given lifecycle owner.
 */
package app.schedule

import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import app.list.BaseViewHolder
import app.list.PodcastAction
import observers.FilteredStateObserver
import observers.MetaDataObserver
import app.text.formatTimestamp
import com.belmenix.tokfm.data.entity.PlanDay
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.factory.MetaDataPodcastFactory
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.domain.player.PlayingPodcastState
import com.belmenix.tokfm.presentation.common.observer.PlayListViewHolder
import com.belmenix.tokfm.presentation.common.observer.PlayingOrLoadingViewHolder
import fm.tokfm.android.R
import org.kodein.di.direct
import org.kodein.di.generic.instance
import viewbinding.PlayerControlsBinding

internal class PlayingPlanDayViewHolder(
    itemView: View,
    private val mainPlayerController: MainPlayerController,
    private val lifecycleOwner: LifecycleOwner
) : BaseViewHolder<PlanDay>(itemView),
    PlayingOrLoadingViewHolder, PlayListViewHolder {

    /**
     * Set from outside through the PlayingOrLoadingViewHolder contract; refreshViews reads only
     * isPlaying, to choose between the pause and play buttons.
     */
    override var isPlaying: Boolean = false
    override var isLoading: Boolean = false
    override var isOnPlaylist: Boolean = true
    override var listeningRemainingTime: Int? = null
    /**
     * Assigned on every bind, to "" when the item or its podcast is missing, so it is always
     * initialized once bind has run.
     */
    override lateinit var idPodcast: String
    override var historyPodcast: Boolean = false

    override fun bind(item: PlanDay?, onClick: ((PlanDay?, PodcastAction) -> Unit)?) {
        // The isInitialized check skips the first bind, where reading the lateinit would throw.
        // Example: a holder bound to podcast "a" while playing, then rebound to "b", drops back to
        // showing play.
        if (this::idPodcast.isInitialized && idPodcast != (item?.podcast?.id ?: "")) {
            isPlaying = false
            isLoading = false
        }
        idPodcast = item?.podcast?.id ?: ""

        if (item == null) {
            itemView.visibility = View.GONE
        } else {
            itemView.visibility = View.VISIBLE
            // The let block returns Unit, which is non-null, so the reset runs only when there is
            // no map or no entry with this key and a non-null value. In those cases historyPodcast
            // falls back to false instead of keeping a value from an earlier bind.
            val resetHistoryPodcast = { historyPodcast = false }
            val playlist = metaDataFactory.metaData.value
            playlist?.entries
                ?.firstOrNull { it.key == idPodcast && it.value != null }?.value?.let {
                    this.historyPodcast = it.wasPlayed
                } ?: resetHistoryPodcast()
            binding.apply {
                title.text = item.title
                subtitle.text = item.subtitle
                time.text = item.startDatetimeTimestamp?.formatTimestamp("HH:mm")

                // Runs after historyPodcast is set, so the colours match the current item.
                refreshViews()

                if (onClick != null) {
                    itemView.setOnClickListener {
                        onClick(item, PodcastAction.FULL_VIEW)
                    }
                    moreBtn.setOnClickListener {
                        onClick(item, PodcastAction.CLICK_MORE)
                    }
                    playBtn.setOnClickListener {
                        onClick(item, PodcastAction.CLICK_PLAY)
                    }
                    pauseBtn.setOnClickListener {
                        onClick(item, PodcastAction.CLICK_PAUSE)
                    }
                }
            }

            // The observers are lazy, so every bind passes the same instances for the same owner,
            // and LiveData ignores an observer already added for that owner. getFilteredState()
            // gives a new LiveData on each call, so the one observed is kept to remove it from.
            metaDataFactory.metaData.observe(lifecycleOwner, playlistObserver)
            // The previous LiveData loses this observer before the new one is stored, so only one
            // filtered state feeds the holder.
            filteredState?.removeObserver(playerStateObserver)
            filteredState = mainPlayerController.getFilteredState().also { it.observe(lifecycleOwner, playerStateObserver) }
        }
    }

    fun getTitleTextColor(): Int {
        // The id "1" never gets the history colour, even when marked as played.
        return if (historyPodcast && idPodcast != "1") {
            historyTitleColor
        } else {
            titleColor
        }
    }

    override fun updatePlayPauseButton() {
        refreshViews()
    }

    override fun updatePlaylistButton() {
        // no button to update
    }

    fun refreshViews() {
        // Uses the same played and id rule as getTitleTextColor, so the background and the text
        // switch together.
        val backgroundColor = if (historyPodcast && idPodcast != "1") {
            historyBackgroundColor
        } else {
            this.backgroundColor
        }

        val titleTextColor = getTitleTextColor()

        binding.apply {
            main.setBackgroundColor(backgroundColor)
            title.setTextColor(titleTextColor)
            time.setTextColor(titleTextColor)
            subtitle.setTextColor(titleTextColor)

            if (isPlaying) {
                // INVISIBLE rather than GONE keeps the hidden button's space, so swapping play and
                // pause does not shift the layout.
                pauseBtn.visibility = View.VISIBLE
                playBtn.visibility = View.INVISIBLE
            } else {
                playBtn.visibility = View.VISIBLE
                pauseBtn.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Resolved from appKodein the first time it is read, which is the first non-null bind.
     */
    private val metaDataFactory: MetaDataPodcastFactory by lazy {
        appKodein.direct.instance<MetaDataPodcastFactory>()
    }
    private val playerStateObserver by lazy { FilteredStateObserver(this) }
    /**
     * Null until the first non-null bind; it is then replaced on each bind.
     */
    private var filteredState: LiveData<PlayingPodcastState?>? = null
    private val playlistObserver by lazy { MetaDataObserver(this) }

    private val binding = PlayerControlsBinding.bind(itemView)

    /**
     * The four colours are resolved once, when the holder is constructed, from the item view's
     * context.
     */
    private val historyTitleColor =
        ContextCompat.getColor(itemView.context, R.color.schedule_podcast_history_title)
    private val titleColor =
        ContextCompat.getColor(itemView.context, R.color.schedule_podcast_title)
    private val historyBackgroundColor =
        ContextCompat.getColor(itemView.context, R.color.schedule_podcast_history_bg)
    private val backgroundColor =
        ContextCompat.getColor(itemView.context, R.color.schedule_podcast_bg)

    companion object {
        const val MAX_LINES = 8
    }
}
