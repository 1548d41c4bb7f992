/*
 * Shows one consent group's details in a TV side sheet: its title, its description or legal text,
 * consent and legitimate-interest cards, buttons that open partner, SDK and policy screens, and a
 * list of its subgroups. Before the view is created, the host calls setSdk, setPcData and
 * setGroupData, and optionally setIsIab, setActionListener and markSubgroupsLoaded, because
 * bindData asserts that sdk, pcData and groupData are present. A D-pad left press works as
 * "select": it flips the stored consent or legitimate interest through the SDK, or opens a child
 * fragment. Focus changes recolor cards and buttons. Closing reads the stored statuses and reports
 * them, together with consentMode, to the listener reached through actionListener.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.ViewCompat
import androidx.core.widget.c_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Helper.ContextHelper
import com.lansano.otpublishers.headless.Internal.Helper.GeneralVendorHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.Helper.ConsentHelper
import com.lansano.otpublishers.headless.UI.Helper.FocusHelper
import com.lansano.otpublishers.headless.UI.Helper.UIHelper
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.accessibility.AccessibilityUtils
import com.lansano.otpublishers.headless.cmp.VendorDetailsMapper
import com.lansano.otpublishers.headless.cmp.ui.ColorHelper
import com.lansano.otpublishers.headless.cmp.ui.datamodels.PcData
import com.lansano.otpublishers.headless.cmp.ui.datamodels.VendorDetails
import com.lansano.otpublishers.headless.cmp.ui.tv.adapters.SubgroupAdapter

import app.resources2.Dimen
import app.resources2.Id
import app.resources2.Layout
import app.resources2.Style

import java.util.ArrayList
import java.util.HashMap
import java.util.Objects

import org.json.JSONException
import org.json.JSONObject

/**
 * A dialog fragment that acts as its own key listener, focus listener and
 * SubgroupAdapter.Listener. onKey and onFocusChange therefore branch on the view id to tell the
 * registered views apart.
 */
@SuppressLint("SetTextI18n")
internal class TvGroupDetailFragment : BottomSheetDialogFragment(), SubgroupAdapter.Listener,
    View.OnKeyListener, View.OnFocusChangeListener {

    /**
     * Captured in onCreate and handed to ConsentHelper.setupView in onViewCreated.
     */
    private var context: Context? = null
    private var pcData: PcData? = null
    private var sdk: OTPublishersHeadlessSDK? = null
    /**
     * Built from groupData in bindData. Its flags decide which cards, buttons and labels are
     * visible, so it must be rebuilt whenever groupData changes.
     */
    private var purposeData: VendorDetails? = null
    /**
     * The group's JSON. The keys read from it are groupId, groupName, children, parent,
     * descriptionLegal, groupDescription, vendorsLinkedInfo, legIntStatus, consentToggleStatus,
     * type and isIabPurpose.
     */
    private var groupData: JSONObject? = null
    /**
     * When true, the on card drives consentCheckBox and the off card drives legIntCheckBox. When
     * false, the two cards act as paired On/Off checkboxes for consent alone.
     */
    private var useSingleToggle = true // Default to true, updated in bindData

    //Views
    private var subgroupList: RecyclerView? = null
    private var titleText: TextView? = null
    private var descriptionText: TextView? = null
    private var subgroupTitle: TextView? = null
    private var detailLayout: LinearLayout? = null
    private var  sdkListCardView: LinearLayout? = null
    private var consentOnCard: LinearLayout? = null
    private var consentOffCard: LinearLayout? = null
    private var subgroupConsentOnBox: CheckBox? = null
    private var subgroupConsentOffBox: CheckBox? = null
    private var statusOnText: TextView? = null
    private var statusOffText: TextView? = null
    private var legalDescText: TextView? = null
    private var alwaysActiveStatus: TextView? = null
    private var vendorCountText: TextView? = null
    private var partnersCard: LinearLayout? = null
    private var policyLinkCard: LinearLayout? = null
    private var divider: View? = null
    private var partnersArrow: ImageView? = null
    private var sdkListArrow: ImageView? = null
    private var policyArrow: ImageView? = null

    //IAB checkboxes
    private var consentCheckBox: CheckBox? = null
    private var legIntCheckBox: CheckBox? = null

    private var partnersButton: Button? = null
    private var policyLinkButton: Button? = null
    private var sdkListButton: Button? = null
    private var backButton: ImageButton? = null

    //Adapter
    private var subgroupAdapter: SubgroupAdapter? = null
    /**
     * Only passed through to SubgroupAdapter; nothing in this file reads it otherwise.
     */
    private var isIab = false
    /**
     * Reported to the listener on dismiss. Example trace in single-toggle mode: a consent toggle
     * moves 0 to 1, a later legitimate-interest toggle then moves 1 to 3, and a
     * legitimate-interest toggle from 0 gives 2. In dual mode every consent change sets it back to
     * 1.
     */
    private var consentMode = DEFAULT_FLAG
    private var actionListener: SubgroupAdapter.ActionListener? = null
    /**
     * Debounce flags for the vendor and SDK list launches. Each is set when a launch starts and
     * cleared by a runnable posted 500 ms later.
     */
    private var vendorLaunchInProgress = false
    private var sdkLaunchInProgress = false
    /**
     * Once true, bindData neither builds the subgroup adapter nor shows the subgroup title, so
     * this must be called before bindData runs for it to have effect.
     */
    private var subgroupsLoaded = false
    /**
     * True only while applyLegIntState writes the stored value into legIntCheckBox, so that
     * restoring state does not echo back into the SDK.
     */
    private var applyingLegIntState = false

    fun markSubgroupsLoaded() {
        subgroupsLoaded = true
    }

    /**
     * Stored only so it can be passed to the SubgroupAdapter that bindData creates.
     */
    fun setIsIab(isIab: Boolean) {
        this.isIab = isIab
    }

    fun setPcData(pcData: PcData) {
        this.pcData = pcData
    }

    /**
     * Required before dismissWithResult runs, because that method asserts the listener is non-null
     * and reaches the result listener through its adapter.
     */
    fun setActionListener(actionListener: SubgroupAdapter.ActionListener) {
        this.actionListener = actionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the right-slide sheet style. This must happen in onCreate, before the dialog is
        // created.
        setStyle(STYLE_NORMAL, Style.OTRightSlideSheetStyle)
        context = getContext()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface ->
            (dialogInterface as BottomSheetDialog).apply {
                // The bottom-sheet setup from UIHelper runs only when the named feature is enabled
                // for this activity. The remaining show-time settings apply in every case.
                if (MobileDataUtils.isFeatureEnabled(
                        this@TvGroupDetailFragment.activity,
                        "OT_PConCreateDialog"
                    )
                ) {
                    UIHelper.setupBottomSheet(
                        requireActivity(),
                        this
                    )
                }
                // Outside taps and cancel do not close the sheet, so closing goes through the key
                // handlers here, which call dismissWithResult and report results first.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                // Uses the group name as the dialog title when groupData is already set at show
                // time.
                groupData?.let { setTitle(it.optString("groupName")) }
            }
        }

        // Handle back button on the dialog via a key listener
        dialog.setOnKeyListener { _, keyCode, event ->
            // On back press, dismiss the dialog and notify the listener
            if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // Acts on ACTION_UP only, so a single back press dismisses once and not again for
                // its key-down event.
                dismissWithResult()
                return@setOnKeyListener true
            }

            // Dialog.dispatchKeyEvent consults this listener before the focused view, so returning
            // true here keeps the view's own key listener from acting on the same press. The
            // policy and consent cards are handled here only when
            // AccessibilityUtils.getEnabledManager returns non-null; otherwise the views'
            // listeners handle them. The partners button is always handled here.
            if (ConsentHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (policyLinkButton!!.hasFocus()) {
                    if (AccessibilityUtils.getEnabledManager(requireContext()) != null) {
                        showGroupDetailsDialog()
                        return@setOnKeyListener true
                    }
                }
                if (consentOnCard!!.hasFocus()) {
                    if (AccessibilityUtils.getEnabledManager(requireContext()) != null) {
                        toggleSubgroupConsentOn()
                        return@setOnKeyListener true
                    }
                }
                if (consentOffCard!!.hasFocus()) {
                    if (AccessibilityUtils.getEnabledManager(requireContext()) != null) {
                        toggleSubgroupConsentOff()
                        return@setOnKeyListener true
                    }
                }
                if (partnersButton!!.hasFocus()) {
                    showVendorList()
                    return@setOnKeyListener true
                }
            }
            // Returning false passes every other key on to the focused view and to the default
            // dialog handling.
            return@setOnKeyListener false
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // When CommonUtils asks for it, the layout is inflated through an AppCompat light theme
        // wrapper, so that AppCompat widgets inflate with a matching theme.
        val root: View = if (CommonUtils.shouldUseAppCompatTheme(requireContext())) {
            val themedContext = requireContext()
                .let {
                    ContextThemeWrapper(
                        it,
                        Style.Theme_AppCompat_Light_NoActionBar
                    )
                }
            inflater.cloneInContext(themedContext)
                .inflate(
                    Layout.ot_pc_subgroupdetail_tv,
                    container,
                    false
                )
        } else {
            inflater.inflate(Layout.ot_pc_subgroupdetail_tv, container, false)
        }
        // bindViews must run first, because bindData writes into the view fields that bindViews
        // fills and asserts them non-null.
        bindViews(root)
        bindData()

        // The accessibility extras below are installed only when the system accessibility manager
        // is enabled at view creation. A service switched on later does not get them until the
        // view is recreated.
        val am = requireContext().getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        if (am?.isEnabled == true) {
            ViewCompat.m0(titleText!!, true)
            ViewCompat.m0(subgroupTitle!!, true)
            // Asserts that the configured back button content description is non-null.
            backButton!!.contentDescription =
                pcData?.uiConfig?.backButtonProperty?.contentDescription()!!
            // Each card and button gets its own delegate class, constructed with this fragment, so
            // the delegate can call back into the fragment's toggle and launch methods.
            ViewCompat.setAccessibilityDelegate(consentOnCard!!, ToggleStateCheckboxAccessibilityDelegate(this))
            consentOffCard!!.accessibilityDelegate =
                ToggleFragmentAccessibilityDelegate(this)
            policyLinkButton!!.accessibilityDelegate =
                PrimaryActionAccessibilityDelegate(this)
            partnersButton!!.accessibilityDelegate =
                SecondaryActionAccessibilityDelegate(this)
            sdkListButton!!.accessibilityDelegate =
                TertiaryActionAccessibilityDelegate(this)
        }
        return root
    }

    /**
     * Binds all views from XML layout to class fields
     */
    fun bindViews(view: View) {
        titleText = view.findViewById(Id.tv_category_title)
        descriptionText = view.findViewById(Id.tv_category_desc)
        subgroupList = view.findViewById(Id.tv_subgroup_list)
        subgroupTitle = view.findViewById(Id.subgroup_list_title)
        divider = view.findViewById(Id.ot_grp_dtl_sg_div)
        detailLayout = view.findViewById(Id.tv_grp_detail_lyt)
        consentOnCard = view.findViewById(Id.tv_sg_card_on)
        consentOffCard = view.findViewById(Id.tv_sg_card_off)
        subgroupConsentOnBox = view.findViewById(Id.tv_consent_on_sg_cb)
        subgroupConsentOffBox = view.findViewById(Id.tv_consent_off_sg_cb)
        statusOnText = view.findViewById(Id.group_status_on_tv)
        statusOffText = view.findViewById(Id.group_status_off_tv)
        legalDescText = view.findViewById(Id.ot_iab_legal_desc_tv)
        alwaysActiveStatus = view.findViewById(Id.always_active_status_iab)
        consentCheckBox = view.findViewById(Id.tv_consent_cb)
        legIntCheckBox = view.findViewById(Id.tv_li_cb)
        backButton = view.findViewById(Id.tv_sub_grp_back)
        vendorCountText = view.findViewById(Id.sg_tv_vendor_count)

        // The subgroup list uses a vertical LinearLayoutManager. setHasFixedSize tells the
        // RecyclerView that adapter changes do not resize it.
        subgroupList!!.setHasFixedSize(true)
        subgroupList!!.layoutManager = LinearLayoutManager(activity)

        // Set focus listeners
        consentOnCard!!.onFocusChangeListener = this
        consentOffCard!!.onFocusChangeListener = this
        // onKey is registered on the back button, the legal text and the three link buttons. The
        // two cards get their own lambdas further down.
        backButton!!.setOnKeyListener(this)
        legalDescText!!.setOnKeyListener(this)
        backButton!!.onFocusChangeListener = this

        sdkListCardView = view.findViewById(Id.card_list_of_sdks_sg)
        sdkListButton = view.findViewById(Id.list_of_sdks_sg_tv)
        partnersArrow = view.findViewById(Id.ot_list_of_partners_arrow)
        policyArrow = view.findViewById(Id.ot_list_of_policy_arrow)
        sdkListArrow = view.findViewById(Id.ot_sdk_list_arrow)

        // This listener also fires when isChecked is set in code (toggleSubgroupConsentOff,
        // onKey). Restoring the box from stored state in applyLegIntState is ignored here.
        legIntCheckBox!!.setOnCheckedChangeListener { _, isChecked ->
            if (applyingLegIntState) return@setOnCheckedChangeListener
            // Writes the new legitimate-interest value for this group to the SDK, then spreads it
            // to related groups: to the children when this group is a top-level parent, or to the
            // parent when this group is a leaf child.
            val groupId = groupData!!.optString("groupId")
            sdk!!.updatePurposeLegitInterest(groupId, isChecked)
            OTLogger.log(
                "OneTrust",
                Log.ERROR,
                "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
            )

            // A group with children and no parent updates its children, a child updates its parent
            if (groupData!!.has("children") && CommonUtils.isNullOrEmpty(
                    groupData!!.optString(
                        "parent"
                    )
                )
            ) {
                // Calls the SDK once per entry in the children array.
                updateSubgroupLegInt(sdk!!, groupData!!, isChecked)
            } else if (!groupData!!.has("children") && !CommonUtils.isNullOrEmpty(
                    groupData!!.optString(
                        "parent"
                    )
            )) {
                // The parent key holds the parent group's id, which updateParentLegInt writes with
                // the same checked state.
                val parent = groupData!!.optString("parent")
                updateParentLegInt(parent, isChecked)
            }

            // Rebinds every subgroup row so that child rows show the values just written to the
            // SDK.
            subgroupAdapter?.notifyDataSetChanged()
            // Example: starting from 1 after a consent change, this yields 3; starting from 0 or
            // 2, it yields 2.
            consentMode = if (consentMode == DEFAULT_FLAG || consentMode == 2) 2 else 3
        }

        partnersCard = view.findViewById(Id.card_list_of_partners)
        partnersButton = view.findViewById(Id.list_of_partners_tv)
        policyLinkCard = view.findViewById(Id.card_list_of_policy_link)
        policyLinkButton = view.findViewById(Id.list_of_policy_link_tv)

        // Set focus listeners
        partnersButton!!.setOnKeyListener(this)
        partnersButton!!.onFocusChangeListener = this
        policyLinkButton!!.setOnKeyListener(this)
        policyLinkButton!!.onFocusChangeListener = this
        sdkListButton!!.setOnKeyListener(this)
        sdkListButton!!.onFocusChangeListener = this

        // D-pad left on a focused card acts as a select press and is consumed; every other key
        // falls through.
        consentOnCard!!.setOnKeyListener { _, keyCode, event ->
            if (ConsentHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                toggleSubgroupConsentOn()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        consentOffCard!!.setOnKeyListener { _, keyCode, event ->
            if (ConsentHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                toggleSubgroupConsentOff()
                return@setOnKeyListener true
            }
            return@setOnKeyListener false
        }

        // Clicking the back button follows the same path as the back key: report the statuses,
        // then dismiss.
        backButton!!.setOnClickListener {
            dismissWithResult()
        }
    }

    /**
     * Requests focus on the first focusable element in the fragment
     */
    fun requestInitialFocus() {
        // Priority order:
        // 1. Consent on card (if visible)
        // 2. Consent off card (if visible)  
        // 3. Description text (fallback)

        when {
            // The first visible card gets input focus at once. The accessibility focus action is
            // posted 100 ms later on a Handler bound to the calling thread's looper.
            consentOnCard?.visibility == View.VISIBLE -> {
                consentOnCard!!.requestFocus()
                Handler().postDelayed({
                    consentOnCard!!.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,null)
                },100)
            }

            consentOffCard?.visibility == View.VISIBLE -> {
                consentOffCard!!.requestFocus()
                Handler().postDelayed({
                    consentOffCard!!.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS,null)
                },100)
            }

            else -> {
                // Falls back to the description text when neither card is visible, for example for
                // an always-active group.
                descriptionText?.requestFocus()
                descriptionText?.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
            }
        }
    }

    fun bindData() {
        // Stays null when groupData is missing; the isIabPurpose assertion further down then
        // throws. So setGroupData must come before the first bindData.
        purposeData = groupData?.let { VendorDetailsMapper.fromJson(it) }
        // Determine toggle mode based on consent status
        val hierarchyStatus = pcData?.labels()
        // Single-toggle mode applies when pcData reports a consent toggle status, or otherwise
        // when the hierarchy consent toggle label is non-empty. Example: no toggle status and an
        // empty label give useSingleToggle = false, which is dual-checkbox mode.
        useSingleToggle =
            when {
                pcData?.hasConsentToggleStatus() == true -> true

                else -> !hierarchyStatus?.consentToggleLabel().isNullOrEmpty()
            }

        // Title of the subgroup
        UIHelper.setFormattedText(requireContext(), titleText!!, groupData?.optString("groupName"))
        // When ContextHelper asks for start alignment, the text aligns to the view start, so RTL
        // locales align to the right.
        if (ContextHelper.shouldAlignViewStart(requireContext())) {
            titleText!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        }

        statusOnText!!.text = pcData?.labels()?.statusOnText()
        statusOffText!!.text = pcData?.labels()?.statusOffText()

        // Legal description or the description of the subgroup
        legalDescText!!.visibility = View.GONE
        descriptionText!!.visibility = View.GONE
        // Both texts are hidden first and exactly one is shown again. The legal text appears only
        // for IAB purposes with a non-empty descriptionLegal; every other group shows
        // groupDescription, which is empty when the key is absent.
        if (purposeData?.isIabPurpose()!! && !CommonUtils.isNullOrEmpty(groupData!!.optString("descriptionLegal"))) {
            legalDescText!!.visibility = View.VISIBLE
            UIHelper.setFormattedText(
                requireContext(),
                legalDescText!!,
                groupData?.optString("descriptionLegal")
            )
            if (ContextHelper.shouldAlignViewStart(requireContext())) {
                legalDescText!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            }
        } else {
            descriptionText!!.visibility = View.VISIBLE
            UIHelper.setFormattedText(
                requireContext(),
                descriptionText!!,
                groupData?.optString("groupDescription")
            )
            if (ContextHelper.shouldAlignViewStart(requireContext())) {
                descriptionText!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            }
        }

        // Setting all the button text
        partnersButton!!.text = pcData?.labels()?.partnersButton()?.textProperty()?.text()
        policyLinkButton!!.text = pcData?.labels()?.policyLinkButton()?.textProperty()?.text()
        // Both cards start hidden and are only ever switched on by the checks below and by the
        // later labelConfig and showPolicyLink checks. Any one of those conditions is enough to
        // show a card.
        partnersCard!!.visibility = View.GONE
        policyLinkCard!!.visibility = View.GONE

        if (purposeData?.isIabPurpose()!! && !TextUtils.isEmpty(pcData?.labels()?.partnersButton()?.textProperty()?.text())) {
            partnersCard!!.visibility = View.VISIBLE
        }

        if (purposeData?.hasPolicyLink()!! && !TextUtils.isEmpty(pcData?.labels()?.policyLinkButton()?.textProperty()?.text())) {
            policyLinkCard!!.visibility = View.VISIBLE
        }

        // Always show back button
        backButton!!.visibility = View.VISIBLE

        try {
            // The count text is shown only when vendorsLinkedInfo is non-empty, and it is colored
            // with the label's vendor count color, which is asserted non-null.
            val vendorsCount = groupData?.optString("vendorsLinkedInfo")
            if (!CommonUtils.isNullOrEmpty(vendorsCount)) {
                UIHelper.setFormattedText(requireContext(), vendorCountText!!, vendorsCount)
                if (ContextHelper.shouldAlignViewStart(requireContext())) {
                    vendorCountText!!.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                }
                vendorCountText!!.visibility = View.VISIBLE
                vendorCountText!!.setTextColor(
                    Color.parseColor(
                        pcData?.labels()?.vendorCountProperty()?.textColor()!!
                    )
                )
            } else vendorCountText!!.visibility = View.GONE
        } catch (e: JSONException) {
            OTLogger.logError(
                "TVPCDetail",
                "json exception on vendor count calculation" + e.message
            )
        }


        // uiProperty and its background color are asserted non-null. The background string goes
        // through ConsentHelper.toBackgroundColor before it is parsed.
        val consentStrings = pcData?.uiProperty()!!
        val themeColor = ConsentHelper.toBackgroundColor(
            consentStrings.backgroundColor!!
        )

        // Applying theme colors
        val titleDescTextColor =
            if (!consentStrings.descriptionStyle.textColor.isNullOrEmpty()) consentStrings.descriptionStyle.textColor!! else "#696969"

        // Update UI elements with theme colors
        descriptionText!!.setTextColor(Color.parseColor(titleDescTextColor))
        // The title, description, legal text, subgroup title, divider and the three arrow tints
        // all use one color: the description style's text color when it is non-empty, otherwise
        // the fixed fallback string.
        titleText!!.setTextColor(Color.parseColor(titleDescTextColor))
        detailLayout!!.setBackgroundColor(Color.parseColor(themeColor))
        divider!!.setBackgroundColor(Color.parseColor(titleDescTextColor))
        subgroupTitle!!.setTextColor(Color.parseColor(titleDescTextColor))
        legalDescText!!.setTextColor(Color.parseColor(titleDescTextColor))

        // Apply button styles
        ConsentHelper.applyButtonFocusStyle(
            false,
            partnersButton,
            consentStrings.buttonProperty
        )
        // Passing false applies the unfocused button style. onFocusChange later switches between
        // this style and the focused one.
        ConsentHelper.applyButtonFocusStyle(
            false,
            policyLinkButton,
            consentStrings.buttonProperty
        )
        ConsentHelper.applyButtonFocusStyle(false, sdkListButton, consentStrings.buttonProperty)

        // Gives both cards their unfocused colors. onFocusChange calls the same helpers with the
        // focus text and focus background colors when a card gains focus.
        applyOnColors(titleDescTextColor, transparentColor)
        applyOffColors(titleDescTextColor, transparentColor)

        // setTint mutates the drawables the arrows currently hold, using the same description
        // color.
        partnersArrow!!.drawable.setTint(Color.parseColor(titleDescTextColor))
        sdkListArrow!!.drawable.setTint(Color.parseColor(titleDescTextColor))
        policyArrow!!.drawable.setTint(Color.parseColor(titleDescTextColor))

        // Apply back button styles
        ConsentHelper.applyBackButtonFocusStyle(
            false, consentStrings.buttonProperty,
            backButton!!, if (consentStrings.descriptionStyle.textColor.isNullOrEmpty()) "#696969" else consentStrings.descriptionStyle.textColor!!
        )

        // Setup focus navigation for consent cards
        val details = purposeData!!
        val isAlwaysActive = details.alwaysActive
        consentOnCard!!.visibility = View.GONE
        consentOffCard!!.visibility = View.GONE
        // Both cards start hidden. Example: showConsentCard=false, showConsentToggle=false,
        // showToggleCards=true and hasLegitInterest=true leave only the off card visible.
        val displayConsentOn = details.showConsentCard || details.showConsentToggle
        val displayConsentOff = details.showToggleCards
        if (displayConsentOn) {
            consentOnCard!!.visibility = View.VISIBLE
        }
        if (displayConsentOff) {
            if (details.showConsentToggle) {
                consentOnCard!!.visibility = View.VISIBLE
            }
            if (details.hasLegitInterest) {
                consentOffCard!!.visibility = View.VISIBLE
            }
        }
        if (consentOnCard!!.visibility == View.VISIBLE) {
            // D-pad down from the back button moves to the on card when it is visible, and to the
            // description otherwise.
            backButton!!.nextFocusDownId = Id.tv_sg_card_on
        } else {
            backButton!!.nextFocusDownId = Id.tv_category_desc
        }

        // Partners list visibility
        if (details.showToggleCards) {
            // When toggle cards are shown, the partners card is also shown whenever the
            // labelConfig partners link has text.
            if (!TextUtils.isEmpty(pcData?.labelConfig?.partnersLink?.buttonText?.value)) {
                partnersCard!!.visibility = View.VISIBLE
            }
        }

        // Policy link visibility
        if (details.showPolicyLink) {
            policyLinkCard!!.visibility = View.VISIBLE
        }

        // SDK list visibility
        sdkListCardView!!.visibility =
            if (details.showSdkList && details.hasSdkList && details.hasSdkList) View.VISIBLE else View.GONE

        // Set SDK list button text
        sdkListButton!!.text = pcData?.labelConfig?.sdkListLink?.buttonText?.value
        // Always active groups show the status label instead of the toggles
        if (purposeData != null && purposeData!!.showAlwaysActiveLabel()) {
            // The always-active text replaces both cards only when that text is non-empty;
            // otherwise the cards keep the visibility decided above. Its color comes from
            // ColorHelper.parseColorOrDefault with Color.GRAY as the default.
            val uiProperty = pcData?.uiProperty()
            val alwaysActive = uiProperty!!.alwaysActiveProperty.text
            if (!CommonUtils.isNullOrEmpty(alwaysActive)) {
                consentOnCard?.visibility = View.GONE
                consentOffCard?.visibility = View.GONE
                alwaysActiveStatus?.visibility = View.VISIBLE
                alwaysActiveStatus?.text = alwaysActive
                alwaysActiveStatus?.setTextColor(
                    ColorHelper.parseColorOrDefault(
                        Color.GRAY, uiProperty.descriptionStyle
                            .textColor
                    )
                )
            }
        } else if (useSingleToggle) {
            // Single toggle mode
            subgroupConsentOnBox!!.visibility = View.GONE
            // Single-toggle mode hides the paired On/Off boxes. The on card then holds
            // consentCheckBox and the off card holds legIntCheckBox.
            subgroupConsentOffBox!!.visibility = View.GONE

            // In flex mode the on text uses statusOnLabel; otherwise it shows the labelConfig
            // always-active label.
            statusOnText?.text = when {
                pcData?.isFlexMode == true -> pcData?.statusOnLabel
                else -> pcData?.labelConfig?.alwaysActiveLabel
            }
            statusOffText!!.text = pcData!!.statusOffLabel
            // The stored legitimate-interest status for this group, used below to restore the
            // legitimate-interest checkbox.
            val legIntStatus = sdk!!.getPurposeLegitInterestLocal(groupData!!.optString("groupId"))

            // Legitimate interest is shown only when the group has it and provides legIntStatus
            val isIabSubgroup = details.hasLegitInterest && groupData!!.has("legIntStatus")

            // Example: hasLegitInterest is true but the JSON has no legIntStatus key. Both the off
            // card and legIntCheckBox are then hidden, and applyLegIntState refreshes only the
            // consent box.
            val isLegitInterest = if (isIabSubgroup) View.VISIBLE else View.GONE
            consentOffCard!!.visibility = isLegitInterest
            legIntCheckBox!!.visibility = isLegitInterest

            // Consent checkbox is always shown in single toggle mode
            consentCheckBox!!.visibility = View.VISIBLE

            // Restores both checkboxes from the SDK's stored values without triggering the
            // legitimate-interest listener's SDK write.
            applyLegIntState(isLegitInterest, legIntStatus)
        } else {
            // Dual-toggle mode: Show checkboxes
            subgroupConsentOnBox?.visibility = View.VISIBLE
            // Dual mode shows the paired On/Off boxes and hides the two single-toggle checkboxes.
            subgroupConsentOffBox?.visibility = View.VISIBLE
            // Hide single-toggle mode checkboxes
            consentCheckBox?.visibility = View.GONE
            legIntCheckBox?.visibility = View.GONE
            // For no UI mode scenario
            val isNoUiMode = groupData?.optInt("consentToggleStatus") == -1
            // A consentToggleStatus of -1 hides both cards. optInt returns 0 for a missing key, so
            // a group without the key keeps its cards.
            val visibility = if (isNoUiMode) View.GONE else View.VISIBLE

            // useSingleToggle is always false on this branch, so only showConsentCard decides
            // whether the no-UI visibility overrides the earlier card choices.
            if (!useSingleToggle && !details.showConsentCard) {
                consentOnCard?.visibility = visibility
                consentOffCard?.visibility = visibility
            }
        }

        // Hide subgroup title initially
        subgroupTitle!!.visibility = View.GONE
        divider!!.visibility = partnersCard!!.visibility
        divider!!.visibility = policyLinkCard!!.visibility

        // Set the adapter for subgroup list
        if (!subgroupsLoaded && this@TvGroupDetailFragment.pcData?.purposeDetails()
                ?.hasSubgroups() == true
        ) {
            // Builds the adapter from the children array. Objects.requireNonNull throws when
            // children is missing. The adapter reports back to this fragment, whose adapter
            // callbacks do nothing.
            subgroupAdapter = SubgroupAdapter(
                Objects.requireNonNull(
                    groupData!!
                        .optJSONArray("children")
                ),
                requireContext(),
                sdk!!,
                this,
                pcData!!,
                flag = 0,
                isIab = isIab,
                subgroupPrefContSize = 160
            )
            subgroupList!!.adapter = subgroupAdapter

            subgroupTitle!!.text = pcData?.labels()?.subgroupListTitle()

            // Show subgroup title & divider
            subgroupTitle!!.visibility = View.VISIBLE
            // When subgroups are listed, the divider takes the off card's visibility.
            divider!!.visibility = consentOffCard!!.visibility
        } else {
            // With no subgroup list, or when the subgroups were already loaded, the divider is
            // hidden.
            divider!!.visibility = View.GONE
        }
    }

    /**
     * Re-reads the stored statuses from the SDK on each resume, so the checkboxes show what is
     * stored rather than the last values the view held.
     */
    override fun onResume() {
        super.onResume()
        val legIntStatus = sdk!!.getPurposeLegitInterestLocal(groupData!!.optString("groupId"))

        // A stored status of -1 hides the legitimate-interest checkbox; any other value shows it.
        val legIntVisibility = if (legIntStatus != -1) View.VISIBLE else View.GONE
        if (pcData?.isFlexMode == true) {
            // In flex mode applyLegIntState also restores consentCheckBox, so the consent handling
            // below is skipped.
            applyLegIntState(legIntVisibility, legIntStatus)
            return
        } else {
            // Reflect the stored consent status
            val consentStatus = sdk?.getPurposeConsentLocal(groupData!!.optString("groupId"))
            // Only a stored value of 1 counts as consent. Any other value, or null when sdk is
            // absent, leaves the boxes in the off state.
            val isChecked = consentStatus == 1

            if (useSingleToggle) {
                // Single toggle mode
                consentCheckBox?.isChecked = isChecked
            } else {
                // Checkbox mode (dual toggle)
                // On resume, mirror the current consent status by selecting the appropriate checkbox.
                if (isChecked) {
                    // In dual mode exactly one of the pair is checked after resume.
                    subgroupConsentOnBox?.isChecked = true
                    subgroupConsentOffBox?.isChecked = false
                } else {
                    subgroupConsentOffBox?.isChecked = true
                    subgroupConsentOnBox?.isChecked = false
                }
            }
        }
    }

    /**
     * Subgroup adapter callbacks are received here but cause no action; the subgroup rows write
     * their own changes.
     */
    override fun onAdapterItemChange(position: Int) {}
    override fun onAdapterEvent() {}

    override fun onAdapterConsentChange(
        consentMode: Int,
        showBanner: Boolean,
        saveConsent: Boolean
    ) {
    }

    /**
     * Initialized at construction, so it is set before onCreateView calls bindData, even though it
     * is declared below the code that uses it.
     */
    private val transparentColor = "#00FFFFFF"

    // Toggle consent on
    fun toggleSubgroupConsentOn() {
        // Single mode flips the checkbox, stores the new value and updates consentMode. Example:
        // consentMode 2 becomes 3, and 0 becomes 1.
        if (useSingleToggle) {
            // For single-toggle mode: handle toggle
            consentCheckBox!!.isChecked = !consentCheckBox!!.isChecked
            updateConsent(consentCheckBox!!.isChecked)
            consentMode = if (consentMode > 1) 3 else 1
        } else {
            // For checkbox mode: handle checkbox selection
            if (subgroupConsentOnBox != null && !subgroupConsentOnBox!!.isChecked) {
                // Check consent on, uncheck consent off
                updateConsent(true)
                subgroupConsentOnBox!!.isChecked = true
                subgroupConsentOffBox?.isChecked = false
                consentMode = 1
            }
        }
    }

    // Toggle consent off
    fun toggleSubgroupConsentOff() {
        if (useSingleToggle) {
            // For single-toggle mode: handle toggle
            legIntCheckBox?.let { it.isChecked = !it.isChecked }
        } else {
            // For checkbox mode: handle checkbox selection
            if (subgroupConsentOffBox != null && !subgroupConsentOffBox!!.isChecked) {
                // Check consent off, uncheck consent on
                updateConsent(false)
                subgroupConsentOnBox?.isChecked = false
                subgroupConsentOffBox!!.isChecked = true
                consentMode = 1
            }
        }
    }


    /**
     * The guard flag brackets only the legitimate-interest write. The consent box is refreshed
     * from stored consent even when the legitimate-interest views are hidden.
     */
    fun applyLegIntState(isLegitInterest: Int, legIntStatus: Int) {
        if (isLegitInterest == View.VISIBLE) {
            applyingLegIntState = true
            legIntCheckBox!!.isChecked = legIntStatus == 1
            applyingLegIntState = false
        }
        val consentStatus = sdk?.getPurposeConsentLocal(groupData!!.optString("groupId"))
        consentCheckBox!!.isChecked = consentStatus == 1
    }

    /**
     * The checked and unchecked states get the same color, so the box tint does not change with
     * its state. The second argument becomes the card background: the fixed transparent string
     * when unfocused, the focus background color when focused.
     */
    fun applyOnColors(titleDescTextColor: String, transparentColor: String) {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(), // unchecked
        )
        val colors = intArrayOf(
            Color.parseColor(titleDescTextColor),  // checked
            Color.parseColor(titleDescTextColor) // unchecked
        )

        val colorStateList = ColorStateList(states, colors)
        c_2.d(consentCheckBox!!, colorStateList)
        c_2.d(subgroupConsentOnBox!!, colorStateList)
        alwaysActiveStatus!!.setTextColor(Color.parseColor(titleDescTextColor))
        statusOnText!!.setTextColor(Color.parseColor(titleDescTextColor))
        consentOnCard!!.setBackgroundColor(Color.parseColor(transparentColor))
        ConsentHelper.applyTextTint(statusOnText!!, titleDescTextColor)
    }

    /**
     * Mirrors applyOnColors for the off side: legIntCheckBox, the Off box, the off status text and
     * the off card.
     */
    fun applyOffColors(titleDescTextColor: String, transparentColor: String) {
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(), // unchecked
        )
        val colors = intArrayOf(
            Color.parseColor(titleDescTextColor),  // checked
            Color.parseColor(titleDescTextColor) // unchecked
        )

        val colorStateList = ColorStateList(states, colors)
        c_2.d(legIntCheckBox!!, colorStateList)
        c_2.d(subgroupConsentOffBox!!, colorStateList)
        statusOffText!!.setTextColor(Color.parseColor(titleDescTextColor))
        consentOffCard!!.setBackgroundColor(Color.parseColor(transparentColor))
        ConsentHelper.applyTextTint(statusOffText!!, titleDescTextColor)
    }

    /**
     * uiConfig and, for focused cards, the focus text and focus background colors are asserted
     * non-null. Unfocused cards fall back to the description color or the fixed fallback string.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val uiProperty = pcData?.uiConfig!!
        val colorText = if (uiProperty.descriptionStyle.textColor.isNullOrEmpty()) "#696969" else uiProperty.descriptionStyle.textColor!!
        if (v.id == Id.tv_sg_card_on) {
            if (hasFocus) {
                applyOnColors(uiProperty.buttonProperty.focusTextColor!!, uiProperty.buttonProperty.focusBackgroundColor!!)
            } else {
                applyOnColors(colorText, transparentColor)
            }
        }

        if (v.id == Id.tv_sg_card_off) {
            if (hasFocus) {
                applyOffColors(uiProperty.buttonProperty.focusTextColor!!, uiProperty.buttonProperty.focusBackgroundColor!!)
            } else {
                applyOffColors(colorText, transparentColor)
            }
        }

        // Every link button and the back button switches between the focused and unfocused styles
        // from the same buttonProperty.
        if (v.id == Id.list_of_partners_tv) {
            ConsentHelper.applyButtonFocusStyle(hasFocus, partnersButton, uiProperty.buttonProperty)
        }

        if (v.id == Id.list_of_policy_link_tv) {
            ConsentHelper.applyButtonFocusStyle(hasFocus, policyLinkButton, uiProperty.buttonProperty)
        }

        if (v.id == Id.list_of_sdks_sg_tv) {
            ConsentHelper.applyButtonFocusStyle(hasFocus, sdkListButton, uiProperty.buttonProperty)
        }

        if (v.id == Id.tv_sub_grp_back) {
            ConsentHelper.applyBackButtonFocusStyle(
                hasFocus, uiProperty.buttonProperty, backButton!!,
                if (uiProperty.descriptionStyle.textColor.isNullOrEmpty()) "#696969" else uiProperty.descriptionStyle.textColor!!
            )
        }
    }

    /**
     * Card branches apply only to the card ids. The link buttons and the back button are handled
     * after the mode-specific block, whichever mode is active.
     */
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        // Handle consent toggle key events for both toggle and checkbox modes
        
        if (!useSingleToggle) {
            // Checkbox mode: handle checkbox selection
            if (view.id == Id.tv_sg_card_on && ConsentHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Same behavior as the dual branch of toggleSubgroupConsentOn and
                // toggleSubgroupConsentOff: a press on the already-selected side is ignored.
                if (!subgroupConsentOnBox!!.isChecked) {
                    updateConsent(true)
                    subgroupConsentOnBox!!.isChecked = true
                    subgroupConsentOffBox!!.isChecked = false
                    consentMode = 1
                }
            } else if (view.id == Id.tv_sg_card_off && ConsentHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (!subgroupConsentOffBox!!.isChecked) {
                    updateConsent(false)
                    subgroupConsentOnBox!!.isChecked = false
                    subgroupConsentOffBox!!.isChecked = true
                    consentMode = 1
                }
            }
            // In dual mode each key event reaching this listener reinstalls the status text
            // delegates and sends a content-changed event, so accessibility services re-read the
            // status texts.
            ViewCompat.setAccessibilityDelegate(statusOnText!!,ConsentCheckboxNodeInfoDelegate(this))
            ViewCompat.setAccessibilityDelegate(statusOffText!!,SecondCheckboxNodeInfoDelegate(this))
            statusOnText!!.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
        } else {
            // Single-toggle mode: handle toggle
            if (view.id == Id.tv_sg_card_on && ConsentHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                consentCheckBox!!.isChecked = !consentCheckBox!!.isChecked
                updateConsent(consentCheckBox!!.isChecked)
            } else if (view.id == Id.tv_sg_card_off && ConsentHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                // As in toggleSubgroupConsentOff, flipping legIntCheckBox lets its listener write
                // the SDK value.
                legIntCheckBox!!.isChecked = !legIntCheckBox!!.isChecked
            }
        }

        // Partner and policy presses are consumed; the back branches below return false even after
        // dismissing.
        if (view.id == Id.list_of_partners_tv && ConsentHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            showVendorList()
            return true
        } else if (view.id == Id.list_of_policy_link_tv && ConsentHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            showGroupDetailsDialog()
            return true
        }

        if (view.id == Id.tv_sub_grp_back && ConsentHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            dismissWithResult()
        }
        // The back key acts only on ACTION_UP, so one press dismisses once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            dismissWithResult()
        }
        // Like the partner and policy presses, the SDK list press is consumed.
        if (view.id == Id.list_of_sdks_sg_tv && ConsentHelper.resolveKeyCode(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            showSdkList()
            return true
        }
        return false
    }

    /**
     * Two guards block duplicates: a tagged fragment that is already added, and the in-progress
     * flag. The flag covers repeated presses within 500 ms, in case the tagged fragment is not yet
     * findable.
     */
    fun showVendorList() {
        // Check if vendor list fragment already exists and is being shown
        val existingFragment = childFragmentManager.findFragmentByTag("OT_VENDOR_LIST")
        if (existingFragment != null && existingFragment.isAdded) {
            OTLogger.log("TVPCDetail", Log.DEBUG, "Vendor list fragment already showing, ignoring duplicate request")
            return
        }
        
        // Also check if we're currently in the process of launching a vendor list fragment
        if (vendorLaunchInProgress) {
            OTLogger.log("TVPCDetail", Log.DEBUG, "Vendor list launch already in progress, ignoring duplicate request")
            return
        }
        
        // Set flag to prevent concurrent launches
        vendorLaunchInProgress = true
        val filterMap = HashMap<String, String>()
        // optString returns an empty string for a missing key, so the map holds one entry mapping
        // groupId to type whenever groupData is set.
        val groupId = groupData?.optString("groupId")
        if (groupId != null) {
            val type = groupData?.optString("type")
            if (type != null) {
                filterMap[groupId] = type
            }
        }
        
        // No fragment is created when sdk is null. The launch is still marked as in progress until
        // the delayed reset runs.
        val vendorListFragment = sdk?.let {
            VendorListFragment().apply {
                arguments = Bundle().apply {
                    putString("TV_PC_CONTENT", "OT_VENDOR_LIST")
                }
                this.otPubListener = null
                this.purposeListener = null
                this.sdk = it
                this.vendorUtils = it.otVendorUtils
                // The list is opened in IAB mode with the "iab" purpose selected, filtered to this
                // group.
                this.isIab = true
                this.selectedFilters = filterMap
                this.selectedPurpose = "iab"
                this.apiListener = null
            }
        }
        
        if (vendorListFragment != null) {
            MobileDataUtils.showFragment(vendorListFragment, childFragmentManager, "OT_VENDOR_LIST")
        }
        
        // Reset flag after a short delay
        view?.postDelayed({
            vendorLaunchInProgress = false
        }, 500)
    }

    /**
     * Displays the SDK list fragment for this group.
     * 
     * Prevents duplicate launches using two-level check:
     * 1. Check if fragment already exists and is added
     * 2. Check if launch is already in progress (async flag)
     */
    fun showSdkList() {
        // Check if SDK list fragment already exists and is being shown
        val existingFragment = childFragmentManager.findFragmentByTag("OT_SDK_LIST")
        if (existingFragment != null && existingFragment.isAdded) {
            OTLogger.log("TVPCDetail", Log.DEBUG, "SDK list fragment already showing, ignoring duplicate request")
            return
        }
        
        // Also check if we're currently in the process of launching an SDK list fragment
        if (sdkLaunchInProgress) {
            OTLogger.log("TVPCDetail", Log.DEBUG, "SDK list launch already in progress, ignoring duplicate request")
            return
        }
        
        // Set flag to prevent concurrent launches
        sdkLaunchInProgress = true
        // A list holding only this group's id; it filters the SDK list to this group.
        val filterMap = ArrayList<String>()
        val groupId = groupData?.optString("groupId")
        if (groupId != null) {
            filterMap.add(groupId)
        }

        val sdkListFragment = sdk?.let {
            TvSdkListFragment().apply {
                arguments = Bundle().apply {
                    putString("TV_PC_CONTENT", "OT_SDK_LIST")
                }
                this.otPubListener = null
                this.sdkIdList = filterMap
                this.sdk = it
                this.vendorListId = null
                this.purposeListener = null
            }
        }
        
        // These are set on the TvSdkListFragment class rather than the new instance, so they apply
        // to any TvSdkListFragment that reads them later. showConsentOnCard is true only in flex
        // mode.
        TvSdkListFragment.consentLabels = pcData?.uiConfig
        TvSdkListFragment.showConsentOnCard = pcData?.isFlexMode == true
        TvSdkListFragment.pcData = pcData
        if (sdkListFragment != null) {
            MobileDataUtils.showFragment(sdkListFragment, childFragmentManager, "OT_SDK_LIST")
        }
        
        // Reset flag after a short delay
        view?.postDelayed({
            sdkLaunchInProgress = false
        }, 500)
    }


    fun showGroupDetailsDialog() {
        // Unlike the two list launches, this has only the tag check and no in-progress flag.
        val existingFragment = childFragmentManager.findFragmentByTag("right_docked_dialog")
        if (existingFragment != null && existingFragment.isAdded) {
            return
        }

        // The group JSON is passed as-is under the "GroupDetails" type, and pcData is set on the
        // instance before it is shown.
        val tvIllustrationFragment = groupData?.let { TvIllustrationFragment.newInstance("GroupDetails", it) }
        tvIllustrationFragment?.pcData = pcData
        if (tvIllustrationFragment != null) {
            MobileDataUtils.showFragment(tvIllustrationFragment, childFragmentManager, "right_docked_dialog")
        }
    }

    /**
     * Stores consent for this group in the SDK. optBoolean returns false for a missing
     * isIabPurpose, so such groups also have their general vendors updated through
     * GeneralVendorHelper.
     */
    fun updateConsent(isChecked: Boolean) {
        val groupId = groupData!!.optString("groupId")
        OTLogger.log("OneTrust", Log.ERROR,
            "Error on sending UI events, listener set was found to be null.This could be because the activity has been recreated. \n Please set listener to get UI event callbacks."
        )
        sdk!!.updatePurposeConsent(groupId, isChecked)

        // Update General Vendor consent on UI toggle change
        if (!groupData!!.optBoolean("isIabPurpose")) {
            GeneralVendorHelper(requireContext()).updateVendorConsent(
                sdk!!,
                groupId,
                isChecked
            )
        }
    }

    // Dismiss and notify the listener of PC for UI refresh
    fun dismissWithResult() {
        // Only a stored value of 1 counts as true, for both consent and legitimate interest.
        val consentStatus = sdk!!.getPurposeConsentLocal(groupData!!.optString("groupId"))
        val isConsentStatus = consentStatus == 1
        val legIntStatus = sdk!!.getPurposeLegitInterestLocal(groupData!!.optString("groupId"))
        val isLegitInterest = legIntStatus == 1
        // The result goes to the listener held by the action listener's adapter, not to the
        // adapter that this fragment created.
        val listener = actionListener!!.adapter.listener as SubgroupAdapter.Listener
        // The stored consent status fills the second argument and the legitimate-interest status
        // fills the third.
        listener.onAdapterConsentChange(consentMode, isConsentStatus, isLegitInterest)
        dismiss()
    }

    @SuppressLint("RestrictedApi")
    override fun onStart() {
        super.onStart()
        val dialog = dialog ?: return

        dialog.window?.let { win ->
            // Set the horizontal and vertical position
            val attributes: WindowManager.LayoutParams = win.attributes
            // Docks the window to the start or end edge as ConsentHelper.dockToStart says, at the
            // dimen width and full height.
            attributes.gravity = if (ConsentHelper.dockToStart) Gravity.START else Gravity.END
            attributes.width = resources.getDimensionPixelSize(Dimen.ot_detail_dialog_width)
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT
            win.attributes = attributes
            // The window background uses uiConfig's background color, which is asserted non-null
            // and passes through ConsentHelper.toBackgroundColor before parsing.
            ConsentHelper.applyWindowFlags(win)
            val backgroundColor = pcData?.uiConfig?.backgroundColor
            win.decorView.setBackgroundColor(
                Color.parseColor(ConsentHelper.toBackgroundColor(backgroundColor!!))
            )
        }
    }

    fun setSdk(sdk: OTPublishersHeadlessSDK) {
        this.sdk = sdk
    }
    
    /**
     * The first call only stores the data; onCreateView then binds it. A later call rebinds at
     * once, which needs the view fields from bindViews to be set already.
     */
    fun setGroupData(groupDetails: JSONObject) {
        val hadGroupData = this.groupData != null
        this.groupData = groupDetails
        // Rebind when the group data is replaced
        if (hadGroupData) {
            bindData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ConsentHelper.setupView receives the context captured in onCreate.
        ConsentHelper.setupView(view, context)
        // FocusHelper sets up focus for the back button under its own id once the view exists.
        backButton?.let { FocusHelper.setupFocus(it, Id.tv_sub_grp_back) }
    }

    companion object {
        /**
         * The consentMode value that means neither consent nor legitimate interest has changed
         * yet.
         */
        const val DEFAULT_FLAG = 0

        /**
         * Writes the same legitimate-interest value to every child group's id. Example: three
         * children mean three SDK calls. A missing children array makes getJSONArray throw; the
         * exception is logged and nothing is written.
         */
        @JvmStatic
        fun updateSubgroupLegInt(
            sdk: OTPublishersHeadlessSDK,
            jsonObj: JSONObject,
            isChecked: Boolean
        ) {
            try {
                // Update the legit interest of all the child subgroups based on the parent
                // subgroup switch toggle position
                for (i in 0 until jsonObj.getJSONArray("children").length()) {
                    sdk.updatePurposeLegitInterest(
                        jsonObj.getJSONArray("children").getJSONObject(i)
                            .optString("groupId"), isChecked
                    )
                }
            } catch (e: Exception) {
                OTLogger.logError(
                    "TVPCDetail",
                    "error while updating subgroup LI status on TV, err : " + e.message
                )
            }
        }
    }

    /**
     * Writes isChecked as the legitimate-interest value of the given parent group id. Both
     * branches make that same SDK call, differing only in the try/catch around the checked case.
     */
    fun updateParentLegInt(itemGroupId: String, isChecked: Boolean) {
        if (!isChecked) {
            // A normal subgroup is getting unchecked from the Legitimate interest button,
            // so we should uncheck the parent too
            sdk!!.updatePurposeLegitInterest(itemGroupId, false)
        } else {
            try {
                // A normal subgroup is getting checked from the Legitimate interest button,
                // so we should check the parent too
                sdk!!.updatePurposeLegitInterest(
                    itemGroupId,
                    true
                )
            } catch (e: JSONException) {
                OTLogger.logError(
                    "TVPCDetail",
                    "error while updating parent LI status on TV, err: " + e.message
                )
            }
        }
    }

}
