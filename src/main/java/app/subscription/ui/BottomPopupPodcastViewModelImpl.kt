/*
 * Backs the podcast bottom popup by forwarding each action to an interactor: history, following a
 * series, the playlist, sharing and the details lookup. Most actions return the interactor's
 * LiveData for the view to observe. Metadata and podcast details are read through replaceable
 * sources: metadata starts as the repository's live data and details as an empty MutableLiveData.
 * The setters swap in a new object, so later reads of metaData and podcastDetails return the new
 * one, while observers already attached stay on the old one. Navigation goes through the inherited
 * viewRouter, and sharing also logs a tracking event whose errors go to the error reporter.
 */
package app.subscription.ui

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.observeResult
import app.text.joinCategoryNames
import app.text.joinGuestNames
import app.text.joinLeaderNames
import com.belmenix.tokfm.data.entity.FirebaseEventParams
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.entity.PodcastMetadata
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.data.entity.usercom.UserComEventShareButtonClickPodcast
import com.belmenix.tokfm.data.repository.impl.PodcastMetadataRepository
import com.belmenix.tokfm.domain.interactor.LogTrackingEventInteractor
import com.belmenix.tokfm.domain.interactor.UserComInteractor
import com.belmenix.tokfm.domain.interactor.favourites.UpdateFavouriteProgramsFeature
import com.belmenix.tokfm.domain.interactor.history.AddToHistoryInteractor
import com.belmenix.tokfm.domain.interactor.history.RemoveFromHistoryInteractor
import com.belmenix.tokfm.domain.interactor.playlist.PlaylistWrapperInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.GetPodcastInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.SaveTrackStateInteractor
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.base.RouterViewModel
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.screen.main.player.PlaylistSetting
import com.belmenix.tokfm.presentation.screen.main.popup.BottomPopupPodcastViewModel
import reporting.ErrorReporter
import resource.Resource

/**
 * Impl. przekierowująca żądania popupu podcastu do odpowiednich interactorów
 */
class BottomPopupPodcastViewModelImpl(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    addPodcastToHistoryInteractor: AddToHistoryInteractor,
    removePodcastFromHistoryInteractor: RemoveFromHistoryInteractor,
    updateFavouriteProgramsFeature: UpdateFavouriteProgramsFeature,
    playlistInteractor: PlaylistWrapperInteractor,
    logTrackingEventInteractor: LogTrackingEventInteractor,
    metadataRepository: PodcastMetadataRepository,
    private val saveTrackStateInteractor: SaveTrackStateInteractor,
    private val userComInteractor: UserComInteractor,
    private val getPodcastInteractor: GetPodcastInteractor
) : RouterViewModel(viewRouter, errorHandler),
    BottomPopupPodcastViewModel {

    private val addToHistoryInteractor = addPodcastToHistoryInteractor
    private val removeFromHistoryInteractor = removePodcastFromHistoryInteractor
    private val updateFavouriteProgramsFeature: UpdateFavouriteProgramsFeature =
        updateFavouriteProgramsFeature
    private val playlistInteractor = playlistInteractor
    private val logTrackingEventInteractor = logTrackingEventInteractor

    /**
     * Kept as a var so setMetaData can swap the source; the metaData getter reads this field on
     * every access.
     */
    private var metaDataSource: LiveData<Map<String, PodcastMetadata>> =
        metadataRepository.createLiveData()

    override val metaData: LiveData<Map<String, PodcastMetadata>>
        get() = metaDataSource

    override fun setMetaData(data: LiveData<Map<String, PodcastMetadata>>) {
        metaDataSource = data
    }

    /**
     * Replaceable in the same way as the metadata source, through setPodcastDetails.
     */
    private var podcastDetailsSource = MutableLiveData<Podcast>()

    override val podcastDetails: MutableLiveData<Podcast>
        get() = podcastDetailsSource

    override fun setPodcastDetails(data: MutableLiveData<Podcast>) {
        podcastDetailsSource = data
    }

    override fun addPodcastToHistory(podcast: Podcast): LiveData<Boolean> {
        // The track state is saved before the history add with 0 as the second argument and
        // podcast_time converted to Int, which is null when podcast_time is null; only the history
        // add's LiveData is returned.
        saveTrackStateInteractor.save(podcast.id, 0, podcast.podcast_time?.toInt())
        return addToHistoryInteractor.add(podcast.id)
    }

    override fun removePodcastFromHistory(podcast: Podcast): LiveData<Boolean> {
        return removeFromHistoryInteractor.remove(podcast.id)
    }

    override fun clickFollowPodcast(
        podcast: Podcast,
        activity: Activity,
        setFollowUser: Boolean
    ): LiveData<Boolean> {
        // Without a series_id there is nothing to follow, so the caller gets a LiveData holding
        // null instead of a true or false result. Otherwise the series is sent as a Program whose
        // isFavourite equals setFollowUser.
        podcast.series_id?.let {
            return updateFavouriteProgramsFeature.update(
                Program(id = it, isFavourite = setFollowUser), activity = activity
            )
        } ?: return MutableLiveData(null)
    }

    override fun addPodcastToPlaylist(podcast: Podcast): LiveData<Boolean> {
        return playlistInteractor.add(podcast)
    }

    override fun removePodcastFromPlaylist(podcast: Podcast): LiveData<Boolean> {
        return playlistInteractor.remove(podcast)
    }

    override fun navigateToPodcastDetails(
        podcasts: ArrayList<Podcast>,
        podcast: Podcast,
        playlistSettings: PlaylistSetting,
        activity: Activity
    ) {
        // recommended is nullable, so only an explicit true marks the navigation as coming from
        // recommended; both null and false give false.
        val isFromRecommended = podcast?.recommended == true
        viewRouter.navigateToPodcastDetails(podcasts, podcast, playlistSettings, isFromRecommended, activityContext = activity)
    }

    override fun navigateToShare(
        podcast: Podcast,
        text: String,
        subject: String,
        session_id: String,
        activity: Activity
    ) {
        // Missing podcast fields are logged as empty values. guests carries the guest names and
        // leaders the leader names, each joined with ", ".
        val eventParams = FirebaseEventParams(
            podcastId = podcast?.id,
            podcastName = podcast?.name,
            seriesId = podcast?.series_id,
            seriesName = podcast?.series_name,
            podcastFree = podcast?.type,
            mainCategory = podcast?.category_id,
            categories = podcast?.catList?.joinCategoryNames(),
            guests = podcast?.guests?.joinGuestNames(", "),
            leaders = podcast?.leaders?.joinLeaderNames(", "),
            recomended = podcast?.recommended
        )
        // The share screen is opened before the tracking event is logged, so sharing does not wait
        // on the tracking call; its result is watched only for errors.
        viewRouter.navigateToShare(text, subject, session_id, activity)
        logTrackingEventInteractor.logSharePodcastClickEvent(eventParams).observeResult {
            reportShareError(it)
        }
    }

    /**
     * A result with a non-null error is recorded as a Throwable whose message is "navigateToShare
     * error: " followed by the error message; other results are ignored.
     */
    private fun reportShareError(result: Resource<*>) {
        val error = result.error
        if (error != null) ErrorReporter.getInstance().recordException(Throwable("navigateToShare error: " + error.message))
    }

    /**
     * Sent separately from the tracking event logged in navigateToShare; the two calls are
     * independent.
     */
    override fun sendUserComShareEvent(podcast: Podcast) {
        userComInteractor.sendEvent(UserComEventShareButtonClickPodcast(podcast))
    }

    /**
     * Returns the interactor's LiveData directly and does not write into podcastDetails.
     */
    override fun getPodcastDetails(podcastId: String): LiveData<Podcast> {
        return getPodcastInteractor.get(podcastId)
    }
}
