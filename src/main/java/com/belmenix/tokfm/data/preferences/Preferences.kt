/*
 * Declares the app's settings store as one contract, grouped into player, storage, settings, user,
 * billing, ads, Facebook, device and other entries. Most settings pair a read-write property with
 * a read-only LiveData of the same value, so callers write through the property and observers
 * follow the LiveData. A few entries have no observable counterpart: userComUserData, tritonGdpr,
 * tritonGdprConsent, lastUpdatedAt and firebaseEvent. The installation id is observed through a
 * function instead of a property.
 */
package com.belmenix.tokfm.data.preferences

import androidx.lifecycle.LiveData

import com.belmenix.tokfm.data.entity.usercom.UserComUserData

import app.preferences.StreamType

import java.util.Date

/**
 * Nothing in the interface ties a property to its LiveData, so each implementation must publish
 * every write to the paired LiveData or observers go stale.
 */
interface Preferences {
    /**
     * The property accepts null while its LiveData is typed non-null, so an implementation must
     * decide what observers receive after a null write.
     */
    var loginMessage: String?
    val loginMessageLiveData: LiveData<String>

    var login: String?
    val loginLiveData: LiveData<String?>

    var assignedTo: String?
    val assignedToLiveData: LiveData<String?>

    /**
     * Both stream types are non-null, so an implementation must supply a value even when nothing
     * has been set.
     */
    var streamType: StreamType
    val streamTypeLiveData: LiveData<StreamType>

    var oldStreamType: StreamType
    val oldStreamTypeLiveData: LiveData<StreamType>

    var podcastUuid: String?
    val podcastUuidLiveData: LiveData<String?>

    var deviceBound: Boolean
    val deviceBoundLiveData: LiveData<Boolean>

    var isAdPlaying: Boolean
    val isAdPlayingLiveData: LiveData<Boolean>

    var isTestServer: Boolean
    val isTestServerLiveData: LiveData<Boolean>

    var isTestUserCom: Boolean
    val isTestUserComLiveData: LiveData<Boolean>

    /**
     * Held as one whole object with no LiveData, so readers see changes only by reading again.
     */
    var userComUserData: UserComUserData?

    val tritonGdpr: Int
    /**
     * These are read-only here and share their names and types with the DefaultPreferences
     * getters, so they cannot be changed through this interface.
     */
    val tritonGdprConsent: String?


    // PLAYER

    var playerPlayListJson: String
    /**
     * The property is non-null, so an empty playlist still needs a concrete String.
     */
    val playerPlayListJsonLiveData: LiveData<String>

    var playbackOrderReversed: Boolean
    val playbackOrderReversedLiveData: LiveData<Boolean>

    var playerCurrentItem: Int
    val playerCurrentItemLiveData: LiveData<Int>

    var speedPlayer: Float
    val speedPlayerLiveData: LiveData<Float>


    // REMOVABLE STORAGE

    var useRemovableStorage: Boolean
    val useRemovableStorageLiveData: LiveData<Boolean>

    var maxMemorySize: Long
    val maxMemorySizeLiveData: LiveData<Long>

    var shouldOmitHistoricalPodcasts: Boolean
    val shouldOmitHistoricalPodcastsLiveData: LiveData<Boolean>

    var removeOldPodcasts: Boolean
    val removeOldPodcastsLiveData: LiveData<Boolean>


    // SETTINGS

    var notificationsEnabled: Boolean
    val notificationsEnabledLiveData: LiveData<Boolean>

    var radioHq: Boolean
    val radioHqLiveData: LiveData<Boolean>

    var podcastHq: Boolean
    val podcastHqLiveData: LiveData<Boolean>

    var downloadOnlyOverWifi: Boolean
    val downloadOnlyOverWifiLiveData: LiveData<Boolean>

    var playOnlyOverWifi: Boolean
    val playOnlyOverWifiLiveData: LiveData<Boolean>


    // USER

    var userId: String?
    val userIdLiveData: LiveData<String?>

    var userEmail: String?
    val userEmailLiveData: LiveData<String?>

    var pushToken: String?
    val pushTokenLiveData: LiveData<String?>

    /**
     * This is a read-only Set, so changing it means assigning a new set, which runs the setter and
     * updates the LiveData; duplicate ids collapse.
     */
    var contentSourceId: Set<String>
    val contentSourceIdLiveData: LiveData<Set<String>>


    // RADIO AND PLAYER

    var startRadioListeningTime: Long
    val startRadioListeningTimeLiveData: LiveData<Long>

    var startPodcastListeningTime: Long
    val startPodcastListeningTimeLiveData: LiveData<Long>

    /**
     * This follows the same whole-set replacement rule as contentSourceId.
     */
    var categoryId: Set<String>
    val categoryIdLiveData: LiveData<Set<String>>

    var lastNewsEmission: String?
    val lastNewsEmissionLiveData: LiveData<String>

    var currentTimer: String?
    val currentTimerLiveData: LiveData<String>

    var lastPlayingNamePlaylist: String
    val lastPlayingNamePlaylistLiveData: LiveData<String>


    // MY TOK

    var myTokAsMainScreen: Boolean
    val myTokAsMainScreenLiveData: LiveData<Boolean>


    // BILLING
    var productId: String?
    val productIdLiveData: LiveData<String?>

    var purchaseToken: String?
    val purchaseTokenLiveData: LiveData<String?>

    /**
     * Stored apart from the subscription date fields, so nothing here derives it from them;
     * writers must update it themselves.
     */
    var subscriptionActive: Boolean
    val subscriptionActiveLiveData: LiveData<Boolean>

    var subscriptionType: String?
    val subscriptionTypeLiveData: LiveData<String?>

    var subscriptionTokStartDate: String?
    val subscriptionTokStartDateLiveData: LiveData<String?>

    var subscriptionStartDate: String?
    val subscriptionStartDateLiveData: LiveData<String?>

    var subscriptionExpirationDate: String?
    val subscriptionExpirationDateLiveData: LiveData<String?>

    /**
     * Kept as a Long beside the String introductoryOfferDate; nothing links the two, so callers
     * set each one they rely on.
     */
    var introductoryOfferTimestamp: Long
    val introductoryOfferTimestampLiveData: LiveData<Long>

    var introductoryOfferDate: String?
    val introductoryOfferDateLiveData: LiveData<String?>

    var subscriptionLength: String?
    val subscriptionLengthLiveData: LiveData<String?>

    var subscriptionEndDate: String?
    val subscriptionEndDateLiveData: LiveData<String?>

    var offerType: Int
    val offerTypeLiveData: LiveData<Int>


    // ADS

    var adsVisibility: Boolean
    val adsVisibilityLiveData: LiveData<Boolean>

    var showAds: Boolean
    val showAdsLiveData: LiveData<Boolean>

    var maxNumberScreensWithoutInterstitial: Int
    val maxNumberScreensWithoutInterstitialLiveData: LiveData<Int>

    /**
     * The name is spelled lastInterstital, and callers and implementations must use it exactly as
     * written.
     */
    var lastInterstitalMs: Long
    val lastInterstitalMsLiveData: LiveData<Long>

    var lastPreloadAdMs: Long
    val lastPreloadAdMsLiveData: LiveData<Long>

    var isLatestInitLoading: Boolean
    val isLatestInitLoadingLiveData: LiveData<Boolean>

    // FACEBOOK

    var facebookId: String?
    val facebookIdLiveData: LiveData<String?>

    var facebookToken: String?
    val facebookTokenLiveData: LiveData<String?>

    var facebookEmail: String?
    val facebookEmailLiveData: LiveData<String?>

    var facebookFirstName: String?
    val facebookFirstNameLiveData: LiveData<String?>

    // DEVICE

    var deviceId: String?
    val deviceIdLiveData: LiveData<String?>

    var deviceUniqueId: String?
    val deviceUniqueIdLiveData: LiveData<String?>


    // OTHERS

    var sendFirstStartToApi: Boolean
    val sendFirstStartToApiLiveData: LiveData<Boolean>

    var loginFlowType: String
    val loginFlowTypeLiveData: LiveData<String>

    /**
     * It has no LiveData, so changes are visible only by reading it again.
     */
    var lastUpdatedAt: Long

    var recoverCounter: Int
    val recoverCounterLiveData: LiveData<Int>

    var lastLoginDate: String?
    val lastLoginDateLiveData: LiveData<String>

    /**
     * This is the only setting typed as Date; the other date settings are Strings.
     */
    var lastLaunchDate: Date?
    val lastLaunchDateLiveData: LiveData<Date?>

    /**
     * This counter is kept beside the String skipLoginDate, and nothing here keeps the two in
     * step.
     */
    var skipLoginCount: Int
    val skipLoginCountLiveData: LiveData<Int>

    var skipLoginDate: String?
    val skipLoginDateLiveData: LiveData<String>

    var historyListPlayed: Boolean
    val historyListPlayedLiveData: LiveData<Boolean>

    /**
     * It has no LiveData; firebaseInstallationId below is observed through
     * getFirebaseInstallationIdData() instead of a property.
     */
    var firebaseEvent: String?

    var firebaseInstallationId: String?
    fun getFirebaseInstallationIdData(): LiveData<String?>


    var diagnosticMode: Boolean
    val diagnosticModeLiveData: LiveData<Boolean>

    var sessionId: String?
    val sessionIdLiveData: LiveData<String?>


}
