/*
 * Shows a TV side sheet where the user picks a vendor group and purpose filters for a vendor list,
 * then hands the choice to a VendorListFragment. Callers set the static sharedConfig and
 * sharedUiProperty, along with showVendorItems, selectedVendorGroup and selectedFilters, before
 * the view is created, because onCreateView and populateViews read them once. D-pad keys and
 * accessibility clicks run parallel paths: one picks a vendor group, one clears the purpose map,
 * one applies the filters through filterListener and closes the sheet, and one closes it without
 * applying. selectedFilters and the adapter's selectedCategories are the same map instance, so
 * Apply sends whatever that shared map holds.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.UI.Helper.FocusHelper
import com.lansano.otpublishers.headless.UI.Helper.TvUiHelper
import com.lansano.otpublishers.headless.UI.Helper.UIHelper
import com.lansano.otpublishers.headless.UI.UIProperty.BannerUiProperty
import com.lansano.otpublishers.headless.UI.UIProperty.PcUIProperty
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.accessibility.AccessibilityUtils
import com.lansano.otpublishers.headless.cmp.PcDataLoader
import com.lansano.otpublishers.headless.cmp.ui.ColorHelper
import com.lansano.otpublishers.headless.cmp.ui.tv.adapters.VendorFilterAdapter

import app.resources2.Dimen
import app.resources2.Id
import app.resources2.Layout
import app.resources2.Style

/**
 * Listens to its own buttons and vendor rows for keys and focus changes, so onKey and
 * onFocusChange tell the source apart by view id.
 */
class TvVendorListFilterFragment : BottomSheetDialogFragment(), View.OnKeyListener,
    View.OnFocusChangeListener {

    lateinit var filterTitle: TextView
    lateinit var filterList: RecyclerView
    lateinit var btnClear: Button
    lateinit var btnApply: Button
    lateinit var backIcon: ImageButton
    lateinit var typeHeader: TextView
    lateinit var googleVendorItem: LinearLayout
    lateinit var googleVendorCheckBox: CheckBox
    lateinit var googleVendorText: TextView
    lateinit var iabVendorItem: LinearLayout
    lateinit var iabVendorCheckBox: CheckBox
    lateinit var iabVendorText: TextView
    lateinit var purposeHeader: TextView
    lateinit var typeDivider: View

    /**
     * Built in populateViews only when hostActivity is non-null; until then the Clear paths skip
     * it through the safe calls.
     */
    var filterAdapter: VendorFilterAdapter? = null
    /**
     * Receives applyFilters(map, group) from Apply; if null, Apply still dismisses the sheet.
     */
    var filterListener: VendorListFragment? = null
    /**
     * Passed by reference into VendorFilterAdapter; Clear swaps in one new map for both so they
     * keep pointing at the same instance.
     */
    var selectedFilters: HashMap<String, String>? = HashMap()
    /**
     * Read only in onCreateView; false hides the vendor-group header, both vendor rows and the
     * divider.
     */
    var showVendorItems: Boolean = false
    /**
     * Matched case-insensitively against "GOOGLE" in onCreateView; any other value, including the
     * default, selects the IAB row.
     */
    var selectedVendorGroup: String = "IAB"

    var hostActivity: FragmentActivity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Captured here so later callbacks can use the activity through a nullable field instead
        // of calling requireActivity.
        hostActivity = activity
        setStyle(STYLE_NORMAL, Style.OTRightSlideSheetStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet is configured on show, not here, because configureDialog needs the
        // BottomSheetDialog after it is displayed.
        dialog.setOnShowListener(this::configureDialog)
        dialog.setOnKeyListener(this::onDialogKey)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With no host activity, the layout is returned bare and none of the lateinit views below
        // are bound.
        val activity = hostActivity
        if (activity == null) {
            return inflater.inflate(Layout.ot_tv_purpose_filter, container, false)
        }
        // The inflater is cloned with an AppCompat light theme only when
        // CommonUtils.shouldApplyTheme says so; otherwise the caller's inflater and theme are
        // used.
        val themedInflater = if (CommonUtils.shouldApplyTheme(activity))
            inflater.cloneInContext(
                ContextThemeWrapper(
                    activity,
                    Style.Theme_AppCompat_Light_NoActionBar
                )
            )
        else inflater
        val view = themedInflater.inflate(Layout.ot_tv_purpose_filter, container, false)

        filterTitle = view.findViewById(Id.ot_tv_filter_title)
        filterList = view.findViewById(Id.ot_tv_filter_list)
        btnClear = view.findViewById(Id.ot_tv_filter_clear)
        btnApply = view.findViewById(Id.ot_tv_filter_apply)

        view.findViewById<LinearLayout>(Id.ot_tv_filter_layout).apply {
            // Uses the same black fallback that applyFocusColors restores on unfocused vendor
            // rows, so unfocused rows match the panel.
            setBackgroundColor(ColorHelper.parseColorOr(Color.BLACK, sharedUiProperty?.backgroundColor))
        }
        // Initial focus target; onViewCreated later moves focus to the first purpose row once the
        // list has laid out children.
        filterTitle.requestFocus()

        backIcon = view.findViewById(Id.tv_vl_filter_back)
        typeHeader = view.findViewById(Id.ot_tv_filter_type_header)
        googleVendorItem = view.findViewById(Id.ot_tv_filter_google_vendor_item)
        googleVendorCheckBox = view.findViewById(Id.ot_tv_filter_google_vendor_cb)
        googleVendorText = view.findViewById(Id.ot_tv_filter_google_vendor_text)
        iabVendorItem = view.findViewById(Id.ot_tv_filter_iab_vendor_item)
        iabVendorCheckBox = view.findViewById(Id.ot_tv_filter_iab_vendor_cb)
        iabVendorText = view.findViewById(Id.ot_tv_filter_iab_vendor_text)
        purposeHeader = view.findViewById(Id.ot_tv_filter_purpose_header)
        typeDivider = view.findViewById(Id.ot_tv_filter_type_divider)

        // The vendor section's visibility is fixed here once; only the select methods change the
        // purpose section afterwards.
        if (showVendorItems) {
            typeHeader.visibility = View.VISIBLE
            googleVendorItem.visibility = View.VISIBLE
            iabVendorItem.visibility = View.VISIBLE
            // For example, "google" or "Google" picks the Google row, while "IAB" or "" falls to
            // the IAB row.
            if (selectedVendorGroup.equals("GOOGLE", ignoreCase = true)) {
                selectGoogleVendors()
            } else {
                selectIabVendors()
            }
        } else {
            typeHeader.visibility = View.GONE
            googleVendorItem.visibility = View.GONE
            iabVendorItem.visibility = View.GONE
            typeDivider.visibility = View.GONE
        }

        // Each view registered here must also be matched by id in onKey and onFocusChange, or its
        // keys and focus colours are ignored.
        btnApply.setOnKeyListener(this)
        btnClear.setOnKeyListener(this)
        btnApply.onFocusChangeListener = this
        btnClear.onFocusChangeListener = this
        backIcon.setOnKeyListener(this)
        backIcon.onFocusChangeListener = this
        googleVendorItem.setOnKeyListener(this)
        googleVendorItem.onFocusChangeListener = this
        iabVendorItem.setOnKeyListener(this)
        iabVendorItem.onFocusChangeListener = this

        // Apply configuration-driven colors (focused colors set dynamically via onFocusChange)
        val textColor = sharedUiProperty?.textProperty?.color
        val btnProp = sharedUiProperty?.buttonProperty
        if (btnProp != null) {
            // The buttons start in their unfocused look; onFocusChange switches them when focus
            // arrives or leaves.
            TvUiHelper.applyButtonFocus(false, btnApply, btnProp)
            TvUiHelper.applyButtonFocus(false, btnClear, btnProp)
        }
        // Headers fall back to transparent when no text colour is configured, while vendor rows,
        // checkboxes and the divider fall back to gray.
        filterTitle.setTextColor(ColorHelper.parseColorOr(Color.TRANSPARENT, textColor))
        if (btnProp != null) {
            TvUiHelper.applyBackButtonFocus(false, btnProp, backIcon, textColor)
        }
        typeHeader.setTextColor(ColorHelper.parseColorOr(Color.TRANSPARENT, textColor))
        purposeHeader.setTextColor(ColorHelper.parseColorOr(Color.TRANSPARENT, textColor))
        typeDivider.setBackgroundColor(ColorHelper.parseColorOr(Color.GRAY, textColor))
        googleVendorText.setTextColor(ColorHelper.parseColorOr(Color.GRAY, textColor))
        iabVendorText.setTextColor(ColorHelper.parseColorOr(Color.GRAY, textColor))
        googleVendorCheckBox.buttonTintList =
            ColorStateList.valueOf(ColorHelper.parseColorOr(Color.GRAY, textColor))
        iabVendorCheckBox.buttonTintList =
            ColorStateList.valueOf(ColorHelper.parseColorOr(Color.GRAY, textColor))

        // Texts and the adapter are filled last, after every view field is bound, because
        // populateViews writes to them.
        populateViews()
        return view
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        // May be null; the Clear and Apply branches still pass it on, while the back icon is
        // restyled only when it is present.
        val btnProperty = sharedUiProperty?.buttonProperty
        if (v.id == Id.ot_tv_filter_clear) {
            TvUiHelper.applyButtonFocus(hasFocus, btnClear, btnProperty)
        }
        if (v.id == Id.ot_tv_filter_apply) {
            TvUiHelper.applyButtonFocus(hasFocus, btnApply, btnProperty)
        }
        if (v.id == Id.tv_vl_filter_back && btnProperty != null) {
            val textColor = sharedUiProperty?.textProperty?.color
            TvUiHelper.applyBackButtonFocus(hasFocus, btnProperty, backIcon, textColor)
        }
        if (v.id == Id.ot_tv_filter_google_vendor_item) {
            applyFocusColors(hasFocus, googleVendorItem, googleVendorText, googleVendorCheckBox)
        }
        if (v.id == Id.ot_tv_filter_iab_vendor_item) {
            applyFocusColors(hasFocus, iabVendorItem, iabVendorText, iabVendorCheckBox)
        }
    }

    override fun onStart() {
        super.onStart()
        // Window sizing runs in onStart because the dialog window exists only then; the sheet is
        // pinned to the start edge in RTL and the end edge otherwise, at a fixed dimension width
        // and full height.
        dialog?.window?.let { window ->
            val layoutParams = window.attributes
            layoutParams.gravity =
                if (TvUiHelper.isRtl) Gravity.START else Gravity.END
            layoutParams.width = resources.getDimensionPixelSize(Dimen.ot_detail_dialog_width)
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = layoutParams
            TvUiHelper.applyWindowStyle(window)

            // An empty or missing background colour leaves the decor view as styled by
            // TvUiHelper.applyWindowStyle.
            sharedConfig?.backgroundColor?.takeIf { it.isNotEmpty() }?.let {
                window.decorView.setBackgroundColor(Color.parseColor(TvUiHelper.normalizeColor(it)))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TvUiHelper.applyLayout(view, hostActivity)
        // Runs after the views are bound, so backIcon is set when FocusHelper receives it.
        FocusHelper.setupFocus(backIcon, Id.tv_vl_filter_back)

        setupAccessibility()

        // The listener removes itself on its first call, so focus jumps to the first purpose row
        // only once; with zero children nothing is focused.
        filterList.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                filterList.removeOnLayoutChangeListener(this)
                if (filterList.childCount > 0) {
                    filterList.getChildAt(0).requestFocus()
                }
            }
        })

        // Stays attached for the view's lifetime and reacts to every focus move in the sheet, not
        // just those inside the list.
        view.viewTreeObserver.addOnGlobalFocusChangeListener { _, newFocus ->
            scrollToFocusedFilter(newFocus)
        }
    }

    private fun configureDialog(dialogInterface: DialogInterface) {
        val bottomSheetDialog = dialogInterface as BottomSheetDialog
        // UIHelper.setupBottomSheet runs only when MobileDataUtils.isDialogVisible reports a
        // dialog under the tag "OT_PConCreateDialog".
        if (MobileDataUtils.isDialogVisible(activity, "OT_PConCreateDialog")) {
            UIHelper.setupBottomSheet(requireActivity(), bottomSheetDialog)
        }
        // Cancelling is turned off, so the sheet closes only through the dismiss calls in the key
        // and accessibility handlers.
        bottomSheetDialog.setCancelable(false)
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        bottomSheetDialog.setTitle(sharedConfig?.title)
    }

    private fun onDialogKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Acting on ACTION_UP alone makes one Back press dismiss once, and returning true stops
        // the dialog's default Back handling.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            dismiss()
            return true
        }
        return false
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Clear gives the adapter and selectedFilters one shared new empty map, then moves focus to
        // focusTarget. The sheet stays open.
        if (v.id == Id.ot_tv_filter_clear && TvUiHelper.navigationKey(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            val cleared = HashMap<String, String>()
            filterAdapter?.selectedCategories = cleared
            filterAdapter?.notifyDataSetChanged()
            selectedFilters = cleared
            hostActivity?.let { activity ->
                sharedUiProperty?.focusTarget?.let {
                    AccessibilityUtils.requestFocusOn(activity, it)
                }
            }
            return true
        } else if (v.id == Id.ot_tv_filter_apply && TvUiHelper.navigationKey(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            // The group is "GOOGLE" only while the Google checkbox is checked; otherwise "IAB" is
            // sent.
            val group = if (googleVendorCheckBox.isChecked) "GOOGLE" else "IAB"
            // A null selectedFilters skips the listener call, but the sheet is still dismissed.
            selectedFilters?.let { filterListener?.applyFilters(it, group) }
            dismiss()
            return true
        } else if (v.id == Id.tv_vl_filter_back && TvUiHelper.navigationKey(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            dismiss()
            return true
        } else if (v.id == Id.ot_tv_filter_google_vendor_item && TvUiHelper.navigationKey(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Picking a group does not close the sheet; it only toggles the checkboxes and the
            // purpose section.
            selectGoogleVendors()
            return true
        } else if (v.id == Id.ot_tv_filter_iab_vendor_item && TvUiHelper.navigationKey(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
            selectIabVendors()
            return true
        }
        return false
    }

    fun setupAccessibility() {
        // Delegates, headings and the announcement are set only when there is an activity and
        // AccessibilityUtils.accessibilityTarget returns non-null.
        val activity = hostActivity ?: return
        if (AccessibilityUtils.accessibilityTarget(activity) == null) return

        ViewCompat.setAccessibilityHeading(filterTitle, true)

        // This delegate mirrors the D-pad Apply branch in onKey, so a screen-reader click sends
        // the same group and map and closes the sheet.
        btnApply.accessibilityDelegate =
            object : View.AccessibilityDelegate() {
                override fun performAccessibilityAction(
                    host: View,
                    action: Int,
                    args: Bundle?
                ): Boolean {
                    if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                        val group = if (googleVendorCheckBox.isChecked) "GOOGLE" else "IAB"
                        selectedFilters?.let { filterListener?.applyFilters(it, group) }
                        dismiss()
                        return true
                    }
                    return super.performAccessibilityAction(host, action, args)
                }
            }

        // This delegate mirrors the D-pad Clear branch: one new empty map for the adapter and
        // selectedFilters, focus moved, sheet left open.
        btnClear.accessibilityDelegate =
            object : View.AccessibilityDelegate() {
                override fun performAccessibilityAction(
                    host: View,
                    action: Int,
                    args: Bundle?
                ): Boolean {
                    if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                        val cleared = HashMap<String, String>()
                        filterAdapter?.selectedCategories = cleared
                        filterAdapter?.notifyDataSetChanged()
                        selectedFilters = cleared
                        hostActivity?.let { act ->
                            sharedUiProperty?.focusTarget?.let {
                                AccessibilityUtils.requestFocusOn(act, it)
                            }
                        }
                        return true
                    }
                    return super.performAccessibilityAction(host, action, args)
                }
            }

        backIcon.contentDescription = sharedUiProperty?.backButtonProperty()?.contentDescription()
        backIcon.accessibilityDelegate =
            object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfo
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    // Adding ACTION_CLICK makes the icon report itself as clickable, so a screen
                    // reader offers the action this delegate handles.
                    info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
                }

                override fun performAccessibilityAction(
                    host: View,
                    action: Int,
                    args: Bundle?
                ): Boolean {
                    if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                        dismiss()
                        return true
                    }
                    return super.performAccessibilityAction(host, action, args)
                }
            }

        val act = hostActivity
        if (act != null && AccessibilityUtils.isTalkBackEnabled(act)) {
            val title = filterTitle.text
            val description = sharedUiProperty?.filterDescription()
            // For example, title "Filter" with description "Pick purposes" announces "Filter. Pick
            // purposes"; with no description only the title is read.
            AccessibilityUtils.announceText(act, if (description == null) "$title" else "$title. $description")
        }

        ViewCompat.setAccessibilityHeading(typeHeader, true)
        ViewCompat.setAccessibilityHeading(purposeHeader, true)

        googleVendorItem.accessibilityDelegate =
            object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfo
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
                    // The row is reported as a checkable CheckBox whose state is read from the
                    // real checkbox each time the node is built, so the spoken state follows
                    // selectGoogleVendors and selectIabVendors.
                    info.isCheckable = true
                    info.isChecked = googleVendorCheckBox.isChecked
                    info.className = "android.widget.CheckBox"
                }

                override fun performAccessibilityAction(
                    host: View,
                    action: Int,
                    args: Bundle?
                ): Boolean {
                    if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                        selectGoogleVendors()
                        return true
                    }
                    return super.performAccessibilityAction(host, action, args)
                }
            }

        iabVendorItem.accessibilityDelegate =
            object : View.AccessibilityDelegate() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfo
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
                    // Same reporting as the Google row, reading the IAB checkbox instead.
                    info.isCheckable = true
                    info.isChecked = iabVendorCheckBox.isChecked
                    info.className = "android.widget.CheckBox"
                }

                override fun performAccessibilityAction(
                    host: View,
                    action: Int,
                    args: Bundle?
                ): Boolean {
                    if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                        selectIabVendors()
                        return true
                    }
                    return super.performAccessibilityAction(host, action, args)
                }
            }
    }

    /**
     * Keeps the two checkboxes mutually exclusive, and shows the purpose header, list, divider and
     * Clear button only while the IAB group is chosen.
     */
    fun selectIabVendors() {
        iabVendorCheckBox.isChecked = true
        googleVendorCheckBox.isChecked = false

        typeDivider.visibility = View.VISIBLE
        purposeHeader.visibility = View.VISIBLE
        filterList.visibility = View.VISIBLE
        btnClear.visibility = View.VISIBLE
    }

    /**
     * The inverse of selectIabVendors: it checks only Google and hides the purpose section
     * together with the Clear button.
     */
    fun selectGoogleVendors() {
        googleVendorCheckBox.isChecked = true
        iabVendorCheckBox.isChecked = false

        typeDivider.visibility = View.GONE
        purposeHeader.visibility = View.GONE
        filterList.visibility = View.GONE
        btnClear.visibility = View.GONE
    }

    fun populateViews() {
        // Any exception is logged and swallowed, so a failure partway through leaves the remaining
        // texts unset and, if it comes early enough, no adapter attached.
        try {
            btnClear.text = sharedUiProperty?.clearButtonText()
            // A null or blank configured label falls back to "Apply".
            btnApply.text = sharedConfig?.applyButtonProperty()?.text()?.takeIf { !it.isBlank() } ?: "Apply"
            filterTitle.text = sharedConfig?.filterTitleText()
            iabVendorText.text = sharedConfig?.iabVendorText()
            googleVendorText.text = sharedConfig?.googleVendorText()
            typeHeader.text = sharedConfig?.typeHeaderText()
            purposeHeader.text = sharedConfig?.purposeHeaderText()
            // Ensures the adapter below gets a real map, so Apply has something to send even when
            // the caller set selectedFilters to null.
            if (selectedFilters == null) {
                selectedFilters = HashMap()
            }
            val activity = hostActivity
            if (activity != null) {
                // Purposes are loaded from PcDataLoader and turned into adapter items by
                // UIHelper.getPurposeList each time the view is built.
                val purposesList = PcDataLoader(activity).loadPurposes()
                val items = UIHelper.getPurposeList(purposesList)
                val colorPrimary =
                    sharedUiProperty?.descriptionProperty()?.textColor() ?: "#696969"
                filterAdapter =
                    VendorFilterAdapter(items, colorPrimary, selectedFilters ?: HashMap(), this, sharedUiProperty)
                // Fixed size is turned off while a screen reader is active.
                filterList.setHasFixedSize(!AccessibilityUtils.isScreenReaderActive(activity))
                filterList.isNestedScrollingEnabled = false
                filterList.layoutManager = LinearLayoutManager(activity)
                filterList.adapter = filterAdapter
            }

        } catch (ex: Exception) {
            OTLogger.h("TVVendorListFilter", "error while populating VL fields" + ex.message)
        }
    }

    private fun scrollToFocusedFilter(newFocus: View?) {
        // Only views with the filter-card id are handled; focus on buttons or vendor rows is
        // ignored here.
        if (newFocus != null && newFocus.id == Id.ot_tv_filter_item_card) {
            val position = filterList.i0(newFocus)
            // NO_POSITION means the list could not place the view, so the layout manager is left
            // alone.
            if (position != RecyclerView.NO_POSITION) {
                val layoutManager = filterList.layoutManager as LinearLayoutManager
                layoutManager.F1(false)
                layoutManager.E2(position, 0)
            }
        }
    }

    private fun applyFocusColors(
        hasFocus: Boolean,
        layout: LinearLayout,
        textView: TextView,
        checkBox: CheckBox
    ) {
        // Unfocused rows go back to the panel background and text colour, the same fallbacks
        // onCreateView applies, so focus leaves no trace.
        val bgColor = sharedUiProperty?.backgroundColor
        val textColor = sharedUiProperty?.textProperty?.color

        if (hasFocus) {
            // A focused row takes the button colours, with transparent fallbacks when the button
            // property or its colours are missing.
            val focusedBackground = sharedUiProperty?.buttonProperty?.backgroundColor
            val focusedTextColor = sharedUiProperty?.buttonProperty?.textColor
            layout.setBackgroundColor(ColorHelper.parseColorOr(Color.TRANSPARENT, focusedBackground))
            textView.setTextColor(ColorHelper.parseColorOr(Color.TRANSPARENT, focusedTextColor))
            checkBox.buttonTintList =
                ColorStateList.valueOf(ColorHelper.parseColorOr(Color.TRANSPARENT, focusedTextColor))
        } else {
            layout.setBackgroundColor(ColorHelper.parseColorOr(Color.BLACK, bgColor))
            textView.setTextColor(ColorHelper.parseColorOr(Color.GRAY, textColor))
            checkBox.buttonTintList =
                ColorStateList.valueOf(ColorHelper.parseColorOr(Color.GRAY, textColor))
        }
    }

    /**
     * These static properties are shared by every instance and outlive any single sheet; all
     * readers here allow for null.
     */
    companion object {
        @JvmField
        var sharedConfig: PcUIProperty? = null

        @JvmField
        var sharedUiProperty: BannerUiProperty? = null
    }

}
