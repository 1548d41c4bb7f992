/*
 * Keeps app settings, account and subscription details, player state and ad timing in one
 * SharedPreferences file, exposing each as a typed property that reads or writes a fixed key on
 * every access. Most properties have a matching LiveData. Each is built once at construction from
 * the same key, with the value read at that moment as its starting value, so creating the store
 * does one read per such field. Enum, date and JSON values are stored as strings and converted on
 * the way in and out, and the companion parsers repeat the getters' conversions for the LiveData
 * streams. The keys are the persistent contract: renaming one orphans data already saved under it.
 */
package app.preferences

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import app.livedata.map
import com.google.gson.Gson
import com.belmenix.tokfm.data.entity.usercom.UserComUserData
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.domain.utils.OfferType
import java.util.Date
import preferences.booleanLiveData
import preferences.floatLiveData
import preferences.intLiveData
import preferences.longLiveData
import preferences.setBoolean
import preferences.setFloat
import preferences.setInt
import preferences.setLong
import preferences.setString
import preferences.setStringSet
import preferences.stringLiveData
import preferences.stringOrNullLiveData
import preferences.stringSetLiveData

/**
 * Implements Preferences by delegating to the given SharedPreferences without caching values in
 * fields. A get right after a set on the same prefs object sees the new value, and property order
 * does not matter for correctness.
 */
class SharedPreferencesStore(private val prefs: SharedPreferences) : Preferences {
    /**
     * Nullable string properties like this one return null until something has been written under
     * their key.
     */
    override var sessionId: String?
        get() = prefs.getString("sessionID", null)
        set(value) = prefs.setString("sessionID", value)
    /**
     * Its starting value is whatever the sessionId getter returns while the store is being
     * constructed; the string helper supplies every later value.
     */
    override val sessionIdLiveData:LiveData<String?> = prefs.stringOrNullLiveData("sessionID", sessionId)
    override var deviceId: String?
        get() = prefs.getString("deviceID", null)
        set(value) = prefs.setString("deviceID", value)
    override val deviceIdLiveData:LiveData<String?> = prefs.stringOrNullLiveData("deviceID", deviceId)
    override var userId: String?
        get() = prefs.getString("userId", null)
        set(value) = prefs.setString("userId", value)
    override val userIdLiveData:LiveData<String?> = prefs.stringOrNullLiveData("userId", userId)
    override var userEmail: String?
        get() = prefs.getString("userEmail", null)
        set(value) = prefs.setString("userEmail", value)
    override val userEmailLiveData:LiveData<String?> = prefs.stringOrNullLiveData("userEmail", userEmail)
    override var login: String?
        get() = prefs.getString("login", null)
        set(value) = prefs.setString("login", value)
    override val loginLiveData:LiveData<String?> = prefs.stringOrNullLiveData("login", login)

    /**
     * Boolean flags return false when unset, except where the getter passes true, as
     * notificationsEnabled and shouldOmitHistoricalPodcasts do.
     */
    override var deviceBound: Boolean
        get() = prefs.getBoolean("device_bound", false)
        set(value) = prefs.setBoolean("device_bound", value)
    override val deviceBoundLiveData:LiveData<Boolean> = prefs.booleanLiveData("device_bound", deviceBound)
    override var useRemovableStorage: Boolean
        get() = prefs.getBoolean("useRemovableStorage", false)
        set(value) = prefs.setBoolean("useRemovableStorage", value)
    override val useRemovableStorageLiveData:LiveData<Boolean> = prefs.booleanLiveData("useRemovableStorage", useRemovableStorage)
    override var sendFirstStartToApi: Boolean
        get() = prefs.getBoolean("sendFirstStartToApi", false)
        set(value) = prefs.setBoolean("sendFirstStartToApi", value)
    override val sendFirstStartToApiLiveData:LiveData<Boolean> = prefs.booleanLiveData("sendFirstStartToApi", sendFirstStartToApi)
    /**
     * This property is stored under the key "downloadOnlyOverWifi". The next one,
     * downloadOnlyOverWifi, uses "downloadPodcastOnlyOverWifi", so trace these two flags by key,
     * not by property name.
     */
    override var playOnlyOverWifi: Boolean
        get() = prefs.getBoolean("downloadOnlyOverWifi", false)
        set(value) = prefs.setBoolean("downloadOnlyOverWifi", value)
    override val playOnlyOverWifiLiveData:LiveData<Boolean> = prefs.booleanLiveData("downloadOnlyOverWifi", playOnlyOverWifi)
    override var downloadOnlyOverWifi: Boolean
        get() = prefs.getBoolean("downloadPodcastOnlyOverWifi", false)
        set(value) = prefs.setBoolean("downloadPodcastOnlyOverWifi", value)
    override val downloadOnlyOverWifiLiveData:LiveData<Boolean> = prefs.booleanLiveData("downloadPodcastOnlyOverWifi", downloadOnlyOverWifi)
    override var myTokAsMainScreen: Boolean
        get() = prefs.getBoolean("myTokAsMainScreen", false)
        set(value) = prefs.setBoolean("myTokAsMainScreen", value)
    override val myTokAsMainScreenLiveData:LiveData<Boolean> = prefs.booleanLiveData("myTokAsMainScreen", myTokAsMainScreen)
    override var isTestServer: Boolean
        get() = prefs.getBoolean("isTestServer", false)
        set(value) = prefs.setBoolean("isTestServer", value)
    override val isTestServerLiveData:LiveData<Boolean> = prefs.booleanLiveData("isTestServer", isTestServer)
    override var isTestUserCom: Boolean
        get() = prefs.getBoolean("isTestUserCom", false)
        set(value) = prefs.setBoolean("isTestUserCom", value)
    override val isTestUserComLiveData:LiveData<Boolean> = prefs.booleanLiveData("isTestUserCom", isTestUserCom)
    /**
     * Defaults to true, so a fresh install reports notifications enabled until false is written.
     */
    override var notificationsEnabled: Boolean
        get() = prefs.getBoolean("notificationsEnabled", true)
        set(value) = prefs.setBoolean("notificationsEnabled", value)
    override val notificationsEnabledLiveData:LiveData<Boolean> = prefs.booleanLiveData("notificationsEnabled", notificationsEnabled)
    override var pushToken: String?
        get() = prefs.getString("pushToken", null)
        set(value) = prefs.setString("pushToken", value)
    override val pushTokenLiveData:LiveData<String?> = prefs.stringOrNullLiveData("pushToken", pushToken)
    override var removeOldPodcasts: Boolean
        get() = prefs.getBoolean("removeOldPodcasts", false)
        set(value) = prefs.setBoolean("removeOldPodcasts", value)
    override val removeOldPodcastsLiveData:LiveData<Boolean> = prefs.booleanLiveData("removeOldPodcasts", removeOldPodcasts)
    /**
     * The getter maps the stored name back to the enum. For example, "TEMPORARY" gives TEMPORARY,
     * while "RADIO", a missing key or any unrecognised string all give RADIO. The setter writes
     * value.name, so the two names matched here round-trip exactly.
     */
    override var oldStreamType: StreamType
        get() = when (prefs.getString("oldTypeStream", "RADIO")) {
            "RADIO_WITH_MUSIC" -> StreamType.RADIO_WITH_MUSIC
            "TEMPORARY" -> StreamType.TEMPORARY
            else -> StreamType.RADIO
        }
        set(value) = prefs.setString("oldTypeStream", value.name)
    /**
     * Starts from the getter's enum name and maps each emitted string through parseOldStreamType,
     * which applies the getter's rules so observed and read values agree.
     */
    override val oldStreamTypeLiveData:LiveData<StreamType> = prefs.stringLiveData("oldTypeStream", oldStreamType.name)
            .map { parseOldStreamType(it) }
    /**
     * Same conversion as oldStreamType but under "typeStream"; the two keys are independent, so
     * writing one never changes the other.
     */
    override var streamType: StreamType
        get() = when (prefs.getString("typeStream", "RADIO")) {
            "RADIO_WITH_MUSIC" -> StreamType.RADIO_WITH_MUSIC
            "TEMPORARY" -> StreamType.TEMPORARY
            else -> StreamType.RADIO
        }
        set(value) = prefs.setString("typeStream", value.name)
    /**
     * If a mapping case is added to the getter, parseStreamType needs the same case or this stream
     * will disagree with the property.
     */
    override val streamTypeLiveData:LiveData<StreamType> = prefs.stringLiveData("typeStream", streamType.name)
            .map { parseStreamType(it) }
    override var showAds: Boolean
        get() = prefs.getBoolean("showAds", false)
        set(value) = prefs.setBoolean("showAds", value)
    override val showAdsLiveData:LiveData<Boolean> = prefs.booleanLiveData("showAds", showAds)
    /**
     * 10 GB, the storage screen's starting scale, is returned when nothing has been stored.
     */
    override var maxMemorySize: Long
        get() = prefs.getLong("maxMemorySize", 10000000000L)
        set(value) = prefs.setLong("maxMemorySize", value)
    /**
     * Starts from the getter's value, including the 10 GB fallback when the key is unset.
     */
    override val maxMemorySizeLiveData:LiveData<Long> = prefs.longLiveData("maxMemorySize", maxMemorySize)
    /**
     * A null result from getStringSet is replaced by a new empty HashSet, so callers never see
     * null. A set returned by SharedPreferences must not be modified in place, so to change the
     * stored set, build a new set and assign it.
     */
    override var categoryId: Set<String>
        get() = prefs.getStringSet("categoriesID", HashSet()) ?: HashSet()
        set(value) = prefs.setStringSet("categoriesID", value)
    /**
     * Given an empty HashSet as its starting value instead of the stored set.
     */
    override val categoryIdLiveData : LiveData<Set<String>> = prefs.stringSetLiveData("categoriesID", HashSet())
    /**
     * Works like categoryId, with its own key and its own empty-set fallback.
     */
    override var contentSourceId: Set<String>
        get() = prefs.getStringSet("tellaDexID", HashSet()) ?: HashSet()
        set(value) = prefs.setStringSet("tellaDexID", value)

    /**
     * Like categoryIdLiveData, this starts from an empty set.
     */
    override val contentSourceIdLiveData : LiveData<Set<String>> = prefs.stringSetLiveData("tellaDexID", HashSet())
    override var subscriptionType: String?
        get() = prefs.getString("subscriptionType", null)
        set(value) = prefs.setString("subscriptionType", value)
    override val subscriptionTypeLiveData:LiveData<String?> = prefs.stringOrNullLiveData("subscriptionType", subscriptionType)
    /**
     * Stores the integer code of an OfferType, and returns OfferType.STANDARD's code when nothing
     * is stored.
     */
    override var offerType: Int
        get() = prefs.getInt("offerType", OfferType.STANDARD.value)
        set(value) = prefs.setInt("offerType", value)
    override val offerTypeLiveData: LiveData<Int> = prefs.intLiveData("offerType", offerType)
    /**
     * Subscription dates here are kept as raw strings with no parsing, unlike lastLaunchDate, so
     * their format is whatever the writer supplied.
     */
    override var subscriptionEndDate: String?
        get() = prefs.getString("subscriptionEndDate", null)
        set(value) = prefs.setString("subscriptionEndDate", value)
    override val subscriptionEndDateLiveData:LiveData<String?> = prefs.stringOrNullLiveData("subscriptionEndDate", subscriptionEndDate)
    override var subscriptionTokStartDate: String?
        get() = prefs.getString("subscriptionTokStartDate", null)
        set(value) = prefs.setString("subscriptionTokStartDate", value)
    override val subscriptionTokStartDateLiveData:LiveData<String?> = prefs.stringOrNullLiveData("subscriptionTokStartDate", subscriptionTokStartDate)
    override var subscriptionStartDate: String?
        get() = prefs.getString("subscriptionStartDate", null)
        set(value) = prefs.setString("subscriptionStartDate", value)
    override val subscriptionStartDateLiveData:LiveData<String?> = prefs.stringOrNullLiveData("subscriptionStartDate", subscriptionStartDate)
    override var subscriptionExpirationDate: String?
        get() = prefs.getString("subscriptionExpirationDate", null)
        set(value) = prefs.setString("subscriptionExpirationDate", value)
    override val subscriptionExpirationDateLiveData:LiveData<String?> = prefs.stringOrNullLiveData("subscriptionExpirationDate", subscriptionExpirationDate)
    override var introductoryOfferDate: String?
        get() = prefs.getString("introductoryOfferDate", null)
        set(value) = prefs.setString("introductoryOfferDate", value)
    override val introductoryOfferDateLiveData:LiveData<String?> = prefs.stringOrNullLiveData("introductoryOfferDate", introductoryOfferDate)
    /**
     * Returns 0 when unset, so callers can treat 0 as no timestamp recorded.
     */
    override var introductoryOfferTimestamp: Long
        get() = prefs.getLong("introductoryOfferTimestamp", 0L)
        set(value) = prefs.setLong("introductoryOfferTimestamp", value)
    override val introductoryOfferTimestampLiveData:LiveData<Long> = prefs.longLiveData("introductoryOfferTimestamp", introductoryOfferTimestamp)
    /**
     * Persisted under the key "sku", not a key matching the property name.
     */
    override var productId: String?
        get() = prefs.getString("sku", null)
        set(value) = prefs.setString("sku", value)
    override val productIdLiveData:LiveData<String?> = prefs.stringOrNullLiveData("sku", productId)
    override var subscriptionLength: String?
        get() = prefs.getString("subscriptionLength", null)
        set(value) = prefs.setString("subscriptionLength", value)
    override val subscriptionLengthLiveData:LiveData<String?> = prefs.stringOrNullLiveData("subscriptionLength", subscriptionLength)
    override var assignedTo: String?
        get() = prefs.getString("assignedTo", null)
        set(value) = prefs.setString("assignedTo", value)
    override val assignedToLiveData:LiveData<String?> = prefs.stringOrNullLiveData("assignedTo", assignedTo)
    override var deviceUniqueId: String?
        get() = prefs.getString("deviceUniqueID", null)
        set(value) = prefs.setString("deviceUniqueID", value)
    override val deviceUniqueIdLiveData:LiveData<String?> = prefs.stringOrNullLiveData("deviceUniqueID", deviceUniqueId)
    override var adsVisibility: Boolean
        get() = prefs.getBoolean("adsVisibility", false)
        set(value) = prefs.setBoolean("adsVisibility", value)
    override val adsVisibilityLiveData:LiveData<Boolean> = prefs.booleanLiveData("adsVisibility", adsVisibility)
    /**
     * Persisted under "googlePlaySubscriptionActive"; false until written.
     */
    override var subscriptionActive: Boolean
        get() = prefs.getBoolean("googlePlaySubscriptionActive", false)
        set(value) = prefs.setBoolean("googlePlaySubscriptionActive", value)
    override val subscriptionActiveLiveData:LiveData<Boolean> = prefs.booleanLiveData("googlePlaySubscriptionActive", subscriptionActive)
    override var facebookId: String?
        get() = prefs.getString("facebook_id", null)
        set(value) = prefs.setString("facebook_id", value)
    override val facebookIdLiveData:LiveData<String?> = prefs.stringOrNullLiveData("facebook_id", facebookId)
    /**
     * Has no LiveData, so changes can only be seen by reading the property again. Returns 0 when
     * unset.
     */
    override var lastUpdatedAt: Long
        get() = prefs.getLong("last_updated_at", 0L)
        set(value) = prefs.setLong("last_updated_at", value)
    override var facebookEmail: String?
        get() = prefs.getString("facebook_email", null)
        set(value) = prefs.setString("facebook_email", value)
    override val facebookEmailLiveData:LiveData<String?> = prefs.stringOrNullLiveData("facebook_email", facebookEmail)
    override var facebookFirstName: String?
        get() = prefs.getString("facebook_first_name", null)
        set(value) = prefs.setString("facebook_first_name", value)
    override val facebookFirstNameLiveData:LiveData<String?> = prefs.stringOrNullLiveData("facebook_first_name", facebookFirstName)
    override var facebookToken: String?
        get() = prefs.getString("facebook_token", null)
        set(value) = prefs.setString("facebook_token", value)
    override val facebookTokenLiveData:LiveData<String?> = prefs.stringOrNullLiveData("facebook_token", facebookToken)
    override var purchaseToken: String?
        get() = prefs.getString("purchase_token", null)
        set(value) = prefs.setString("purchase_token", value)
    override val purchaseTokenLiveData:LiveData<String?> = prefs.stringOrNullLiveData("purchase_token", purchaseToken)
    /**
     * Converted with parseDate(false) on read and formatDate(false) on write, so both directions
     * use the same format flag. Writing null passes null to setString.
     */
    override var lastLaunchDate: Date?
        get() = prefs.getString("lastLaunchDate", null)?.parseDate(false)
        set(value) = prefs.setString("lastLaunchDate", value?.formatDate(false))
    /**
     * Passes null as the starting value, and parseLastLaunchDate turns a null string into a null
     * Date. An unset key therefore yields null rather than a parse of missing text.
     */
    override val lastLaunchDateLiveData:LiveData<Date?> = prefs.stringLiveData("lastLaunchDate", null).map { parseLastLaunchDate(it) }
    /**
     * Returns 0 when unset.
     */
    override var recoverCounter: Int
        get() = prefs.getInt("recoverCounter", 0)
        set(value) = prefs.setInt("recoverCounter", value)
    override val recoverCounterLiveData:LiveData<Int> = prefs.intLiveData("recoverCounter", recoverCounter)
    override var radioHq: Boolean
        get() = prefs.getBoolean("radioHq", false)
        set(value) = prefs.setBoolean("radioHq", value)
    override val radioHqLiveData:LiveData<Boolean> = prefs.booleanLiveData("radioHq", radioHq)
    override var podcastHq: Boolean
        get() = prefs.getBoolean("podcastHq", false)
        set(value) = prefs.setBoolean("podcastHq", value)
    override val podcastHqLiveData:LiveData<Boolean> = prefs.booleanLiveData("podcastHq", podcastHq)

    override var playbackOrderReversed: Boolean
        get() = prefs.getBoolean("playback_order_reversed", false)
        set(value) = prefs.setBoolean("playback_order_reversed", value)
    override val playbackOrderReversedLiveData: LiveData<Boolean> = prefs.booleanLiveData("playback_order_reversed", playbackOrderReversed)
    /**
     * Defaults to true, unlike most flags here.
     */
    override var shouldOmitHistoricalPodcasts: Boolean
        get() = prefs.getBoolean("should_omit_historical_podcasts", true)
        set(value) = prefs.setBoolean("should_omit_historical_podcasts", value)
    override val shouldOmitHistoricalPodcastsLiveData: LiveData<Boolean> = prefs.booleanLiveData("should_omit_historical_podcasts", shouldOmitHistoricalPodcasts)
    /**
     * Falls back to "Podcasty" both when the key is missing and when getString yields null, so the
     * property is never null.
     */
    override var lastPlayingNamePlaylist: String
        get() = prefs.getString("lastPlayingNamePlaylist", "Podcasty") ?: "Podcasty"
        set(value) = prefs.setString("lastPlayingNamePlaylist", value)
    override val lastPlayingNamePlaylistLiveData: LiveData<String> = prefs.stringLiveData("lastPlayingNamePlaylist", lastPlayingNamePlaylist)
    override var diagnosticMode: Boolean
        get() = prefs.getBoolean("diagnostic_mode", false)
        set(value) = prefs.setBoolean("diagnostic_mode", value)
    override val diagnosticModeLiveData: LiveData<Boolean> = prefs.booleanLiveData("diagnostic_mode", diagnosticMode)
    /**
     * Read-only: there is no setter, so this class only reads these keys, whose names follow the
     * IAB TCF v2 SharedPreferences convention. Returns 0 when the key is absent.
     */
    override val tritonGdpr: Int get() = prefs.getInt("IABTCF_gdprApplies", 0)
    override val tritonGdprConsent: String? get() = prefs.getString("IABTCF_TCString", "")

    /**
     * Listening start times return 0 when unset; the podcast and radio values use separate keys.
     */
    override var startPodcastListeningTime: Long
        get() = prefs.getLong("start_podcast_listening_time", 0L)
        set(value) = prefs.setLong("start_podcast_listening_time", value)
    override val startPodcastListeningTimeLiveData: LiveData<Long> = prefs.longLiveData("start_podcast_listening_time", startPodcastListeningTime)

    override var startRadioListeningTime: Long
        get() = prefs.getLong("start_radio_listening_time", 0L)
        set(value) = prefs.setLong("start_radio_listening_time", value)
    override val startRadioListeningTimeLiveData: LiveData<Long> = prefs.longLiveData("start_radio_listening_time", startRadioListeningTime)

    override var podcastUuid: String?
        get() = prefs.getString("podcast_uuid", null)
        set(value) = prefs.setString("podcast_uuid", value)
    override val podcastUuidLiveData: LiveData<String?> = prefs.stringOrNullLiveData("podcast_uuid", podcastUuid)

    /**
     * Declared before firebaseInstallationId, yet its initializer can call that getter. The getter
     * has no backing field and only reads prefs, which is already set when initializers run.
     */
    private val firebaseInstallationIdLiveData: LiveData<String?> = prefs.stringOrNullLiveData("firebase_installation_id", firebaseInstallationId)

    override var firebaseInstallationId: String?
        get() = prefs.getString("firebase_installation_id", null)
        set(value) = prefs.setString("firebase_installation_id", value)
    override var firebaseEvent: String?
        get() = prefs.getString("firebase_event", null)
        set(value) = prefs.setString("firebase_event", value)

    /**
     * Returns the same LiveData instance on every call, built once at construction.
     */
    override fun getFirebaseInstallationIdData(): LiveData<String?> = firebaseInstallationIdLiveData

    /**
     * A new Gson is created on each access. Gson returns null for a null JSON string, so an unset
     * key reads as null. Writing null stores the text "null", which also reads back as null.
     * Stored text that is not valid JSON for UserComUserData makes Gson throw on read.
     */
    override var userComUserData: UserComUserData?
        get() = Gson().fromJson(prefs.getString("user_com_user_data", null), UserComUserData::class.java)
        set(value) = prefs.setString("user_com_user_data", Gson().toJson(value))

    // When nothing is stored yet, the current time is saved and returned.
    override var lastInterstitalMs: Long
        get() {
            // -1 is the marker for no stored time, so an explicitly stored -1 is treated the same
            // as a missing value.
            val stored = prefs.getLong("last_interstital", -1L)
            if (stored == -1L) {
                val currentTimeMillis = System.currentTimeMillis()
                // The time is saved before it is returned, so later reads return this first
                // timestamp. For example, a first read at 1000 ms stores 1000, and a read at 5000
                // ms still returns 1000.
                prefs.setLong("last_interstital", currentTimeMillis)
                return currentTimeMillis
            }
            return stored
        }
        set(value) = prefs.setLong("last_interstital", value)
    /**
     * Reading lastInterstitalMs for the starting value runs the getter above, so constructing the
     * store already writes the current time when the key is unset.
     */
    override val lastInterstitalMsLiveData:LiveData<Long> = prefs.longLiveData("last_interstital", lastInterstitalMs)

    /**
     * Unlike lastInterstitalMs, a missing value is not replaced: the getter simply returns -1.
     */
    override var lastPreloadAdMs: Long
        get() = prefs.getLong("last_preload_ad", -1L)
        set(value) = prefs.setLong("last_preload_ad", value)
    override val lastPreloadAdMsLiveData: LiveData<Long> = prefs.longLiveData("last_preload_ad", lastPreloadAdMs)

    /**
     * Returns 5 when nothing is stored.
     */
    override var maxNumberScreensWithoutInterstitial: Int
        get() = prefs.getInt("max_screens_without_i", 5)
        set(value) = prefs.setInt("max_screens_without_i", value)
    override val maxNumberScreensWithoutInterstitialLiveData: LiveData<Int> = prefs.intLiveData("max_screens_without_i", maxNumberScreensWithoutInterstitial)

    override var historyListPlayed: Boolean
        get() = prefs.getBoolean("historyListPlayed", false)
        set(value) = prefs.setBoolean("historyListPlayed", value)
    override val historyListPlayedLiveData: LiveData<Boolean> = prefs.booleanLiveData("historyListPlayed", historyListPlayed)

    /**
     * Persisted like any other flag, so its value survives process restarts until it is written
     * again.
     */
    override var isAdPlaying: Boolean
        get() = prefs.getBoolean("is_ad_playing", false)
        set(value) = prefs.setBoolean("is_ad_playing", value)
    override val isAdPlayingLiveData: LiveData<Boolean> = prefs.booleanLiveData("is_ad_playing", isAdPlaying)

    override var lastNewsEmission: String?
        get() = prefs.getString("last_news_emission", null)
        set(value) = prefs.setString("last_news_emission", value)
    override val lastNewsEmissionLiveData: LiveData<String> = prefs.stringLiveData("last_news_emission", lastNewsEmission)

    /**
     * Defaults to true until false is written.
     */
    override var isLatestInitLoading: Boolean
        get() = prefs.getBoolean("is_latest_init_loading", true)
        set(value) = prefs.setBoolean("is_latest_init_loading", value)
    override val isLatestInitLoadingLiveData: LiveData<Boolean> = prefs.booleanLiveData("is_latest_init_loading", isLatestInitLoading)

    /**
     * The skip-login date and count are separate keys; nothing here updates one when the other
     * changes.
     */
    override var skipLoginDate: String?
        get() = prefs.getString("skip_login_date", null)
        set(value) = prefs.setString("skip_login_date", value)
    override val skipLoginDateLiveData: LiveData<String> = prefs.stringLiveData("skip_login_date", skipLoginDate)

    /**
     * Returns 0 when unset.
     */
    override var skipLoginCount: Int
        get() = prefs.getInt("skip_login_count", 0)
        set(value) = prefs.setInt("skip_login_count", value)
    override val skipLoginCountLiveData: LiveData<Int> = prefs.intLiveData("skip_login_count", skipLoginCount)

    override var lastLoginDate: String?
        get() = prefs.getString("last_login_date", null)
        set(value) = prefs.setString("last_login_date", value)
    override val lastLoginDateLiveData: LiveData<String> = prefs.stringLiveData("last_login_date", lastLoginDate)

    /**
     * Falls back to "STANDARD" for both a missing key and a null result, so the property is never
     * null.
     */
    override var loginFlowType: String
        get() = prefs.getString("login_flow_type", "STANDARD") ?: "STANDARD"
        set(value) = prefs.setString("login_flow_type", value)
    override val loginFlowTypeLiveData: LiveData<String> = prefs.stringLiveData("login_flow_type", loginFlowType)

    override var loginMessage: String?
        get() = prefs.getString("login_message", "")
        set(value) = prefs.setString("login_message", value)
    override val loginMessageLiveData: LiveData<String> = prefs.stringLiveData("login_message", loginMessage)

    /**
     * Returns "DISABLED" when the key is missing, though the property type still allows null.
     */
    override var currentTimer: String?
        get() = prefs.getString("current_timer", "DISABLED")
        set(value) = prefs.setString("current_timer", value)
    override val currentTimerLiveData: LiveData<String> = prefs.stringLiveData("current_timer", currentTimer)

    /**
     * Defaults to "[]", an empty JSON array, so a JSON list parser reading an unset value gets an
     * empty list.
     */
    override var playerPlayListJson: String
        get() = prefs.getString("player_list", "[]") ?: "[]"
        set(value) = prefs.setString("player_list", value)
    override val playerPlayListJsonLiveData: LiveData<String> = prefs.stringLiveData("player_list", playerPlayListJson)

    /**
     * Returns 0 when unset.
     */
    override var playerCurrentItem: Int
        get() = prefs.getInt("player_current_item", 0)
        set(value) = prefs.setInt("player_current_item", value)
    override val playerCurrentItemLiveData: LiveData<Int> = prefs.intLiveData("player_current_item", playerCurrentItem)

    /**
     * Returns 1.0f, normal playback speed, when unset.
     */
    override var speedPlayer: Float
        get() = prefs.getFloat("player_speed", 1.0f)
        set(value) = prefs.setFloat("player_speed", value)
    override val speedPlayerLiveData: LiveData<Float> = prefs.floatLiveData("player_speed", speedPlayer)

    /**
     * Conversions from stored strings used by the LiveData maps above; they touch no preferences,
     * so they can be called without an instance.
     */
    companion object {
        // Shares parseDate(false) with the lastLaunchDate getter so the property and its stream
        // read dates the same way.
        fun parseLastLaunchDate(value: String?): Date? {
            return if (value == null) null else value.parseDate(false)
        }

        // Must match the oldStreamType getter case for case. For example, "RADIO_WITH_MUSIC" gives
        // RADIO_WITH_MUSIC, and null or an unknown name gives RADIO.
        fun parseOldStreamType(value: String?): StreamType {
            return when (value) {
                "RADIO_WITH_MUSIC" -> StreamType.RADIO_WITH_MUSIC
                "TEMPORARY" -> StreamType.TEMPORARY
                else -> StreamType.RADIO
            }
        }
        // Same mapping as parseOldStreamType, kept separate for the streamType stream; it must
        // match the streamType getter case for case.
        fun parseStreamType(value: String?): StreamType {
            return when (value) {
                "RADIO_WITH_MUSIC" -> StreamType.RADIO_WITH_MUSIC
                "TEMPORARY" -> StreamType.TEMPORARY
                else -> StreamType.RADIO
            }
        }
    }
}
