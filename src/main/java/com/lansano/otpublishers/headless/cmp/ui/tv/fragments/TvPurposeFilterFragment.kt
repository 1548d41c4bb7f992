/*
 * Shows a right-side sheet on TV where the user picks purpose categories to filter a list, and
 * passes the result to an SdkListFragment through updateFilter. Texts and colors come from
 * filterProperty and uiProperty in the companion object, so every instance reads the same values.
 * When the view is built, the current selectedCategories is copied into the companion's
 * savedSelectedCategories. Key, focus and accessibility handlers lead to three outcomes: Clear
 * empties the selection and marks it pending, Apply sends selectedCategories and dismisses, and
 * Back sends the saved copy if a change is pending and then dismisses.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.Button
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
import com.lansano.otpublishers.headless.UI.Helper.ConsentHelper
import com.lansano.otpublishers.headless.UI.Helper.FocusHelper
import com.lansano.otpublishers.headless.UI.Helper.UIHelper
import com.lansano.otpublishers.headless.UI.TVUI.datautils.TvDataUtils
import com.lansano.otpublishers.headless.UI.UIProperty.BannerUiProperty
import com.lansano.otpublishers.headless.UI.UIProperty.OtSdkListUIProperty
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.accessibility.AccessibilityUtils
import com.lansano.otpublishers.headless.cmp.ui.ColorHelper
import com.lansano.otpublishers.headless.cmp.ui.tv.adapters.PurposeFilterAdapter

import resources.Dimen
import app.resources2.Id
import app.resources2.Layout
import app.resources2.Style

/**
 * Listens for keys and focus changes on its own Apply, Clear and back-icon views, so onKey and
 * onFocusChange branch on the id of the view passed in.
 */
class TvPurposeFilterFragment :
    BottomSheetDialogFragment(), View.OnKeyListener,
    View.OnFocusChangeListener {
    
    /**
     * Set from getActivity() in onCreate; onCreateView binds views and listeners only when this is
     * non-null.
     */
    @JvmField
    var activity: FragmentActivity? = null
    lateinit var filterTitle: TextView
    lateinit var filterList: RecyclerView
    lateinit var btnClear: Button
    lateinit var btnApply: Button
    lateinit var backIcon: ImageButton
    var filterAdapter: PurposeFilterAdapter? = null
    /**
     * The adapter is built with this same list, so toggles in the adapter and this field see one
     * list until Clear swaps both to a fresh one.
     */
    var selectedCategories: ArrayList<String>? = ArrayList()
    /**
     * Receives the chosen or restored selection through updateFilter; while null, Apply and Back
     * only dismiss.
     */
    var filterCallback: SdkListFragment? = null
    
    
    // Type and purpose headers
    lateinit var typeHeader: TextView
    /**
     * Vendor-type rows from the shared layout; they are hidden in onCreateView because this sheet
     * filters by purpose only.
     */
    lateinit var googleVendorItem: LinearLayout
    lateinit var iabVendorItem: LinearLayout
    lateinit var typeDivider: View
    lateinit var purposeHeader: TextView
    
    
    // Track if there are unapplied changes
    var hasUnappliedChanges = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = getActivity()
        
        
        // Called in onCreate because a DialogFragment style only takes effect if it is set before
        // onCreateDialog runs.
        setStyle(
            STYLE_NORMAL,
            Style.OTRightSlideSheetStyle
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Styling and the non-cancelable setup are deferred until the dialog is shown, in
        // onDialogShow.
        dialog.setOnShowListener { dialogInterface: DialogInterface? -> this.onDialogShow(dialogInterface!!) }
        // Dialog-level key listener, so Back is handled even when focus sits on a view without
        // this fragment's onKey, such as a list item.
        dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
            override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, keyEvent: KeyEvent): Boolean {
                return handleBackKey(dialogInterface, keyCode, keyEvent)
            }
        })
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        
        // Without an activity the layout is inflated bare, with no lateinit fields bound and no
        // listeners attached.
        if (activity != null) {
            val layoutRes = Layout.ot_tv_purpose_filter
            
            // A ContextThemeWrapper gives the inflated views an AppCompat light theme when
            // CommonUtils.isOTThemeNeeded says the host does not supply one.
            val view = if (CommonUtils.isOTThemeNeeded(activity)) {
                val contextThemeWrapper = ContextThemeWrapper(activity, Style.Theme_AppCompat_Light_NoActionBar)
                inflater.cloneInContext(contextThemeWrapper).inflate(layoutRes, container, false)
            } else {
                inflater.inflate(layoutRes, container, false)
            }
            
            filterTitle = view.findViewById(Id.ot_tv_filter_title)
            filterList = view.findViewById(Id.ot_tv_filter_list)
            btnClear = view.findViewById(Id.ot_tv_filter_clear)
            btnApply = view.findViewById(Id.ot_tv_filter_apply)
            
            // Initial focus goes to the title; after the first layout, onViewCreated moves it to
            // the first list item if there is one.
            filterTitle.requestFocus()
            
            backIcon = view.findViewById(Id.tv_vl_filter_back)
            
            val parentLayout = view.findViewById<LinearLayout>(Id.ot_tv_filter_layout)
            val bgColor = uiProperty?.backgroundColor
            // Black is passed together with the configured background, which is null while
            // uiProperty is unset.
            parentLayout.setBackgroundColor(ColorHelper.getColor(Color.BLACK, bgColor))
            
            
            // Initialize type and purpose headers
            typeHeader = view.findViewById(Id.ot_tv_filter_type_header)
            googleVendorItem = view.findViewById(Id.ot_tv_filter_google_vendor_item)
            iabVendorItem = view.findViewById(Id.ot_tv_filter_iab_vendor_item)
            typeDivider = view.findViewById(Id.ot_tv_filter_type_divider)
            purposeHeader = view.findViewById(Id.ot_tv_filter_purpose_header)
            
            // Hide vendor type filter views
            typeHeader.visibility = View.GONE
            // Only the purpose section stays visible; the vendor-type header, both vendor rows and
            // the divider are removed from layout.
            googleVendorItem.visibility = View.GONE
            iabVendorItem.visibility = View.GONE
            typeDivider.visibility = View.GONE
            
            // Show purpose header

            purposeHeader.setText(filterProperty?.purposeHeaderText)
            
            purposeHeader.visibility = View.VISIBLE
            
            btnApply.setOnKeyListener(this)
            btnClear.setOnKeyListener(this)
            
            btnApply.setOnFocusChangeListener(this)
            btnClear.setOnFocusChangeListener(this)
            backIcon.setOnKeyListener(this)
            backIcon.setOnFocusChangeListener(this)
            
            val buttonProperty = uiProperty?.buttonProperty
            // A null or empty color string falls back to the literal; for example, a color of ""
            // gives the fallback. The result colors the title, the purpose header and the
            // back-icon border.
            val btnFocusBorderColor = uiProperty?.filterTextProperty?.color?.takeIf { it.isNotEmpty() } ?: "#696969"
            
            // Both buttons start with their unfocused look; onFocusChange later switches them as
            // focus moves.
            ConsentHelper.applyButtonFocus(false, btnApply, buttonProperty)
            ConsentHelper.applyButtonFocus(false, btnClear, buttonProperty)
            
            filterTitle.setText(filterProperty?.title)
            filterTitle.setTextColor(ColorHelper.getColor(0, btnFocusBorderColor))
            purposeHeader.setTextColor(ColorHelper.getColor(0, btnFocusBorderColor))
            
            ConsentHelper.applyBackButtonFocus(false, buttonProperty, backIcon, btnFocusBorderColor)
            // Runs before the snapshot just below because it turns a null selectedCategories into
            // an empty list, so the non-null assertion in the copy holds.
            setupFilterList()
            
            // Save initial state for back key handling
            savedSelectedCategories = ArrayList(selectedCategories!!)
            
            return view
        }
        // Bare inflation when no activity was captured.
        return inflater.inflate(Layout.ot_tv_purpose_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Styling and the focus id need the bound views, so they run here, after onCreateView has
        // returned.
        ConsentHelper.applyLayoutStyle(view, activity)
        FocusHelper.setFocusIdentifier(backIcon, Id.tv_vl_filter_back)
        setupAccessibility()
        
        // Auto-focus first item when layout completes
        filterList.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            // Removes itself on the first call, so later re-layouts, for example after Clear
            // refreshes the adapter, do not pull focus back to the first row; an empty list leaves
            // focus on the title.
            override fun onLayoutChange(
                v: View, left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                filterList.removeOnLayoutChangeListener(this)
                if (filterList.getChildCount() > 0) {
                    val firstChild = filterList.getChildAt(0)
                    firstChild.requestFocus()
                }
            }
        })
        
        // Scroll to the focused filter item
        val viewTreeObserver = view.viewTreeObserver
        // Fires on every focus change in the sheet; scrollToFocusedItem filters for list cards.
        viewTreeObserver.addOnGlobalFocusChangeListener(object : ViewTreeObserver.OnGlobalFocusChangeListener {
            override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
                scrollToFocusedItem(oldFocus, newFocus)
            }
        })
    }

    private fun onDialogShow(dialogInterface: DialogInterface) {
        // The cast holds because BottomSheetDialogFragment builds a BottomSheetDialog in
        // onCreateDialog.
        val dialog = dialogInterface as BottomSheetDialog
        // The extra dialog style is applied only when MobileDataUtils.isDialogShown reports that
        // key for the activity.
        if (MobileDataUtils.isDialogShown(getActivity(), "OT_PConCreateDialog")) {
            UIHelper.applyDialogStyle(requireActivity(), dialog)
        }
        // Not cancelable, so the system never closes the sheet by itself on Back or an outside
        // touch; every dismissal goes through this fragment's handlers, which decide what to send
        // back.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setTitle(filterProperty?.title)
    }

    private fun scrollToFocusedItem(oldFocus: View?, newFocus: View?) {
        // Only filter item cards trigger scrolling; focus on the buttons, title or back icon is
        // ignored, as is a card that no adapter position matches.
        if ((newFocus != null) && (newFocus.getId() == Id.ot_tv_filter_item_card)) {
            val position = filterList.i0(newFocus)
            if (position != RecyclerView.NO_POSITION) {
                // The cast relies on the LinearLayoutManager that setupFilterList installs.
                val layoutManager = filterList.getLayoutManager() as LinearLayoutManager
                layoutManager.F1(false)
                layoutManager.E2(position, 0)
            }
        }
    }

    private fun handleBackKey(dialogInterface: DialogInterface?, keyCode: Int, keyEvent: KeyEvent): Boolean {
        // Acts only on ACTION_UP, so one press is handled once: the DOWN event returns false, and
        // the UP event reverts if needed, dismisses and returns true.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            if (hasUnappliedChanges) {
                // Sends the selection captured when the view was built, so a Clear that was never
                // applied is undone for the callback.
                filterCallback?.updateFilter(savedSelectedCategories)
            }
            dismiss()
            return true
        }
        return false
    }

    /**
     * Restyles whichever of the three views changed focus; the other views keep their look.
     */
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val buttonProperty = uiProperty?.buttonProperty
        
        if (v.getId() == Id.ot_tv_filter_clear) {
            ConsentHelper.applyButtonFocus(hasFocus, btnClear, buttonProperty)
        }
        
        if (v.getId() == Id.ot_tv_filter_apply) {
            ConsentHelper.applyButtonFocus(hasFocus, btnApply, buttonProperty)
        }
        
        // Unlike the initial styling in onCreateView, the border color here is not defaulted, so
        // null or empty reaches applyBackButtonFocus as is.
        if (v.getId() == Id.tv_vl_filter_back && buttonProperty != null) {
            val btnFocusBorderColor = uiProperty?.filterTextProperty?.color
            ConsentHelper.applyBackButtonFocus(hasFocus, buttonProperty, backIcon, btnFocusBorderColor)
        }
    }

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (v.getId() == Id.ot_tv_filter_clear) {
            // Clear acts only when ConsentHelper.getDpadDirection maps the key to
            // KEYCODE_DPAD_LEFT; other keys on Clear fall through to the checks below.
            if (ConsentHelper.getDpadDirection(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                // The adapter and the field share one new empty list. The change is kept
                // pending until Apply.
                val cleared = ArrayList<String>()
                // The adapter gets the new list before the field is replaced, so both refer to one
                // empty list that later toggles fill.
                filterAdapter?.setSelectedCategories(cleared)
                filterAdapter?.notifyDataSetChanged()
                selectedCategories = cleared
                
                // Track that changes were made but not applied
                hasUnappliedChanges = true
                
                // Announce accessibility message
                if (activity != null) {
                    val clearAllMessage = uiProperty?.clearAllDescription

                    // A missing clear-all description announces an empty string.
                    AccessibilityUtils.announce(activity, clearAllMessage ?: "")
                }
                return true
            }
        }
        
        // Apply sends the current selection; if selectedCategories is null the callback is
        // skipped, but the sheet still closes.
        if (v.getId() == Id.ot_tv_filter_apply) {
            if (ConsentHelper.getDpadDirection(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                // Mark changes as applied
                hasUnappliedChanges = false
                selectedCategories?.let { filterCallback?.updateFilter(it) }
                dismiss()
                return true
            }
        }
        
        // Handle back key - go back without updating if no changes were applied
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // If changes were made but not applied, revert to original state
            if (hasUnappliedChanges) {
                // Revert to saved state
                filterCallback?.updateFilter(savedSelectedCategories)
            }
            // This Back branch serves any of the three views and is reached only when the Clear
            // and Apply checks above did not return.
            dismiss()
            return true
        }
        
        // The back icon uses the same mapped-direction test as the buttons and reverts like Back.
        if (v.getId() == Id.tv_vl_filter_back) {
            if (ConsentHelper.getDpadDirection(keyCode, event) == KeyEvent.KEYCODE_DPAD_LEFT) {
                // If changes were made but not applied, revert to original state
                if (hasUnappliedChanges) {
                    // Revert to saved state
                    filterCallback?.updateFilter(savedSelectedCategories)
                }
                dismiss()
                return true
            }
        }
        
        // Returning false lets unhandled keys, such as plain D-pad moves, keep their default focus
        // handling.
        return false
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        if (dialog != null) {
            val window = dialog.getWindow()
            if (window != null) {
                val params = window.getAttributes()
                
                // The sheet sits on the trailing edge: the start side in right-to-left layouts,
                // the end side otherwise.
                params.gravity = if (ConsentHelper.isRtl) Gravity.START else Gravity.END
                
                
                // The width comes from a dimension resource, and the height fills the screen.
                val purposeFragmentWidth = getResources().getDimensionPixelSize(Dimen.ot_detail_dialog_width)
                
                params.width = purposeFragmentWidth
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                
                window.setAttributes(params)
                
                ConsentHelper.applyWindowStyle(window)
                
                // The decor background is set only for a non-empty color, parsed through
                // ConsentHelper.parseColor; otherwise the window keeps what applyWindowStyle left.
                val bgColor = uiProperty?.backgroundColor
                if (bgColor != null && !bgColor.isEmpty()) {
                    window.getDecorView()
                        .setBackgroundColor(
                            ColorHelper.getColor(
                                Color.BLACK,
                                ConsentHelper.parseColor(bgColor)
                            )
                        )
                }
            }
        }
    }

    private fun setupAccessibility() {
        // Setup is skipped only when an activity exists and no accessibility service is returned;
        // with a null activity it goes ahead.
        if (activity != null && AccessibilityUtils.getAccessibilityService(activity) == null) {
            return
        }
        
        ViewCompat.m0(filterTitle, true)
        
        
        ViewCompat.m0(purposeHeader, true)
        
        
        // Matches the D-pad Apply path: it clears the pending flag, sends selectedCategories and
        // dismisses.
        btnApply.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    hasUnappliedChanges = false
                    selectedCategories?.let { filterCallback?.updateFilter(it) }
                    dismiss()
                    return true
                }
                return super.performAccessibilityAction(host, action, args)
            }
        })
        
        // Matches the D-pad Clear path, including the shared fresh list and the announcement.
        btnClear.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    val cleared = ArrayList<String>()
                    filterAdapter?.setSelectedCategories(cleared)
                    filterAdapter?.notifyDataSetChanged()
                    selectedCategories = cleared
                    hasUnappliedChanges = true
                    // Announce accessibility message
                    if (activity != null) {
                        var clearAllMessage: String? = uiProperty?.clearAllDescription
                        
                        AccessibilityUtils.announce(activity, clearAllMessage ?: "")
                    }
                    return true
                }
                return super.performAccessibilityAction(host, action, args)
            }
        })
        
        backIcon.setContentDescription(uiProperty?.getBackButtonProperty()?.getContentDescription())
        // This path calls dismiss directly and, unlike the key paths, never sends
        // savedSelectedCategories.
        backIcon.setAccessibilityDelegate(object : View.AccessibilityDelegate() {
            override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                super.onInitializeAccessibilityNodeInfo(host, info)
                // The click action is added explicitly so accessibility services offer activation
                // on the image button.
                info.addAction(AccessibilityNodeInfo.ACTION_CLICK)
            }

            override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                if (action == AccessibilityNodeInfo.ACTION_CLICK) {
                    dismiss()
                    return true
                }
                return super.performAccessibilityAction(host, action, args)
            }
        })
        
        if (activity != null && AccessibilityUtils.isTalkBackEnabled(activity)) {
            val titleText = filterTitle.getText()
            // For example, title "Filters" and description "Pick purposes" are announced as
            // "Filters. Pick purposes". A null description announces the title alone.
            val description = uiProperty?.getDescription()
            val message = if (description == null) titleText.toString() else titleText.toString() + ". " + description
            AccessibilityUtils.setAccessibilityText(activity, message)
        }
    }

    private fun setupFilterList() {
        try {
            // Button labels come from two sources: Clear from uiProperty and Apply from
            // filterProperty's button property.
            btnClear.setText(uiProperty?.getClearButtonText())
            btnApply.setText(filterProperty?.getButtonProperty()?.getText())
            
            // Guarantees a non-null list for the adapter and for the snapshot taken after this
            // call.
            if (selectedCategories == null) {
                selectedCategories = ArrayList()
            }
            
            // Without uiProperty no adapter is set, so the list shows nothing and the first-item
            // focus in onViewCreated never fires.
            if (uiProperty != null) {
                filterAdapter = PurposeFilterAdapter(
                    TvDataUtils.getInstance().getCategories(activity),
                    uiProperty?.getTextProperty()?.getTextColor() ?: "#000000", selectedCategories,
                    this,
                    uiProperty!!
                )
            } else {
                filterAdapter = null
            }
            // The layout manager is always installed, even with a null adapter, because
            // scrollToFocusedItem casts it.
            filterList.setLayoutManager(LinearLayoutManager(activity))
            filterList.setAdapter(filterAdapter)
        } catch (e: Exception) {
            OTLogger.logError("TVVendorListFilter", "error while populating SDK List fields" + e.message)
        }
    }

    /**
     * Static state shared by every instance: callers fill the two property fields, and
     * savedSelectedCategories is overwritten each time a view is built.
     */
    companion object {
        @JvmField
        var savedSelectedCategories = ArrayList<String>()
        @JvmField
        var filterProperty: OtSdkListUIProperty? = null
        @JvmField
        var uiProperty: BannerUiProperty? = null
    }
}
