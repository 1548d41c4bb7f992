/*
 * Turns consent UI configuration, stored as JSON strings in SharedPreferences or passed in as
 * JSONObject, into UI property models for the banner, the preference center, the vendor list and
 * the universal consent purposes screen. The companion getUcpData works alone from a stored
 * string. The instance methods share themeMode, which every color lookup passes to
 * ColorParser.getColorForMode with a light and a dark value. The large parsers (parseBannerUiData,
 * parsePcUiData, parseVendorListUi, getVendorListData) walk nested objects and hand each leaf to
 * small helpers such as parseTextProperty, parseButton, parseLink and parseBackButton.
 * parsePcUiData fills a PcData that it is handed and reads that object's banner summary title
 * font, which parseBannerUiData is what builds. Missing keys mostly fall back to org.json opt
 * defaults (empty string, false, 0), while the get calls throw JSONException when a key holds the
 * wrong type.
 */
package com.lansano.otpublishers.headless.cmp

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.MultiProfilePreferences
import com.lansano.otpublishers.headless.Internal.Preferences.ProfilePreferences
import com.lansano.otpublishers.headless.Internal.Preferences.CmpPreferences
import com.lansano.otpublishers.headless.Internal.Helper.PreferenceHelper
import com.lansano.otpublishers.headless.Internal.JsonUtils
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.UI.DataModels.CustomPreference
import com.lansano.otpublishers.headless.UI.DataModels.PurposeCategoryModel
import com.lansano.otpublishers.headless.UI.DataModels.PurposeOption
import com.lansano.otpublishers.headless.UI.Helper.UIHelper
import com.lansano.otpublishers.headless.UI.UIProperty.BannerUiProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PreferenceCenterData
import com.lansano.otpublishers.headless.UI.UIProperty.PurposeUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import com.lansano.otpublishers.headless.UI.UIProperty.ButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.CloseButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.ColorParser
import com.lansano.otpublishers.headless.UI.UIProperty.FontProperty
import com.lansano.otpublishers.headless.UI.UIProperty.BackButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PolicyLinkProperty
import com.lansano.otpublishers.headless.UI.UIProperty.LogoProperty
import com.lansano.otpublishers.headless.UI.UIProperty.MenuProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PcUiProperty
import com.lansano.otpublishers.headless.cmp.preference.PreferenceUtils
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcData
import com.lansano.otpublishers.headless.cmp.ui.datamodels.ConsentPolicy
import org.json.JSONObject
import java.util.TimeZone

/**
 * Instance parsers need themeMode for every color pair they resolve, and context to open the
 * preference stores read by getVendorListData and by the consent timestamp lookup in
 * parseBannerUiData.
 */
class UiDataParser(val themeMode: Int, val context: Context) {

    companion object {

        /**
         * Builds the universal consent purposes model from the JSON string stored under
         * OT_CMP_UCP_DATA in the ".OT_CMP_DEFAULT_USER" CMP store. An empty or missing string
         * returns a PreferenceCenterData that is neither initialized nor filled, and malformed
         * JSON makes the JSONObject constructor throw. Only when ucPurposesData exists is the
         * model initialized, and then its general headers, summary texts and purposes are filled.
         * The show flags are stored as the strings "true" and "false", not as booleans.
         */
        @JvmStatic
        fun getUcpData(context: Context) : PreferenceCenterData {
            val ucpData = PreferenceCenterData()

            val ucpJsonString = CmpPreferences(context, ".OT_CMP_DEFAULT_USER").getSharedPreferences()
                .getString("OT_CMP_UCP_DATA", "")
            // Returning here skips initialize(), so callers can get an uninitialized model back
            // when nothing has been saved yet.
            if(ucpJsonString.isNullOrEmpty())
                return ucpData
            val ucpJson = JSONObject(ucpJsonString)

            if (ucpJson.has("ucPurposesData")) {
                val purposeUiData = ucpJson.getJSONObject("ucPurposesData")

                // Runs before any setter, so the general, summary and purposes blocks below all
                // write into an initialized model, even if some of those blocks are absent.
                ucpData.initialize()
                if (purposeUiData.has("general")) {
                    val generalData = purposeUiData.getJSONObject("general")
                    ucpData.setPageHeader(generalData.optString("pageHeader"))
                    ucpData.setOptionsTitle(generalData.optString("cpOptionsTitle"))
                }

                if (purposeUiData.has("summary")) {
                    val summary = purposeUiData.getJSONObject("summary")
                    val summaryTitle = summary.optJSONObject("title")
                    val summaryDesc = summary.optJSONObject("description")

                    // The title counts as shown only when JsonUtils.isNullOrEmpty rejects the
                    // object. Otherwise show is set to "false" and the text keeps whatever default
                    // the model has.
                    if (!JsonUtils.isNullOrEmpty(summaryTitle)) {
                        summaryTitle?.optString("text")?.also {
                            ucpData.getSummaryTitle().setText(it)
                        }
                        ucpData.getSummaryTitle().setShow("true")
                    } else {
                        ucpData.getSummaryTitle().setShow("false")
                    }
                    if (!JsonUtils.isNullOrEmpty(summaryDesc)) {
                        // The !! relies on the isNullOrEmpty check above having ruled out a null
                        // description.
                        ucpData.getSummaryDescription().setText(summaryDesc!!.optString("text"))
                        ucpData.getSummaryDescription().setShow("true")
                    } else {
                        ucpData.getSummaryDescription().setShow("false")
                    }
                }

                if (purposeUiData.has("purposes")) {
                    val purposeArray = purposeUiData.getJSONArray("purposes")
                    val categoryModels = ArrayList<PurposeCategoryModel>()

                    // Each purpose becomes one PurposeCategoryModel. Numeric fields pass through
                    // optInt or optLong and then toString, so a missing consentStatus, version or
                    // consentLifeSpan becomes "0", not an empty string.
                    for (i in 0 until purposeArray.length()) {
                        val purposeJson = purposeArray.getJSONObject(i)
                        val preferences = ArrayList<CustomPreference>()
                        val categoryModel = PurposeCategoryModel()
                        categoryModel.setId(purposeJson.optString("id"))
                        categoryModel.setLabel(purposeJson.optString("label"))
                        categoryModel.setDescription(purposeJson.optString("description"))
                        categoryModel.setConsentStatus(purposeJson.optInt("consentStatus").toString())
                        categoryModel.setConsentModel(purposeJson.optInt("consentStatus").toString())
                        categoryModel.setVersion(purposeJson.optInt("version").toString())
                        categoryModel.setConsentLifeSpan(purposeJson.optLong("consentLifeSpan").toString())

                        // Any purpose with at least one custom preference gets its consent model
                        // forced to "OPT_IN" inside the loop below. This replaces the value set
                        // from consentStatus a few lines up.
                        if (purposeJson.has("customPreferences")) {
                            val customPrefArray = purposeJson.getJSONArray("customPreferences")
                            for (j in 0 until customPrefArray.length()) {
                                val prefJson = customPrefArray.getJSONObject(j)
                                val preference = CustomPreference()
                                preference.setId(prefJson.optString("id"))
                                preference.setName(prefJson.optString("name"))
                                preference.setDescription(prefJson.optString("description"))
                                preference.setDisplayAs(prefJson.optString("displayAs"))
                                categoryModel.setConsentModel("OPT_IN")
                                purposeJson.optString("id")

                                if (prefJson.has("options")) {
                                    val options = prefJson.getJSONArray("options")
                                    val optionsList = ArrayList<PurposeOption>()
                                    // Every option overwrites the category's consent status, so
                                    // the last option decides it. For example, options with
                                    // consentStatus 1 then 0 leave the category at "0". Each
                                    // option also records its purpose id and custom preference id
                                    // so it can be traced back to its parents.
                                    for (k in 0 until options.length()) {
                                        val optionJson = options.getJSONObject(k)
                                        val option = PurposeOption()
                                        option.setId(optionJson.optString("id"))
                                        categoryModel.setConsentStatus(optionJson.optInt("consentStatus").toString())
                                        option.setConsentStatus(optionJson.optInt("consentStatus").toString())
                                        option.setLabel(optionJson.optString("label"))
                                        option.setOrder(optionJson.optInt("order").toString())
                                        option.setIsDefault(optionJson.optBoolean("isDefault").toString())
                                        option.setPurposeId(purposeJson.optString("id"))
                                        option.setCustomPreferenceId(prefJson.optString("id"))
                                        optionsList.add(option)
                                    }
                                    preference.setOptions(optionsList)
                                }

                                preferences.add(preference)
                            }
                            // Only set when the purpose has a customPreferences array; purposes
                            // without one keep the model's default custom preference list.
                            categoryModel.setCustomPreferences(preferences)
                        }
                        categoryModels.add(categoryModel)
                        // The same growing list is handed over on every pass, so after the loop
                        // the model holds all categories. An empty purposes array never calls
                        // setPurposes at all.
                        ucpData.setPurposes(categoryModels)
                    }
                }
                // Logs the whole model through its toString, which can be large when there are
                // many purposes.
                OTLogger.d("OTCMP", "UCP Data : $ucpData")
            }
            return ucpData
        }

}

    /**
     * Builds the vendor list screen styling from vendorListUIData: title, description, details,
     * the two toggle labels and a link from vendorDetailsUIData, then background and toggle colors
     * and the back button from general. Without vendorListUIData, or without vendorDetailsUIData,
     * a default PurposeUIProperty comes back. getVendorListData calls this with vlLink false and
     * no PcData, so the title override never applies on that path.
     */
    fun parseVendorListUi(responseJson: JSONObject, vlLink: Boolean, pcDataModel: PcData?): PurposeUIProperty {
        val purposeUIProperty = PurposeUIProperty()
        var titleText: String? = null

        if (responseJson.has("vendorListUIData")) {
            val vendorListUiObject =
                responseJson.getJSONObject("vendorListUIData")
            val vendorDetailsUi =
                vendorListUiObject.optJSONObject("vendorDetailsUIData")

            vendorDetailsUi?.also { data ->
                val titleProperty = parseTextProperty(
                    "title", data
                )
                // When opened from a link and a PcData is supplied, the title keeps its parsed
                // style but takes its text from illustrationsTitleText, as long as that is
                // non-null.
                if (vlLink && pcDataModel != null) {
                    titleText = pcDataModel.illustrationsTitleText
                    titleText?.also {
                        titleProperty.text = it
                    }
                }
                purposeUIProperty.titleTextProperty = titleProperty
                purposeUIProperty.descriptionTextProperty =
                    parseTextProperty(
                        "description", data
                    )
                // Details use the same description entry as the description property, so both
                // start out with identical text and style.
                purposeUIProperty.detailsTextProperty =
                    parseTextProperty(
                        "description", data
                    )
                // The toggle labels borrow the description's color, size and alignment, and then
                // their text is swapped for consentToggleText and legitInterestToggleText, which
                // become empty strings when missing.
                val consentToggleTextProperty = parseTextProperty(
                    "description", data
                )
                consentToggleTextProperty.text = data.optString("consentToggleText")
                purposeUIProperty.consentToggleTextProperty = consentToggleTextProperty
                val legIntToggleTextProperty = parseTextProperty(
                    "description",
                    data
                )
                legIntToggleTextProperty.text = data.optString("legitInterestToggleText")
                purposeUIProperty.legitInterestToggleTextProperty = legIntToggleTextProperty
                purposeUIProperty.linkProperty =
                    parseLink(
                        "link",
                        data
                    )

                // general is read only inside the vendorDetailsUIData block, so its colors and
                // back button are skipped whenever vendorDetailsUIData is absent.
                val generalVendorDetails =
                    vendorListUiObject.optJSONObject("general")

                generalVendorDetails?.also {
                    purposeUIProperty.backgroundColor =
                        ColorParser.getColorForMode(
                            it.optString(
                                "backgroundColor"
                            ),
                            themeMode,
                            it.optString(
                                "backgroundColorDark"
                            )
                        )
                    purposeUIProperty.toggleActiveColor =
                        ColorParser.getColorForMode(
                            it.optString(
                                "toggleActiveColor"
                            ),
                            themeMode,
                            it.optString(
                                "toggleActiveColorDark"
                            )
                        )
                    purposeUIProperty.toggleInactiveColor =
                        ColorParser.getColorForMode(
                            it.optString(
                                "toggleInactiveColor"
                            ),
                            themeMode,
                            it.optString(
                                "toggleInactiveColorDark"
                            )
                        )
                    val color = it.optString("lineBreakColor")

                    // The line break color is resolved here but not stored on the property
                    if (!color.isNullOrEmpty()) {
                        ColorParser.getColorForMode(
                            it.optString(
                                "lineBreakColor"
                            ),
                            themeMode,
                            it.optString(
                                "lineBreakColorDark"
                            )
                        )
                    }

                    // The back button is taken from general.buttons.backButton. Without it,
                    // backButtonProperty keeps its default.
                    val buttonsElement = it.optJSONObject("buttons")
                    buttonsElement?.also {
                        val backBtnElement = buttonsElement.optJSONObject(
                            "backButton"
                        )

                        backBtnElement?.also {
                            purposeUIProperty.backButtonProperty = parseBackButton(it)
                        }
                    }
                }
            }
        }

        return purposeUIProperty
    }


    /**
     * Loads the vendor details JSON stored under OT_CMP_VENDOR_DATA, from the active profile's
     * store when multi-profile is on, and turns it into a ConsentPolicy. Returns null when the
     * string is empty, or when vendorListUIData, its general or vendorDetailsUIData objects, or
     * appConfig are missing. Malformed JSON throws from the JSONObject constructor.
     */
    fun getVendorListData(): ConsentPolicy? {
        val consentPolicy: ConsentPolicy?
        var preferences: SharedPreferences = context.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
            Context.MODE_PRIVATE
        )
        // Switch to the active profile's preferences when multi-profile is enabled
        val isCmpMode = CmpConfig.useCmpPreferences
        // The two branches below are exclusive: CMP mode with the multi-profile flag set uses the
        // MultiProfilePreferences wrapper, and the flag set without CMP mode uses
        // ProfilePreferences. Both read the active profile id from the default store, with "" when
        // none is saved.
        var isMultiProfile = false
        var cmpProfilePreferences: SharedPreferences? = null
        var profilePreferences: SharedPreferences? = null
        // The flag is read from the ".OT_CMP_DEFAULT_USER" CMP store in CMP mode and from
        // "OTT_DEFAULT_USER" otherwise. The inner check on isCmpMode always picks the CMP store
        // here, because the outer && already requires CMP mode.
        if (isCmpMode && PreferenceHelper.getBoolean(
                false,
                (if (isCmpMode) CmpPreferences(context, ".OT_CMP_DEFAULT_USER", 0)
                else CmpPreferences(context, "OTT_DEFAULT_USER", 0)).getSharedPreferences(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val activeProfileId = preferences.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.log("OTCMP", 3, "activeprofileId = $activeProfileId")
            cmpProfilePreferences = MultiProfilePreferences(context, preferences, activeProfileId)
            isMultiProfile = true
        } else if (PreferenceHelper.getBoolean(
                false,
                (if (CmpConfig.useCmpPreferences) CmpPreferences(context, ".OT_CMP_DEFAULT_USER", 0)
                else CmpPreferences(context, "OTT_DEFAULT_USER", 0)).getSharedPreferences(),
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val activeProfileId = preferences.getString("OT_ACTIVE_PROFILE_ID", "")
            profilePreferences = ProfilePreferences(context, preferences, activeProfileId)
            isMultiProfile = true
        }
        // Pairs with the branch taken above by reading CmpConfig.useCmpPreferences again. The !!
        // holds only while that setting does not change between the two reads, because each
        // wrapper is created in only one of the branches.
        if (CmpConfig.useCmpPreferences && isMultiProfile) {
            preferences = cmpProfilePreferences!!
        } else if (isMultiProfile) {
            preferences = profilePreferences!!
        }

        val vendorDetailStr = preferences.getString("OT_CMP_VENDOR_DATA", "")

        // Vendor details parsing
        vendorDetailStr.let {
            if (!it.isNullOrEmpty()) {
                val vendorDetailsJson = JSONObject(it)
                // The styling model is built before the presence checks below, so it is computed
                // even when the method ends up returning null.
                val vendorListUI = parseVendorListUi(vendorDetailsJson, false, null)

                if (vendorDetailsJson.has("vendorListUIData")) {
                    val vendorListUiObject =
                        vendorDetailsJson.getJSONObject("vendorListUIData")
                    val vendorDetailsUi =
                        vendorListUiObject.optJSONObject("vendorDetailsUIData")
                    val appConfigData = vendorDetailsJson.optJSONObject("appConfig")
                    val generalVendorDetails =
                        vendorListUiObject.optJSONObject("general")

                    // All three objects must be present. If any is missing, the parsed fields are
                    // dropped and control falls through to the null return.
                    if (generalVendorDetails!=null && vendorDetailsUi != null && appConfigData!=null) {
                        val useRTL = generalVendorDetails.optBoolean("useRTL")
                        val vendorPurposeText = vendorDetailsUi.optString("consentPurposes")
                        val vendorLegitPurpose = vendorDetailsUi.optString("legitimateInterestPurposesText")
                        val vendorFeature = vendorDetailsUi.optString("features")
                        val specialFeaturesText = vendorDetailsUi.optString("specialFeatures")
                        val specialPurposesText = vendorDetailsUi.optString("specialPurposes")
                        val lifeSpanText = vendorDetailsUi.optString("lifespan")
                        val lifespanDayText = vendorDetailsUi.optString("lifespanDay")
                        val lifespanDaysText = vendorDetailsUi.optString("lifespanDays")
                        val lifespanMonthText = vendorDetailsUi.optString("lifespanMonth")
                        val lifespanMonthsText = vendorDetailsUi.optString("lifespanMonths")
                        val policyText = vendorDetailsUi.optString("vendorsPolicyText")
                        val legIntClaimText = vendorDetailsUi.optString("legIntClaimPolicyText")
                        val disclosureTitle = vendorDetailsUi.optString("disclosureTitle")
                        val nonCookieUsage = vendorDetailsUi.optString("nonCookieUsageText")
                        val storageIdentifier = vendorDetailsUi.optString("storageIdentifierText")
                        val storageType = vendorDetailsUi.optString("storageIdentifierType")
                        val storagePurpose = vendorDetailsUi.optString("storagePurposes")
                        val storageDomain = vendorDetailsUi.optString("storageDomain")
                        val dataDisclosure = vendorDetailsUi.optString("dataDeclarationText")
                        val dataRetention = vendorDetailsUi.optString("dataRetentionText")
                        val stdRetentionPeriod = vendorDetailsUi.optString("dataStdRetentionText")
                        val domainsUsed = vendorDetailsUi.optString("domainsUsed")
                        val domainUseText = vendorDetailsUi.optString("domainUse")
                        // The template match ignores case, so "iab2v2" also counts. Any other
                        // templateType, or a missing one, gives false.
                        val isIabV2Consent = appConfigData.optString("templateType", "").equals("IAB2V2", true)
                        val sdkText = vendorDetailsUi.optString("sdkListText")
                        val googleDisclaimerText = generalVendorDetails.optString("generalVendorsPolicyText")
                        // The default false is passed explicitly, so a missing flag hides these
                        // toggles.
                        val googleTogglesFlag = generalVendorDetails.optBoolean("showTogglesForGeneralVendors",false)

                        // The constructor is positional with many String arguments in a row, so
                        // the order here must match ConsentPolicy's parameter order exactly. A
                        // swap would compile but put text in the wrong field.
                        consentPolicy = ConsentPolicy(useRTL,isIabV2Consent,policyText,legIntClaimText,vendorPurposeText,vendorLegitPurpose,specialPurposesText,specialFeaturesText,vendorFeature,lifeSpanText, lifespanDayText, lifespanDaysText, lifespanMonthText, lifespanMonthsText, disclosureTitle, nonCookieUsage, storagePurpose, storageDomain, storageIdentifier, storageType, dataRetention, dataDisclosure, stdRetentionPeriod,domainsUsed,domainUseText,sdkText,googleDisclaimerText,googleTogglesFlag,vendorListUI)
                        return consentPolicy
                    }
                }
            }
        }
        return null
    }

    //UI Data
    fun parsePcUiData(
        pcData: JSONObject?,
        urls: JSONObject?,
        pcDataModel: PcData?,
        cmpV2UiCustomization: Boolean
    ): PcData? {
        val pcUiData = PcUiProperty()
        val pcDataObject = pcData?.optJSONObject("pcUIData")
        // These start as empty objects so later optString calls on them return "" instead of
        // failing when purposeTree or its styling is missing.
        var tabTitles = JSONObject()
        var titleObject = JSONObject()
        var descriptionObject = JSONObject()
        var consentDetailsObject = JSONObject()
        if (pcDataObject?.has("general") == true) {
            val pcGeneralObject = pcDataObject.getJSONObject("general")
            if (pcGeneralObject.has("backButton")) {
                val backButtonObject =
                    pcGeneralObject.getJSONObject("backButton")
                pcUiData.backButtonProperty = parseBackButton(backButtonObject)
            }
            pcUiData.backgroundColor = ColorParser.getColorForMode(
                pcGeneralObject.optString("backgroundColor"),
                themeMode,
                pcGeneralObject.optString("backgroundColorDark")
            )
            pcUiData.toggleActiveColor = ColorParser.getColorForMode(
                pcGeneralObject.optString("toggleActiveColor"),
                themeMode,
                pcGeneralObject.optString("toggleActiveColorDark")
            )
            pcUiData.toggleInactiveColor = ColorParser.getColorForMode(
                pcGeneralObject.optString("toggleInactiveColor"),
                themeMode,
                pcGeneralObject.optString("toggleInactiveColorDark")
            )
        }

        if (pcDataObject?.has("purposeTree") == true) {
            val tabStyles = pcDataObject.getJSONObject("purposeTree").optJSONObject("styling")
            if (tabStyles != null) {
                // Each style falls back to the empty object already held when its key is absent.
                // The consent details style falls back to a fresh empty object, which has the same
                // effect.
                titleObject = tabStyles.optJSONObject("itemTitle") ?: titleObject
                tabTitles = tabStyles.optJSONObject("itemDetailsLinks") ?: tabTitles
                descriptionObject =
                    tabStyles.optJSONObject("itemDescription") ?: descriptionObject
                consentDetailsObject =
                    tabStyles.optJSONObject("itemDetailsConsentCheckboxInfo") ?: JSONObject()
            }

            val titleProperty = parseDefaultTextProperty(titleObject)
            // groupName is null only when urls is null. In that case the title and subtitle get an
            // empty string.
            val groupName = urls?.optString("groupName")
            titleProperty.text = groupName ?: ""
            // The title font is borrowed from the banner's summary title in the PcData passed in.
            // When any link of that chain is null, a fresh FontProperty is used.
            titleProperty.fontProperty = pcDataModel?.bannerUiProperty?.summaryTitleTextProperty?.fontProperty ?: FontProperty()
            pcUiData.titleTextProperty = titleProperty
            // The subtitle repeats the group name with the same item title styling, so it differs
            // from the title only in font.
            val subtitleProperty = parseDefaultTextProperty(titleObject)
            subtitleProperty.text = groupName ?: ""
            pcUiData.subtitleTextProperty = subtitleProperty
            val descriptionProperty = parseDefaultTextProperty(descriptionObject)
            var groupDescription = urls?.optString("groupDescription")
            val descriptionLegal = urls?.optString("descriptionLegal")
            // The legal description takes precedence when present
            if (!descriptionLegal.isNullOrEmpty()) {
                groupDescription = descriptionLegal
            }
            descriptionProperty.text = groupDescription ?: ""
            pcUiData.descriptionTextProperty = descriptionProperty
            // A buttons.backButton object replaces any back button parsed from general above.
            // Because this sits inside the purposeTree block, the replacement happens only when
            // purposeTree exists.
            if (pcDataObject.optJSONObject("buttons") != null &&
                !JsonUtils.isNullOrEmpty(pcDataObject.optJSONObject("buttons")!!.optJSONObject("backButton"))
            ) {
                val backBtnElement =
                    pcDataObject.optJSONObject("buttons")!!.optJSONObject(
                        "backButton"
                    )
                pcUiData.backButtonProperty = parseBackButton(backBtnElement!!)
            }

            // tabStyles is null when purposeTree has no styling. The empty object then makes
            // parseAlwaysActiveLabel return a default label.
            pcUiData.alwaysActiveTextProperty = parseAlwaysActiveLabel(tabStyles ?: JSONObject())
            val generalObject = pcDataObject.optJSONObject("general")
            // The consent and legitimate interest labels reuse the item description style. Their
            // text stays at the TextProperty default when general is missing.
            val consentTextProperty = parseDefaultTextProperty(descriptionObject)
            generalObject?.let {
                consentTextProperty.text = generalObject.optString("consentText")
            }
            pcUiData.consentTextProperty = consentTextProperty
            val legInterestTextProperty = parseDefaultTextProperty(descriptionObject)
            generalObject?.let {
                legInterestTextProperty.text = generalObject.optString("legitInterestText")
            }
            pcUiData.legitInterestTextProperty = legInterestTextProperty
        }

        // All three link properties start from the same policyLink styling and URL, then get their
        // own text and visibility from the itemDetailsLinks keys. If purposeTree supplied no
        // itemDetailsLinks, every text is empty and all three links end up GONE.
        if (pcDataObject?.has("links") == true) {
            val linksData = pcDataObject.getJSONObject("links")
            val purposeLinkProperty = parseLink("policyLink", linksData)
            val featureLinkProperty = parseLink("policyLink", linksData)
            val specialFeatureLinkProperty = parseLink("policyLink", linksData)

            // The SDK list text goes into purposeLinkProperty and becomes sdkListLinkProperty
            // below. The odd local names map to the vendor list and full legal text links in the
            // same way.
            val sdkLink = tabTitles.optString("sdkListText")
            if (!sdkLink.isNullOrEmpty()) {
                purposeLinkProperty.linkTextProperty.visibility = View.VISIBLE
            } else {
                purposeLinkProperty.linkTextProperty.visibility = View.GONE
            }
            purposeLinkProperty.linkTextProperty.text = sdkLink

            val vendortabLink = tabTitles.optString("vendorListText")
            featureLinkProperty.linkTextProperty.text = vendortabLink
            if (!vendortabLink.isNullOrEmpty()) {
                featureLinkProperty.linkTextProperty.visibility = View.VISIBLE
            } else {
                featureLinkProperty.linkTextProperty.visibility = View.GONE
            }
            val fullLegalTextLink = tabTitles.optString("fullLegalText")
            specialFeatureLinkProperty.linkTextProperty.text = fullLegalTextLink
            if (!fullLegalTextLink.isNullOrEmpty()) {
                specialFeatureLinkProperty.linkTextProperty.visibility = View.VISIBLE
            } else {
                specialFeatureLinkProperty.linkTextProperty.visibility = View.GONE
            }
            pcUiData.sdkListLinkProperty = purposeLinkProperty
            pcUiData.vendorListLinkProperty = featureLinkProperty
            pcUiData.fullLegalTextLinkProperty = specialFeatureLinkProperty
        }

        // Without V2 UI customization, the checkbox state labels come from
        // itemDetailsConsentCheckboxInfo. With it, they are left at their defaults for other code
        // to set.
        if (!cmpV2UiCustomization) {
            pcUiData.activeText =
                consentDetailsObject.optString("activeText")
            pcUiData.inactiveText =
                consentDetailsObject.optString("inActiveText")
            pcUiData.interactionChoiceText =
                consentDetailsObject.optString("interactionChoiceText")
            pcUiData.subCategoryHeaderText =
                consentDetailsObject.optString("subCategoryHeaderText")
        }

        // Vendor details are parsed only when urls is non-null. The three fields read from
        // itemDetailsLinks then become empty strings when that style was missing.
        val vendorDetailsUiProperty = urls?.let { VendorDetailsParser.parseVendorDetails(it) }
        vendorDetailsUiProperty?.position = tabTitles.optString("position")
        vendorDetailsUiProperty?.descriptionDetails = tabTitles.optString("descriptionDetails")
        vendorDetailsUiProperty?.generalVendorListText = tabTitles.optString("generalVendorListText","")
        // Mutates the caller's PcData in place, so the returned object and the argument are the
        // same instance.
        pcDataModel?.pcUiProperty = pcUiData
        pcDataModel?.vendorDetails = vendorDetailsUiProperty
        return pcDataModel
    }

    /**
     * Builds the "always active" label from styleData.alwaysActiveLabel: show "true", its text, a
     * light/dark color and a font size. Without that key it returns a plain TextProperty, whose
     * show and visibility are left at their defaults.
     */
    fun parseAlwaysActiveLabel(styleData: JSONObject): TextProperty {
        return if (styleData.has("alwaysActiveLabel")) {
            val alwaysActiveObject =
                styleData.getJSONObject("alwaysActiveLabel")
            val alwaysActiveLabelProperty = TextProperty()
            alwaysActiveLabelProperty.show = "true"
            alwaysActiveLabelProperty.text = alwaysActiveObject.optString("text")
            alwaysActiveLabelProperty.textColor = ColorParser.getColorForMode(
                alwaysActiveObject.optString("color"),
                themeMode,
                alwaysActiveObject.optString("colorDark")
            )
            alwaysActiveLabelProperty.fontProperty.fontSize = alwaysActiveObject.optString("fontSize")
            alwaysActiveLabelProperty
        } else {
            TextProperty()
        }
    }

    //BANNER_DATA
    fun parseBannerUiData(
        urls: JSONObject?,
        useV2Template: Boolean = false
    ): PcData {
        val uiProperty = BannerUiProperty()
        var generalObject = JSONObject()
        // The whole UI parse, including logo, buttons, links and the non-V2 settings, runs only
        // when JsonUtils.isNullOrEmpty rejects urls. The PcData at the end is built in every case.
        if (!JsonUtils.isNullOrEmpty(urls)  ) {
            val uiObject = urls?.optJSONObject("pcUIData")
            if (!JsonUtils.isNullOrEmpty(uiObject)) {
                if (uiObject?.has("general") == true) {
                    generalObject = uiObject.getJSONObject("general")
                    uiProperty.backgroundColor = ColorParser.getColorForMode(
                        generalObject.optString("backgroundColor"),
                        themeMode,
                        generalObject.optString("backgroundColorDark")
                    )
                    uiProperty.toggleActiveColor = ColorParser.getColorForMode(
                        generalObject.optString("toggleActiveColor"),
                        themeMode,
                        generalObject.optString("toggleActiveColorDark")
                    )
                    uiProperty.toggleInactiveColor = ColorParser.getColorForMode(
                        generalObject.optString("toggleInactiveColor"),
                        themeMode,
                        generalObject.optString("toggleInactiveColorDark")
                    )
                    // The line break shows only for a non-empty lineBreakColor. When the key is
                    // missing or blank, showLineBreak and lineBreakColor keep their defaults.
                    if (generalObject.has("lineBreakColor")) {
                        if (!generalObject.optString("lineBreakColor")
                                .isNullOrEmpty()
                        ) {
                            uiProperty.showLineBreak = "true"
                            uiProperty.lineBreakColor = (
                                    ColorParser.getColorForMode(
                                        generalObject.optString("lineBreakColor"),
                                        themeMode,
                                        generalObject.optString("lineBreakColorDark")
                                    )
                                    )
                        }
                    }

                    uiProperty.consentText = generalObject.optString("consentText")

                    // Stored as the string "true" or "false"; a missing key gives "false".
                    uiProperty.sdkLevelOptOutShow =
                        generalObject.optBoolean("sdkLevelOptOutShow")
                            .toString()

                    uiProperty.useRTL =
                        generalObject.optBoolean("useRTL")
                    uiProperty.regionAriaLabel =
                        generalObject.optString("regionAriaLabel")

                    val tabStyles: JSONObject? = uiObject
                        .optJSONObject("purposeTree")
                        ?.optJSONObject("styling")


                    // Without purposeTree.styling.headerTitle, titleObject is null. applyTextStyle
                    // and parseDefaultTextProperty then return unstyled properties, and the header
                    // keeps its default text.
                    val titleObject = tabStyles?.optJSONObject("headerTitle")
                    val mainTitle = TextProperty()
                    applyTextStyle(titleObject, mainTitle)
                    titleObject?.optString("text")?.also { txt ->
                        mainTitle.text = txt
                    }
                    uiProperty.headerTitleTextProperty = mainTitle
                    // The consent id title and timestamp title start with the header style. Their
                    // texts and visibility are set only in the dsIdDetails branch further down.
                    uiProperty.dsIdTitleTextProperty = parseDefaultTextProperty(titleObject)
                    uiProperty.timestampTitleTextProperty = parseDefaultTextProperty(titleObject)

                    val vendorsListLabelProperty = TextProperty()
                    // An empty or missing vendorsListLabel hides the label. This first version
                    // matters only for the sdkListManageServices check below, and for the final
                    // result when itemTitle is absent, since the itemTitle block rebuilds it.
                    if (generalObject.has("vendorsListLabel")) {
                        if (generalObject.optString("vendorsListLabel")
                                .isNullOrEmpty()
                        ) {
                            vendorsListLabelProperty.visibility = View.GONE
                        } else {
                            applyTextStyle(titleObject, vendorsListLabelProperty)
                            vendorsListLabelProperty.text =
                                generalObject.optString("vendorsListLabel")
                        }
                    } else {
                        vendorsListLabelProperty.visibility = View.GONE
                    }
                    uiProperty.vendorListProperty.labelTextProperty = vendorsListLabelProperty
                    if (generalObject.has("sdkListManageServicesLabel")) {
                        if (!generalObject.optString("sdkListManageServicesLabel")
                                .isNullOrEmpty()
                        ) {
                            // optBoolean treats a missing or non-boolean sdkListShow as false,
                            // since the enclosing checks only cover
                            // sdkListManageServicesLabel. The visibility test reads the
                            // vendor-list label assigned just above, so that assignment must stay
                            // first.
                            if (generalObject.optBoolean("sdkListShow") || uiProperty.vendorListProperty.labelTextProperty.visibility == View.VISIBLE) {
                                val sdkManageService = TextProperty()
                                sdkManageService.text =
                                    generalObject.optString("sdkListManageServicesLabel")
                                applyTextStyle(titleObject, sdkManageService)
                                sdkManageService.show = "true"
                                uiProperty.sdkListManageServicesTextProperty = sdkManageService
                            }
                        }
                    }

                    // The SDK list label always gets its text. It is styled only when sdkListShow
                    // is true and is otherwise hidden, though the text remains set.
                    val sdkListLabelProperty = TextProperty()
                    sdkListLabelProperty.text = generalObject.optString("sdkListLabel")
                    if (generalObject.has("sdkListShow") && generalObject.optBoolean("sdkListShow")) {
                        applyTextStyle(titleObject, sdkListLabelProperty)
                    } else {
                        sdkListLabelProperty.visibility = View.GONE
                    }
                    uiProperty.sdkListProperty.labelTextProperty = sdkListLabelProperty

                    uiProperty.showOTLogo =
                        generalObject.optBoolean("showOTLogo")

                    // These accessibility strings get built-in English defaults when missing. The
                    // last three default to empty strings.
                    uiProperty.clearButtonAnnouncement =generalObject.optString("clearButtonAnnouncement","Filters cleared, no items selected")
                    uiProperty.alphabeticFilterAriaLabel =generalObject.optString("alphabeticFilterAriaLabel","Filter <X> through <Y>")
                    uiProperty.copyConfirmationAriaLabel =generalObject.optString("copyConfirmationAriaLabel","Data copied to clipboard")
                    uiProperty.openNewViewAriaLabel =generalObject.optString("openNewViewAriaLabel","")
                    uiProperty.pcLinkScreenReaderAriaLabel =generalObject.optString("pcLinkScreenReaderAriaLabel","")
                    uiProperty.linkRoleLabel =generalObject.optString("linkRoleLabel","")

                    // alwaysActiveTextProperty changes only when the label exists, so the banner
                    // keeps its default otherwise. parsePcUiData, by contrast, always replaces its
                    // own label.
                    if (tabStyles != null) {
                        if (tabStyles.has("alwaysActiveLabel")) {
                            uiProperty.alwaysActiveTextProperty = parseAlwaysActiveLabel(tabStyles)
                        }
                    }

                    // The summary description styles both the summary text and the consent id
                    // description. The dsIdDetails branch then overwrites or hides the latter.
                    if (uiObject.has("summary")) {
                        val summaryObject = uiObject.getJSONObject("summary")
                        uiProperty.summaryTitleTextProperty = parseTextProperty(
                            "title",
                            summaryObject
                        )
                        uiProperty.summaryDescriptionTextProperty = parseTextProperty(
                            "description",
                            summaryObject
                        )
                        uiProperty.dsIdDescriptionTextProperty = parseTextProperty(
                            "description",
                            summaryObject
                        )
                    }

                    if (tabStyles?.has("itemTitle") == true) {
                        val itemTitleObj = tabStyles.getJSONObject("itemTitle")
                        uiProperty.itemTitleTextProperty = parseDefaultTextProperty(itemTitleObj)
                        // A null item title color keeps the existing itemTitleTextColor instead of
                        // clearing it.
                        uiProperty.itemTitleTextColor = uiProperty.itemTitleTextProperty.textColor ?: uiProperty.itemTitleTextColor

                        // Consent id details are shown only when itemTitle styling and dsIdDetails
                        // are both present. Without itemTitle, none of these properties are
                        // touched here.
                        if (uiObject.has("dsIdDetails")) {
                            uiProperty.showDsIdDetails = "true"

                            val tranEvidenceObj =
                                uiObject.getJSONObject("dsIdDetails")
                            uiProperty.dsIdTextProperty = parseDefaultTextProperty(itemTitleObj)
                            uiProperty.dsIdTextProperty.text = tranEvidenceObj.optString("dsidText")
                            uiProperty.consentTimestampTextProperty = parseDefaultTextProperty(itemTitleObj)
                            uiProperty.notYetConsentedTextProperty = parseDefaultTextProperty(itemTitleObj)
                            uiProperty.dsIdTitleTextProperty.text = tranEvidenceObj.optString("titleText")

                            // An empty timestampTitleText hides both the timestamp title and the
                            // timestamp value. The value's text is still computed below but is not
                            // shown.
                            if (tranEvidenceObj.optString("timestampTitleText")
                                    .isNullOrEmpty()
                            ) {
                                uiProperty.timestampTitleTextProperty.visibility = View.GONE
                                uiProperty.consentTimestampTextProperty.visibility = View.GONE
                            } else {
                                uiProperty.timestampTitleTextProperty.text =
                                    tranEvidenceObj.optString("timestampTitleText")
                            }

                            uiProperty.showDividerBar =
                                tranEvidenceObj.optBoolean("showDividerBar")

                            uiProperty.notYetConsentedTextProperty.text =
                                tranEvidenceObj.optString("notYetConsentedText")

                            if (tranEvidenceObj.optString("descriptionText")
                                    .isNullOrEmpty()
                            ) {
                                uiProperty.dsIdDescriptionTextProperty.visibility = View.GONE
                            } else {
                                uiProperty.dsIdDescriptionTextProperty.text =
                                    tranEvidenceObj.optString("descriptionText")

                            }
                           uiProperty.copyButtonProperty.voiceOverText =  tranEvidenceObj.optString("copyButtonVoiceOverLabel")

                            // A stored timestamp of 0 is read as "no consent yet", and
                            // notYetConsentedText is shown in place of a formatted date in the
                            // device's default time zone.
                            val consentTimestampValue =
                                PreferenceUtils.ConsentTimestampReader.getConsentTimestamp(
                                    CmpPreferences(
                                        context,
                                        ".OT_CMP_DEFAULT_USER"
                                    )
                                )
                            if (consentTimestampValue != 0L ) {
                                uiProperty.consentTimestampTextProperty.text = CommonUtils.formatTimestamp(
                                    consentTimestampValue,
                                    true,
                                    TimeZone.getDefault()
                                )
                            } else {
                                uiProperty.consentTimestampTextProperty.text =
                                    tranEvidenceObj.optString(
                                        "notYetConsentedText"
                                    )
                            }
                        } else {
                            uiProperty.dsIdTextProperty.visibility = View.GONE
                            uiProperty.consentTimestampTextProperty.visibility = View.GONE
                            uiProperty.notYetConsentedTextProperty.visibility = View.GONE
                            uiProperty.dsIdTitleTextProperty.visibility = View.GONE
                            uiProperty.timestampTitleTextProperty.visibility = View.GONE
                            uiProperty.notYetConsentedTextProperty.visibility = View.GONE
                            uiProperty.dsIdDescriptionTextProperty.visibility = View.GONE
                            uiProperty.copyButtonProperty.visibility = View.GONE
                        }

                        // Rebuilds the vendor list label with itemTitle styling in place of the
                        // header styling used earlier. It follows the same empty-or-missing rule
                        // and replaces the earlier label on uiProperty.
                        val vendorsListProperty = TextProperty()
                        if (generalObject.has("vendorsListLabel")) {
                            if (generalObject.optString("vendorsListLabel")
                                    .isNullOrEmpty()
                            ) {
                                vendorsListProperty.visibility = View.GONE
                            } else {
                                applyTextStyle(itemTitleObj, vendorsListProperty)
                                vendorsListProperty.text =
                                    generalObject.optString("vendorsListLabel")
                            }
                        } else {
                            vendorsListProperty.visibility = View.GONE
                        }
                        uiProperty.vendorListProperty.labelTextProperty = vendorsListProperty

                        // Rebuilds the SDK list label with itemTitle styling, following the same
                        // sdkListShow rule as the earlier version, which it replaces.
                        val sdkListLabelPropertyObject = TextProperty()
                        sdkListLabelPropertyObject.text =
                            generalObject.optString("sdkListLabel")
                        if (generalObject.has("sdkListShow") && generalObject.optBoolean("sdkListShow")) {
                            applyTextStyle(itemTitleObj, sdkListLabelPropertyObject)
                        } else {
                            sdkListLabelPropertyObject.visibility = View.GONE
                        }
                        uiProperty.sdkListProperty.labelTextProperty = sdkListLabelPropertyObject

                    }
                }
            }

            // When uiObject is null, the logo property is stored with only its defaults. When a
            // logo object is present, its url and voice-over text fall back to "".
            val logoTextProperty = LogoProperty()
            if (uiObject != null) {
                if (uiObject.has("logo")) {
                    logoTextProperty.show = "true"
                    logoTextProperty.visibility = View.VISIBLE
                    val logoObject = uiObject.getJSONObject("logo")
                    logoTextProperty.url = logoObject.optString("url", "")
                    logoTextProperty.logoVoiceOverText = logoObject.optString("logoVoiceOverText", "")
                } else {
                    logoTextProperty.visibility = View.GONE
                }
            }
            uiProperty.logoProperty = logoTextProperty

            // Each of the three action buttons comes back GONE when its key is missing, so a
            // banner can show any subset. The close button is always parsed from this object, even
            // when it has no closeButton key.
            if (uiObject?.has("buttons") == true) {
                val buttonData = uiObject.getJSONObject("buttons")

                uiProperty.acceptAllButtonProperty =
                    parseButton("acceptAll", buttonData)

                uiProperty.rejectAllButtonProperty =
                    parseButton("rejectAll", buttonData)

                uiProperty.savePreferencesButtonProperty =
                    parseButton("savePreferencesButton", buttonData)

                uiProperty.closeButtonProperty =
                    parseCloseButton(buttonData)
                if (buttonData.has("backButton")) {
                    uiProperty.backButtonProperty = parseBackButton(
                        buttonData.getJSONObject(
                            "backButton"
                        )
                    )
                }
            }

            // Without links, policyLinkProperty keeps its default. With links but no policyLink
            // entry, parseLink returns a hidden link.
            if (uiObject?.has("links") == true) {
                val policyData = uiObject.getJSONObject("links")
                uiProperty.policyLinkProperty =
                    parseLink("policyLink", policyData)
            }

            // Layout, focus colors, borders, filter, menu and vendor labels come only from the
            // non-V2 template. A V2 caller gets defaults for all of them.
            if (!useV2Template) {
                uiProperty.setLayout(
                    generalObject.optString("layout")
                )
                val hasBorder =
                    generalObject.optBoolean("buttonBorderShow")

                // The same focus color is copied to all four buttons, including the one nested
                // inside the close button property. This works only because the buttons were
                // assigned above; it runs after them.
                if (generalObject.has("buttonFocusColor")) {
                    val focusColor =
                        generalObject.optString("buttonFocusColor")
                    uiProperty.savePreferencesButtonProperty.focusColor = focusColor
                    uiProperty.acceptAllButtonProperty.focusColor = focusColor
                    uiProperty.rejectAllButtonProperty.focusColor = focusColor
                    uiProperty.closeButtonProperty.buttonProperty.focusColor = focusColor
                }

                if (generalObject.has("buttonFocusTextColor")) {
                    val focusTextColor =
                        generalObject.optString("buttonFocusTextColor")

                    uiProperty.savePreferencesButtonProperty.focusTextColor = focusTextColor
                    uiProperty.acceptAllButtonProperty.focusTextColor = focusTextColor
                    uiProperty.rejectAllButtonProperty.focusTextColor = focusTextColor
                    uiProperty.closeButtonProperty.buttonProperty.focusTextColor = focusTextColor

                    // Borders are set only when buttonBorderShow is true and buttonFocusTextColor
                    // exists. The focus text color then doubles as the focus border color.
                    // borderColor changes only when resolveBorderColor returns a value; for the
                    // close button, that value must also be non-empty.
                    if (hasBorder) {
                        uiProperty.savePreferencesButtonProperty.focusBorderColor = focusTextColor
                        uiProperty.acceptAllButtonProperty.focusBorderColor = focusTextColor
                        uiProperty.rejectAllButtonProperty.focusBorderColor = focusTextColor
                        uiProperty.closeButtonProperty.buttonProperty.focusBorderColor = focusTextColor

                        uiProperty.savePreferencesButtonProperty.resolveBorderColor()?.let {
                            uiProperty.savePreferencesButtonProperty.borderColor = it
                        }
                        uiProperty.acceptAllButtonProperty.resolveBorderColor()?.let {
                            uiProperty.acceptAllButtonProperty.borderColor = it
                        }
                        uiProperty.rejectAllButtonProperty.resolveBorderColor()?.let {
                            uiProperty.rejectAllButtonProperty.borderColor = it
                        }
                        uiProperty.closeButtonProperty.buttonProperty.resolveBorderColor()?.let {
                            if (it.isNotEmpty()) it else null
                        }?.let {
                            uiProperty.closeButtonProperty.buttonProperty.borderColor = it
                        }
                    }
                }

                val filterObject = uiObject?.optJSONObject("filter")

                // filterClearText is set only when JsonUtils.isNullOrEmpty rejects the filter
                // object. Otherwise the field keeps its default.
                if (!JsonUtils.isNullOrEmpty(filterObject)) {
                    uiProperty.filterClearText = filterObject?.optString("filterClearText")
                }

                // A menu object replaces menuProperty with a new MenuProperty, so any color key it
                // lacks becomes an empty string instead of keeping an earlier value.
                if (uiObject?.has("menu") == true) {
                    val vendorListMenuProperty = uiObject.getJSONObject("menu")
                    uiProperty.menuProperty = MenuProperty()
                    uiProperty.menuProperty.color = vendorListMenuProperty.optString("color")
                    uiProperty.menuProperty.textColor = vendorListMenuProperty.optString("textColor")
                    uiProperty.menuProperty.focusColor = vendorListMenuProperty.optString("focusColor")
                    uiProperty.menuProperty.focusTextColor = vendorListMenuProperty.optString("focusTextColor")
                    uiProperty.menuProperty.activeColor = vendorListMenuProperty.optString("activeColor")
                    uiProperty.menuProperty.activeTextColor = vendorListMenuProperty.optString("activeTextColor")
                }

                // Both vendor labels change only when their keys are present. The aria labels
                // below always get a value, with a built-in default when the key is missing.
                if (generalObject.has("iabVendorsLabel")) {
                    uiProperty.iabVendorsLabel = generalObject.optString("iabVendorsLabel")
                }
                if (generalObject.has("googleVendorsLabel")) {
                    uiProperty.googleVendorsLabel = generalObject.optString("googleVendorsLabel")
                }
                uiProperty.qrCodeAriaLabel = generalObject.optString("qrCodeAriaLabel","QR Code Image")
                uiProperty.headingAriaLabel = generalObject.optString("headingAriaLabel","")
                uiProperty.filterAriaLabel = generalObject.optString("filterAriaLabel","Filter")
                uiProperty.selectedAriaLabel = generalObject.optString("selectedAriaLabel","Selected")
            }
        }
        // These flags are read from general a second time, outside all the checks above. A missing
        // general therefore yields false and "" values, not an error.
        val appConfig = urls?.optJSONObject("appConfig")
        val useRTL = generalObject.optBoolean("useRTL")
        val consentText = generalObject.optString("consentText")
        val legIntText = generalObject.optString("legitInterestText")
        val illustrationText = generalObject.optString("illustrationsTitleText")
        val allowAllConsentText = generalObject.optString("allowAllConsentText")
        val showLogo = generalObject.optBoolean("showOTLogo")
        val sdkLabel = generalObject.optString("sdkListLabel")
        val optOutButton = generalObject.optBoolean("sdkLevelOptOutShow")
        val hasBorder = generalObject.optBoolean("buttonBorderShow")

        // With no appConfig, the safe call yields null and Kotlin's nullable equals returns false.
        // Otherwise the template name is compared ignoring case.
        val isIabV2Consent = appConfig?.optString("templateType", "").equals("IAB2V2", true)

        // PcData is positional, and several neighbouring arguments share a type (Strings,
        // Booleans), so the order must match its constructor exactly.
        return PcData(useRTL,isIabV2Consent,consentText,legIntText,illustrationText,allowAllConsentText,optOutButton,sdkLabel,hasBorder,showLogo,uiProperty)
    }

    /**
     * Copies color, show flag, alignment and font size from a style object onto labelProperty,
     * leaving its text alone. A null style changes nothing. A style without "show" sets show to
     * "false", which hides text that was styled from a partial object.
     */
    fun applyTextStyle(jsObj: JSONObject?, labelProperty: TextProperty) {
        if (jsObj == null) return
        labelProperty.textColor = ColorParser.getColorForMode(
            jsObj.optString("textColor"),
            themeMode,
            jsObj.optString("textColorDark")
        )
        labelProperty.show = jsObj.optBoolean("show").toString()
        labelProperty.textAlignment =
            UIHelper.getTextAlignment(jsObj.optString("textAlign"))
        labelProperty.fontProperty.fontSize = jsObj.optString("fontSize")
    }

    /**
     * Builds the close control in one of three forms. showText without showAsLink gives a styled
     * text button. showText with showAsLink gives a link: the button is hidden and show is
     * "false". Without showText it gives an icon colored from imgcolor. Note that showAsLink is
     * ignored unless showText is true.
     */
    fun parseCloseButton(buttonData: JSONObject): CloseButtonProperty {
        val closeBtnProperty = CloseButtonProperty()
        closeBtnProperty.show = "true"
        return if (buttonData.has("closeButton")) {
            val btnDataObj = buttonData.getJSONObject("closeButton")

            val showText = btnDataObj.optBoolean("showText")
            val showAsLink = btnDataObj.optBoolean("showAsLink")
            if (showText) {
                // The local is named after the ButtonProperty class and shadows it. Later uses in
                // this block mean the instance, not the type.
                val ButtonProperty = ButtonProperty()
                ButtonProperty.text = btnDataObj.optString("text")
                ButtonProperty.textColor = ColorParser.getColorForMode(
                    btnDataObj.optString("textColor"),
                    themeMode,
                    btnDataObj.optString("textColorDark")
                )
                ButtonProperty.fontProperty.fontSize = btnDataObj.optString("fontSize")
                if (showAsLink) {
                    closeBtnProperty.showAsLink = true
                    ButtonProperty.visibility = View.GONE
                    closeBtnProperty.show = "false"
                } else {
                    ButtonProperty.backgroundColor = ColorParser.getColorForMode(
                        btnDataObj.optString("color"),
                        themeMode,
                        btnDataObj.optString("colorDark")
                    )
                    ButtonProperty.borderRadius = btnDataObj.optString("borderRadius")
                }
                closeBtnProperty.buttonProperty = ButtonProperty
                // A text or link close control hides the icon. The icon branch below hides the
                // button instead, so only one form is visible at a time.
                closeBtnProperty.closeIconProperty.visibility = View.GONE
            } else {
                val backButtonProperty = BackButtonProperty()
                backButtonProperty.visibility = View.VISIBLE
                closeBtnProperty.buttonProperty.updateVisibility(View.GONE)
                backButtonProperty.color = ColorParser.getColorForMode(
                    btnDataObj.optString("imgcolor"),
                    themeMode,
                    btnDataObj.optString("imgcolorDark")
                )
                backButtonProperty.voiceOverText = btnDataObj.optString("closeBtnVoiceOverText")
                closeBtnProperty.closeIconProperty = backButtonProperty
            }
            // The icon branch stores a new BackButtonProperty made visible, with its voice-over
            // text from closeBtnVoiceOverText.
            closeBtnProperty
        } else {
            // Without a closeButton entry, the control, its button and its icon are all hidden,
            // though show stays "true" from above.
            closeBtnProperty.visibility = View.GONE
            closeBtnProperty.buttonProperty.updateVisibility(View.GONE)
            closeBtnProperty.closeIconProperty.visibility = View.GONE
            closeBtnProperty
        }
    }

    /**
     * Builds one action button from buttonData[s]. Without that key it returns a GONE button whose
     * other fields keep their defaults. With it, the button becomes visible, with text, light/dark
     * colors, radius and font size. getInt throws when a position key holds a non-numeric value.
     */
    fun parseButton(s: String, buttonData: JSONObject): ButtonProperty {
        val buttonProperty = ButtonProperty()
        val hasKey = buttonData.has(s)
        buttonProperty.visibility = View.GONE
        if (hasKey) {
            val btnDataObj = buttonData.getJSONObject(s)
            buttonProperty.visibility = View.VISIBLE
            buttonProperty.show = "true"
            // Later keys win: positionBeforePurpose replaces position, and a non-zero
            // positionAfterPurpose replaces both. For example, position 1 with
            // positionAfterPurpose 3 gives 13, while positionAfterPurpose 0 leaves 1.
            if (btnDataObj.has("position")) buttonProperty.position =
                btnDataObj.getInt("position")
            if (btnDataObj.has("positionBeforePurpose")) buttonProperty.position =
                btnDataObj.getInt("positionBeforePurpose")
            if (btnDataObj.has("positionAfterPurpose")) {
                val sortOrder = btnDataObj.getInt("positionAfterPurpose")
                // Positions after the purposes are offset by 10
                if (sortOrder != 0) {
                    buttonProperty.position = 10 + sortOrder
                }
            }
            buttonProperty.text = btnDataObj.optString("text")
            buttonProperty.backgroundColor = ColorParser.getColorForMode(
                btnDataObj.optString("color"),
                themeMode,
                btnDataObj.optString("colorDark")
            )
            buttonProperty.textColor = ColorParser.getColorForMode(
                btnDataObj.optString("textColor"),
                themeMode,
                btnDataObj.optString("textColorDark")
            )
            buttonProperty.borderRadius =btnDataObj.optString("borderRadius")
            buttonProperty.fontProperty.fontSize = btnDataObj.optString("fontSize")
        }
        return buttonProperty
    }

    /**
     * Reads the link object named s. When present, the link becomes visible with its url,
     * voice-over text and a styled text property. When missing or empty, the link and its text are
     * both hidden, and url and text keep their defaults.
     */
    fun parseLink(s: String, buttonData: JSONObject): PolicyLinkProperty {
        val linkProperty = PolicyLinkProperty()
        val linkData = buttonData.optJSONObject(s)
        return if (!JsonUtils.isNullOrEmpty(linkData)) {
            linkProperty.show = "true"
            linkProperty.visibility = View.VISIBLE
            linkProperty.url = linkData?.optString("url")
            linkProperty.linkVoiceOverText = linkData?.optString("linkVoiceOverText")
            val policyLinkText = TextProperty()
            linkData?.optString("text")?.also { policyLinkText.text = it }
            // The !! depends on the isNullOrEmpty check above having ruled out a null linkData.
            policyLinkText.textColor = ColorParser.getColorForMode(
                linkData!!.optString("textColor"),
                themeMode,
                linkData.optString("textColorDark")
            )
            policyLinkText.textAlignment =
                UIHelper.getTextAlignment(linkData.optString("textAlign"))
            linkData.optString("fontSize")?.also {
                policyLinkText.fontProperty.fontSize = it
            }
            linkProperty.linkTextProperty = policyLinkText
            linkProperty
        } else {
            linkProperty.visibility = View.GONE
            linkProperty.linkTextProperty.visibility = View.GONE
            linkProperty
        }
    }

    /**
     * Reads a styled text entry named s. show holds the string form of whether the key exists.
     * Visibility, text, size, color and alignment are set only when the key exists, so a missing
     * entry keeps the TextProperty defaults for those fields. getJSONObject throws when the key
     * holds a non-object.
     */
    fun parseTextProperty(s: String, buttonData: JSONObject): TextProperty {
        val textProperty = TextProperty()
        val hasKey = buttonData.has(s)
        textProperty.show = hasKey.toString()
        if (hasKey) {
            val btnDataObj = buttonData.getJSONObject(s)
            textProperty.visibility = View.VISIBLE
            textProperty.text = btnDataObj.optString("text")
            textProperty.fontProperty.fontSize = btnDataObj.optString("fontSize")
            textProperty.textColor = ColorParser.getColorForMode(
                btnDataObj.optString("textColor"),
                themeMode,
                btnDataObj.optString("textColorDark")
            )

            textProperty.textAlignment =
                UIHelper.getTextAlignment(btnDataObj.optString("textAlign"))
        }
        return textProperty
    }

    /**
     * Only color and voice-over text are read. Visibility stays at the BackButtonProperty default,
     * and a missing backBtnVoiceOverText gives "".
     */
    fun parseBackButton(backBtnData: JSONObject): BackButtonProperty {
        val backBtnProperty = BackButtonProperty()
        backBtnProperty.color = ColorParser.getColorForMode(
            backBtnData.optString("color"),
            themeMode,
            backBtnData.optString("colorDark")
        )
        backBtnProperty.voiceOverText = backBtnData.optString("backBtnVoiceOverText")
        return backBtnProperty
    }

    /**
     * Copies only color, alignment and font size. show, visibility and text are never touched, and
     * callers fill in the text afterwards. A null style object returns a plain TextProperty, which
     * lets callers pass optional style objects directly.
     */
    fun parseDefaultTextProperty(itemObj: JSONObject?): TextProperty {
        return if (itemObj == null) {
            val labelProperty = TextProperty()
            labelProperty
        } else {
            val labelProperty = TextProperty()
            labelProperty.textColor = ColorParser.getColorForMode(
                itemObj.optString("textColor"),
                themeMode,
                itemObj.optString("textColorDark")
            )
            labelProperty.textAlignment =
                UIHelper.getTextAlignment(itemObj.optString("textAlign"))
            labelProperty.fontProperty.fontSize = itemObj.optString("fontSize")
            labelProperty
        }
    }

}
