/*
 * Turns consent-UI configuration JSON into property objects for views to read: a preference-center
 * object, a banner object loaded from stored preferences, and an SDK-list object. Each parse
 * method starts from a freshly constructed result and copies values from known keys. Light/dark
 * value pairs are resolved by the instance's themeMode, either inline or through ColorParser. The
 * purpose-tree item title is parsed into a local BannerUiProperty that the companion helpers read
 * for font size, so it has to be filled before those helpers run. Some steps write a "text" key
 * into the caller's savePreferencesButton JSON before reusing it, so parsing changes the input
 * objects.
 */
package com.lansano.otpublishers.headless.cmp

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.JsonUtils
import com.lansano.otpublishers.headless.Internal.Helper.PreferenceHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.CmpPreferences
import com.lansano.otpublishers.headless.Internal.Preferences.MultiProfilePreferences
import com.lansano.otpublishers.headless.Internal.Preferences.ProfilePreferences
import com.lansano.otpublishers.headless.UI.Helper.UIHelper
import com.lansano.otpublishers.headless.UI.UIProperty.BackButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.BannerProperties
import com.lansano.otpublishers.headless.UI.UIProperty.BannerUiProperty
import com.lansano.otpublishers.headless.UI.UIProperty.ButtonUIPropertyParser
import com.lansano.otpublishers.headless.UI.UIProperty.ColorParser
import com.lansano.otpublishers.headless.UI.UIProperty.FontProperty
import com.lansano.otpublishers.headless.UI.UIProperty.HeaderUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.LinkParser
import com.lansano.otpublishers.headless.UI.UIProperty.LogoProperty
import com.lansano.otpublishers.headless.UI.UIProperty.OtSdkListUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PcUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PolicyLinkProperty
import com.lansano.otpublishers.headless.UI.UIProperty.SearchBarProperty
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import org.json.JSONObject

/**
 * Holds only two things. The theme mode picks light or dark values, and the context is used to
 * open SharedPreferences and to build UiDataParser instances. No parse result is cached between
 * calls, so one instance can be used for repeated parses.
 */
class UiPropertyParser(
    val themeMode: Int,
    val context: Context
) {

    /**
     * These helpers read no instance state; callers pass the theme mode or the BannerUiProperty
     * they should read from.
     */
    companion object {

        /**
         * Builds a SearchBarProperty from a searchBar JSON object. One mode-selected text color
         * fills four color fields, the background is chosen the same way, and the placeholder text
         * is always copied. For example, with themeMode 11 and textColorDark missing, optString
         * yields "", so text, hint, search icon and close icon colors all become "".
         */
        fun parseSearchBarProperty(
            searchbarPropertyData: JSONObject,
            themeMode: Int
        ): SearchBarProperty {
            val searchBarProperty = SearchBarProperty()
            val textColorKey = "textColor"
            val textColorDarkKey = "textColorDark"
            // The gate checks only the light key. When "textColor" is absent, all four colors keep
            // SearchBarProperty's defaults, even if "textColorDark" is present.
            if (searchbarPropertyData.has(textColorKey)) {
                var textColor = searchbarPropertyData.optString(textColorKey)
                val textColorDark = searchbarPropertyData.optString(textColorDarkKey)
                // theme mode 11 selects the dark colors
                textColor = if (themeMode == 11) {
                    // The isNullOrEmpty test maps a null or empty value to "", so the chosen color
                    // is either the stored string or "".
                    if (CommonUtils.isNullOrEmpty(textColorDark)) { "" } else { textColorDark }
                } else {
                    if (CommonUtils.isNullOrEmpty(textColor)) { "" } else { textColor }
                }
                searchBarProperty.textColor = textColor
                // Hint, search icon and close icon colors reuse the text color; no separate keys
                // are read for them.
                searchBarProperty.hintTextColor = textColor
                searchBarProperty.searchIconColor = textColor
                searchBarProperty.closeIconColor = textColor
            }
            // The background is gated on the dark key. If the JSON holds only "backgroundColor",
            // light mode still keeps the default background.
            if (searchbarPropertyData.has("backgroundColorDark")) {
                val backgroundColor = searchbarPropertyData.optString("backgroundColor")
                val backgroundColorDark = searchbarPropertyData.optString("backgroundColorDark")
                val selectedSearchbarColor =
                    if (themeMode == 11) {
                        if (CommonUtils.isNullOrEmpty(backgroundColorDark)) { "" } else { backgroundColorDark }
                    } else {
                        if (CommonUtils.isNullOrEmpty(backgroundColor)) { "" } else { backgroundColor }
                    }
                searchBarProperty.backgroundColor = selectedSearchbarColor
            }
            // optString returns "" for a missing key, so the placeholder is always overwritten,
            // with "" when absent.
            searchBarProperty.placeholderText =
                searchbarPropertyData.optString("searchPlaceholderText")
            return searchBarProperty
        }

        /**
         * Creates a TextProperty with the given text color and the font size of the item title.
         */
        fun createTextProperty(bannerUiProperty: BannerUiProperty, textColor: String): TextProperty {
            val textProperty = TextProperty()
            textProperty.textColor = textColor

            val fontProperty = FontProperty()
            // Only the font size is taken from the item title; its alignment and color are not
            // copied. When fontSize is null, the new FontProperty keeps its default. Example: an
            // item title font size of "14" with textColor "#333333" gives a property holding
            // exactly those two values.
            bannerUiProperty.titleTextProperty.fontProperty.fontSize?.let { fontSize ->
                fontProperty.fontSize = fontSize
            }

            textProperty.fontProperty = fontProperty
            return textProperty
        }

        /**
         * Creates a TextProperty for consent property in DPD section elements.
         */
        fun createConsentProperty(bannerUiProperty: BannerUiProperty, textColor: String, consentText: String): TextProperty {
            val textProperty = TextProperty()
            textProperty.textColor = textColor

            val fontProperty = FontProperty()
            bannerUiProperty.titleTextProperty.fontProperty.fontSize?.let { fontSize ->
                fontProperty.fontSize = fontSize
            }

            textProperty.fontProperty = fontProperty

            // show and text are written only for a non-empty consent text. Example: "Allow All"
            // gives show "true" and text "Allow All", while "" leaves both at TextProperty's
            // defaults.
            if (!CommonUtils.isNullOrEmpty(consentText)) {
                textProperty.show = "true"
                textProperty.text = consentText
            }

            return textProperty
        }

        /**
         * Creates a TextProperty with style properties and the text content of [textData].
         */
        fun createButtonProperty(bannerUiProperty: BannerUiProperty, textColor: String, textData: JSONObject): TextProperty {
            val textProperty = TextProperty()
            textProperty.textColor = textColor

            val fontProperty = FontProperty()
            bannerUiProperty.titleTextProperty.fontProperty.fontSize?.let { fontSize ->
                fontProperty.fontSize = fontSize
            }

            textProperty.fontProperty = fontProperty

            // The parse methods put a "text" key into the save-button JSON just before calling
            // here. Without that key, text stays at its default.
            if (textData.has("text")) {
                textProperty.text = textData.optString("text", "")
            }

            return textProperty
        }
    }

    /**
     * Parse PC UI data from [pcData], [vendorData], and [showFilter].
     */
    fun parsePcUiData(pcData: JSONObject, vendorData: JSONObject, showFilter: Boolean): PcUIProperty {
        // Has two independent sections: pcUIData drives colors, purpose tree, filter, buttons and
        // header, and vendorListUIData drives the search bar and titles. If both are missing, the
        // default PcUIProperty is returned unchanged.
        val pcUIProperty = PcUIProperty()
        val pcUiData = pcData.optJSONObject("pcUIData")
        val vendorListUIData = vendorData.optJSONObject("vendorListUIData")
        val bannerUiProperty = BannerUiProperty()
        // Holds the resolved item-title color. It stays "" when the purpose tree has no itemTitle,
        // and then the title, description, active and helper-built properties all receive "".
        var groupItemTitleTextColor = ""
        if (pcUiData != null) {
            // getJSONObject throws JSONException for a missing key. A pcUIData without "general",
            // or later without "purposeTree" or its "styling", therefore aborts the whole parse
            // instead of skipping that part.
            val general = pcUiData.getJSONObject("general")

            // set background color
            pcUIProperty.backgroundColor = ColorParser.getColorForMode(
                general.optString("backgroundColor"),
                themeMode,
                general.optString("backgroundColorDark")
            )

            // set line break color
            pcUIProperty.lineBreakColor = ColorParser.getColorForMode(
                general.optString("lineBreakColor"),
                themeMode,
                general.optString("lineBreakColorDark")
            )

            // set active toggle color
            pcUIProperty.toggleActiveColor = ColorParser.getColorForMode(
                general.optString("toggleActiveColor"),
                themeMode,
                general.optString("toggleActiveColorDark")
            )

            // set inactive toggle color
            pcUIProperty.toggleInactiveColor = ColorParser.getColorForMode(
                general.optString("toggleInactiveColor"),
                themeMode,
                general.optString("toggleInactiveColorDark")
            )
            // The "Filter List" default applies only when the key is absent; an empty string
            // stored under the key is kept as is.
            pcUIProperty.filterTitleLabel = general.optString("filterTitleLabel", "Filter List")

            // purpose tree styling
            val purposeTree = pcUiData.getJSONObject("purposeTree")
            val purposeTreeStyling = purposeTree.getJSONObject("styling")
            // Has to run before the helper calls below. createConsentProperty, createTextProperty
            // and createButtonProperty copy the font size from bannerUiProperty.titleTextProperty.
            if (purposeTreeStyling.has("itemTitle")) {
                val itemTitle = purposeTreeStyling.getJSONObject("itemTitle")
                bannerUiProperty.titleTextProperty =
                    itemTitle?.let {
                        TextProperty().apply {
                            // parse text colors
                                textColor = ColorParser.getColorForMode(
                                    itemTitle.optString("textColor"),
                                    themeMode,
                                    itemTitle.optString("textColorDark")
                                )
                            // Copies the resolved color out of the apply block so that the
                            // assignments after this section can reuse it.
                            groupItemTitleTextColor = textColor
                            // The raw textAlign string is converted through
                            // UIHelper.getTextAlignment. The font size is stored as the raw
                            // string, which is "" when the key is missing.
                            textAlignment = UIHelper.getTextAlignment(it.optString("textAlign"))
                            fontProperty.fontSize = itemTitle.optString("fontSize")
                            }
                        } ?: TextProperty()

                // Create TextProperty objects for vendor/consent elements using helper function
                pcUIProperty.allowAllConsentProperty = createConsentProperty(bannerUiProperty, groupItemTitleTextColor,
                    general.optString("allowAllConsentText"))
            }

            // optJSONObject returns null when the filter section is absent. The filter colors then
            // keep their defaults, and the apply and close texts below use their fallbacks.
            val filterData = pcUiData.optJSONObject("filter")
            if (filterData != null) {
                pcUIProperty.filterOnColor = ColorParser.getColorForMode(
                    filterData.optString("onColor"),
                    themeMode,
                    filterData.optString("onColorDark")
                )
                pcUIProperty.filterOffColor = ColorParser.getColorForMode(
                    filterData.optString("color"),
                    themeMode,
                    filterData.optString("colorDark")
                )
            }

                // buttons
                val buttonsObject = pcUiData.optJSONObject("buttons")
                if (buttonsObject != null) {
                    // Order matters here. The save button is parsed from the untouched JSON first.
                    // Its "text" is then overwritten with the apply text and parsed again for the
                    // apply-filter button, and finally overwritten with the close text for the
                    // close-text property. The JSON belongs to pcData, so after this method
                    // returns, its "text" holds the close text.
                    if (buttonsObject.has("savePreferencesButton")) {
                        val preferenceDetailsApplyFilter =
                            buttonsObject.getJSONObject("savePreferencesButton")
                        pcUIProperty.savePreferencesButtonProperty = ButtonUIPropertyParser.parseButtonProperty(
                            preferenceDetailsApplyFilter,
                            themeMode
                        )
                        // Example: with no filter section the text is "Apply"; with a filter
                        // section lacking filterApplyText, the optString default also gives
                        // "Apply"; with filterApplyText "Done" it is "Done".
                        preferenceDetailsApplyFilter.put(
                            "text",
                            filterData?.optString("filterApplyText", "Apply") ?: "Apply"
                        )

                        pcUIProperty.applyFilterButtonProperty = ButtonUIPropertyParser.parseButtonProperty(
                            preferenceDetailsApplyFilter,
                            themeMode
                        )
                        // With no filter section, or with no filterCloseText, the close text
                        // becomes "".
                        preferenceDetailsApplyFilter.put(
                            "text",
                            filterData?.optString("filterCloseText") ?: ""
                        )

                        // Create and assign button property
                        pcUIProperty.filterCloseTextProperty = createButtonProperty(bannerUiProperty, groupItemTitleTextColor, preferenceDetailsApplyFilter)
                    }
                    if (buttonsObject.has("backButton")) {
                        // The back button color is resolved by theme mode, and voiceOverText is ""
                        // when its key is missing.
                        val backButtonDetailsObj = buttonsObject.getJSONObject("backButton")
                        pcUIProperty.backButtonProperty = BackButtonProperty()
                            .apply {
                                color = ColorParser.getColorForMode(
                                    backButtonDetailsObj.optString("color"),
                                    themeMode,
                                    backButtonDetailsObj.optString("colorDark")
                                )

                                voiceOverText = backButtonDetailsObj.optString("backBtnVoiceOverText")
                            }
                    }
                }

            // These lines run whenever pcUIData exists, so without an itemTitle the title and
            // description colors are "".
            pcUIProperty.titleTextColor = groupItemTitleTextColor
            pcUIProperty.descriptionTextColor = groupItemTitleTextColor

            // Create TextProperty objects for title elements using helper function
            pcUIProperty.titleTextProperty = createTextProperty(bannerUiProperty, groupItemTitleTextColor)
            // Each helper call builds a new TextProperty, so the title and description properties
            // are separate objects even though they have the same values.
            pcUIProperty.descriptionTextProperty = createTextProperty(bannerUiProperty, groupItemTitleTextColor)

            pcUIProperty.activeTextColor = groupItemTitleTextColor

            // header takes the item title text color
            val headerUIProperty = HeaderUIProperty()
            val headerTextProperty = TextProperty()
            // Copies the item title color only when it is non-null. Header text is filled later
            // from vendorListUIData's pageHeaderTitle.
            bannerUiProperty.titleTextProperty.textColor?.let { textColor ->
                headerTextProperty.textColor = textColor
            }
            headerUIProperty.textProperty = headerTextProperty
            pcUIProperty.headerUIProperty = headerUIProperty
            // Both headers fall back to fixed English defaults when their keys are absent.
            pcUIProperty.vendorsTypeHeader = general.optString("vendorsTypeHeader", "Vendor's Type")
            pcUIProperty.purposesHeader = general.optString("purposesHeader", "Purposes")
        }

        if (vendorListUIData != null) {
            // "general" is required under vendorListUIData; getJSONObject throws when it is
            // missing.
            val general = vendorListUIData.getJSONObject("general")

            // parse searchbarProperty
            val searchbarPropertyData = general.optJSONObject("searchBar")
            if (searchbarPropertyData != null) {
                val searchbarProperty =
                    parseSearchBarProperty(searchbarPropertyData, themeMode)
                pcUIProperty.searchBarProperty = searchbarProperty
                // The no-results text is set after the helper returns because
                // parseSearchBarProperty does not read that key.
                pcUIProperty.searchBarProperty.noResultsFoundText =
                    searchbarPropertyData.optString("searchNoResultsFoundText")
            }
            pcUIProperty.pageHeaderTitle = general.optString("pageHeaderTitle")
            // The page header title goes both to its own field and to the header text property.
            // The header object is the one built above when pcUIData was present, or
            // PcUIProperty's default otherwise.
            pcUIProperty.headerUIProperty.textProperty.text = general.optString("pageHeaderTitle")
            pcUIProperty.iabVendorsTitle = general.optString("iabVendorsTitle")
            pcUIProperty.googleVendorsTitle = general.optString("googleVendorsTitle")
            pcUIProperty.generalVendorsTitle = general.optString("generalVendorsTitle")
            // The filter title and icon visibility are set only when showFilter is false; when it
            // is true, they keep their defaults. Example: showFilter false with showFilterIcon
            // true gives VISIBLE, and a missing showFilterIcon gives GONE because optBoolean
            // defaults to false.
            if (!showFilter) {
                pcUIProperty.filterVendorListTitle =
                    general.optString("filterVendorListTitle", "Filter Vendor List")
                pcUIProperty.filterIconProperty.visibility = if (general.optBoolean("showFilterIcon")) View.VISIBLE
                else View.GONE
            }
        }

        return pcUIProperty
    }


    /**
     * Parse banner UI data for the banner or, if [isVendorList], for the vendor list.
     */
    fun parseBannerUiData(isVendorList: Boolean): BannerProperties? {
        // Reads stored banner JSON from SharedPreferences and fills BannerProperties. It switches
        // to the active profile's store when multi-profile is enabled. It returns null only when
        // no usable banner string is stored; otherwise it returns an object, all defaults if
        // bannerUIData is missing. isVendorList changes how missing buttons are handled, how the
        // close button is parsed, and whether focus and border styling run.
        val bannerProperty = BannerProperties()
        // This default-user store supplies the active profile id. It also remains the source of
        // banner data when no profile store is built.
        var preferences: SharedPreferences = context.getSharedPreferences(
            "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
            Context.MODE_PRIVATE
        )

        // The multi-profile flag is read from a CmpPreferences store whose name depends on
        // CmpConfig.useCmpStorage, and it defaults to false.
        val otSharedPreferences =
            if (CmpConfig.useCmpStorage) {
                CmpPreferences(context, ".OT_CMP_DEFAULT_USER", 0).getPreferences()
            }
            else {
                CmpPreferences(context, "OTT_DEFAULT_USER", 0).getPreferences()
            }
        var profilePreferences: SharedPreferences? = null
        // With CMP storage and multi-profile enabled, the default store is wrapped in
        // MultiProfilePreferences. With multi-profile but no CMP storage, ProfilePreferences is
        // used. In both cases the profile id defaults to "".
        if (CmpConfig.useCmpStorage && PreferenceHelper.readBoolean(
                false,
                otSharedPreferences,
                "OT_ENABLE_MULTI_PROFILE"
            )
        ) {
            val profileId = preferences.getString("OT_ACTIVE_PROFILE_ID", "")
            OTLogger.log("OTCMP", Log.DEBUG,
                "activeprofileId = $profileId"
            )
            profilePreferences = MultiProfilePreferences(context, preferences, profileId)
        }else if(PreferenceHelper.readBoolean(
                false,
                otSharedPreferences,
                "OT_ENABLE_MULTI_PROFILE"
            )){
            val profileId = preferences.getString("OT_ACTIVE_PROFILE_ID", "")
            profilePreferences = ProfilePreferences(context, preferences, profileId)
        }


        // Whenever a profile store was built, it replaces the default store for reading the banner
        // data below.
        if (CmpConfig.useCmpStorage && profilePreferences != null) {
            preferences = profilePreferences
        }else if (profilePreferences != null) {
            preferences = profilePreferences
        }

        val bannerData: String? = preferences.getString("OT_CMP_BANNER_DATA", null)
        // A string of length 0 or 1 counts as absent and leads to null. A malformed string makes
        // the JSONObject constructor throw JSONException, which is not caught here.
        if (bannerData != null && bannerData.length > 1) {
            val bannerJson = JSONObject(bannerData)

            val bannerUiData = bannerJson.optJSONObject("bannerUIData")
            // When bannerUIData is missing, all parsing is skipped and the returned object holds
            // only defaults.
            if (bannerUiData != null) {
                //region Banner Buttons
                if (bannerUiData.has("buttons")) {
                    val bannerButtons = bannerUiData.getJSONObject("buttons")

                    //parse accept all button
                    if (bannerButtons.has("acceptAll")) {
                        val acceptJson = bannerButtons.getJSONObject("acceptAll")
                        // parseButtonProperty returns a new object that replaces the default one.
                        // Focus and border colors are applied later in the general section, so
                        // they reach the parsed buttons only because that section runs after this
                        // one.
                        bannerProperty.acceptAllButtonProperty = ButtonUIPropertyParser.parseButtonProperty(acceptJson, themeMode)
                    } else if (!isVendorList) {
                        bannerProperty.acceptAllButtonProperty.setVisibility(View.GONE)
                    }

                    //parse reject all button
                    if (bannerButtons.has("rejectAll")) {
                        val rejectJson = bannerButtons.getJSONObject("rejectAll")
                        bannerProperty.rejectAllButtonProperty = ButtonUIPropertyParser.parseButtonProperty(rejectJson, themeMode)
                    } else if (!isVendorList) {
                        bannerProperty.rejectAllButtonProperty.setVisibility(View.GONE)
                    }

                    //parse Show Preferences button
                    if (bannerButtons.has("showPreferences")) {
                        val prefJson = bannerButtons.getJSONObject("showPreferences")
                        //set banner property
                        val prefButton = ButtonUIPropertyParser.parseButtonProperty(prefJson, themeMode)

                        if (prefJson.has("showAsLink")) {
                            // showAsLink is stored as the string "true" or "false". getBoolean
                            // throws if the value cannot be read as a boolean.
                            prefButton.showAsLink = prefJson.getBoolean("showAsLink").toString()
                        }
                        //In the vendor list the text color is used as border color
                        val textColor: String = prefJson.optString("textColor")
                        val textColorDark: String = prefJson.optString("textColorDark")
                        // Only vendor-list mode sets the border from the mode-selected text color.
                        // In banner mode the border is whatever parseButtonProperty produced.
                        if (isVendorList) {
                            prefButton.borderColor =
                                if (themeMode == 11) {
                                    if (CommonUtils.isNullOrEmpty(textColorDark)) "" else textColorDark
                                } else {
                                    if (CommonUtils.isNullOrEmpty(textColor)) "" else textColor
                                }
                        }
                        bannerProperty.showPreferencesButtonProperty = prefButton

                        // When the vendorList key exists, the vendor-list button is first parsed
                        // from the showPreferences JSON. Its text, text color, background and
                        // position are then overwritten below, so its remaining fields come from
                        // showPreferences. Without showPreferences this step is skipped, and those
                        // four values go onto the default button.
                        if (bannerButtons.has("vendorList")) {
                            bannerProperty.vendorListButtonProperty =
                                ButtonUIPropertyParser.parseButtonProperty(prefJson, themeMode)
                        } else {
                            bannerProperty.vendorListButtonProperty.visibility = View.GONE
                        }
                    } else if (!isVendorList) {
                        bannerProperty.showPreferencesButtonProperty.setVisibility(View.GONE)
                    }

                    //parse Vendor list link
                    if (bannerButtons.has("vendorList")) {
                        //set banner property
                        val vendorJson = bannerButtons.getJSONObject("vendorList")
                        // These values are copied raw and are not resolved by theme mode. position
                        // is 0 when its key is missing.
                        val vendorLinkBtn = bannerProperty.vendorListButtonProperty
                        vendorLinkBtn.text = vendorJson.optString("text")
                        vendorLinkBtn.textColor = vendorJson.optString("textColor")
                        vendorLinkBtn.backgroundColor = vendorJson.optString("color")
                        vendorLinkBtn.position = vendorJson.optInt("position")
                    }

                    // Vendor-list mode builds the close property through LinkParser and forces
                    // show to "true"; banner mode hands the whole buttons object to UiDataParser.
                    if (isVendorList) {
                        if (bannerButtons.has("closeButton")) {
                            val closeJson = bannerButtons.getJSONObject("closeButton")
                            val closeLinkProperty = LinkParser.parseCloseButton(closeJson, themeMode)
                            closeLinkProperty.show = "true"
                            val baseImgColor = closeJson.optString("imgcolor")
                            val darkImgColor = closeJson.optString("imgcolorDark")
                            // Example: themeMode 11 with imgcolorDark missing gives "", which then
                            // becomes both imageColor and the icon color.
                            val imgColor =
                                if (themeMode == 11) {
                                    if (CommonUtils.isNullOrEmpty(darkImgColor)) "" else darkImgColor
                                } else {
                                    if (CommonUtils.isNullOrEmpty(baseImgColor)) "" else baseImgColor
                                }
                            closeLinkProperty.imageColor = imgColor
                            closeLinkProperty.buttonProperty.text = closeJson.optString("text")
                            closeLinkProperty.iconProperty.color = imgColor
                            closeLinkProperty.iconProperty.voiceOverText =
                                closeJson.optString("closeBtnVoiceOverText")
                            // toBoolean is true only for "true", ignoring case. In that case the
                            // close button's showButton becomes "false" and the image is set to
                            // GONE. Otherwise showButton becomes "true" and the image visibility
                            // is left as parsed.
                            if (closeLinkProperty.buttonProperty.showAsLink.toBoolean()) {
                                closeLinkProperty.buttonProperty.showButton = "false"
                                closeLinkProperty.imageVisibility = View.GONE
                            } else {
                                closeLinkProperty.buttonProperty.showButton = "true"
                            }

                            bannerProperty.closeButtonProperty = closeLinkProperty
                        }
                    } else {
                        //parse Close button
                        val uiDataParser = UiDataParser(themeMode, context)
                        bannerProperty.closeButtonProperty = uiDataParser.parseCloseButtonProperty(bannerButtons)

                        // In banner mode the vendor-list button is hidden whenever vendorList is
                        // absent, whatever the showPreferences branch did.
                        if (!bannerButtons.has("vendorList")) {
                            bannerProperty.vendorListButtonProperty.visibility = View.GONE
                        }
                    }

                    // The vendor-list link property is built separately from the vendor-list
                    // button property filled above.
                    if (bannerButtons.has("vendorList")) {
                        val vendorJson = bannerButtons.getJSONObject("vendorList")
                        val vendorListLinkBtn = LinkParser.parseLinkType(vendorJson, themeMode, true)
                        val nonIabVendorText = vendorJson.optString("textNonIAB", "")
                        // Example: textNonIAB "Partners" with text "Vendors" gives "Partners", and
                        // an empty textNonIAB gives "Vendors". If both are empty, the text is ""
                        // and show keeps its default.
                        val text = if (CommonUtils.isNullOrEmpty(nonIabVendorText)) {
                            vendorJson.optString(
                                "text",
                                ""
                            )
                        } else {
                            nonIabVendorText
                        }
                        vendorListLinkBtn.textProperty.text = text
                        if (!CommonUtils.isNullOrEmpty(text)) {
                            vendorListLinkBtn.show = "true"
                        }

                        bannerProperty.vendorListLinkProperty = vendorListLinkBtn
                    }
                }
                //endregion

                val general = bannerUiData.optJSONObject("general")
                // Background and the accessibility labels are read in both modes, while layout,
                // focus, border and additional description placement apply only in banner mode.
                if (general != null) {
                    //set Banner background color
                    val backgroundColor = general.optString("backgroundColor")
                    val backgroundColorDark = general.optString("backgroundColorDark")
                    // Same selection as elsewhere: themeMode 11 takes backgroundColorDark and any
                    // other mode takes backgroundColor, with null or empty becoming "".
                    bannerProperty.backgroundColor =
                        if (themeMode == 11) {
                            if (CommonUtils.isNullOrEmpty(backgroundColorDark)) "" else backgroundColorDark
                        } else {
                            if (CommonUtils.isNullOrEmpty(backgroundColor)) "" else backgroundColor
                        }

                    // Each of these labels is copied only when its key exists; otherwise
                    // BannerProperties keeps its default.
                    if (general.has("layoutHeight")) {
                        bannerProperty.layoutHeight = general.optString("layoutHeight")
                    }

                    if (general.has("bannerLinkScreenReaderAriaLabel")) {
                        bannerProperty.bannerLinkScreenReaderAriaLabel = general.getString("bannerLinkScreenReaderAriaLabel")
                    }

                    if(general.has("openNewViewAriaLabel")){
                        bannerProperty.openNewViewAriaLabel = general.getString("openNewViewAriaLabel")
                    }

                    if(general.has("bannerLandingDescription")){
                        bannerProperty.bannerLandingDescription = general.getString("bannerLandingDescription")
                    }

                    if(general.has("linkRoleLabel")){
                        bannerProperty.linkRoleLabel = general.getString("linkRoleLabel")

                    }


                    if (!isVendorList) {
                        // optBoolean gives false for a missing key, so border colors are set only
                        // when buttonBorderShow is explicitly true.
                        val isButtonBorderVisible = general.optBoolean("buttonBorderShow")
                        if (general.has("layout")) {
                            bannerProperty.layout = general.optString("layout")
                        }
                        if (general.has("buttonFocusColor")) {
                            // One focus color goes to all five buttons, including the close button
                            // that was parsed above.
                            val focusColor = general.optString("buttonFocusColor")
                            bannerProperty.acceptAllButtonProperty.focusColor = focusColor
                            bannerProperty.rejectAllButtonProperty.focusColor = focusColor
                            bannerProperty.showPreferencesButtonProperty.focusColor = focusColor
                            bannerProperty.vendorListButtonProperty.focusColor = focusColor
                            bannerProperty.closeButtonProperty.buttonProperty.focusColor = focusColor
                        }
                        if (general.has("buttonFocusTextColor")) {
                            val focusTextColor = general.optString("buttonFocusTextColor")
                            bannerProperty.acceptAllButtonProperty.focusTextColor = focusTextColor
                            bannerProperty.rejectAllButtonProperty.focusTextColor = focusTextColor
                            bannerProperty.showPreferencesButtonProperty.focusTextColor = focusTextColor
                            bannerProperty.closeButtonProperty.buttonProperty.focusTextColor = focusTextColor
                            bannerProperty.vendorListButtonProperty.focusTextColor = focusTextColor

                            // Border colors need both a buttonFocusTextColor and buttonBorderShow
                            // true. The focus border copies the focus text color, and the normal
                            // border copies each button's own resolved text color.
                            if(isButtonBorderVisible) {
                                bannerProperty.acceptAllButtonProperty.focusBorderColor = focusTextColor
                                bannerProperty.rejectAllButtonProperty.focusBorderColor = focusTextColor
                                bannerProperty.showPreferencesButtonProperty.focusBorderColor = focusTextColor
                                bannerProperty.closeButtonProperty.buttonProperty.focusBorderColor = focusTextColor
                                bannerProperty.vendorListButtonProperty.focusBorderColor = focusTextColor

                                //Setting border color same as button text color
                                bannerProperty.acceptAllButtonProperty.resolveTextColor()?.let { borderColor ->
                                    bannerProperty.acceptAllButtonProperty.borderColor = borderColor
                                }
                                bannerProperty.rejectAllButtonProperty.resolveTextColor()?.let { borderColor ->
                                    bannerProperty.rejectAllButtonProperty.borderColor = borderColor
                                }
                                bannerProperty.showPreferencesButtonProperty.resolveTextColor()?.let { borderColor ->
                                    bannerProperty.showPreferencesButtonProperty.borderColor = borderColor
                                }
                                // The close button also skips an empty resolved color, so its
                                // border is set only for a non-empty value.
                                val closeButtonProp = bannerProperty.closeButtonProperty.buttonProperty
                                val borderColor = closeButtonProp.resolveTextColor()
                                if (borderColor?.isNotEmpty() == true) {
                                    closeButtonProp.borderColor = borderColor
                                }
                                val vendorListButton = bannerProperty.vendorListButtonProperty
                                // The vendor-list button takes its border from its raw textColor
                                // field rather than from resolveTextColor.
                                vendorListButton.textColor?.let { textColor ->
                                    vendorListButton.borderColor = textColor
                                }
                            }
                        }
                        // Copied only in banner mode and only when the key exists.
                        if(general.has("additionalDescriptionPlacement")){
                           bannerProperty.additionalDescriptionPlacement = general.getString("additionalDescriptionPlacement")
                        }
                    }
                }

                //********** Logo properties *********
                if (bannerUiData.has("logo")) {
                    val logoJson = bannerUiData.getJSONObject("logo")
                    val logoProperty = LogoProperty()
                    // Example: url "" is stored but show keeps its default, while a non-empty url
                    // also sets show to "true".
                    if (logoJson.has("url")) {
                        val logoUrl = logoJson.getString("url")
                        if (!CommonUtils.isNullOrEmpty(logoUrl)) {
                            logoProperty.show = "true"
                        }
                        logoProperty.url = logoUrl
                    }
                    bannerProperty.logoProperty = logoProperty
                }

                val summary = bannerUiData.optJSONObject("summary")
                // Each summary entry is parsed only when present; the others keep
                // BannerProperties' defaults.
                if (summary != null) {
                    //************Title properties*************
                    if (summary.has("title")) {
                        bannerProperty.titleProperty =
                            ButtonUIPropertyParser.parseTextProperty(summary.getJSONObject("title"), themeMode)
                    }

                    //************Description**********
                    if (summary.has("description")) {
                        bannerProperty.descriptionProperty =
                            ButtonUIPropertyParser.parseTextProperty(summary.getJSONObject("description"), themeMode)
                    }

                    //********* DPD title **********
                    if (summary.has("dpdTitle")) {
                        bannerProperty.dpdTitleProperty =
                            ButtonUIPropertyParser.parseTextProperty(summary.getJSONObject("dpdTitle"), themeMode)
                    }

                    //********* DPD description **************
                    if (summary.has("dpdDescription")) {
                        bannerProperty.dpdDescriptionProperty =
                            ButtonUIPropertyParser.parseTextProperty(summary.getJSONObject("dpdDescription"), themeMode)
                    }

                    //********* Additional description **************
                    if (summary.has("additionalDescription")) {
                        bannerProperty.additionalDescriptionProperty =
                            ButtonUIPropertyParser.parseTextProperty(summary.getJSONObject("additionalDescription"), themeMode)
                    }
                }

                //********* Links properties **************
                if (bannerUiData.has("links")) {
                    val links = bannerUiData.getJSONObject("links")

                    //policy link
                    if (links.has("policyLink")) {
                        val policyLinkJson = links.getJSONObject("policyLink")
                        val policyLinkProperty = PolicyLinkProperty()
                        if (policyLinkJson.has("url")) {
                            policyLinkProperty.url = policyLinkJson.getString("url")
                        }
                        // Example: a missing show key gives "true", and show false gives "false".
                        if (policyLinkJson.has("show")) {
                            policyLinkProperty.show =
                                policyLinkJson.getBoolean("show").toString()
                        } else {
                            policyLinkProperty.show = "true"
                        }
                        policyLinkProperty.textProperty =
                            ButtonUIPropertyParser.parseLinkTextProperty(policyLinkJson, themeMode, true, null)
                        // voiceOverText is "" when linkVoiceOverText is absent.
                        policyLinkProperty.voiceOverText = policyLinkJson.optString("linkVoiceOverText")

                        bannerProperty.policyLinkProperty = policyLinkProperty
                        // Copies the policy link alignment onto the vendor-list link's text. The
                        // vendor-list link was assigned earlier in the buttons section, so without
                        // a vendorList entry the alignment goes onto the default property.
                        policyLinkProperty.textProperty.textAlignment?.let { textAlignment ->
                            bannerProperty.vendorListLinkProperty.textProperty.textAlignment = textAlignment
                        }
                    }
                }
            }
            // Reached whenever the stored string passes the length check, even if nothing beyond
            // defaults was parsed.
            return bannerProperty
        }
        return null
    }

    /**
     * Parse SDK list UI data from [pcData].
     */
    fun parseSdkListUiData(pcData: JSONObject): OtSdkListUIProperty {
        // Builds the SDK-list screen properties from pcUIData in the same way as the
        // preference-center parse. Nothing is read unless pcUIData has a "general" section, and in
        // that case the default OtSdkListUIProperty is returned.
        val otSDKListMainLayout = OtSdkListUIProperty()
        val pcUiData = pcData.optJSONObject("pcUIData")
        val uiHelper = UiDataParser(themeMode, context)
        // Stays "" when itemTitle is absent, and is then used for the title, description and
        // close-text colors.
        var interactionChoiceTextColor = ""
        val bannerUiProperty = BannerUiProperty()

        if (pcUiData != null && pcUiData.has("general")) {
            //**************parse PC details **************
            val general = pcUiData.getJSONObject("general")
            otSDKListMainLayout.backgroundColor = ColorParser.getColorForMode(
                general.optString("backgroundColor"),
                themeMode,
                general.optString("backgroundColorDark")
            )
            otSDKListMainLayout.lineBreakColor = ColorParser.getColorForMode(
                general.optString("lineBreakColor"),
                themeMode,
                general.optString("lineBreakColorDark")
            )

            otSDKListMainLayout.filterSdkListTitle =
                general.optString("filterSDKListTitle", "Filter SDK List")

            otSDKListMainLayout.purposesHeader =
                general.optString("purposesHeader", "Purposes")
            otSDKListMainLayout.filterAccessibilityProperty.filterAriaLabel = general.optString("filterAriaLabel")

            // Unlike the preference-center parse, the search bar is read from pcUIData directly,
            // not from its general section.
            val searchbarPropertyData = pcUiData.optJSONObject("searchBar")
            if (searchbarPropertyData != null) {
                val searchbarProperty =
                    parseSearchBarProperty(searchbarPropertyData, themeMode)
                otSDKListMainLayout.searchBarProperty = searchbarProperty
                otSDKListMainLayout.searchBarProperty.noResultsFoundText =
                    searchbarPropertyData.optString("searchNoResultsFoundText")
            }

            otSDKListMainLayout.filterTitleLabel = general.optString("filterTitleLabel", "Filter List")

            val purposeTree =
                pcUiData.getJSONObject("purposeTree")
            // getJSONObject throws JSONException when "purposeTree" or its "styling" is missing,
            // which aborts this parse.
            val purposeTreeStyling: JSONObject? = purposeTree?.getJSONObject("styling")

            //****** Banner UI properties **********
            if (purposeTreeStyling != null && purposeTreeStyling.has("itemTitle")) {
                // Itemtitle
                bannerUiProperty.titleTextProperty = uiHelper.parseTextProperty(purposeTreeStyling.getJSONObject("itemTitle"))
                // The string template turns a null textColor into the text "null", and that string
                // then feeds the title, description, consent and close-text colors.
                interactionChoiceTextColor = "${bannerUiProperty.titleTextProperty.textColor}"

                // headerTitle
                val headerTitle =
                    purposeTreeStyling.getJSONObject("headerTitle")
                val headerTitleProperty = TextProperty()
                headerTitle?.let { uiHelper.applyTextProperty(it, headerTitleProperty) }
                headerTitle?.getString("text")?.let { headerTitleProperty.text = it }
                // The header title takes the header's own color, applied through
                // applyTextProperty, and the item title's font size. Example: header color
                // "#111111" with item font "16" gives exactly those two values.
                otSDKListMainLayout.headerTitleProperty = createTextProperty(bannerUiProperty, "${headerTitleProperty.textColor}")

                // allow all consent filter consent button
                val allowAllConsentText = general.optString("allowAllConsentText")
                otSDKListMainLayout.allowAllConsentProperty = createConsentProperty(bannerUiProperty, interactionChoiceTextColor, allowAllConsentText)
            }

            // item details links
            if (purposeTreeStyling != null && purposeTreeStyling.has("itemDetailsLinks")) {
                val itemDetailStyling =
                    purposeTreeStyling.getJSONObject("itemDetailsLinks")

                // sdkListText is "" when itemDetailsLinks has no such key.
                otSDKListMainLayout.sdkListText = itemDetailStyling?.optString("sdkListText")
            }

            if (purposeTreeStyling != null && purposeTreeStyling.has("itemDetailsConsentCheckboxInfo")) {
                val checkBoxInfo: JSONObject? = purposeTreeStyling.getJSONObject("itemDetailsConsentCheckboxInfo")

                otSDKListMainLayout.interactionChoiceText = checkBoxInfo?.optString("interactionChoiceText")
                otSDKListMainLayout.activeText = checkBoxInfo?.optString("activeText")
                // The inactive text is read from the key spelled "inActiveText"; a missing key
                // gives "".
                otSDKListMainLayout.inactiveText = checkBoxInfo?.optString("inActiveText")
            }

            //******** filter properties ********
            val filterObject =
                pcUiData.optJSONObject("filter")
            if (filterObject != null) {
                otSDKListMainLayout.filterOnColor = ColorParser.getColorForMode(
                    filterObject.optString("onColor"),
                    themeMode,
                    filterObject.optString("onColorDark")
                )
                otSDKListMainLayout.filterOffColor = ColorParser.getColorForMode(
                    filterObject.optString("color"),
                    themeMode,
                    filterObject.optString("colorDark")
                )
                // Both filter aria labels are "" when missing, and they are set only when a filter
                // section exists.
                otSDKListMainLayout.filterAccessibilityProperty.filterSelectedAriaLabel = filterObject.optString("filterSelectedAriaLabel")
                otSDKListMainLayout.filterAccessibilityProperty.filterUnselectedAriaLabel = filterObject.optString("filterUnSelectedAriaLabel")
            }

            // buttons
            val buttonsObject =
                pcUiData.optJSONObject("buttons")
            if (buttonsObject != null) {
                if (buttonsObject.has("savePreferencesButton")) {
                    val preferenceDetailsApplyFilter =
                        buttonsObject.getJSONObject("savePreferencesButton")

                    // When the filter section is missing, the value is null, and org.json's put
                    // with null removes "text". The apply button is then parsed without text, and
                    // createButtonProperty leaves the close text unset. When the filter exists but
                    // the key is missing, "" is stored instead.
                    preferenceDetailsApplyFilter.put(
                        "text",
                        filterObject?.optString("filterApplyText")
                    )
                    otSDKListMainLayout.applyFilterButtonProperty =
                        ButtonUIPropertyParser.parseButtonProperty(
                            preferenceDetailsApplyFilter,
                            themeMode
                        )
                    preferenceDetailsApplyFilter.put(
                        "text",
                        filterObject?.optString("filterCloseText")
                    )
                    // Reads the "text" just written into the shared save-button JSON, so this has
                    // to follow the put above it.
                    otSDKListMainLayout.filterCloseTextProperty =
                        createButtonProperty(
                            bannerUiProperty,
                            interactionChoiceTextColor,
                            preferenceDetailsApplyFilter
                        )
                }
                // The back button is parsed only when present and when JsonUtils.isEmpty reports
                // it as non-empty; the parsing is done through UiDataParser.
                if (buttonsObject.has("backButton") && !JsonUtils.isEmpty(
                        buttonsObject.getJSONObject("backButton")
                    )
                ) {
                    val backButtonDetailsObj =
                        buttonsObject.getJSONObject("backButton")
                    otSDKListMainLayout.backButtonProperty = uiHelper.parseBackButtonProperty(backButtonDetailsObj)
                }
            }

            // These lines run whenever the general section exists, so without an itemTitle the
            // colors are "".
            otSDKListMainLayout.titleTextColor = interactionChoiceTextColor
            otSDKListMainLayout.descriptionTextColor = interactionChoiceTextColor

            otSDKListMainLayout.titleTextProperty = createTextProperty(bannerUiProperty, interactionChoiceTextColor)
            otSDKListMainLayout.descriptionTextProperty = createTextProperty(bannerUiProperty, interactionChoiceTextColor)
        }
        // Returns the default object unchanged when pcUIData or its general section is missing.
        return otSDKListMainLayout
    }
}
