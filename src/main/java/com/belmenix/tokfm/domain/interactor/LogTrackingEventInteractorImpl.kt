/*
 * Reports listening and screen events to two places, Firebase Analytics through
 * FirebaseAnalyticsInteractor and the backend Api, and returns the Api call as
 * LiveData<Resource<Unit>>. Most public log methods set a label and total time on ApiEventParams
 * and then call sendTrackingEvent. That method records the event name and session uuid in
 * Preferences, builds the Firebase parameter map and sends the Api request. State shared through
 * Preferences links the calls: podcastUuid marks a listening session and is renewed by the start
 * and lock events, firebaseEvent holds the last event name so a repeated STOP_LISTENING is
 * skipped, and the start-listening timestamps give the elapsed-time parameter. setUserProperties
 * works apart from the events and pushes profile, subscription and device identity user properties
 * to Firebase.
 */
package com.belmenix.tokfm.domain.interactor

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.preferences.StreamType
import app.text.formatDate
import com.google.firebase.analytics.FirebaseAnalytics
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.entity.ApiEventParams
import com.belmenix.tokfm.data.entity.FirebaseEventParams
import com.belmenix.tokfm.data.entity.TrackingEventLabel
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.domain.utils.AppLogger
import fm.tokfm.android.R
import resource.Resource
import java.util.Date
import java.util.Locale

class LogTrackingEventInteractorImpl(
    private val api: Api,
    private val profileRepository: ProfileRepository,
    private val prefs: Preferences,
    private val context: Context,
    private val firebaseAnalyticsInteractor: FirebaseAnalyticsInteractor
) : LogTrackingEventInteractor {

    companion object {}

    /**
     * Works out elapsed listening time in whole seconds. An explicit time wins; otherwise the
     * podcast start time is preferred over the radio start time, and each is used only when
     * positive. Example: start 1_000_000 ms and now 1_090_500 ms gives 90500 / 1000 = 90, because
     * integer division drops the remainder.
     */
    private fun listeningTimeParams(
        time: Long? = null
    ): Map<String, String?> {
        val startTime = time ?: if (prefs.startPodcastListeningTime > 0L) {
            prefs.startPodcastListeningTime
        } else if (prefs.startRadioListeningTime > 0L) {
            prefs.startRadioListeningTime
        } else {
            0L
        }
        val listenTime = (System.currentTimeMillis() - startTime) / 1000L
        return mapOf(
            "LISTENING_TIME" to listenTime.toString()
        )
    }

    /**
     * Shared path for most events. It mutates both parameter objects: the Api params take
     * podcastId from the Firebase params, and the Firebase params take the session uuid from
     * Preferences. Callers therefore see these changes on the objects they passed in.
     */
    private fun sendTrackingEvent(
        eventName: String,
        firebaseEventParams: FirebaseEventParams,
        apiEventParams: ApiEventParams,
        context: Context?,
        additionalParams: Map<String, String?> = emptyMap()
    ): LiveData<Resource<Unit>> {
        // The event name is stored before anything is sent, so logStopListeningEvent can see that
        // the last event was already a stop and skip a duplicate.
        prefs.firebaseEvent = eventName
        apiEventParams.podcastId = firebaseEventParams.podcastId
        firebaseEventParams.podcastUuid = prefs.podcastUuid
        // additionalParams are applied after buildEventParams, so their keys replace the same keys
        // built from the params object, such as LISTENING_TIME or LISTENING_COMPLETION. Unlike the
        // built values, they are not filtered for null.
        val params = buildEventParams(firebaseEventParams).apply {
            putAll(additionalParams)
        }
        // With a null context the Firebase event is skipped, but the Api request is still made.
        context?.run {
            firebaseAnalyticsInteractor.logCustomEventWithParams(this, eventName, params)
        }
        // userLogged is sent as the upper-cased Boolean text, "TRUE" or "FALSE".
        return api.logTrackingEvent(
            uuid = prefs.podcastUuid,
            podcastId = apiEventParams.podcastId,
            label = apiEventParams.trackingEventLabel?.name,
            userLogged = profileRepository.isUserLoggedIn().toString().uppercase(Locale.getDefault()),
            totalTime = apiEventParams.totalTime,
            value = apiEventParams.value,
            seriesId = firebaseEventParams.seriesId,
            deviceId = prefs.deviceId
        )
            .asLiveData()
    }

    /**
     * Picks the subscription source by priority. A non-blank subscriptionType means a web
     * subscription and beats an active Google subscription. Example: subscriptionType blank,
     * subscriptionActive true and productId null gives the Google source string with name "-". Any
     * missing value is written as "-".
     */
    private fun setSubscriptionProperties(analytics: FirebaseAnalytics) {
        val profile = profileRepository.get()
        val subscriptionSource: String
        val subscriptionName: String?
        if (!profile.subscriptionType.isNullOrBlank()) {
            subscriptionSource = context.getString(R.string.subscription_type_web)
            subscriptionName = profile.subscriptionType
        } else if (profile.subscriptionActive == true) {
            subscriptionSource = context.getString(R.string.subscription_type_google)
            subscriptionName = profile.productId ?: "-"
        } else {
            subscriptionSource = "-"
            subscriptionName = "-"
        }
        analytics.setUserProperty("SubscriptionSource", subscriptionSource)
        analytics.setUserProperty("SubscriptionName", subscriptionName)
        analytics.setUserProperty("OfferLength", profile.subscriptionLength ?: "-")
        analytics.setUserProperty("PurchaseDate", profile.subscriptionStartDate ?: "-")
        analytics.setUserProperty("SubscriptionType", profile.offerType.toString())
        analytics.setUserProperty("ExpirationDate", profile.subscriptionExpirationDate ?: "-")
        analytics.setUserProperty(
            "Subscription",
            if (profileRepository.isPremiumAccount()) "paid" else "free"
        )
        analytics.setUserProperty(
            "IntroductoryOfferDate",
            profile.introductoryOfferDate ?: "-"
        )
        // If date formatting throws, the error is logged and the raw epoch milliseconds are used
        // instead, so LastUpdatedAt is always set.
        analytics.setUserProperty(
            "LastUpdatedAt",
            try {
                Date().formatDate("yyyy-MM-dd HH:mm")
            } catch (e: Exception) {
                AppLogger.logError("n7.LogTracking", e)
                System.currentTimeMillis().toString()
            }
        )
    }

    /**
     * Turns the event fields into Firebase parameters. Null fields are dropped, and the result is
     * mutable so sendTrackingEvent can merge extra keys into it.
     */
    private fun buildEventParams(params: FirebaseEventParams): MutableMap<String, String?> {
        val paramsMap = mapOf(
            "PODCAST_UUID" to params.podcastUuid,
            "PODCAST_ID" to params.podcastId,
            "PODCAST_NAME" to params.podcastName,
            "SERIES_ID" to params.seriesId,
            "SERIES_NAME" to params.seriesName,
            "PODCAST_EMISSION_TIME" to params.emissionTime,
            "PODCAST_TIME" to params.podcastTime,
            "PODCAST_TIMELINE" to params.podcastTimeline,
            "PODCAST_MAIN_CATEGORY" to params.mainCategory,
            "PODCAST_CATEGORIES" to params.categories,
            "PODCAST_GUESTS" to params.guests,
            "PODCAST_LEADERS" to params.leaders,
            "PODCAST_TYPE" to params.podcastFree,
            "LISTENING_TIME" to params.listeningTime?.toString(),
            "LISTENING_COMPLETION" to params.listeningCompletion?.toString()
        )
        val notNullParamsMap = paramsMap.filterValues { it != null}.toMutableMap()
        // A blank podcastFree is only logged as an error; the event is still built and sent
        // without that value.
        if (params.podcastFree.isNullOrBlank()) {
            AppLogger.logError(
                "podcastFreeTest",
                RuntimeException("podcastFree not set (podcastId: ${params.podcastId})")
            )
        }
        // The recommended flag is added only when present, as its upper-cased string form.
        if (params.recomended != null) {
            notNullParamsMap.put(
                "PODCAST_RECOMMENDED",
                params.recomended.toString().uppercase(Locale.getDefault())
            )
        }
        return notNullParamsMap
    }

    /**
     * Sends Firebase an empty bundle and the Api only a fixed label and the device id. It does not
     * touch firebaseEvent or podcastUuid in Preferences.
     */
    override fun logAndroidAutoModeEvent(): LiveData<Resource<Unit>> {
        firebaseAnalyticsInteractor.logEvent(
            context = context,
            eventName = "ANDROID_AUTO_MODE",
            bundle = Bundle()
        )
        return api.logTrackingEvent(
            label = "androidAutoMode",
            deviceId = prefs.deviceId
        ).asLiveData()
    }

    override fun logAndroidAutoPlayStreamEvent(stream: String): LiveData<Resource<Unit>> {

        val bundle = Bundle().apply {
            putString("value", stream)
        }
        // The event name follows the current stream type in Preferences. Every type other than the
        // two listed, including none, is reported under the radio name.
        val eventName = when (prefs.streamType) {
            StreamType.RADIO_WITH_MUSIC -> "ANDROID_AUTO_STREAM_ALT"
            StreamType.TEMPORARY -> "ANDROID_AUTO_STREAM_TEMP"
            else -> "ANDROID_AUTO_PLAY_STREAM_RADIO"
        }
        firebaseAnalyticsInteractor.logEvent(
            context = context,
            eventName = eventName,
            bundle = bundle
        )
        return api.logTrackingEvent(
            label = "androidAutoMode",
            value = stream,
            deviceId = prefs.deviceId
        ).asLiveData()
    }

    override fun logBlockedListening(
        firebaseEventParams: FirebaseEventParams
    ): LiveData<Resource<Unit>> =
        sendTrackingEvent(
            eventName = "BLOCKED_LISTENING",
            firebaseEventParams = firebaseEventParams,
            apiEventParams = ApiEventParams(),
            context = context
        )

    override fun logDownloadPodcastClickEvent(
        firebaseEventParams: FirebaseEventParams
    ): LiveData<Resource<Unit>> =
        sendTrackingEvent(
            eventName = "DOWNLOAD_PODCAST_CLICK",
            firebaseEventParams = firebaseEventParams,
            apiEventParams = ApiEventParams(),
            context = context
        )

    /**
     * Firebase only, with an empty bundle: there is no Api call and no Preferences update.
     */
    override fun logFirebaseEvent(eventName: String) {
        firebaseAnalyticsInteractor.logEvent(
            context = context,
            eventName = eventName,
            bundle = Bundle()
        )
    }

    /**
     * A missing completion counts as 0. Below 100 the Api gets label percent with the number as
     * value (45 gives value "45"); at 100 or more it gets label complete with no value.
     */
    override fun logListeningCompletionEvent(
        firebaseEventParams: FirebaseEventParams,
        apiEventParams: ApiEventParams,
        podcastManuallyStarted: Boolean
    ): LiveData<Resource<Unit>> {
        val percent = firebaseEventParams.listeningCompletion?: 0
        val eventName = "LISTENING_COMPLETION"
        val label = if(percent< 100){
            apiEventParams.value = percent.toString()
            TrackingEventLabel.percent
        } else {
            apiEventParams.value = null
            TrackingEventLabel.complete
        }
        // This LISTENING_COMPLETION entry replaces the one from buildEventParams, so Firebase
        // receives "0" rather than no key when completion is null.
        val additionalParams = mutableMapOf<String, String?>(
            "LISTENING_COMPLETION" to percent.toString()
        ).apply {
            putAll(listeningTimeParams())
        }
        apiEventParams.trackingEventLabel = label
        apiEventParams.totalTime = firebaseEventParams.podcastTime
        val pomValue = sendTrackingEvent(
            eventName = eventName,
            firebaseEventParams = firebaseEventParams,
            apiEventParams = apiEventParams,
            context = context,
            additionalParams = additionalParams
        )
        // Wraps the Api result so that a full completion can trigger extra work.
        return MediatorLiveData<Resource<Unit>>().apply {
            addSource(pomValue) {
                // Below 100 the Api result is forwarded as is.
                if(percent<100){
                    this.value = it
                } else {
                    // After a manual start, the podcast start time is reset to now, so the next
                    // elapsed-time figure counts from this completion.
                    if(podcastManuallyStarted){
                        prefs.startPodcastListeningTime = System.currentTimeMillis()
                        this.value = it
                    } else {
                        // A completed podcast that was not started manually is also reported as stopped
                        addSource(
                            logStopListeningEvent(
                                firebaseEventParams = firebaseEventParams,
                                apiEventParams = apiEventParams
                            )
                        ) {
                            this.value = it
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps the session uuid while the podcast is unchanged. A blank podcast id makes the uuid
     * just the current millis. Otherwise the text before "_" is compared with the podcast id: uuid
     * "123_1700" with podcastId "123" is kept, and with "456" it becomes "456_" plus the current
     * millis.
     */
    override fun logLockStreamEvent(
        event: String,
        firebaseEventParams: FirebaseEventParams,
        apiEventParams: ApiEventParams
    ): LiveData<Resource<Unit>> {
        if(firebaseEventParams.podcastId.isNullOrBlank()){
            prefs.podcastUuid = "${System.currentTimeMillis()}"
        } else {
            if(prefs.podcastUuid?.substringBefore("_") != firebaseEventParams.podcastId) {
                prefs.podcastUuid = "${firebaseEventParams.podcastId}_${System.currentTimeMillis()}"
            }
        }
        // A lock is reported to the Api as paused, with the podcast's length as the total time.
        apiEventParams.trackingEventLabel = TrackingEventLabel.paused
        apiEventParams.totalTime = firebaseEventParams.podcastTime
        return sendTrackingEvent(
            eventName = event,
            firebaseEventParams = firebaseEventParams,
            apiEventParams = apiEventParams,
            context = context
        )
    }

    /**
     * A fresh ApiEventParams means the Api request carries no label, total time or value, only the
     * podcastId copied in sendTrackingEvent.
     */
    override fun logPodcastErrorEvent(firebaseEventParams: FirebaseEventParams): LiveData<Resource<Unit>> {
        return sendTrackingEvent(
            eventName = "ERROR_PODCAST_SEND_EMAIL_CLICK",
            firebaseEventParams = firebaseEventParams,
            apiEventParams = ApiEventParams(),
            context = context
        )
    }

    /**
     * A null seekingAction is still put into the map as a null value, because additionalParams
     * bypass the null filter in buildEventParams.
     */
    override fun logSeekingEvent(
        firebaseEventParams: FirebaseEventParams,
        apiEventParams: ApiEventParams
    ): LiveData<Resource<Unit>> {
        val additionalParams = mutableMapOf<String, String?>().apply {
            put(
                "SEEKING_ACTION",
                firebaseEventParams.seekingAction?.name
            )
            putAll(listeningTimeParams())
        }
        apiEventParams.trackingEventLabel = TrackingEventLabel.seeking
        return sendTrackingEvent(
            eventName = "SEEKING",
            firebaseEventParams = firebaseEventParams,
            apiEventParams = apiEventParams,
            context = context,
            additionalParams = additionalParams
        )
    }

    override fun logSharePodcastClickEvent(
        firebaseEventParams: FirebaseEventParams
    ): LiveData<Resource<Unit>> {
        return sendTrackingEvent(
            eventName = "SHARE_BUTTON_CLICK",
            firebaseEventParams = firebaseEventParams,
            apiEventParams = ApiEventParams(),
            context = context
        )
    }

    override fun logShowPopupBlockedStreamOK(
        firebaseEventParams: FirebaseEventParams
    ): LiveData<Resource<Unit>> {
        return sendTrackingEvent(
            eventName = "SHOW_POPUP_BLOCKED_STREAM_OK",
            firebaseEventParams = firebaseEventParams,
            apiEventParams = ApiEventParams(),
            context = context
        )
    }

    /**
     * The caller's apiEventParams are passed on unchanged except for the podcastId copied in
     * sendTrackingEvent. The three takeover variants below follow the same pattern and differ only
     * in event name.
     */
    override fun logShowPopupBlockedStreamTakeOver(
        firebaseEventParams: FirebaseEventParams,
        apiEventParams: ApiEventParams
    ): LiveData<Resource<Unit>> {
        return sendTrackingEvent(
            eventName = "SHOW_POPUP_BLOCKED_STREAM_TAKEOVER",
            firebaseEventParams = firebaseEventParams,
            apiEventParams = apiEventParams,
            context = context
        )
    }

    override fun logShowPopupBlockedStreamTakeOverLink(
        firebaseEventParams: FirebaseEventParams,
        apiEventParams: ApiEventParams
    ): LiveData<Resource<Unit>> {
        return sendTrackingEvent(
            eventName = "SHOW_POPUP_BLOCKED_STREAM_TAKEOVER_LINK",
            firebaseEventParams = firebaseEventParams,
            apiEventParams = apiEventParams,
            context = context
        )
    }

    override fun logShowPopupBlockedStreamTakeOverNo(
        firebaseEventParams: FirebaseEventParams,
        apiEventParams: ApiEventParams
    ): LiveData<Resource<Unit>> {
        return sendTrackingEvent(
            eventName = "SHOW_POPUP_BLOCKED_STREAM_TAKEOVER_NO",
            firebaseEventParams = firebaseEventParams,
            apiEventParams = apiEventParams,
            context = context
        )
    }

    override fun logShowPopupBlockedStreamTakeOverYes(
        firebaseEventParams: FirebaseEventParams,
        apiEventParams: ApiEventParams
    ): LiveData<Resource<Unit>> {
        return sendTrackingEvent(
            eventName = "SHOW_POPUP_BLOCKED_STREAM_TAKEOVER_YES",
            firebaseEventParams = firebaseEventParams,
            apiEventParams = apiEventParams,
            context = context
        )
    }

    /**
     * Renews the session uuid by the same rule as logLockStreamEvent, before the event is sent, so
     * the play event already carries the new uuid.
     */
    override fun logStartListeningEvent(
        firebaseEventParams: FirebaseEventParams,
        apiEventParams: ApiEventParams
    ): LiveData<Resource<Unit>> {
        if(firebaseEventParams.podcastId.isNullOrBlank()){
            prefs.podcastUuid = "${System.currentTimeMillis()}"
        } else {
            if(prefs.podcastUuid?.substringBefore("_") != firebaseEventParams.podcastId) {
                prefs.podcastUuid = "${firebaseEventParams.podcastId}_${System.currentTimeMillis()}"
            }
        }
        apiEventParams.trackingEventLabel = TrackingEventLabel.play
        apiEventParams.totalTime = firebaseEventParams.podcastTime
        return sendTrackingEvent(
            eventName = "START_LISTENING",
            firebaseEventParams = firebaseEventParams,
            apiEventParams = apiEventParams,
            context = context
        )
    }

    /**
     * Nothing is sent if the last recorded event was STOP_LISTENING; observers get a default
     * Resource at once and Preferences stays unchanged.
     */
    override fun logStopListeningEvent(
        firebaseEventParams: FirebaseEventParams,
        apiEventParams: ApiEventParams,
        time: Long?
    ): LiveData<Resource<Unit>> {
        if (prefs.firebaseEvent == "STOP_LISTENING") {
            return MutableLiveData(Resource())
        }
        // For podcast ids "-1" and "-3" the stop is labelled complete and its value is cleared.
        // Its totalTime is the elapsed seconds from Preferences, which ignores the time argument;
        // every other id is labelled paused.
        if (firebaseEventParams.podcastId == "-1" || firebaseEventParams.podcastId == "-3") {
            apiEventParams.trackingEventLabel = TrackingEventLabel.complete
            apiEventParams.value = null
            apiEventParams.totalTime = listeningTimeParams()["LISTENING_TIME"]
        } else {
            apiEventParams.trackingEventLabel = TrackingEventLabel.paused
        }
        // Unlike the totalTime above, the LISTENING_TIME parameter here uses the time argument
        // when one is given.
        return sendTrackingEvent(
            eventName = "STOP_LISTENING",
            firebaseEventParams = firebaseEventParams,
            apiEventParams = apiEventParams,
            context = context,
            additionalParams = listeningTimeParams(time)
        )
    }

    /**
     * Subscription properties are set first, then the identity properties, and any null or blank
     * identity value is written as "-".
     */
    override fun setUserProperties() {
        val analytics = FirebaseAnalytics.getInstance(context)
        setSubscriptionProperties(analytics)
        analytics.setUserProperty("userID", prefs.userId.let{ if(it.isNullOrBlank()) "-" else it })
        analytics.setUserProperty("deviceID", prefs.deviceId.let{ if(it.isNullOrBlank()) "-" else it })
        analytics.setUserProperty("firebaseTokenId", prefs.pushToken.let{ if(it.isNullOrBlank()) "-" else it })
        analytics.setUserProperty("firebaseInstallationId", prefs.firebaseInstallationId.let{ if(it.isNullOrBlank()) "-" else it })
    }
}
