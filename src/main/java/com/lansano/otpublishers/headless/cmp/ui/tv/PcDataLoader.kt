/*
 * Loads the stored PC data JSON under the OT_CMP_PC_DATA key and returns it either parsed into
 * PcData or as a raw JSONObject. All three entry points pick their SharedPreferences source the
 * same way. A multi-profile flag in a CmpPreferences store decides between a per-profile store,
 * keyed by the active profile id from the default store, and the plain default store.
 * CmpConfig.useDefaultSuffix sets both the CmpPreferences name suffix and which profile store
 * class is used. A missing or empty stored string gives null; otherwise the text becomes a
 * JSONObject, and the two PcData methods pass it on to UiDataParser.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv

import android.content.Context
import android.content.SharedPreferences
import com.lansano.otpublishers.headless.Internal.Helper.PreferenceHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.CmpPreferences
import com.lansano.otpublishers.headless.Internal.Preferences.MultiProfilePreferences
import com.lansano.otpublishers.headless.Internal.Preferences.ProfilePreferences
import com.lansano.otpublishers.headless.cmp.CmpConfig
import com.lansano.otpublishers.headless.cmp.UiDataParser
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcData
import org.json.JSONObject

/**
 * Holds no state: every call reopens the preference stores, so each result reflects what the
 * stores hold at call time and nothing is cached between calls.
 */
object PcDataLoader {

    /**
     * Name of the default store; every branch reads the active profile id from it, and it is the
     * source used when the multi-profile flag is off.
     */
    private const val DEFAULT_SHARED_PREF_NAME =
        "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER"
    private const val ACTIVE_PROFILE_ID = "OT_ACTIVE_PROFILE_ID"
    /**
     * Flag kept in the CmpPreferences store rather than the default store, read through
     * PreferenceHelper.getBoolean with false passed as the first argument.
     */
    private const val OT_ENABLE_MULTI_PROFILE = "OT_ENABLE_MULTI_PROFILE"
    /**
     * Key of the JSON text that all three methods read; an absent or empty value makes each of
     * them return null.
     */
    private const val OT_CMP_PC_DATA = "OT_CMP_PC_DATA"
    private const val TAG = "OTCMP"
    private const val DEBUG = 3

    /**
     * Resolves the source store, reads OT_CMP_PC_DATA and parses it with parseBannerUiData,
     * returning null when nothing is stored; malformed text makes JSONObject throw JSONException,
     * which is not caught here.
     */
    @JvmStatic
    fun getPcData(context: Context): PcData? {
        val defaultSharedPref =
            context.getSharedPreferences(DEFAULT_SHARED_PREF_NAME, Context.MODE_PRIVATE)
        val cmpPreferences: CmpPreferences
        val cmpPrefs: SharedPreferences
        // This first check runs only when useDefaultSuffix is set, against the store with the
        // .OT_CMP_DEFAULT_USER suffix; otherwise the flag counts as false and the choice falls to
        // the else branch below.
        val preferenceHelper = if (CmpConfig.useDefaultSuffix) {
            cmpPreferences =
                if (CmpConfig.useDefaultSuffix) CmpPreferences(
                    context, ".OT_CMP_DEFAULT_USER", Context.MODE_PRIVATE
                )
                else CmpPreferences(
                    context, "OTT_DEFAULT_USER", Context.MODE_PRIVATE
                )
            cmpPrefs = cmpPreferences.getPreferences()
            PreferenceHelper.getBoolean(false, cmpPrefs, OT_ENABLE_MULTI_PROFILE)
        } else {
            false
        }
        val pref: SharedPreferences?
        if (preferenceHelper) {
            // A missing id becomes the empty string, which is passed unchanged to
            // MultiProfilePreferences.
            val activeProfileId = defaultSharedPref.getString(ACTIVE_PROFILE_ID, "")
            OTLogger.a(TAG, DEBUG, "activeprofileId = $activeProfileId")
            pref =
                MultiProfilePreferences(context, defaultSharedPref, activeProfileId)

        } else {
            // Reached when useDefaultSuffix is false, or when it is true and the flag read above
            // was false. Example: useDefaultSuffix false with the flag true in the
            // OTT_DEFAULT_USER store selects ProfilePreferences, and with the flag false selects
            // the default store.
            val cmpPreferences =
                if (CmpConfig.useDefaultSuffix) {
                    CmpPreferences(
                        context,
                        ".OT_CMP_DEFAULT_USER",
                        Context.MODE_PRIVATE
                    )
                } else {
                    CmpPreferences(
                        context,
                        "OTT_DEFAULT_USER",
                        Context.MODE_PRIVATE
                    )
                }
            val cmpPrefs = cmpPreferences.getPreferences()

            if (PreferenceHelper.getBoolean(
                    false, cmpPrefs,
                    OT_ENABLE_MULTI_PROFILE
                )
            ) {
                val activeProfileId =
                    defaultSharedPref.getString(ACTIVE_PROFILE_ID, "")

                val profilePreferences =
                    ProfilePreferences(context, defaultSharedPref, activeProfileId)
                // With the default suffix only the multi-profile store applies
                pref = if (CmpConfig.useDefaultSuffix) null else profilePreferences
            } else
                // No profile store: read the default preferences
                pref = defaultSharedPref
        }

        // The !! relies on a branch above having set a store; getString falls back to the empty
        // string when the key is absent.
        val pcData = pref!!.getString(OT_CMP_PC_DATA, "")

        // isNullOrEmpty covers both a null return and the empty fallback, so JSONObject is only
        // built from non-empty text.
        return if (pcData.isNullOrEmpty()) {
            null
        } else {
            val pcDataObject = JSONObject(pcData)
            // A new UiDataParser is created on each call, so no parser state carries over between
            // loads.
            UiDataParser(22, context).parseBannerUiData(pcDataObject, false)
        }
    }

    /**
     * Uses the same store choice and the same null-on-empty rule as getPcData, but parses with
     * parsePcUiData, which also takes the caller's group JSON and an existing non-null PcData.
     */
    @JvmStatic
    fun getPcDataForGroup(
        context: Context,
        groupJson: JSONObject,
        pcData: PcData
    ): PcData? {
        val pref: SharedPreferences?
        var defaultSharedPref =
            context.getSharedPreferences(DEFAULT_SHARED_PREF_NAME, Context.MODE_PRIVATE)
        // Despite its name, this holds the multi-profile decision; it is true only when
        // useDefaultSuffix is set and the suffixed store has the flag on.
        val public =
            if (CmpConfig.useDefaultSuffix) {
                val cmpPreferences =
                    if (CmpConfig.useDefaultSuffix) {
                        CmpPreferences(
                            context,
                            ".OT_CMP_DEFAULT_USER",
                            Context.MODE_PRIVATE
                        )}
                    else{
                        CmpPreferences(context, "OTT_DEFAULT_USER",
                            Context.MODE_PRIVATE)
                    }
                val cmpPrefs = cmpPreferences.getPreferences()

                PreferenceHelper.getBoolean(false, cmpPrefs, OT_ENABLE_MULTI_PROFILE)}
            else
                false




        // True selects MultiProfilePreferences for the active profile; false falls through to the
        // second flag check below.
        if (public) {
            val activeProfileId = defaultSharedPref.getString(ACTIVE_PROFILE_ID, "")
            OTLogger.a(TAG, DEBUG, "activeprofileId = $activeProfileId")
            pref = MultiProfilePreferences(context, defaultSharedPref, activeProfileId)

        } else {
            val cmpPreferences =
                if (CmpConfig.useDefaultSuffix) {
                    CmpPreferences(
                        context, ".OT_CMP_DEFAULT_USER",
                        Context.MODE_PRIVATE
                    )}
                 else {
                    CmpPreferences(
                        context,
                        "OTT_DEFAULT_USER",
                        Context.MODE_PRIVATE
                    )
                }

            val cmpPrefs = cmpPreferences.getPreferences()


            // Rereads the flag from the store chosen by useDefaultSuffix. With the suffix set,
            // this point is only reached after the earlier read returned false.
            if  (PreferenceHelper.getBoolean(false,
                                cmpPrefs, OT_ENABLE_MULTI_PROFILE))
            {
                val activeProfileId =
                    defaultSharedPref.getString(ACTIVE_PROFILE_ID, "")

                val profilePreferences =
                    ProfilePreferences(context, defaultSharedPref, activeProfileId)
                // With the default suffix only the multi-profile store applies
                pref = if (CmpConfig.useDefaultSuffix) null else profilePreferences

            } else
                // No profile store: read the default preferences
                pref = defaultSharedPref
        }

        // An absent key yields the empty string here, which leads to the null return below.
        val pcDataJson = pref!!.getString(OT_CMP_PC_DATA, "")

        // The stored text is parsed without a try block, so a JSONException from JSONObject
        // reaches the caller.
        return if (pcDataJson.isNullOrEmpty())
            null
        else UiDataParser(22, context).parsePcUiData(JSONObject(pcDataJson), groupJson, pcData, false)

    }

    /**
     * Applies the same store choice as the two methods above, but returns the stored text as a
     * plain JSONObject without passing it through UiDataParser.
     */
    @JvmStatic
    fun getPcDataJson(context: Context): JSONObject? {
        val pref: SharedPreferences?
        var defaultSharedPref =
            context.getSharedPreferences(DEFAULT_SHARED_PREF_NAME, Context.MODE_PRIVATE)

        // Same decision as in getPcDataForGroup: true only with useDefaultSuffix set and the flag
        // on in the suffixed store.
        val public =
            if (CmpConfig.useDefaultSuffix) {
                val cmpPreferences =
                    if (CmpConfig.useDefaultSuffix) {
                        CmpPreferences(
                            context, ".OT_CMP_DEFAULT_USER",
                            Context.MODE_PRIVATE
                        )}
                    else{
                        CmpPreferences(context, "OTT_DEFAULT_USER",
                            Context.MODE_PRIVATE)
                    }
                val cmpPrefs = cmpPreferences.getPreferences()

                PreferenceHelper.getBoolean(false, cmpPrefs, OT_ENABLE_MULTI_PROFILE)}
            else
                false




        if (public) {
            val activeProfileId = defaultSharedPref.getString(ACTIVE_PROFILE_ID, "")
            OTLogger.a(TAG, DEBUG, "activeprofileId = $activeProfileId")
            pref = MultiProfilePreferences(context, defaultSharedPref, activeProfileId)

        } else {
            // Builds the CmpPreferences store again instead of reusing the one from the check
            // above, so the flag is read a second time.
            val cmpPreferences =
                if (CmpConfig.useDefaultSuffix) {
                    CmpPreferences(
                        context, ".OT_CMP_DEFAULT_USER",
                        Context.MODE_PRIVATE
                    )}
                else {
                    CmpPreferences(
                        context,
                        "OTT_DEFAULT_USER",
                        Context.MODE_PRIVATE
                    )
                }

            val cmpPrefs = cmpPreferences.getPreferences()


            if  (PreferenceHelper.getBoolean(false,
                                cmpPrefs, OT_ENABLE_MULTI_PROFILE))
            {
                val activeProfileId =
                    defaultSharedPref.getString(ACTIVE_PROFILE_ID, "")

                val profilePreferences =
                    ProfilePreferences(context, defaultSharedPref, activeProfileId)
                // With the default suffix only the multi-profile store applies
                pref = if (CmpConfig.useDefaultSuffix) null else profilePreferences

            } else
                // No profile store: read the default preferences
                pref = defaultSharedPref
        }

        // An empty fallback string from getString means nothing was stored for the resolved store.
        val pcData = pref!!.getString(OT_CMP_PC_DATA, "")

        // Null or empty text returns null; any other text is parsed directly, and malformed JSON
        // throws JSONException to the caller.
        return if  (pcData.isNullOrEmpty())
            null
        else  JSONObject(pcData)
    }
}
