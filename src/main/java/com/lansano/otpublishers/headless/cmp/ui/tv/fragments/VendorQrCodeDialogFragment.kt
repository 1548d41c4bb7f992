/*
 * Shows a vendor's QR code in a bottom-sheet dialog docked to one side of a TV screen. The caller
 * sets title, qrCodeData and the shared companion uiProperty before the fragment builds its view.
 * onCreateView inflates the layout, and bindViews reads those values to fill the title, draw the
 * QR code and apply colors and accessibility text. onStart then sizes and places the window, while
 * onViewCreated wires focus and, when accessibility is on, makes the QR area focusable and
 * announces the title. The sheet closes only through its back button or the Back key.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.UI.Helper.ConsentHelper
import com.lansano.otpublishers.headless.UI.Helper.FocusHelper
import com.lansano.otpublishers.headless.UI.Helper.UIHelper
import com.lansano.otpublishers.headless.UI.TVUI.datautils.TVDataUtilsProvider
import com.lansano.otpublishers.headless.UI.UIProperty.BannerUiProperty
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.accessibility.AccessibilityUtils
import com.lansano.otpublishers.headless.cmp.ui.ColorHelper
import com.lansano.otpublishers.headless.qrcode.OTQRCodeUtils
import res.Dimen
import app.resources2.Id
import app.resources2.Layout
import app.resources2.Style
import themes.ThemedContext

class VendorQrCodeDialogFragment : BottomSheetDialogFragment() {

    /**
     * Read in the show listener, in bindViews and in the accessibility announcement, so it must be
     * set before the fragment is shown.
     */
    var title: String? = null
    /**
     * Cached from getContext in onCreate. Inside this class, this private field shadows the
     * fragment's own context property.
     */
    private var context: Context? = null
    private lateinit var subGrpBack: ImageButton
    private lateinit var linearLayout: LinearLayout
    private lateinit var qrLayout: LinearLayout
    /**
     * Encoded into the QR image only when it is non-null and the fragment is attached to an
     * activity.
     */
    var qrCodeData: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle has to run before onCreateDialog builds the dialog, or the right-slide sheet
        // theme is not used.
        setStyle(
            0,
            Style.OTRightSlideSheetStyle,
        )
        context = getContext()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            val d = it as BottomSheetDialog

            // The dialog style is applied only when MobileDataUtils reports the
            // "OT_PConCreateDialog" dialog as shown.
            if (MobileDataUtils.isDialogShown(activity, "OT_PConCreateDialog")) {
                UIHelper.applyDialogStyle(requireActivity(), d)
            }
            // With cancelling disabled, neither Back nor an outside tap closes the sheet by
            // default; the key listener below takes over Back.
            d.setCancelable(false)
            d.setCanceledOnTouchOutside(false)

            if (!CommonUtils.isNullOrEmpty(title)) {
                d.setTitle(title)
            }
        }

        //Checking for key pressed
        dialog.setOnKeyListener { _, _, event ->
            if (event?.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // Acting only on ACTION_UP dismisses once per press, instead of on both the down
                // and the up event.
                dialog.dismiss()
                return@setOnKeyListener true
            }
            // Returning false for other keys leaves their handling to the dialog.
            false
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View {
        val themeContext = context
        if (themeContext != null) {
            // When an AppCompat theme is present, the inflater is cloned onto a
            // Theme_AppCompat_Light_NoActionBar context, so the layout inflates under that theme.
            val view = if (CommonUtils.hasAppCompatTheme(themeContext)) {
                val contextThemeWrapper =
                    ThemedContext(themeContext, Style.Theme_AppCompat_Light_NoActionBar)
                inflater
                    .cloneInContext(contextThemeWrapper)
                    .inflate(Layout.ot_tv_vendor_qrcode, group, false)
            } else {
                inflater.inflate(Layout.ot_tv_vendor_qrcode, group, false)
            }
            bindViews(view)

            subGrpBack.setOnClickListener { dismiss() }

            return view
        }
        // Without a cached context the layout is still inflated, but bindViews is skipped, so no
        // title, colors or listeners are applied.
        return inflater.inflate(Layout.ot_tv_vendor_qrcode, group, false)
    }

    private fun bindViews(view: View) {
        linearLayout = view.findViewById(Id.vendor_qrcode_tv_layout)
        qrLayout = view.findViewById(Id.ot_tv_qrcode_layout)
        val qrTitle = view.findViewById<TextView>(Id.ot_tv_qr_code_vendor_title)
        val qrCode = view.findViewById<ImageView>(Id.ot_tv_qr_code_vendor)
        subGrpBack = view.findViewById(Id.tv_qrcode_back)
        qrTitle.text = title

        //Set Back Button Property
        val closeButtonProperty = uiProperty?.closeButtonProperty
        val focusBgColor = closeButtonProperty?.backgroundColor
        // The title text color also feeds generateQRCode and the back button's focus colors.
        val textColor = uiProperty?.titleProperty?.textColor

        //Applying UI Properties
        if (!CommonUtils.isNullOrEmpty(focusBgColor)) {
            linearLayout.setBackgroundColor(Color.parseColor(focusBgColor))
        }

        if (!CommonUtils.isNullOrEmpty(textColor)) {
            qrTitle.setTextColor(Color.parseColor(textColor))
        }

        val activity = activity
        // The code is drawn only when both the activity and qrCodeData are non-null; otherwise the
        // ImageView keeps what the layout gives it.
        activity?.let { act ->
            qrCodeData?.let { data ->
                OTQRCodeUtils.generateQRCode(data, act, "#00000000", textColor, qrCode)
            }
        }

        // Runs after the close-button color, so this background wins when it is set; Color.parseColor
        // needs a non-null value.
        val backgroundColor = uiProperty?.backgroundColor
        if (!CommonUtils.isNullOrEmpty(backgroundColor)) {
            linearLayout.setBackgroundColor(Color.parseColor(backgroundColor))
        }

        // Apply on focus change
        if (closeButtonProperty != null) {
            // Paints the unfocused colors once up front, since the focus listener below fires only
            // on later focus changes.
            ConsentHelper.applyFocusColors(
                false,
                closeButtonProperty,
                subGrpBack,
                textColor
            )
        }

        subGrpBack.setOnFocusChangeListener { v, hasFocus ->
            //Applying UI Properties
            if (closeButtonProperty != null) {
                ConsentHelper.applyFocusColors(hasFocus, closeButtonProperty, subGrpBack, textColor)
            }
        }

        val button = subGrpBack
        // The spoken label comes from backButtonProperty, while closeButtonProperty supplies the
        // colors.
        button.contentDescription = uiProperty?.backButtonProperty?.description

        val template = uiProperty?.accessibilityTemplate
        if (!template.isNullOrEmpty()) {
            val vendorName = qrTitle.text.toString()
            // Every "<X>" becomes the vendor title. For example, "QR code for <X>" with the title
            // "Vendor A" gives "QR code for Vendor A".
            val contentDescription = template.replace("<X>", vendorName)
            qrLayout.contentDescription = contentDescription
        }
    }


    override fun onStart() {
        super.onStart()

        dialog?.run {
            window?.run {
                val params = attributes
                params.gravity = if (ConsentHelper.isRtl) Gravity.START else Gravity.END

                // The width comes from ot_detail_dialog_width, and the height fills the screen.
                params.width = resources.getDimensionPixelSize(Dimen.ot_detail_dialog_width)
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                // Reassigning attributes is what makes the window apply the edited params.
                attributes = params
                ConsentHelper.applyWindowStyle(this)
                // The area behind the sheet is black, with an alpha that getLighterColor derives
                // from the sheet background. This is skipped when no background color is
                // configured.
                uiProperty?.backgroundColor?.let { bgColor ->
                    decorView.setBackgroundColor(ColorHelper.withAlpha(Color.BLACK, ConsentHelper.getLighterColor(bgColor)))
                }
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        ConsentHelper.applyTvLayout(view, context)

        // Registers the back button with FocusHelper under its tv_qrcode_back id.
        FocusHelper.setFocusId(subGrpBack, Id.tv_qrcode_back)


        // Inside this block, `view` names the cached Context, not the fragment's View.
        context?.let { view ->
            if (AccessibilityUtils.isAccessibilityEnabled(view)) {
                // D-pad down from the back button lands on the QR area, which is made focusable so
                // its content description can be read.
                subGrpBack.nextFocusDownId = qrLayout.id
                qrLayout.isFocusableInTouchMode = true
                qrLayout.isFocusable = true
                // Announces the title, then the label from the TVDataUtilsProvider instance.
                AccessibilityUtils.announce(view, "$title. ${TVDataUtilsProvider.getInstance().label}")
            }
        }
    }

    companion object {
        /**
         * Held in the companion, so one value is shared by every instance. It must be assigned
         * before the view is built, and null leaves the layout's defaults.
         */
        var uiProperty: BannerUiProperty? = null
    }
}
