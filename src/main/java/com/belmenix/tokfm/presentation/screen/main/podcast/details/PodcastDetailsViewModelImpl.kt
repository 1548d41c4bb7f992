/*
 * Backs the podcast details screen by delegating each call to an interactor, to the player
 * controller or to the inherited router. Only fetchTags adds its own logic: it reports an error to
 * the error handler and turns missing data into an empty tag list. Navigation calls pass the
 * PODCAST_PLAYER origin screen to the router.
 */
package com.belmenix.tokfm.presentation.screen.main.podcast.details

import android.app.Activity
import androidx.lifecycle.LiveData
import app.download.DownloadInfo
import app.livedata.map
import app.text.OriginScreen
import com.belmenix.tokfm.data.api.utils.toTags
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.PodcastMetadata
import com.belmenix.tokfm.data.entity.Tags
import com.belmenix.tokfm.domain.factory.MetaDataPodcastFactory
import com.belmenix.tokfm.domain.interactor.leader.FetchTagsInteractor
import com.belmenix.tokfm.domain.interactor.playlist.PlaylistWrapperInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetPodcastInteractor
import com.belmenix.tokfm.domain.interactor.profile.CheckIfUserIsPremiumInteractor
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.PodcastRouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.screen.main.MainActivity

/**
 * Backs the podcast details screen: the podcast, its tags, playlist changes, the saved playback
 * position and the download/metadata state of the rows.
 */
class PodcastDetailsViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    private val getPodcastInteractor: GetPodcastInteractor,
    private val fetchTagsInteractor: FetchTagsInteractor,
    private val playlistWrapperInteractor: PlaylistWrapperInteractor,
    private val mainPlayerController: MainPlayerController,
    metaDataPodcastFactory: MetaDataPodcastFactory,
    checkIfUserIsPremium: CheckIfUserIsPremiumInteractor,
    podcastController: PodcastController
) : PodcastRouterViewModel(viewRouter, errorHandler, checkIfUserIsPremium, podcastController), PodcastDetailsViewModel {

    /**
     * Taken once from the factory when the view model is built.
     */
    override var metaData: LiveData<Map<String, PodcastMetadata>> = metaDataPodcastFactory.metaData

    /**
     * The details fragment passes the podcast id here.
     */
    override fun fetchPodcast(path: String): LiveData<Podcast> = getPodcastInteractor.get(path)

    /**
     * A failed fetch goes to the error handler and gives no tags.
     */
    override fun fetchTags(podcastId: String): LiveData<Tags> =
        fetchTagsInteractor.fetch(podcastId).map { resource ->
            resource?.error?.let { errorHandler.handle(it) }
            // A null resource or null data becomes an empty list before conversion. A resource
            // holding both an error and data reports the error and still converts the data.
            resource?.data.orEmpty().toTags()
        }

    override fun addPodcastToPlaylist(podcast: Podcast): LiveData<Boolean> = playlistWrapperInteractor.add(podcast, false)

    override fun removePodcastFromPlaylist(podcast: Podcast): LiveData<Boolean> = playlistWrapperInteractor.remove(podcast)

    /**
     * Returns whatever state the player controller holds for this id, or null.
     */
    override fun getTrackStates(podcastId: String): DownloadInfo? = mainPlayerController.getTrackStates(podcastId)

    /**
     * The given value is forwarded as the tag to search for, with PODCAST_PLAYER as the origin
     * screen.
     */
    override fun navigateToFoundTag(podcastId: String, activity: Activity) =
        viewRouter.navigateToFoundTag(podcastId, activity, OriginScreen.PODCAST_PLAYER)

    override fun navigateToFoundQuery(query: String, activity: Activity) =
        viewRouter.navigateToFoundQuery(query, activity, OriginScreen.PODCAST_PLAYER)

    /**
     * Takes a MainActivity, unlike the other navigation calls, which accept any Activity.
     */
    override fun navigateToDownloads(activity: MainActivity) = viewRouter.navigateToDownloads(activity)
}
