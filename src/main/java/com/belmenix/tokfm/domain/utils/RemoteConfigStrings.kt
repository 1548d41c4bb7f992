/*
 * Loads typed settings from Firebase Remote Config. Each public fetch method picks a key and a
 * target class and goes through fetchStrings, which calls fetchRemoteConfigString and parses the
 * returned JSON with Gson. fetchRemoteConfigString forces a fresh fetch, reads the key's value and
 * turns the @newLine marker into line breaks before handing the text on; on error it reports the
 * problem and calls the failure callback. The two section lists are deduplicated by title and kept
 * in ResponseCache, so later calls answer from the cache without fetching. Results arrive through
 * callbacks rather than return values.
 */
package com.belmenix.tokfm.domain.utils

import app.cache.ResponseCache
import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.belmenix.tokfm.data.entity.AdvertisementsConfig
import com.belmenix.tokfm.data.entity.ForceUpdateSettings
import com.belmenix.tokfm.data.entity.LoginMessage
import com.belmenix.tokfm.data.entity.PreloadAdsSettings
import com.belmenix.tokfm.data.entity.PremiumBenefitsStrings
import com.belmenix.tokfm.data.entity.PromotedAudition
import com.belmenix.tokfm.data.entity.SharePodcastMessageFormat
import com.belmenix.tokfm.data.entity.SubscriptionOfferCondition
import com.belmenix.tokfm.data.entity.WelcomeScreenStrings
import com.belmenix.tokfm.data.entity.base.HomeAnnouncement
import com.belmenix.tokfm.presentation.screen.main.selling.AppLanguage
import reporting.ErrorReporter

class RemoteConfigStrings {

    /**
     * Remote Config parameter names, which must match the remote keys exactly as they are spelled
     * here.
     */
    companion object {
        private const val WELCOME_SCREEN_STRINGS = "welcomeScreenStrings"
        private const val ADVERTISMENTS_CONFIG = "advertismentsConfig"

        private const val PREMIUM_BENEFITS_STRINGS = "premiumBenefitsStrings"
        private const val PREMIUM_BENEFITS_ENGLISH_STRINGS = "premiumBenefitsEnglishStrings"

        private const val SECTION_AUDITION_LIST = "sectionsAuditionList"

        private const val SECTION_HOME = "sectionsHome"

        private const val FORCE_UPDATE_SETTINGS = "forceUpdateSettings"
        private const val HOME_ANNOUNCEMENT = "homeAnnouncement"

        private const val LOGIN_MESSAGE = "loginMessage"

        private const val SHARE_PODCAST_MESSAGE_FORMAT = "sharePodcastMessageFormat"

        private const val OFFER_CONDITIONS = "offerConditions"

        private const val PRELOAD_ADS_SETTINGS = "android_preload_settings"
    }

    /**
     * Parses the fetched text into clazz. A JSON syntax error and a null parse result are both
     * reported and routed to errorCallback, while fetch failures go straight to it. The default
     * errorCallback does nothing, so callers that leave it out get no signal on failure.
     */
    fun <T> fetchStrings(
        key: String,
        clazz: Class<T>,
        successCallback: (T) -> Unit,
        errorCallback: () -> Unit = { /* no action */ }
    ) {
        fetchRemoteConfigString(
            key,
            onSuccess = { json ->
                try {
                    // Gson yields null when the text holds only a JSON null literal, and the run
                    // branch below handles that case.
                    Gson().fromJson(json, clazz)?.let {
                        successCallback(it)
                    } ?: run {
                        ErrorReporter.instance().recordException(RuntimeException("fetchStrings parse error"))
                        errorCallback()
                    }
                } catch (e: JsonSyntaxException) {
                    ErrorReporter.instance().recordException(e)
                    errorCallback()
                }
            },
            onFailure = errorCallback
        )
    }

    /**
     * Calls exactly one of onSuccess or onFailure for each call, once the fetch task completes.
     */
    fun fetchRemoteConfigString(
        key: String,
        onSuccess: (String) -> Unit,
        onFailure: () -> Unit
    ) {
        // The settings are applied to the shared Firebase.remoteConfig instance, so the zero
        // interval affects every Remote Config user in the app.
        val remoteConfig = Firebase.remoteConfig
        // Zero fetch interval so every call gets fresh values
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 0L
        }
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                // Failed tasks are handled by the failure listener below
                if (task.isSuccessful || task.isCanceled) {
                    // Cancelled tasks arrive here and take the not-successful branch of
                    // onRemoteConfigFetched, because the failure listener is not invoked for
                    // cancellation.
                    onRemoteConfigFetched(onFailure, remoteConfig, key, onSuccess, task)
                }
            }
            .addOnFailureListener { exception ->
                onRemoteConfigFailure(onFailure, exception)
            }
    }

    /**
     * On success it reads the activated value for key. A missing key reads as an empty string,
     * which counts as blank and is reported as a failure. For example, a stored value 'Line
     * one@newLineLine two' reaches onSuccess as two lines.
     */
    private fun onRemoteConfigFetched(
        onFailure: () -> Unit,
        remoteConfig: FirebaseRemoteConfig,
        key: String,
        onSuccess: (String) -> Unit,
        task: Task<Boolean>
    ) {
        if (task.isSuccessful) {
            val configData = remoteConfig.getValue(key).asString()
            if (configData.isNotBlank()) {
                // Line breaks are stored as "@newLine" in the remote values
                onSuccess(configData.replace("@newLine", "\n"))
            } else {
                ErrorReporter.instance().recordException(
                    task.exception ?: RuntimeException("Failed to get data from RemoteConfig for $key key.")
                )
                onFailure()
            }
        } else {
            ErrorReporter.instance().recordException(
                task.exception ?: RuntimeException("Failed to get data from RemoteConfig.")
            )
            onFailure()
        }
    }

    /**
     * Reports the fetch exception, then signals failure to the caller.
     */
    private fun onRemoteConfigFailure(
        onFailure: () -> Unit,
        exception: java.lang.Exception
    ) {
        ErrorReporter.instance().recordException(exception)
        onFailure()
    }

    fun fetchWelcomeScreenStrings(
        successCallback: (WelcomeScreenStrings) -> Unit,
        errorCallback: () -> Unit
    ) {
        fetchStrings(
            WELCOME_SCREEN_STRINGS,
            WelcomeScreenStrings::class.java,
            successCallback,
            errorCallback
        )
    }

    /**
     * No error callback is passed, so the default no-op applies and the caller hears nothing on
     * failure.
     */
    fun fetchAdvertisementsConfig(
        callback: (Array<AdvertisementsConfig>) -> Unit
    ) {
        fetchStrings(
            ADVERTISMENTS_CONFIG,
            Array<AdvertisementsConfig>::class.java,
            callback
        )
    }

    /**
     * As with fetchAdvertisementsConfig, a failure leaves the callback uncalled.
     */
    fun fetchPreloadAdsSettings(
        callback: (PreloadAdsSettings) -> Unit
    ) {
        fetchStrings(
            PRELOAD_ADS_SETTINGS,
            PreloadAdsSettings::class.java,
            callback
        )
    }

    fun fetchPremiumBenefitsStrings(
        language: AppLanguage,
        successCallback: (PremiumBenefitsStrings) -> Unit,
        errorCallback: () -> Unit
    ) {
        // Only AppLanguage.PL reads premiumBenefitsStrings. Every other language reads
        // premiumBenefitsEnglishStrings.
        val key = when (language) {
            AppLanguage.PL -> PREMIUM_BENEFITS_STRINGS
            else -> PREMIUM_BENEFITS_ENGLISH_STRINGS
        }
        fetchStrings(
            key,
            PremiumBenefitsStrings::class.java,
            successCallback,
            errorCallback
        )
    }

    fun fetchSectionsAuditionList(
        successCallback: (Array<PromotedAudition>) -> Unit,
        errorCallback: () -> Unit
    ) {
        // A cached copy is answered synchronously without contacting Remote Config, so remote
        // changes are not picked up while the cache holds this key. errorCallback is not used on
        // this path.
        if (ResponseCache.hasCachedValue(SECTION_AUDITION_LIST))
            Gson().fromJson(
                ResponseCache.getCachedString(SECTION_AUDITION_LIST),
                Array<PromotedAudition>::class.java
            ).let {
                successCallback(it)
            }
        else
            fetchStrings(
                SECTION_AUDITION_LIST,
                Array<PromotedAudition>::class.java,
                { auditions -> cacheAuditionsList(successCallback, auditions) },
                errorCallback
            )
    }

    fun fetchHomeSections(
        successCallback: (Array<PromotedAudition>) -> Unit,
        errorCallback: () -> Unit
    ) {
        // Same cache-first path as fetchSectionsAuditionList, under the sectionsHome key.
        if (ResponseCache.hasCachedValue(SECTION_HOME))
            Gson().fromJson(
                ResponseCache.getCachedString(SECTION_HOME),
                Array<PromotedAudition>::class.java
            ).let {
                successCallback(it)
            }
        else
            fetchStrings(
                SECTION_HOME,
                Array<PromotedAudition>::class.java,
                { auditions -> cacheHomeSections(successCallback, auditions) },
                errorCallback
            )
    }

    fun fetchForceUpdateSettings(
        successCallback: (ForceUpdateSettings) -> Unit,
        errorCallback: () -> Unit
    ) {
        fetchStrings(
            FORCE_UPDATE_SETTINGS,
            ForceUpdateSettings::class.java,
            successCallback,
            errorCallback
        )
    }

    fun fetchHomeAnnouncements(
        successCallback: (Array<HomeAnnouncement>) -> Unit,
        errorCallback: () -> Unit,
    ) {
        fetchStrings(
            HOME_ANNOUNCEMENT,
            Array<HomeAnnouncement>::class.java,
            successCallback,
            errorCallback
        )
    }

    fun fetchLoginMessage(
        successCallback: (LoginMessage) -> Unit,
        errorCallback: () -> Unit
    ) {
        fetchStrings(
            LOGIN_MESSAGE,
            LoginMessage::class.java,
            successCallback,
            errorCallback
        )
    }

    fun fetchSharePodcastMessageFormat(
        successCallback: (SharePodcastMessageFormat) -> Unit,
        errorCallback: () -> Unit
    ) {
        fetchStrings(
            SHARE_PODCAST_MESSAGE_FORMAT,
            SharePodcastMessageFormat::class.java,
            successCallback,
            errorCallback
        )
    }

    /**
     * Always reaches successCallback: a fetch failure or malformed JSON yields an empty array
     * instead of an error callback.
     */
    fun fetchOfferConditions(
        successCallback: (Array<SubscriptionOfferCondition>) -> Unit
    ) {
        fetchRemoteConfigString(
            OFFER_CONDITIONS,
            onSuccess = { json ->
                try {
                    Gson().fromJson(json, Array<SubscriptionOfferCondition>::class.java)!!.let {
                        successCallback(it)
                    }
                } catch (e: JsonSyntaxException) {
                    ErrorReporter.instance().recordException(e)
                    successCallback(emptyArray())
                }
            },
            onFailure = {
                successCallback(emptyArray())
            }
        )
    }

    /**
     * Keeps the first entry for each title, because HashSet.add returns false for a title already
     * seen. Titles A, B, A give A, B, and entries with a null title collapse to the first of them.
     * The deduplicated array is cached as JSON before the callback runs, so the cache-hit path
     * returns the same list.
     */
    private fun cacheAuditionsList(
        callback: (Array<PromotedAudition>) -> Unit,
        array: Array<PromotedAudition>
    ) {
        val titles = HashSet<String?>()
        val distinctArray = array.toList().filter { titles.add(it.title) }.toTypedArray()
        ResponseCache.putCachedValue(SECTION_AUDITION_LIST, Gson().toJson(distinctArray))
        callback(distinctArray)
    }

    /**
     * Same deduplication as cacheAuditionsList, stored under the sectionsHome key.
     */
    private fun cacheHomeSections(
        callback: (Array<PromotedAudition>) -> Unit,
        array: Array<PromotedAudition>
    ) {
        val titles = HashSet<String?>()
        val distinctArray = array.toList().filter { titles.add(it.title) }.toTypedArray()
        ResponseCache.putCachedValue(SECTION_HOME, Gson().toJson(distinctArray))
        callback(distinctArray)
    }
}
