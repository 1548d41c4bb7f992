/*
 * Backs a podcast playlist screen by passing playlist edits, pause, reversal and download deletion
 * on to interactors, controllers and the download interface, and by exposing their LiveData.
 * Playback at a position starts in setCurrentAndPlay, which may first ask the router for an unlock
 * dialog for a PAID podcast while the stream is unavailable. Otherwise it saves the current
 * track's progress and then plays. Progress is saved only while the shared PlayerViewModel reports
 * PLAYING.
 */
package com.belmenix.tokfm.presentation.screen.main.player

import android.app.Activity
import androidx.lifecycle.LiveData
import app.livedata.observeValue
import app.network.NetworkUtils
import app.paging2.countPages
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.PodcastMetadata
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.PodcastMetadataRepository
import com.belmenix.tokfm.data.repository.impl.StreamStatusRepository
import com.belmenix.tokfm.domain.interactor.history.RemoveFromHistoryInteractor
import com.belmenix.tokfm.domain.interactor.playlist.PlaylistWrapperInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.SaveTrackStateInteractor
import com.belmenix.tokfm.domain.player.PlayListController
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.presentation.common.base.DownloadPodcastInterface
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.RouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter

class PodcastPlaylistViewModel(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    private val prefs: Preferences,
    override val downloadInterface: DownloadPodcastInterface,
    private val streamStatusRepository: StreamStatusRepository,
    private val playlistWrapperInteractor: PlaylistWrapperInteractor,
    private val podcastController: PodcastController,
    private val mainPlayerViewModel: PlayerViewModel,
    private val saveTrackStateInteractor: SaveTrackStateInteractor,
    private val playListController: PlayListController,
    private val removeFromHistoryInteractor: RemoveFromHistoryInteractor,
    private val metadataRepository: PodcastMetadataRepository
) : RouterViewModel(viewRouter, errorHandler),
    PodcastListViewModel {

  override val nowPlayingPodcast: LiveData<Podcast> = podcastController.getNowPlayingPodcastLiveData()

  override fun addPodcastToPlaylist(podcast: Podcast, force: Boolean): LiveData<Boolean> =
      playlistWrapperInteractor.add(podcast, force)

  override fun deleteDownloadedPodcast(podcast: Podcast) {
    downloadInterface.deleteDownloadedPodcast(podcast)
  }

  override fun removePodcastFromPlaylist(podcast: Podcast): LiveData<Boolean> =
      playlistWrapperInteractor.remove(podcast)

  override fun navigateToPodcastDetails(
    podcasts: ArrayList<Podcast>,
    podcast: Podcast?,
    playlistSettings: PlaylistSetting,
    isPremiumProgramsCategory: Boolean?,
    isAddToPlaylistEnabled: Boolean,
    activity: Activity?
  ) {
    viewRouter.navigateToPodcastDetails(
        podcasts,
        podcast,
        playlistSettings,
        isPremiumProgramsCategory,
        isAddToPlaylistEnabled,
        activity
    )
  }

  override fun setCurrentAndPlay(podcast: Podcast, position: Int, activity: Activity?) {
    // True when the device is online, or when the podcast now playing (read from the controller,
    // not the podcast argument) has a null or blank download path.
    val isPodcastNotOnLocalStorage = NetworkUtils.isInternetConnected() ||
            podcastController.getNowPlayingPodcastLiveData().value?.downloadPath.isNullOrBlank()
    val streamDisabled = !streamStatusRepository.get().streamAvailable
    // All three must hold; e.g. a PAID podcast tapped offline while the current track has a
    // download path skips the dialog and plays directly.
    if (streamDisabled &&
        isPodcastNotOnLocalStorage &&
        podcast.type == "PAID") {
      // With no activity the method returns and nothing plays; the second callback plays without
      // saving progress first, unlike the else branch.
      viewRouter.showUnlockStreamDialog(
          activity ?: return,
          {},
          { playPodcastAt(position) }
      )
    } else {
      // Saved first, while the controller still reports the outgoing track's podcast and progress.
      saveProgress()
      playPodcastAt(position)
    }
  }

  fun playPodcastAt(position: Int) {
    // Cached entries may be null; a null item or id skips the metadata lookup result and plays at
    // once.
    val mediaItem = playListController.cashedMediaItems()[position]
    val id = mediaItem?.mediaId
    // Items with no stored metadata fall back to a default PodcastMetadata, whose wasPlayed
    // decides the branch below.
    val metadata = metadataRepository.get()[id] ?: PodcastMetadata()

    if (id == null || !metadata.wasPlayed) {
      podcastController.play(position)
    } else {
      // Playback waits until the removal's LiveData emits, so an already played item leaves
      // history before it starts again.
      removeFromHistoryInteractor.remove(id)
          .observeValue { _ -> podcastController.play(position) }
    }
  }

  override fun pause() {
    podcastController.pause()
  }

  override fun reversePlaylist() {
    podcastController.reversePlaylist()
  }

  override val currentPlayerPlaylist: LiveData<List<Podcast>>
    get() = podcastController.getCurrentPlayerPlaylist()

  override val reversedPlaylist: LiveData<Boolean> = prefs.playbackOrderReversedLiveData

  fun saveProgress() {
    // A null or non-PLAYING state returns without saving.
    val shouldSaveProgress = mainPlayerViewModel.playerState.value == PlayerState.PLAYING
    if (!shouldSaveProgress) {
      return
    }

    val podcast = podcastController.getNowPlayingPodcastLiveData().value
    val progressBar = podcastController.getPlayerProgressBar().value
    // A missing progress bar gives 0 for both values; integer division truncates, so progress
    // 95999 gives currentPosition 95.
    val progress = progressBar?.progress ?: 0
    val currentPosition = progress / 1000
    val duration = progressBar?.max ?: 0
    // countPages gets the raw progress and max, not the seconds value.
    val currentPage = countPages(progress, duration)
    // The id is null here when no podcast is playing.
    saveTrackStateInteractor.saveWithCheckingParams(
        podcast?.id,
        currentPosition,
        currentPage
    )
  }
}
