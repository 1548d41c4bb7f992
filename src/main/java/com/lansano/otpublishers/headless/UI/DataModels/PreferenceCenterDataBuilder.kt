/*
 * Assembles the SDK list screen's PreferenceCenterData from the preference center JSON and the
 * list and preference-center UI properties. build() reads pcData keys through JsonExtensions with
 * empty-string defaults, resolves colors through otDataConfigUtils.resolveColor, and builds text
 * and search-bar settings through DataModelUtils. When a PcUIProperty is present, its title and
 * icon values are copied over. No state is kept between calls, so each call reads the constructor
 * values afresh.
 */
package com.lansano.otpublishers.headless.UI.DataModels

import com.lansano.otpublishers.headless.UI.UIProperty.OtSdkListUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PcUIProperty
import com.lansano.otpublishers.headless.UI.extensions.JsonExtensions
import com.lansano.otpublishers.headless.UI.mobiledatautils.DataModelUtils
import com.lansano.otpublishers.headless.UI.mobiledatautils.OtDataConfigUtils
import com.lansano.otpublishers.headless.UI.mobiledatautils.PcDataConfig
import com.lansano.otpublishers.headless.cmp.CmpConfig
import org.json.JSONObject

/**
 * Builds the SDK list screen data from the preference center JSON and the UI properties.
 */
class PreferenceCenterDataBuilder(
    val pcData: JSONObject,
    val otDataConfigUtils: OtDataConfigUtils,
    val otSdkListUIProperty: OtSdkListUIProperty,
    val pcUIProperty: PcUIProperty?,
    vlDataConfig: DataModelUtils,
    val pcDataConfig: PcDataConfig
) {

    /**
     * The arguments are positional, so their order must match the PreferenceCenterData
     * constructor's parameter order; moving one shifts values into the wrong fields.
     */
    fun build(): PreferenceCenterData {
        // While CmpConfig.isCmpEnabled is set, the cookie-description flag is forced to true;
        // otherwise it comes from PCShowCookieDescription. Each color is resolved only when the
        // matching list UI property holds a non-empty string, so a null or "" color yields null
        // rather than any JSON value. For example, a primaryTextColor of "" gives null even if
        // PcTextColor is set. Primary and secondary text colors both read PcTextColor, and the
        // search bar takes the list background color.
        return PreferenceCenterData(
                if (!CmpConfig.isCmpEnabled) JsonExtensions.optBoolean("PCShowCookieDescription", pcData) else true,
                if(otSdkListUIProperty.primaryTextColor?.isNotEmpty() == true)
                    otDataConfigUtils.resolveColor(
                        otSdkListUIProperty.primaryTextColor!!,
                        JsonExtensions.optString(pcData, "PcTextColor", ""),
                        "#696969",
                        "#FFFFFF"
                    ) else null,
                if(otSdkListUIProperty.backgroundColor?.isNotEmpty() == true) otDataConfigUtils.resolveColor(
                    otSdkListUIProperty.backgroundColor!!,
                    JsonExtensions.optString(pcData, "PcBackgroundColor", ""),
                    "#696969",
                    "#FFFFFF"
                ) else null,
                if(otSdkListUIProperty.buttonColor?.isNotEmpty() == true) otDataConfigUtils.resolveColor(
                    otSdkListUIProperty.buttonColor!!,
                    JsonExtensions.optString(pcData, "PcButtonColor", ""),
                    "#6CC04A",
                    "#80BE5A"
                ) else null,
                if(otSdkListUIProperty.secondaryTextColor?.isNotEmpty() == true) otDataConfigUtils.resolveColor(
                    otSdkListUIProperty.secondaryTextColor!!,
                    JsonExtensions.optString(pcData, "PcTextColor", ""),
                    "#696969",
                    "#FFFFFF"
                ) else null,
                OtDataConfigUtils.valueOrFallback(otSdkListUIProperty.configValue, null),
                pcUIProperty?.title,
                pcUIProperty?.titleColor,
                pcUIProperty?.closeIconColor,
                JsonExtensions.optString(pcData, "BConsentText", ""),
                DataModelUtils.getTextProperty(pcData, otSdkListUIProperty.nameTextProperty, "Name", true),
                DataModelUtils.getTextProperty(pcData, otSdkListUIProperty.descriptionTextProperty, "Description", true),
                DataModelUtils.getSearchBarProperty(otSdkListUIProperty.searchBarProperty, otSdkListUIProperty.backgroundColor),
                DataModelUtils.getTextProperty(pcData, otSdkListUIProperty.allowAllTextProperty, "PCenterAllowAllConsentText", false),
                otSdkListUIProperty,
                pcDataConfig.uiProperty
        )
    }
}
