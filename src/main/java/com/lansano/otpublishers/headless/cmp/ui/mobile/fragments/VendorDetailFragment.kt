/*
 * Shows one vendor from the "general" group in a bottom sheet, with its name, description, SDK
 * list, privacy-notice link and a consent switch. The host sets the public fields, above all
 * otPublishersSdk, before the fragment is created; without the SDK the sheet dismisses itself, and
 * after a restore without it a flag makes onCreateDialog and onCreateView back out. onCreateView
 * builds styling from UiDataParser and UIPropertyFactory, loads the vendor JSON for the "vendorId"
 * argument, fills the views and wires clicks, and onResume then sets the switch from that JSON's
 * toggleStatus. A switch tap writes consent through the SDK, mirrors the new status into the
 * cached JSON so a later onResume shows it, recolours the switch and emits a UI event. Closing
 * through the back button or back key dismisses the sheet and refreshes the host fragment's view
 * model.
 */
package com.lansano.otpublishers.headless.cmp.ui.mobile.fragments

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Event.Event
import com.lansano.otpublishers.headless.Internal.Event.EventListener
import com.lansano.otpublishers.headless.Internal.JsonUtils
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.Helper.TypefaceHelper
import com.lansano.otpublishers.headless.UI.Helper.UIHelper
import com.lansano.otpublishers.headless.UI.UIProperty.FontProperty
import com.lansano.otpublishers.headless.UI.UIProperty.LinkParser
import com.lansano.otpublishers.headless.UI.UIProperty.PolicyLinkStyleProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PurposeUIProperty
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import com.lansano.otpublishers.headless.UI.UIProperty.UIPropertyBuilder
import com.lansano.otpublishers.headless.UI.UIProperty.UIPropertyFactory
import com.lansano.otpublishers.headless.UI.fragment.VendorDetailFragmentHolder
import com.lansano.otpublishers.headless.UI.mobiledatautils.ContentDescriptionWrapper
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.accessibility.AccessibilityUtils
import com.lansano.otpublishers.headless.cmp.CmpConfig
import com.lansano.otpublishers.headless.cmp.UiDataParser
import com.lansano.otpublishers.headless.cmp.ui.ColorHelper
import com.lansano.otpublishers.headless.cmp.ui.VendorViewUtils
import com.lansano.otpublishers.headless.cmp.ui.datamodels.ConsentPolicy
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcData
import com.lansano.otpublishers.headless.cmp.ui.mobile.adapters.SdkListAdapter

import compat.ContextColors

import theme.ThemedContextWrapper

import app.resources2.Color2
import app.resources2.Id
import app.resources2.Layout
import app.resources2.Style

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class VendorDetailFragment : BottomSheetDialogFragment(), View.OnClickListener {

    /**
     * Set from outside; its host fragment's view model is refreshed whenever the sheet closes by
     * back button or back key, and a null holder just skips that refresh.
     */
    var fragmentHolder: VendorDetailFragmentHolder? = null
    /**
     * Set only in onCreate when the fragment comes back from saved state with no SDK reference;
     * onCreateDialog then closes the dialog on show and onCreateView returns no view.
     */
    private var isRestoredWithoutData = false
    private var otConfiguration: OTConfiguration? = null
    lateinit var vdLinearLyt: LinearLayout
    lateinit var consentView: View
    lateinit var vendorDetailContent: RelativeLayout
    lateinit var vendorDetailHeader: RelativeLayout
    private var generalVendorData: PcData? = null
    private var privacyPolicyUrl: String? = null
    private lateinit var context: Context
    private lateinit var vdConsentToggle: SwitchCompat
    lateinit var bottomSheetDialog: BottomSheetDialog
    private lateinit var policyURLTextView: TextView
    private lateinit var vendorsName: TextView
    private var vendorId: String? = null
    /**
     * Vendor JSON fetched from the SDK for vendorId; it also serves as the local toggle state,
     * since onConsentToggleClicked writes toggleStatus into it and restoreToggleState reads it
     * back.
     */
    private var vendorDetails: JSONObject? = null
    /**
     * Must be assigned before onCreate runs; a null SDK there makes the fragment dismiss itself.
     */
    var otPublishersSdk: OTPublishersHeadlessSDK? = null
    private lateinit var consentSwitchTitle: TextView
    private lateinit var vendorDetailBack: ImageView
    private lateinit var sdkList: RecyclerView
    var uiHelper: UIHelper? = null

    // Adding UI properties
    private var vendorThumbOnColor: String? = null
    /**
     * Copied from vendorUIProperties in onCreateView; a null or empty value makes the toggle
     * colour methods fall back to the theme colours from Color2.
     */
    private var vendorThumbOffColor: String? = null
    private var vendorTrackColor: String? = null
    private var vendorUIProperties: PurposeUIProperty? = null
    private lateinit var otLogoTextView: TextView
    /**
     * Receives consent-change events from sendUIEvent; when it is null the event is only logged.
     */
    var uiEventListener: EventListener? = null
    private var policyLinkStyle: PolicyLinkStyleProperty? = null
    private var vendorDataModel: ConsentPolicy? = null

    /**
     * Used when the configuration turns the consent switch off or the vendor's toggleStatus is not
     * one of the known codes.
     */
    private fun hideConsentViews() {
        vdConsentToggle.visibility = View.GONE
        consentSwitchTitle.visibility = View.GONE
        consentView.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fields set by the host are not kept in saved state, so a non-null bundle with a null SDK
        // means a restore with nothing to show; the allowing-state-loss dismiss avoids the
        // exception a plain dismiss can throw once state has been saved.
        if (savedInstanceState != null && otPublishersSdk == null) {
            OTLogger.log("VendorDetail", 6, "Fragment restored after process death without data — dismissing")
            isRestoredWithoutData = true
            dismissAllowingStateLoss()
            return
        }
        retainInstance = true
        // A fresh creation without an SDK also dismisses, but the method still goes on to register
        // the fragment tag.
        if (otPublishersSdk == null) dismiss()
        MobileDataUtils.handleFragmentTag(this, activity, "OT_GENERAL_VENDOR_DETAILS_TAG")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        if (isRestoredWithoutData) {
            // In the restored case the dialog closes as soon as it appears.
            dialog.setOnShowListener { dialog.dismiss() }
        } else {
            dialog.setOnShowListener {
                // The show listener runs after onCreateView has loaded vendorDetails, so the title
                // can use the vendor name; the cast holds because BottomSheetDialogFragment
                // creates a BottomSheetDialog.
                bottomSheetDialog = dialog as BottomSheetDialog
                if (uiHelper != null) {
                    UIHelper.applyBottomSheetLayout(activity, bottomSheetDialog)
                }
                // Outside taps and the default back cancel are blocked, so closing goes through
                // the key listener or back button, which also refresh the host view model.
                bottomSheetDialog.setCancelable(false)
                vendorDetails?.let { bottomSheetDialog.setTitle(it.optString("name")) }
                // Returns false for every key, leaving the event unconsumed after the back key has
                // dismissed and refreshed.
                bottomSheetDialog.setOnKeyListener { dialogInterface, keyCode, keyEvent ->
                    if (MobileDataUtils.isBackKeyEvent(keyCode, keyEvent)) {
                        dismiss()
                        fragmentHolder?.let { it.hostFragment.viewModel.refresh() }
                    }
                    false
                }
            }
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Restored without data: no view, and the dialog closes on show.
        if (isRestoredWithoutData) return null
        // The context is kept in a field for the adapter and config lookups; without one no view
        // is built.
        context = getContext() ?: return null

        val otThemeUtils = UIHelper.getThemeMode(requireContext(), otConfiguration)

        val uiPropertyFactory = UIPropertyFactory(requireContext())
        val linkParser = LinkParser(otThemeUtils, requireContext())

        policyLinkStyle = uiPropertyFactory.getPolicyLinkStyle()

        val defaultVendorProperties = uiPropertyFactory.getPurposeUIProperty()
        val uiDataParser = UiDataParser(otThemeUtils, requireContext())

        // The parsed model's purpose properties are merged over the factory defaults; a null model
        // means no view is built.
        vendorDataModel = uiDataParser.getVendorListData()
        vendorDataModel?.purposeUIProperty = UIPropertyBuilder.mergePurposeProperties(
            defaultVendorProperties, vendorDataModel?.purposeUIProperty,
            uiPropertyFactory.getPolicyLinkStyle()
        )

        if (vendorDataModel == null) return null

        val vda = vendorDataModel?.purposeUIProperty

        vda?.let { vendorUIProperties = it }

        policyLinkStyle = uiPropertyFactory.getPolicyLinkStyle()

        val vendorDetailView = getVendorDetailView(inflater, container)

        vendorsName = vendorDetailView.findViewById(Id.general_vendor_name)
        policyURLTextView = vendorDetailView.findViewById(Id.general_vendors_privacy_notice)

        vendorDetailHeader = vendorDetailView.findViewById(Id.general_vendor_detail_header)
        vendorDetailContent =
            vendorDetailView.findViewById(Id.general_vendor_detail_RL)
        vendorDetailBack = vendorDetailView.findViewById(Id.general_vendor_detail_back)

        vdConsentToggle = vendorDetailView.findViewById(Id.general_consent_switch)
        vdLinearLyt = vendorDetailView.findViewById(Id.gvd_linearLyt)
        consentSwitchTitle = vendorDetailView.findViewById(Id.general_consent_title)
        consentView = vendorDetailView.findViewById(Id.general_vendor_name_view)
        sdkList = vendorDetailView.findViewById(Id.general_vendor_sdk_list)
        otLogoTextView = vendorDetailView.findViewById(Id.view_powered_by_logo)

        // Passes whether adjustViewEnabled is true, treating a null model flag as false.
        VendorViewUtils.adjustView("VendorDetail", vendorDataModel?.adjustViewEnabled == true, vendorDetailView)

        // A non-null uiHelper marks the view as built; onCreateDialog and onConfigurationChanged
        // only lay out the bottom sheet when it is set.
        uiHelper = UIHelper()

        // The title style also sets text, which the vendor name replaces further down when vendor
        // details load.
        vendorUIProperties?.titleTextProperty?.let { vendorsName.applyTextStyle(it) }

        // A non-empty vendor-name colour from generalVendorData overrides the title colour, with
        // DKGRAY passed as the default to parseColor.
        generalVendorData?.uiProperty?.vendorNameTextProperty?.let {
            val customColor = it.textColor
            if (customColor?.isNotEmpty() == true) {
                vendorsName.setTextColor(
                    ColorHelper.parseColor(
                        Color.DKGRAY,
                        customColor
                    )
                )
            }
        }

        vendorUIProperties?.consentTitleTextProperty?.let { consentSwitchTitle.applyTextStyle(it) }
        vendorUIProperties?.linkProperty?.textProperty?.let { policyURLTextView.applyTextStyle(it) }

        // One parsed background colour is shared by the content, the header and the linear layout;
        // an empty string leaves all three unchanged.
        vendorUIProperties?.backgroundColor?.let { backgroundColor ->
            backgroundColor.takeIf { it.isNotEmpty() }?.let {
                val properBackgroundColor = ColorHelper.parseColor(
                    Color.WHITE, it
                )
                vendorDetailContent.setBackgroundColor(
                    properBackgroundColor
                )
                vendorDetailHeader.setBackgroundColor(
                    properBackgroundColor
                )

                vdLinearLyt.setBackgroundColor(properBackgroundColor)
            }
        }

        val vendorBackIconColor = vendorUIProperties?.backIconProperty
        vendorBackIconColor?.color?.takeIf { it.isNotEmpty() }?.let {
            vendorDetailBack.setColorFilter(
                ColorHelper.parseColor(
                    Color.DKGRAY, it
                )
            )
        }

        vendorThumbOffColor = vendorUIProperties?.toggleThumbColorOff
        vendorThumbOnColor = vendorUIProperties?.toggleThumbColorOn
        vendorTrackColor = vendorUIProperties?.toggleTrackColor

        // The link is underlined when there is no style or showUnderline is true, so only a style
        // with showUnderline false leaves it plain.
        if (policyLinkStyle == null || policyLinkStyle?.showUnderline == true) {
            policyURLTextView.paintFlags =
                policyURLTextView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        // The switch is announced with the consent title text.
        vendorUIProperties?.consentTitleTextProperty?.text
            ?.let { description -> vdConsentToggle.contentDescription = description }


        // Without arguments the vendor fields stay empty, the link keeps its styled text and
        // visibility, and no accessibility descriptions are set.
        if (arguments != null) {
            // With no "vendorId" string, vendorDetails stays null, and restoreToggleState later
            // hides the switch.
            vendorId = requireArguments().getString("vendorId")
            vendorId?.let { vId: String ->
                vendorDetails = otPublishersSdk?.getVendorDetails("general", vId)
            }
            if (vendorDetails != null) {
                vendorsName.text = vendorDetails?.optString("name", "")
                // labelFor ties the vendor name to the consent switch for accessibility services.
                ViewCompat.m0(vendorsName, true)
                vendorsName.labelFor = Id.general_consent_switch
                privacyPolicyUrl = vendorDetails?.optString("privacyPolicyUrl", "")
                val vendorConsentDescription = vendorDetails?.optString(
                    "description",
                    ""
                )
                val allVendorsPopulated = vendorDetails?.optJSONArray("sdks")
                // The vendor's "sdks" array is filtered through CmpConfig before display.
                var sdksToShow = CmpConfig.fetchConfiguredSdks(context, allVendorsPopulated)

                // The list gets an adapter only when there are SDKs or a description. Example: no
                // SDKs and description "X" leaves sdksToShow empty, so it becomes a new empty
                // array and noSdksMessage becomes "", giving an adapter with the description and
                // no list title.
                if (!JsonUtils.isEmptyArray(sdksToShow) || !CommonUtils.isNullOrEmpty(
                        vendorConsentDescription
                    )
                ) {
                    var noSdksMessage = vendorDataModel?.sdkListTitle
                    if (JsonUtils.isEmptyArray(sdksToShow)) {
                        sdksToShow = JSONArray()
                        noSdksMessage = ""
                    }
                    val layoutManager = LinearLayoutManager(context)
                    sdkList.layoutManager = layoutManager
                    sdkList.adapter = SdkListAdapter(
                        requireContext(),
                        sdksToShow,
                        vendorUIProperties?.sdkItemTextProperty?.textColor ?: "#000000",
                        vendorUIProperties,
                        otConfiguration,
                        noSdksMessage,
                        vendorUIProperties ?: PurposeUIProperty(),
                        vendorConsentDescription
                    )
                }
            }
            // Check for privacy policy URL
            if (!CommonUtils.isNullOrEmpty(vendorDataModel?.privacyNoticeText) && !CommonUtils.isNullOrEmpty(privacyPolicyUrl)) {
                // The link appears only when both the notice text and the vendor's privacy URL are
                // non-empty; otherwise it is hidden in the else branch.
                policyURLTextView.text = vendorDataModel?.privacyNoticeText
                policyURLTextView.contentDescription = AccessibilityUtils.combineDescription(
                    vendorDataModel?.privacyNoticeText,
                    generalVendorData?.uiProperty?.linkAccessibilityText
                )
            } else {
                policyURLTextView.visibility = View.GONE
            }

            // The delegate supplies the link's accessibility description from the link property.
            ViewCompat.setAccessibilityDelegate(
                policyURLTextView, ContentDescriptionWrapper(
                    vendorUIProperties?.linkProperty?.getAccessibilityDescription()
                )
            )

            vendorDetailBack.contentDescription = vendorUIProperties?.backIconProperty?.getContentDescription()
        }

        // The powered-by logo is set up only when generalVendorData is present.
        generalVendorData?.let {
            VendorViewUtils.setupPoweredByLogo(otLogoTextView, otConfiguration, it.uiProperty)
        }

        // Listeners are attached last because they use the views found above.
        setupClickListeners()

        return vendorDetailView
    }

    /**
     * Sets text, colour, typeface, size and alignment from one TextProperty. A configured typeface
     * wins only if fontName is non-empty, otConfiguration exists and the map returns one;
     * otherwise fontFamily with the resolved style is created, and with no family only the style
     * is applied to the current typeface.
     */
    private fun TextView.applyTextStyle(textProperty: TextProperty) {
        text = textProperty.text

        if (!textProperty.textColor.isNullOrEmpty()) {
            setTextColor(ColorHelper.parseColor(Color.DKGRAY, textProperty.textColor))
        }

        // A custom typeface from the configuration takes precedence over font family and style
        val fontProperty = textProperty.fontProperty
        val configuration = otConfiguration
        val fontName = fontProperty.fontName
        val customTypeface = if (!CommonUtils.isNullOrEmpty(fontName) && configuration != null) {
            configuration.getOtTypeFaceMap(fontName)
        } else {
            null
        }
        if (customTypeface != null) {
            typeface = customTypeface
        } else {
            val typefaceStyle = FontProperty.resolveTypefaceStyle(this, fontProperty.fontStyle)
            if (!CommonUtils.isNullOrEmpty(fontProperty.fontFamily)) {
                typeface = Typeface.create(fontProperty.fontFamily, typefaceStyle)
            } else {
                TypefaceHelper.setTypefaceStyle(this, typefaceStyle)
            }
        }

        // fontSize is a string given to setTextSize in sp; a value that isn't a number makes
        // toFloat throw NumberFormatException.
        if (!CommonUtils.isNullOrEmpty(fontProperty.fontSize)) {
            fontProperty.fontSize?.let { setTextSize(it.toFloat()) }
        }

        UIHelper.applyTextAlignment(this, textProperty.textAlignment)
    }

    /**
     * Handles only the back icon and the privacy link; the consent switch has its own listener.
     */
    override fun onClick(view: View) {
        when (view.id) {
            Id.general_vendor_detail_back -> {
                dismiss()
                fragmentHolder?.let { it.hostFragment.viewModel.refresh() }
            }
            // Opens the stored URL; an empty URL can only be here when the link was hidden, so it
            // is not clickable in practice.
            Id.general_vendors_privacy_notice -> privacyPolicyUrl?.let {
                CommonUtils.openUrl(requireContext(),
                    it
                )
            }
        }
    }

    /**
     * The switch is set again on every resume, so it reflects the toggleStatus cached in
     * vendorDetails after returning from elsewhere.
     */
    override fun onResume() {
        super.onResume()
        restoreToggleState()
    }

    private fun restoreToggleState() {
        // onResume can run when onCreateView returned early and the switch was never bound.
        if (!::vdConsentToggle.isInitialized) return
        try {
            if (vendorDataModel?.isConsentToggleEnabled() == false) {
                hideConsentViews()
                return
            }

            // Codes: 1 on, 0 off, 2 on but disabled and shown at half opacity. A missing key gives
            // -1 and a null vendorDetails gives null, and both fall to the else branch, which
            // hides the consent views.
            val status = vendorDetails?.optInt("toggleStatus", -1)

            when (status) {
                1 -> {
                    vdConsentToggle.isChecked = true
                    applyToggleOnColors(vdConsentToggle)
                }
                0 -> {
                    vdConsentToggle.isChecked = false
                    applyToggleOffColors(vdConsentToggle)
                }
                2 -> {
                    vdConsentToggle.isChecked = true
                    applyToggleOnColors(vdConsentToggle)

                    vdConsentToggle.isEnabled = false
                    vdConsentToggle.alpha = 0.5f
                }
                else -> {
                    hideConsentViews()
                }
            }
        } catch (e: JSONException) {
            OTLogger.logError("VendorDetail", "error while setting toggle values" + e.message)
        }
    }

    /**
     * The click fires after the switch has flipped, so isChecked is the new state. Example: off,
     * tapped, gives updateVendorConsent("general", id, true), toggleStatus 1, the on colours and
     * an event with status 1. A null vendorId is sent as "".
     */
    private fun onConsentToggleClicked(view: View) {
        otPublishersSdk?.updateVendorConsent(
            "general",
            vendorId ?: "",
            vdConsentToggle.isChecked
        )
        vendorDetails?.put("toggleStatus", if (vdConsentToggle.isChecked) 1 else 0)
        if (vdConsentToggle.isChecked) {
            applyToggleOnColors(vdConsentToggle)
        } else {
            applyToggleOffColors(vdConsentToggle)
        }
        // optString returns "" for a missing key rather than null, so the event is always sent,
        // with an empty id when VendorCustomId is absent.
        vendorDetails?.optString("VendorCustomId")?.let { vendorId ->
            sendUIEvent(
                vendorId,
                vdConsentToggle.isChecked,
                "general"
            )
        }
    }


    /**
     * Track and thumb each use a configured colour if non-empty, else a theme colour; when set,
     * the on state parses the track with GRAY as default and the thumb with GREEN.
     */
    private fun applyToggleOnColors(it: SwitchCompat) {
        if (vendorTrackColor.isNullOrEmpty()) {
            it.trackDrawable.setTint(ContextColors.getColor(requireContext(), Color2.light_greyOT))
        } else {
            it.trackDrawable.setTint(ColorHelper.parseColor(Color.GRAY, vendorTrackColor))
        }

        if (vendorThumbOnColor.isNullOrEmpty()) {
            it.thumbDrawable.setTint(ContextColors.getColor(requireContext(), Color2.colorPrimaryOT))
        } else {
            it.thumbDrawable.setTint(ColorHelper.parseColor(Color.GREEN, vendorThumbOnColor))
        }
    }

    /**
     * The off state shares the light grey track default with the on state, but parses a configured
     * track with DKGRAY and the thumb with GRAY as defaults, and its unconfigured thumb uses
     * contentTextColorOT.
     */
    private fun applyToggleOffColors(it: SwitchCompat) {
        if (vendorTrackColor.isNullOrEmpty()) {
            it.trackDrawable.setTint(ContextColors.getColor(requireContext(), Color2.light_greyOT))
        } else {
            it.trackDrawable.setTint(ColorHelper.parseColor(Color.DKGRAY, vendorTrackColor))
        }

        if (vendorThumbOffColor.isNullOrEmpty()) {
            it.thumbDrawable.setTint(ContextColors.getColor(requireContext(), Color2.contentTextColorOT))
        } else {
            it.thumbDrawable.setTint(ColorHelper.parseColor(Color.GRAY, vendorThumbOffColor))
        }
    }

    /**
     * Reapplies the bottom-sheet layout after rotation or other configuration changes, once the
     * view has been built.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (uiHelper != null) {
            UIHelper.applyBottomSheetLayout(activity, bottomSheetDialog)
        }
    }

    /**
     * The switch routes to onConsentToggleClicked instead of this class's onClick.
     */
    private fun setupClickListeners() {
        policyURLTextView.setOnClickListener(this)
        vendorDetailBack.setOnClickListener(this)
        vdConsentToggle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onConsentToggleClicked(vdConsentToggle)
            }

        })
    }

    /**
     * Inflates the detail layout without attaching it, since the fragment attaches its own view.
     * When CommonUtils asks for the AppCompat theme, the inflater is cloned onto a context wrapped
     * with Theme_AppCompat_Light_NoActionBar, so the layout's views resolve attributes from that
     * theme.
     */
    private fun getVendorDetailView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): View {
        if (CommonUtils.shouldApplyAppCompatTheme(requireContext())) {
            val themedContext: Context =
                ThemedContextWrapper(
                    requireContext(),
                    Style.Theme_AppCompat_Light_NoActionBar
                )
            // Clone the inflator using custom theme
            val darkLayoutInflater: LayoutInflater = layoutInflater.cloneInContext(themedContext)
            return darkLayoutInflater.inflate(
                Layout.ot_general_vendors_details_fragment,
                viewGroup, false
            )
        }

        return layoutInflater.inflate(
            Layout.ot_general_vendors_details_fragment,
            viewGroup, false
        )
    }

    /**
     * Builds an Event with type code 15 that carries the vendor id, consent as 1 or 0 and the
     * group as item type, and hands it to the listener.
     */
    private fun sendUIEvent(vendorId: String, isConsentGiven: Boolean, eventGroupId: String) {
        uiEventListener?.let {
            val event = Event(15)
            event.itemId = vendorId
            event.consentStatus = if (isConsentGiven) 1 else 0
            event.itemType = eventGroupId

            it.onEvent(event)
        } ?: run {
            OTLogger.log(
                "OneTrust",
                Log.ERROR,
                "Error on sending UI events, listener set was found to be null." +
                        "This could be because the activity has been recreated. \n" +
                        " Please set listener to get UI event callbacks."
            )
        }
    }
}
