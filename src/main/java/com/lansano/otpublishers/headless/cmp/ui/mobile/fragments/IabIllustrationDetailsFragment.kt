/*
 * Shows one group's illustrations in a bottom sheet. newInstance keeps the configuration, group
 * JSON and PC data in fields, and onCreate dismisses the sheet when setSdk has not been called
 * before it. onCreateView picks a preferences store, reads the saved vendor JSON from it and
 * builds illustrationsUIProperty and the banner property into pcData. It then inflates the layout,
 * finds the views and runs applyStyles, which writes to those views and so must follow the
 * lookups. Last, it fills the list adapter from the group's "iabIllustrations" array. setupDialog
 * runs when the sheet is shown: it makes the sheet non-cancelable and leaves the back key and the
 * back button as the ways to dismiss it.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.JsonUtils
import com.lansano.otpublishers.headless.Internal.Helper.PreferenceHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.CmpPreferences
import com.lansano.otpublishers.headless.Internal.Preferences.MultiProfilePreferences
import com.lansano.otpublishers.headless.Internal.Preferences.ProfilePreferences
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.Helper.UIHelper
import com.lansano.otpublishers.headless.UI.UIProperty.BannerUiProperty
import com.lansano.otpublishers.headless.UI.UIProperty.LinkParser
import com.lansano.otpublishers.headless.UI.UIProperty.PurposeUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import com.lansano.otpublishers.headless.UI.UIProperty.UIPropertyBuilder
import com.lansano.otpublishers.headless.UI.UIProperty.UIPropertyFactory
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.cmp.CmpConfig
import com.lansano.otpublishers.headless.cmp.UiDataParser
import com.lansano.otpublishers.headless.cmp.ui.VendorViewUtils
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcData
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.IllustrationDetailsAdapter
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import app.resources2.Id
import app.resources2.Layout

/**
 * Bottom sheet fragment that displays the IAB illustration details of a group.
 */
class IabIllustrationDetailsFragment : BottomSheetDialogFragment(), View.OnClickListener {
    
    private lateinit var titleView: TextView
    private lateinit var groupNameView: TextView
    private lateinit var detailsList: RecyclerView
    private lateinit var bottomSheetDialog: BottomSheetDialog
    private lateinit var backButton: ImageView

    /**
     * groupJson, otConfig and pcData are assigned only in newInstance, so a fragment built any
     * other way keeps them null and shows an empty sheet.
     */
    private var groupJson: JSONObject? = null
    /**
     * This field shadows the Fragment's own context property, so every bare use of context in this
     * class, including this.context, means this field, which onCreateView sets.
     */
    private var context: Context? = null
    private var sdk: OTPublishersHeadlessSDK? = null
    private lateinit var detailHeader: RelativeLayout
    private lateinit var detailContent: RelativeLayout
    private lateinit var linearLayout: LinearLayout
    /**
     * Assigned only when the stored vendor data yields a banner property, which is why applyStyles
     * checks isInitialized before reading it.
     */
    private lateinit var uiProperty: BannerUiProperty
    private var illustrationsUIProperty: PurposeUIProperty? = null
    /**
     * Filled by applyStyles and passed to the list adapter, which receives "#000000" while this is
     * still null.
     */
    private var summaryTextColor: String? = null
    private var otConfig: OTConfiguration? = null
    private var uiHelper: UIHelper? = null
    private var pcData: PcData? = null

    companion object {
        /**
         * Creates a new instance of [IabIllustrationDetailsFragment] with the provided configurations.
         *
         * @param otConfig The SDK configuration.
         * @param groupJSON The JSON containing group details.
         * @param pcData The PC data to be used.
         * @return A new instance of [IabIllustrationDetailsFragment].
         */
        fun newInstance(otConfig: OTConfiguration?, groupJSON: JSONObject, pcData: PcData): IabIllustrationDetailsFragment {
            val fragment = IabIllustrationDetailsFragment()
            val args = Bundle()
            // The Bundle carries only this tag. The config, group JSON and PC data are held in
            // fields, and retainInstance in onCreate keeps them across configuration changes.
            args.putString("string", "OT_IAB_ILLUSTRATION_DETAILS_TAG")
            fragment.arguments = args
            fragment.otConfig = otConfig
            fragment.groupJson = groupJSON
            fragment.pcData = pcData
            return fragment
        }
    }

    /**
     * Sets the [OTPublishersHeadlessSDK] instance for this fragment.
     *
     * @param otPublishersHeadlessSDK The SDK instance to set.
     */
    fun setSdk(otPublishersHeadlessSDK: OTPublishersHeadlessSDK) {
        sdk = otPublishersHeadlessSDK
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps the field-held config, group JSON and PC data across
        // configuration changes, since the arguments Bundle carries only a tag.
        retainInstance = true
        // setSdk has to run before this point or the sheet is dismissed; dismiss does not end
        // onCreate, so setupFragment below still runs.
        if (sdk == null) {
            dismiss()
        }
        MobileDataUtils.setupFragment(this, activity, "OT_IAB_ILLUSTRATION_DETAILS_TAG")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener fires only once the dialog is shown, when it is already a
        // BottomSheetDialog, which setupDialog casts to.
        dialog.setOnShowListener { dialogInterface -> setupDialog(dialogInterface) }
        return dialog
    }

    /**
     * Sets up the dialog for this fragment.
     *
     * @param dialogInterface The DialogInterface to be set up.
     */
    private fun setupDialog(dialogInterface: DialogInterface) {
        bottomSheetDialog = dialogInterface as BottomSheetDialog
        // uiHelper is assigned in onCreateView, and this check skips the bottom sheet setup until
        // that has run.
        if (uiHelper != null) {
            UIHelper.setupBottomSheet(activity, bottomSheetDialog)
        }
        // Outside taps and the default back handling no longer close the sheet; handleKeyEvent and
        // the back button dismiss it instead.
        bottomSheetDialog.setCancelable(false)
        pcData?.let { pcData ->
            pcData.title?.let { bottomSheetDialog.setTitle(it) }
        }
        bottomSheetDialog.setOnKeyListener { d: DialogInterface, k: Int, e: KeyEvent ->
            handleKeyEvent(d, k, e)
        }
    }

    /**
     * Handles key events for the dialog and dismisses it on back press.
     *
     * @param dialogInterface The DialogInterface that this event is dispatched to.
     * @param keyCode The key code of the key that was pressed.
     * @param keyEvent The KeyEvent object containing full information about the event.
     * @return Always false.
     */
    private fun handleKeyEvent(
        dialogInterface: DialogInterface,
        keyCode: Int,
        keyEvent: KeyEvent
    ): Boolean {
        if (MobileDataUtils.isBackPressed(keyCode, keyEvent)) {
            dismiss()
        }
        // Returning false leaves the key event unconsumed even after a back press has dismissed
        // the sheet.
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        context = getContext()
        val themeMode = UIHelper.getThemeMode(requireContext(), otConfig)
        val ctx = requireContext()

        var OTSharedPreferences: SharedPreferences? = null
        var profilePreferences: ProfilePreferences? = null
        var multiProfilePreferences: MultiProfilePreferences? = null
        var IsMultiProfileEnabled = false
        // The default store is opened first: it holds the active profile ID, and it is the source
        // used when no multi-profile mode is found.
        OTSharedPreferences =
            ctx.getSharedPreferences("com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER", Context.MODE_PRIVATE)
        // In CMP mode the multi-profile flag comes from the CMP store, and when set the reads go
        // through MultiProfilePreferences for the active profile.
        if (CmpConfig.isCmpEnabled) {
            val cmpPreferences =
                CmpPreferences(ctx, ".OT_CMP_DEFAULT_USER", Context.MODE_PRIVATE).preferences
            IsMultiProfileEnabled = PreferenceHelper.getBooleanPreference(
                false, cmpPreferences,
                "OT_ENABLE_MULTI_PROFILE"
            )
            if (IsMultiProfileEnabled) {
                val activeProfileId =
                    OTSharedPreferences!!.getString("OT_ACTIVE_PROFILE_ID", "")
                OTLogger.a(
                    "OTCMP",
                    Log.DEBUG,
                    "activeprofileId = $activeProfileId"
                )
                multiProfilePreferences =
                    MultiProfilePreferences(ctx, OTSharedPreferences, activeProfileId)
            }
        }
        // Second check for profile mode: the CMP store again when CMP is on, or the
        // "OTT_DEFAULT_USER" store otherwise. With CMP on and the flag false, the same store is
        // read again, the flag stays false, and the default store is used.
        if (!IsMultiProfileEnabled) {
            val enableMultiProfile: Boolean
            var getPcPreferences: SharedPreferences? = null

            getPcPreferences = if (CmpConfig.isCmpEnabled) {
                CmpPreferences(ctx, ".OT_CMP_DEFAULT_USER", Context.MODE_PRIVATE).preferences
            } else {
                CmpPreferences(ctx, "OTT_DEFAULT_USER", Context.MODE_PRIVATE).preferences
            }

            enableMultiProfile = PreferenceHelper.getBooleanPreference(
                false, getPcPreferences,
                "OT_ENABLE_MULTI_PROFILE"
            )
            if (enableMultiProfile) {
                val activeProfileId =
                    OTSharedPreferences!!.getString("OT_ACTIVE_PROFILE_ID", "")
                profilePreferences = ProfilePreferences(ctx, OTSharedPreferences, activeProfileId)
                IsMultiProfileEnabled = true
            }
        }
        // Picks the store to read from. CMP with profiles gives multiProfilePreferences, profiles
        // without CMP give profilePreferences, and anything else keeps the default store. For
        // example, CMP off and the flag true in "OTT_DEFAULT_USER" selects profilePreferences.
        if (CmpConfig.isCmpEnabled && IsMultiProfileEnabled) {
            OTSharedPreferences = multiProfilePreferences
        } else if (IsMultiProfileEnabled) {
            OTSharedPreferences = profilePreferences
        }

        // Defaults to an empty string when no vendor data is saved, which skips the block below.
        val vendorJsonString = OTSharedPreferences!!.getString("OT_CMP_VENDOR_DATA", "")

        // With no stored vendor data, or no pcData because the fragment was recreated without
        // newInstance, illustrationsUIProperty stays null. applyStyles then does nothing, and the
        // illustrations list gets no adapter.
        if (!vendorJsonString.isNullOrEmpty() && pcData != null) {
            // A malformed saved string makes the JSONObject constructor throw JSONException, and
            // this method does not catch it.
            val apiData = JSONObject(vendorJsonString)
            val context = requireContext()
            val uiPropertyFactory = UIPropertyFactory(context)
            LinkParser(themeMode, context)
            val pcData = this.pcData
            val purposeUIProperty = uiPropertyFactory.purposeUIProperty

            val uiDataParser = UiDataParser(themeMode, this.context)
            // The parsed vendor-list UI property is passed, together with the factory's purpose
            // and base properties, through UIPropertyBuilder.build. The result replaces it on
            // pcData and is also kept in illustrationsUIProperty for applyStyles and the adapter.
            pcData!!.illustrationsUIProperty =
                uiDataParser.parseVendorListUi(apiData, true, pcData)

            pcData.illustrationsUIProperty = UIPropertyBuilder.build(
                purposeUIProperty, pcData.illustrationsUIProperty,
                uiPropertyFactory.uiProperty
            )
            illustrationsUIProperty = pcData.illustrationsUIProperty
            // uiProperty is only assigned here and only when pcData carries a banner property;
            // otherwise it stays uninitialized.
            pcData?.bannerUiProperty?.let {
                uiProperty = it
            }
        }

        val view = CommonUtils.getOTView(
            requireContext(),
            inflater,
            Layout.ot_iab_illustrations_details_fragment, container
        )
        titleView = view.findViewById(Id.iab_illustration_title)
        groupNameView = view.findViewById(Id.iab_group_name)
        detailHeader = view.findViewById(Id.iab_illustration_detail_header)
        detailContent = view.findViewById(Id.iab_illustration_detail_RL)
        backButton = view.findViewById(Id.iab_illustration_detail_back)
        linearLayout = view.findViewById(Id.iab_illustration_linearLyt)
        detailsList = view.findViewById(Id.iab_illustration_details_list)

        // The theme is applied to the inflated view under the "IabIllustrations" key and the PC
        // data's id, before applyStyles sets its own colors.
        pcData?.let {
            VendorViewUtils.applyTheme(
                "IabIllustrations",
                it.id,
                view
            )
        }

        // uiHelper must exist before applyStyles, because applyTextStyle applies text formatting
        // only when it is non-null.
        uiHelper = UIHelper()
        applyStyles()

        groupJson?.let { groupDetailsJSON ->
            val groupName = groupDetailsJSON.optString("groupName")
            groupNameView.text = groupName
            ViewCompat.setAccessibilityHeading(groupNameView, true)
            // Stays null when the group has no "iabIllustrations" key.
            val iabIllustrations =
                if (groupDetailsJSON.has("iabIllustrations")) groupDetailsJSON.getJSONArray("iabIllustrations") else null
            pcData?.title?.let {
                titleView.text = pcData?.title
                ViewCompat.setAccessibilityHeading(titleView, true)
            }

            // The adapter is built unless the array counts as empty and pcData.enabled is not
            // true. An empty array with enabled true still gets an adapter with an empty list,
            // while an empty array with enabled false or null gets none.
            if (!(JsonUtils.isEmptyArray(iabIllustrations) && !(pcData?.enabled == true))) {
                // A missing array is replaced with an empty one, so the adapter never receives
                // null.
                val illustrations = iabIllustrations ?: JSONArray()
                context?.let { context ->
                    illustrationsUIProperty?.let { purposeUIProperty ->
                        pcData?.let { pcData ->
                            detailsList.layoutManager = LinearLayoutManager(context)
                            // Built only when context, illustrationsUIProperty and pcData are all
                            // non-null; otherwise the list has no adapter.
                            detailsList.adapter = IllustrationDetailsAdapter(
                                context, illustrations,
                                summaryTextColor ?: "#000000", purposeUIProperty, otConfig,illustrationsUIProperty,pcData)
                        }
                    }
                }
            }
        }
        // The back button is the only view given this listener, and onClick checks its id.
        backButton.setOnClickListener(this)
        return view
    }

    /**
     * Applies the styles to the UI elements based on the provided UI properties.
     */
    private fun applyStyles() {
        // Color.parseColor throws IllegalArgumentException for an unknown color string, and a
        // non-numeric font size throws NumberFormatException, a subclass of it. Either one ends
        // styling at that step and is only logged.
        try {
            illustrationsUIProperty?.let { purposeUIProperty ->
                purposeUIProperty.detailsSummaryDescriptionTextProperty.text?.let {
                    summaryTextColor = it
                }
                purposeUIProperty.backgroundColor?.let {
                    // One parsed color is applied to the content, the header and the linear layout
                    // together, so all three always match.
                    val backgroundColor = Color.parseColor(it)
                    detailContent.setBackgroundColor(backgroundColor)
                    detailHeader.setBackgroundColor(backgroundColor)
                    linearLayout.setBackgroundColor(backgroundColor)
                }

                purposeUIProperty.backButtonProperty?.let { backButtonProperty ->
                    backButtonProperty.color?.let { color ->
                        backButton.setColorFilter(Color.parseColor(color))
                    }
                    // The content description is set even when the back button property has no
                    // color.
                    backButton.contentDescription = backButtonProperty.contentDescription
                }
                // The title takes the banner's summary title style and the group name takes its
                // purpose item style.
                if (::uiProperty.isInitialized) uiProperty.let { bannerUiProperty ->
                    val summaryTitleTextProperty = bannerUiProperty.summaryTitleTextProperty
                    val summaryDescriptionTextProperty = bannerUiProperty.purposeItemTextProperty
                    applyTextStyle(titleView, summaryTitleTextProperty)
                    applyTextStyle(groupNameView, summaryDescriptionTextProperty)
                }
            }
        } catch (error: JSONException) {
            OTLogger.h("OneTrust", "Error while applying styles to Illustration details, err : " + error.message)
        } catch (error: IllegalArgumentException) {
            OTLogger.h("OneTrust", "Error while applying styles to Illustration details, err : " + error.message)
        }
    }

    /**
     * Applies the text style to the specified TextView.
     *
     * @param textView The TextView to apply the style to; nothing is done when it is null.
     * @param textProperty The TextProperty containing the style information.
     */
    private fun applyTextStyle(textView: TextView?, textProperty: TextProperty) {
        // With no color set, nothing is applied to the view: no font style, no size and no text
        // format.
        if (textView != null && !textProperty.color.isNullOrEmpty()) {
            textView.setTextColor(Color.parseColor(textProperty.color))
            UIHelper.applyFontStyle(textView, textProperty.fontStyle)
            if (!textProperty.fontProperty.size.isNullOrEmpty()) {
                textView.textSize = textProperty.fontProperty.size.toFloat()
            }
            // The text format is applied only after uiHelper has been created, even though the
            // call itself is static.
            uiHelper?.let {
                UIHelper.applyTextFormat(textView, textProperty.fontProperty, otConfig)
            }
        }
    }

    override fun onClick(v: View) {
        if (v.id == Id.iab_illustration_detail_back) {
            dismiss()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The bottom sheet layout is reapplied after rotation or another configuration change once
        // onCreateView has created uiHelper.
        if (uiHelper != null) {
            UIHelper.setupBottomSheet(activity, bottomSheetDialog)
        }
    }
}
