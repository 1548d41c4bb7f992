/*
 * Shows one vendor's details on a TV screen: its name, a privacy notice button and a consent
 * checkbox card, coloured from the shared banner properties and the parsed vendor properties. The
 * host sets vendorData, isTvLayout, the SDK and the listeners before the view is created, because
 * onCreateView and bindViews read them right away. onCreateView inflates and parses data,
 * bindViews wires views, listeners and focus, and onViewCreated adjusts margins and accessibility.
 * D-pad keys drive everything: left on the card toggles consent, which the checkbox listener
 * writes to the SDK and may report as a UI event; left on the notice opens a QR dialog; back and
 * right go to navigationListener.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import com.lansano.otpublishers.headless.Internal.Event.EventListener
import com.lansano.otpublishers.headless.Internal.Event.Event
import com.lansano.otpublishers.headless.Internal.Helper.ContextHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.UIProperty.BannerUiProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PurposeUIProperty
import com.lansano.otpublishers.headless.UI.Helper.ConsentHelper
import com.lansano.otpublishers.headless.UI.Helper.FocusHelper
import com.lansano.otpublishers.headless.UI.TVUI.adapter.CheckboxColorUtils
import com.lansano.otpublishers.headless.accessibility.AccessibilityUtils
import com.lansano.otpublishers.headless.cmp.UiDataParser
import com.lansano.otpublishers.headless.cmp.ui.datamodels.ConsentPolicy
import com.lansano.otpublishers.headless.cmp.ui.tv.TvCmpUtils

import org.json.JSONObject

/**
 * Handles its own key and focus callbacks, registered on the consent card and the policy button in
 * bindViews.
 */
class TvVendorDetailsFragment : Fragment(), View.OnKeyListener, View.OnFocusChangeListener {

    lateinit var tvVendorName: TextView

    lateinit var tvPolicyUrl: Button

    lateinit var vendorDetailLyt: RelativeLayout

    // TV checkbox-based layout
    lateinit var consentCard: LinearLayout

    lateinit var consentToggleLabel: TextView

    lateinit var consentCheckbox: CheckBox

    lateinit var nestedScrollView: ScrollView

    /**
     * Set in onCreateView from the parsed vendor data; its background colour feeds
     * consentCardColor.
     */
    @JvmField
    var vendorProperty: PurposeUIProperty? = null

    /**
     * Read by bindViews and onViewCreated, so it must be set before the view is created; it
     * changes focus targets and the end margin.
     */
    @JvmField
    var isTvLayout: Boolean = false

    private var context: Context? = null

    @JvmField
    var vendorDetails: ConsentPolicy? = null

    @JvmField
    var otPublishersHeadlessSDK: OTPublishersHeadlessSDK? = null

    /**
     * Vendor JSON from the caller; "name", "id", "policyUrl" and the consent status key are read
     * from it.
     */
    @JvmField
    var vendorData: JSONObject? = null

    @JvmField
    var navigationListener: VendorListFragment? = null

    @JvmField
    var eventListener: EventListener? = null

    /**
     * Gates UI events only; the SDK update in the checkbox listener runs either way.
     */
    @JvmField
    var sendUiEvents = true

    /**
     * Derived from the vendor background colour and reused as the card background whenever the
     * card loses focus.
     */
    @JvmField
    var consentCardColor: String? = null

    /**
     * Used only in the TV layout, by restoreFocusState, as the card's Up target; View.NO_ID means
     * none is saved.
     */
    @JvmField
    var savedNextFocusUpId: Int = View.NO_ID

    /**
     * Filled by bindViews in binding order and cleared at its start, so repeated binding does not
     * add duplicates.
     */
    @JvmField
    val focusableViews = ArrayList<View?>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Captured once; if it is null, onCreateView returns an unbound layout.
        context = super.getContext()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        context?.let {
            val layoutId = R.layout.ot_vendor_details_tv_fragment
            // When the host needs an AppCompat theme, the inflater is cloned with one so AppCompat
            // widgets in the layout can inflate.
            val rootView = if (CommonUtils.shouldUseAppCompatTheme(it)) {
                inflater.cloneInContext(
                    ContextThemeWrapper(it, R.style.Theme_AppCompat_Light_NoActionBar)
                ).inflate(layoutId, container, false)
            } else {
                inflater.inflate(layoutId, container, false)
            }

            // parsing data
            vendorDetails = UiDataParser(22, it).vendorListData
            vendorProperty = vendorDetails?.vendorPropertyData
            bindViews(rootView)

            nestedScrollView.isSmoothScrollingEnabled = true
            tvVendorName.text = vendorData?.optString("name")

            if (ContextHelper.isRtl(requireContext())) {
                tvVendorName.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            }

            tvPolicyUrl.text = vendorDetails?.privacyNoticeLabel
            consentToggleLabel.text = vendorProperty?.consentLabelProperty?.text
            consentCard.visibility = View.VISIBLE
            // Restore checkbox state without sending a UI event
            sendUiEvents = false
            consentCheckbox.isChecked = vendorData?.optInt(VENDOR_CONSENT_STATUS) == 1
            vendorProperty?.backgroundColor?.let { color ->
                consentCardColor = ConsentHelper.deriveCardColor(color)
                vendorDetailLyt.setBackgroundColor(Color.parseColor(color))
            }

            uiProperty?.let { property ->
                val color = property.titleTextProperty.textColor
                if (!color.isNullOrEmpty()) {
                    tvVendorName.setTextColor(Color.parseColor(color))
                    tvPolicyUrl.setTextColor(Color.parseColor(color))
                    // The title colour also becomes the unfocused checkbox and label colour, with
                    // the derived card colour as background.
                    applyColors(color, consentCardColor)

                    // Starts the policy button in its unfocused style, the same call onFocusChange
                    // makes when focus leaves it.
                    ConsentHelper.updateButtonStyle(
                        false,
                        tvPolicyUrl,
                        property.confirmMyChoiceProperty,
                    )
                }
            }

            // A null vendorData also makes the first test true, so missing data hides the details
            // container just like an empty object or the marker key.
            if (vendorData?.has("IS_EMPTY_OBJECT") != false || vendorData?.length() == 0) {
                OTLogger.log("TV", Log.DEBUG, "vendorDetails is empty")
                rootView.findViewById<View>(R.id.vd_linearLyt_tv).visibility = View.GONE
            }
            return rootView
        }
        // Without a context nothing is bound, parsed or coloured.
        return inflater.inflate(R.layout.ot_vendor_details_tv_fragment, container, false)
    }

    /**
     * Each argument is skipped when null or empty, so a missing focus colour leaves the previous
     * colour in place.
     */
    fun applyColors(highlightColor: String?, bgColor: String?) {
        if (!highlightColor.isNullOrEmpty()) {
            val primaryColor = Color.parseColor(highlightColor)
            val states = arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf())
            // Both the checked and default states get the same tint, so the checkbox colour does
            // not change with its state.
            val colors = intArrayOf(primaryColor, primaryColor)
            CheckboxColorUtils.applyTint(states, colors, consentCheckbox)
            consentToggleLabel.setTextColor(Color.parseColor(highlightColor))
        }
        if (!bgColor.isNullOrEmpty()) {
            consentCard.setBackgroundColor(Color.parseColor(bgColor))
        }
    }

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val bannerMatchingProperty = uiProperty?.confirmMyChoiceProperty
        if (view.id == R.id.tv_vd_card_consent) {
            // Focus swaps the card to the confirm-my-choice focus colours; losing it restores the
            // title colour and the derived card background.
            if (hasFocus) {
                applyColors(
                    bannerMatchingProperty?.focusTextColor,
                    bannerMatchingProperty?.focusBackgroundColor
                )
            } else {
                applyColors(uiProperty?.titleTextProperty?.textColor, consentCardColor)
            }
        }

        if (view.id == R.id.vendors_privacy_notice_tv) {
            ConsentHelper.updateButtonStyle(
                hasFocus,
                tvPolicyUrl,
                bannerMatchingProperty,
            )
        }
    }

    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Left on the card flips the checkbox; with sendUiEvents set true, the listener both
        // updates the SDK and emits an event. No return here, so the chain below still decides the
        // result.
        if (view.id == R.id.tv_vd_card_consent &&
            ConsentHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT
        ) {
            sendUiEvents = true
            consentCheckbox.isChecked = !consentCheckbox.isChecked
        }
        if (view.id == R.id.vendors_privacy_notice_tv &&
            ConsentHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT
        ) {
            val policyUrl = vendorData?.optString("policyUrl")
            val title = vendorDetails?.privacyNoticeLabel

            // The QR dialog gets the policy URL as data, the notice label as title, and the shared
            // banner properties before it is shown in the child fragment manager.
            val qrCodeDialog = VendorQrCodeDialogFragment()
            val bundle = Bundle().apply { putString("OTTVQrCode", "QRCode") }
            qrCodeDialog.arguments = bundle

            qrCodeDialog.qrCodeData = policyUrl
            qrCodeDialog.title = title
            VendorQrCodeDialogFragment.uiProperty = uiProperty
            qrCodeDialog.show(childFragmentManager, "QRCode")
            return true
        }

        // Back is handled only on ACTION_UP; on other actions the remaining branches still apply.
        return if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            navigationListener?.onDetailsNavigation(24)
            true
        } else if (ConsentHelper.resolveKeyCode(keyCode, event) == 24) {
            navigationListener?.onDetailsNavigation(24)
            true
        } else if (ConsentHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_RIGHT) {
            // The list is told to prepare the return of focus before it navigates.
            navigationListener?.prepareFocusReturn()
            navigationListener?.onDetailsNavigation(KeyEvent.KEYCODE_DPAD_RIGHT)
            true
        } else {
            false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ConsentHelper.initRootView(view, context)

        // The TV layout drops the end margin of the details layout
        if (this::vendorDetailLyt.isInitialized) {
            val secondaryColumnMargin = if (isTvLayout) {
                0
            } else {
                resources.getDimensionPixelSize(R.dimen.ot_tv_margin_secondary)
            }
            val layout = vendorDetailLyt
            val params = layout.layoutParams as? ViewGroup.MarginLayoutParams
            params?.marginEnd = secondaryColumnMargin
            layout.layoutParams = params
        }

        // accessibility
        context?.let { ctx ->
            if (AccessibilityUtils.getActiveScreenReader(ctx) == null) {
                AccessibilityUtils.setScreenReaderFocusable(tvVendorName, false)
                return
            }
            // With a screen reader, Up from the card is cleared instead of pointing at the target
            // bindViews set.
            consentCard.nextFocusUpId = View.NO_ID
            AccessibilityUtils.setScreenReaderFocusable(tvVendorName, true)
        }
        consentToggleLabel.labelFor = consentCheckbox.id

        // Both delegates receive this fragment.
        tvPolicyUrl.accessibilityDelegate = QrCodeAccessibilityDelegate(this)
        consentCard.accessibilityDelegate = ConsentCheckboxAccessibilityDelegate2(this)
    }

    fun requestInitialFocus() {
        // Prefers the consent card while visible, then the policy button if it has text, otherwise
        // does nothing.
        val focusTarget = when {
            consentCard.visibility == View.VISIBLE -> consentCard
            !CommonUtils.isNullOrEmpty(tvPolicyUrl.text.toString()) -> tvPolicyUrl
            else -> null
        }

        focusTarget?.requestFocus()
    }

    /**
     * Request focus after a delay and send a11y event to trigger readout
     */
    fun requestDelayedFocus() {
        val targetView = when {
            consentCard.visibility == View.VISIBLE -> consentCard
            !CommonUtils.isNullOrEmpty(tvPolicyUrl.text.toString()) -> tvPolicyUrl
            else -> null
        }
        targetView?.let { view ->
            ViewCompat.setImportantForAccessibility(view, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES)
            // After one second on the view's message queue, focus is requested and both focus
            // accessibility events are sent by hand.
            view.postDelayed({
                view.apply {
                    requestFocus()  // Ensure focus

                    // Manually send a11y events
                    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                    sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
                }

            }, 1000L)
        }
    }

    /**
     * Binds the views, sets up their listeners and focus order, and hides the sections
     * this screen does not use.
     */
    fun bindViews(rootView: View) {
        focusableViews.clear()
        tvVendorName = rootView.findViewById(R.id.vendor_name_tv)
        focusableViews.add(tvVendorName)

        tvPolicyUrl = rootView.findViewById(R.id.vendors_privacy_notice_tv)
        focusableViews.add(tvPolicyUrl)
        vendorDetailLyt = rootView.findViewById(R.id.vd_linearLyt_tv)
        focusableViews.add(vendorDetailLyt)

        // Consent checkbox card
        consentCard = rootView.findViewById(R.id.tv_vd_card_consent)
        focusableViews.add(consentCard)
        consentToggleLabel = rootView.findViewById(R.id.vd_consent_label_tv)
        focusableViews.add(consentToggleLabel)
        consentCheckbox = rootView.findViewById(R.id.tv_vd_consent_cb)
        focusableViews.add(consentCheckbox)
        nestedScrollView = rootView.findViewById(R.id.bg_main)
        focusableViews.add(nestedScrollView)

        // Only with a screen reader: in the TV layout each view's next focus points at itself,
        // otherwise at TvCmpUtils' target, or the confirm button when that is -1; each view then
        // gets the list's focus redirector.
        if (context?.let { AccessibilityUtils.isScreenReaderOn(it) } == true) {
            focusableViews.forEach { focusable ->
                focusable?.let {
                    if (isTvLayout) {
                        FocusHelper.setNextFocusId(it, it.id)
                    } else {
                        val nextFocusId =
                            TvCmpUtils.getNextFocusTargetId().takeIf { id -> id != -1 }
                                ?: R.id.tv_btn_vl_confirm
                        FocusHelper.setNextFocusId(it, nextFocusId)
                    }
                }
            }

            focusableViews.forEach { focusable ->
                focusable?.let {
                    FocusHelper.setFocusRedirector(
                        it,
                        R.id.vl_focus_redirector
                    )
                }
            }
        }
        // Trims the vendor id; a missing or blank id skips both the SDK update and the event.
        consentCheckbox.setOnCheckedChangeListener { _, isChecked ->
            val id = vendorData?.optString("id")?.trim().orEmpty()
            if (id.isNotEmpty()) {
                otPublishersHeadlessSDK?.updateVendorConsent(VENDOR_TYPE_GOOGLE, id, isChecked)
                if (sendUiEvents) {
                    // Sent only when sendUiEvents is true, carrying the vendor id and 1 or 0 for
                    // the new state.
                    val event = Event(15)
                        .apply {
                            itemId = id
                            consentStatus = if (isChecked) 1 else 0
                        }
                    // With no listener set, an error is logged instead of the event.
                    eventListener?.let { it.onEvent(event) } ?: OTLogger.log(
                        "OneTrust",
                        Log.ERROR,
                        "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
                    )
                }
            }
        }

        consentCard.setOnKeyListener(this)
        consentCard.onFocusChangeListener = this
        tvPolicyUrl.setOnKeyListener(this)
        tvPolicyUrl.onFocusChangeListener = this

        // Hide unnecessary sections
        rootView.findViewById<View>(R.id.ot_vendors_privacy_li_notice_tv_layout).visibility =
            View.GONE
        rootView.findViewById<View>(R.id.tv_vd_card_li).visibility = View.GONE
        rootView.findViewById<View>(R.id.vd_purpose_rv).visibility = View.GONE
        rootView.findViewById<View>(R.id.cookie_duration_RL).visibility = View.GONE

        // In the TV layout Down from the notice goes to TvCmpUtils' target or the confirm button
        // when that is -1; otherwise Down keeps focus on the notice itself.
        if (isTvLayout) {
            val nextFocusId = TvCmpUtils.getNextFocusTargetId()
            tvPolicyUrl.nextFocusDownId =
                if (nextFocusId == -1) R.id.tv_btn_vl_confirm else nextFocusId
        } else {
            tvPolicyUrl.nextFocusDownId = R.id.vendors_privacy_notice_tv
        }

        // Outside the TV layout Up from the card points at the card, so Up leaves focus in place.
        if (isTvLayout) {
            restoreFocusState()
        } else {
            consentCard.nextFocusUpId = R.id.tv_vd_card_consent
        }
    }

    /**
     * Restores the consent card's nextFocusUpId from savedNextFocusUpId when one is saved
     */
    private fun restoreFocusState() {
        if (savedNextFocusUpId != View.NO_ID) {
            consentCard.nextFocusUpId = savedNextFocusUpId
        } else {
            // With nothing saved, Up from the card points at the card itself.
            consentCard.nextFocusUpId = R.id.tv_vd_card_consent
        }
    }

    companion object {
        private const val VENDOR_TYPE_GOOGLE = "google"
        private const val VENDOR_CONSENT_STATUS = "consentStatus"

        /**
         * One instance shared by every fragment; it starts as an empty BannerUiProperty and
         * supplies title, focus and button colours and the QR dialog's properties.
         */
        @JvmField
        var uiProperty: BannerUiProperty? = BannerUiProperty()
    }
}
