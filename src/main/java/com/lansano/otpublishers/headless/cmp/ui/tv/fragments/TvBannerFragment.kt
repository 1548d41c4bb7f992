/*
 * Shows the consent banner on a TV screen and builds the D-pad focus graph around it. onCreateView
 * parses BannerProperties, binds the views and then calls setupButtonLayout. setupButtonLayout
 * puts the four buttons in a bottom row or a right column, styles every view and requests the
 * first focus. It also posts adjustFocusAfterLayout, which runs after layout so measured heights
 * can decide whether the detail pane needs focus. Three redirector views pass focus back and forth
 * between the detail texts and the buttons, using shared state: focusedButtonIndex,
 * pendingNestedScrollFocus, scrollable and firstFocusedDetailViewItem. Left-key presses on the
 * buttons are passed to the listener as fixed action codes.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.m0_2
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.ValidationUtils
import com.lansano.otpublishers.headless.Internal.Helper.ContextHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Network.NetworkUtils
import com.lansano.otpublishers.headless.Internal.Network.ProxyUtils
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.DataModel.OTCustomConfigurator
import com.lansano.otpublishers.headless.Public.DataModel.OTProxyType
import com.lansano.otpublishers.headless.UI.Helper.ConsentHelper
import com.lansano.otpublishers.headless.UI.Helper.FocusHelper
import com.lansano.otpublishers.headless.UI.Helper.UIHelper
import com.lansano.otpublishers.headless.UI.UIProperty.BannerProperties
import com.lansano.otpublishers.headless.UI.UIProperty.ButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.CloseButtonProperty
import com.lansano.otpublishers.headless.UI.UIProperty.TextProperty
import com.lansano.otpublishers.headless.UI.extensions.ImageExtensions
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.accessibility.AccessibilityUtils
import com.lansano.otpublishers.headless.cmp.UiPropertyParser
import com.lansano.otpublishers.headless.cmp.ui.ColorHelper
import com.lansano.otpublishers.headless.cmp.ui.tv.TvCmpUtils
import com.lansano.otpublishers.headless.qrcode.OTQRCodeUtils
import java.net.MalformedURLException
import java.net.URL
import m.ThemedContextWrapper
import app.resources2.DrawableResources
import app.resources2.Id
import app.resources2.Layout
import app.resources2.Style

/**
 * The fragment registers itself as the key and focus listener on the buttons and close views, so
 * onKey and onFocusChange tell their sources apart only by view id.
 */
class TvBannerFragment : Fragment(), View.OnKeyListener, View.OnFocusChangeListener {

    lateinit var tvBannerTitle: TextView
    lateinit var tvBannerDesc: TextView
    lateinit var btnVendorListLinkTV: Button
    lateinit var btnCloseText: Button
    lateinit var bannerBGLayout: RelativeLayout

    lateinit var qrCode: ImageView
    lateinit var qrCodeLyt: LinearLayout
    lateinit var qrCodeText: TextView
    lateinit var nestedScrollView: NestedScrollView
    lateinit var bannerDescriptionTextAfterTitle: TextView
    lateinit var bannerDescriptionTextAfterDesc: TextView
    lateinit var bannerClose: ImageButton
    lateinit var closeIconText: TextView
    /**
     * Read from the "OT_TV_FOCUSED_BTN" argument. 0 gives the default first focus through
     * requestInitialFocus, 1 focuses Manage Preferences and 2 focuses the vendor list link; any
     * other value requests no focus from focusPreferredButton.
     */
    var focusedButtonArg: Int = 0
    lateinit var downButtonRedirectorView: View
    lateinit var rightFocusRedirectorView: View
    lateinit var movingFocusFromButtonView: View
    lateinit var firstFocusedDetailViewItem: TextView
    lateinit var progressBar: LinearLayout
    /**
     * Holds the detail pane views in a fixed order: the scroll view first, then the texts.
     * lockFocusToLastVisible scans this list from the end and focusFirstVisibleTextView scans it
     * from the start, so reordering the adds in onCreateView changes which views get locked or
     * remembered.
     */
    val focusableViews = ArrayList<View>()
    /**
     * A one-shot flag set when the banner opens on Manage Preferences. The next time focus leaves
     * the buttons it goes to the scroll view instead of the first detail text, and the flag is
     * cleared.
     */
    var pendingNestedScrollFocus: Boolean = false
    /**
     * Starts true and is recomputed in adjustFocusAfterLayout once heights are known. Code that
     * runs before that posted pass treats the content as scrollable.
     */
    var scrollable  = true

    /**
     * Replaced in onCreateView by the parser result. Every later styling and focus decision reads
     * this instance.
     */
    var bannerData: BannerProperties? = BannerProperties()
    lateinit var bannerLogo: ImageView
    lateinit var iabTitle: TextView
    lateinit var iabDesc: TextView
    lateinit var btnAcceptTV: Button
    lateinit var btnRejectTV: Button
    lateinit var btnManagePrefTV: Button
    /**
     * Receives the left-key actions from onKey. While it is null, those key presses trigger
     * nothing.
     */
    var listener: TvParentContainerFragment? = null
    /**
     * Records the last button that gained focus (1 accept, 2 reject, 3 manage preferences, 4
     * vendor list) or 0 before any button has had focus. The redirectors pass it to
     * focusButtonByIndex to send focus back where it was.
     */
    var focusedButtonIndex: Int = 0
    var hostActivity: FragmentActivity? = null
    var oTConfiguration: OTConfiguration? = null
    /**
     * Written both by requestInitialFocus and by adjustFocusAfterLayout. The value from the posted
     * pass decides whether the scroll pane stays focusable.
     */
    var hasVisibleCloseButton: Boolean = false

    lateinit var buttonLayoutBottom: LinearLayout
    lateinit var buttonLayoutBottomDivider: View
    lateinit var linearLayoutButtonRight: LinearLayout
    /**
     * Set by setupButtonLayout. Most routing choices in the focus handlers branch on it, so it
     * must be set before those handlers run.
     */
    var bottomButtonsLayout: Boolean = false
    lateinit var closeLayout: LinearLayout
    lateinit var bannerDescriptionTextAfterDPD: TextView
    var accessibilityHelper: AccessibilityUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance across configuration changes. hostActivity is captured here, refreshed
        // in onCreateView and used with !! later.
        retainInstance = true
        hostActivity = activity
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The host is read again here because, with the instance retained, a new activity may own
        // the fragment. The !! throws if the fragment is not attached.
        hostActivity = activity
        val context = hostActivity!!

        val fragmentLayoutId = Layout.fragment_ot_tv_banner

        // With an AppCompat theme the inflater is cloned into a themed context, so the layout's
        // widgets resolve AppCompat attributes even when the host activity uses another theme.
        val view = if (CommonUtils.shouldUseAppCompatTheme(context)) {

            val contextThemeWrapper = ThemedContextWrapper(context, Style.Theme_AppCompat_Light_NoActionBar)

            inflater.cloneInContext(contextThemeWrapper).inflate(fragmentLayoutId, container, false)
        } else {

            inflater.inflate(fragmentLayoutId, container, false)
        }

        val parser = UiPropertyParser(22, context)
        // The parsed properties replace the default instance before any view is bound, because
        // setupButtonLayout reads them throughout.
        bannerData = parser.parse(false)

        // Each detail view is added to focusableViews right after lookup, so the list order
        // follows these statements: scroll view, text after title, description, text after
        // description, IAB title, IAB description, text after DPD.
        nestedScrollView = view.findViewById(Id.banner_detail_pane_tv)
        focusableViews.add(nestedScrollView)

        bannerDescriptionTextAfterTitle = view.findViewById(Id.banner_ad_after_title_tv)
        focusableViews.add(bannerDescriptionTextAfterTitle)

        tvBannerDesc = view.findViewById(Id.banner_desc_tv)
        focusableViews.add(tvBannerDesc)

        bannerDescriptionTextAfterDesc = view.findViewById(Id.banner_ad_after_desc_tv)
        focusableViews.add(bannerDescriptionTextAfterDesc)

        iabTitle = view.findViewById(Id.banner_iab_title_tv)
        focusableViews.add(iabTitle)

        iabDesc = view.findViewById(Id.banner_iab_desc_tv)
        focusableViews.add(iabDesc)

        bannerDescriptionTextAfterDPD = view.findViewById(Id.banner_ad_after_dpd_tv)
        focusableViews.add(bannerDescriptionTextAfterDPD)

        // The buttons are kept out of focusableViews. Their focus links are set by
        // setupButtonLayout and adjustFocusAfterLayout instead.
        btnAcceptTV = view.findViewById(Id.btn_accept_TV)
        btnRejectTV = view.findViewById(Id.btn_reject_TV)
        btnManagePrefTV = view.findViewById(Id.btn_mp_TV)
        tvBannerTitle = view.findViewById(Id.banner_title_tv)
        bannerBGLayout = view.findViewById(Id.ot_banner_main)

        bannerClose = view.findViewById(Id.tv_close_banner)
        bannerLogo = view.findViewById(Id.ot_tv_banner_logo)
        btnVendorListLinkTV = view.findViewById(Id.btn_VL_link_TV)
        btnCloseText = view.findViewById(Id.tv_close_banner_text)
        buttonLayoutBottom = view.findViewById(Id.button_layout_bottom)
        buttonLayoutBottomDivider = view.findViewById(Id.button_layout_bottom_divider)
        linearLayoutButtonRight = view.findViewById(Id.button_layout)
        qrCodeLyt = view.findViewById(Id.tv_qr_code_banner)
        qrCode = view.findViewById(Id.qrcode_img_tv_banner)
        qrCodeText = view.findViewById(Id.tv_qr_code_text_banner)
        closeLayout = view.findViewById(Id.tv_close_frame)
        closeIconText = view.findViewById(Id.ot_tv_close_icon_text)

        downButtonRedirectorView = view.findViewById(Id.banner_detail_down_focus_redirector)
        rightFocusRedirectorView = view.findViewById(Id.banner_accessibility_focus_bridge_right)
        movingFocusFromButtonView = view.findViewById(Id.banner_accessibility_out_of_button)

        progressBar = view.findViewById(Id.ot_progress_banner)
        // Pointing Right at the close icon's own id keeps focus on the icon when Right is pressed
        // there.
        FocusHelper.setNextFocusRight(bannerClose, Id.tv_close_banner)

        // Listeners are attached before setupButtonLayout requests focus. The focus changes it
        // causes then already reach onFocusChange, which updates focusedButtonIndex and the button
        // styles.
        setKeyAndFocusListeners()

        // The argument has to be known before setupButtonLayout, which picks focusPreferredButton
        // or requestInitialFocus from it.
        if (arguments != null && requireArguments().containsKey("OT_TV_FOCUSED_BTN")) {
            focusedButtonArg = requireArguments().getInt("OT_TV_FOCUSED_BTN")
        }
        // setupButtonLayout and the focus loop below test accessibilityHelper for null, so it is
        // created before them.
        accessibilityHelper = AccessibilityUtils()
        setupButtonLayout()
        // Left from the title stays on the title. When no close control is shown, Right stays
        // there too. isCloseVisible reads visibilities set in setupButtonLayout, so this must come
        // after that call.
        FocusHelper.setNextFocusLeft(tvBannerTitle, tvBannerTitle.id)
        if (!isCloseVisible()) {
            FocusHelper.setNextFocusRight(tvBannerTitle, tvBannerTitle.id)
        }

        // Sets the Right target for each detail view. With the side column, Right goes to the
        // right bridge, whose handler returns focus to the last button. With the bottom row and a
        // visible close control, it also goes to the bridge, which then focuses the close control.
        // With the bottom row and no close control, it goes to the bridge only when accessibility
        // is on and the QR code is shown; otherwise Right stays put.
        for (singleView in focusableViews) {

            if (!bottomButtonsLayout) {
                FocusHelper.setNextFocusRight(singleView, Id.banner_accessibility_focus_bridge_right)
            } else if (!isCloseVisible()) {
                val accessibilityManager = accessibilityHelper?.let {
                    AccessibilityUtils.getEnabledManager(hostActivity!!)
                }
                if (accessibilityManager != null && isQrCodeVisible()) {
                    FocusHelper.setNextFocusRight(
                        singleView,
                        Id.banner_accessibility_focus_bridge_right
                    )
                } else {
                    FocusHelper.setNextFocusRight(singleView, singleView.id)
                }
            } else {
                FocusHelper.setNextFocusRight(singleView, Id.banner_accessibility_focus_bridge_right)
            }
        }

        // Left from any detail view keeps focus on that view, so the detail pane has no left exit.
        for (singleView in focusableViews) {
            FocusHelper.setNextFocusLeft(singleView, singleView.id)
        }

        // Installed on the root view so the text-change filter in ClearTextDelegate applies to it.
        view.accessibilityDelegate = ClearTextDelegate()

        return view
    }

    /**
     * The Kotlin String?.equals overload returns false for a null position, so any value other
     * than "bottom" (in any letter case), including null, selects the right column. For example,
     * "Bottom" shows the bottom row and its divider and hides the right column.
     */
    fun setupButtonLayout() {

        val buttonInfo = if (
            bannerData?.buttonsPosition.equals(
                "bottom",
                true)
        ) {
            bottomButtonsLayout = true
            buttonLayoutBottom.visibility = View.VISIBLE
            buttonLayoutBottomDivider.visibility = View.VISIBLE
            linearLayoutButtonRight.visibility = View.GONE
            buttonLayoutBottom
        } else {
            bottomButtonsLayout = false
            buttonLayoutBottom.visibility = View.GONE
            buttonLayoutBottomDivider.visibility = View.GONE
            linearLayoutButtonRight.visibility = View.VISIBLE
            linearLayoutButtonRight
        }

        // Android refuses to add a view that already has a parent, so the four buttons are
        // detached from the right column before being handed, with the chosen container, to
        // TvCmpUtils.arrangeButtons.
        linearLayoutButtonRight.removeView(btnAcceptTV)
        linearLayoutButtonRight.removeView(btnRejectTV)
        linearLayoutButtonRight.removeView(btnManagePrefTV)
        linearLayoutButtonRight.removeView(btnVendorListLinkTV)

        // Each button is paired with its property's focusId. A missing property pairs the button
        // with 0.
        TvCmpUtils.arrangeButtons(
                buttonInfo,
                listOf(
                    btnAcceptTV to (bannerData?.acceptAllButtonProperty?.focusId ?: 0),
                    btnRejectTV to (bannerData?.rejectAllButtonProperty?.focusId ?: 0),
                    btnManagePrefTV to (bannerData?.showPreferencesButtonProperty?.focusId ?: 0),
                    btnVendorListLinkTV to (bannerData?.vendorListButtonProperty?.focusId ?: 0)
                ),
                bottomButtonsLayout,
                btnCloseText
        )
        bannerData?.let { data ->

            bindTextView(tvBannerTitle, data.titleProperty)
            bindTextView(tvBannerDesc, data.descProperty)
            bindTextView(iabTitle, data.iabTitleProperty)
            bindTextView(iabDesc, data.iabDescProperty)

            // The extra description text is shown only when it has text and visible equals "true"
            // in any letter case. Placement "AfterTitle" uses the view below the title and
            // "AfterDPD" the view after the IAB block. Any other value, including null, uses the
            // view below the description, so "aftertitle" in lower case lands after the
            // description.
            val placement = data.afterDescPosition
            val prop = data.afterDescProperty
            if (prop != null && !CommonUtils.isNullOrEmpty(prop.text) && "true".equals(prop.visible, true)) {
                val target = when {
                    placement == "AfterTitle" -> bannerDescriptionTextAfterTitle
                    placement == "AfterDPD"   -> bannerDescriptionTextAfterDPD
                    else                      -> bannerDescriptionTextAfterDesc
                }
                target.visibility = View.VISIBLE
                target.setTextColor(Color.parseColor(prop.color))
                hostActivity?.let {
                    UIHelper.setFormattedText(it, target, prop.text)
                    target.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                }
            }

            // This inner block works on the same bannerData that the outer let already checked.
            bannerData?.let {
                loadBannerLogo(it)

                val bgColor = it.backgroundColor
                bannerBGLayout.setBackgroundColor(Color.parseColor(bgColor))
                buttonLayoutBottom.setBackgroundColor(Color.parseColor(bgColor))

                // The description color also tints the divider and the scrollbar thumb. The track
                // uses that color at alpha 50 of 255. For example, #336699 gives a track of
                // argb(50, 0x33, 0x66, 0x99). An empty or null color leaves all three unchanged.
                it.descProperty?.color.takeUnless { colorStr ->
                    colorStr.isNullOrEmpty()
                }?.let { colorStr ->
                    val parsedColor = Color.parseColor(colorStr)
                    buttonLayoutBottomDivider.setBackgroundColor(parsedColor)
                    nestedScrollView.verticalScrollbarThumbDrawable?.setTint(parsedColor)
                    nestedScrollView.verticalScrollbarTrackDrawable?.setTint(
                        Color.argb(
                            50,
                            Color.red(parsedColor),
                            Color.green(parsedColor),
                            Color.blue(parsedColor)
                        )
                    )

                }
                ConsentHelper.applyButtonStyle(it.acceptAllButtonProperty, btnAcceptTV)
                ConsentHelper.applyButtonStyle(it.rejectAllButtonProperty, btnRejectTV)
                ConsentHelper.applyButtonStyle(it.showPreferencesButtonProperty, btnManagePrefTV)
                it.vendorListButtonProperty?.let { vendorListButton ->
                    ConsentHelper.applyButtonStyle(vendorListButton, btnVendorListLinkTV)
                }

                // The close icon starts in its unfocused style. That style is taken from the
                // accept-all button property, which onFocusChange also uses when the icon gains or
                // loses focus.
                val ps = it.closeButtonProperty
                val value1 = it.acceptAllButtonProperty
                updateCloseButton(false,value1)

                // The close frame is shown when the close button is visible, when the close is
                // text only, or when the icon is visible; otherwise the frame is removed from
                // layout.
                closeLayout.visibility =
                    if (ps.button?.visibility() == View.VISIBLE || ps.isTextOnly || ps.closeIcon.visibility == View.VISIBLE) View.VISIBLE
                    else View.GONE

                closeIconText.text = ps.closeIcon.text
                bannerClose.visibility = ps.closeIcon.visibility
                closeIconText.visibility = ps.closeIcon.visibility
                bannerClose.contentDescription = ps.closeIcon.text
                // The close text button appears only when it has text. A text-only close is drawn
                // as link text on the banner background; otherwise it gets the full button style.
                if(!CommonUtils.isNullOrEmpty(ps.button.text)){
                    btnCloseText.text = ps.button.text
                    btnCloseText.visibility = View.VISIBLE
                    if(!ps.isTextOnly){
                        ConsentHelper.applyButtonStyle(ps.button, btnCloseText)
                    }else{

                        val linkText = ps.button.linkText
                        ConsentHelper.applyTextButtonStyle(
                            btnCloseText,linkText,it.backgroundColor
                        )
                    }
                    // onFocusChange reapplies the same 5-pixel padding after each focus restyle of
                    // this button.
                    btnCloseText.setPadding(5, 5, 5, 5)
                }

                // The QR block is configured before first focus is chosen, so isQrCodeVisible
                // gives the final answer to the focus code that follows.
                setQrCodeIfConfigured(it)

                if (focusedButtonArg == 0) {
                    requestInitialFocus(ps)
                } else {
                    focusPreferredButton()
                }
            }

        }
        // Posted to the scroll view so that adjustFocusAfterLayout runs after a layout pass, when
        // measuredHeight and height hold real values instead of 0.
        nestedScrollView.post { adjustFocusAfterLayout(this) }

        // When a screen reader is active, first focus is requested again and the banner title is
        // made focusable and important for accessibility, so the reader can land on it.
        hostActivity?.let {
            accessibilityHelper?.let { accessibilityHelper ->
                if (AccessibilityUtils.getEnabledManager(it) != null) {
                    if (focusedButtonArg == 0) {
                        bannerData?.closeButtonProperty?.let {
                            requestInitialFocus(
                                it
                            )
                        }
                    } else {

                        focusPreferredButton()
                    }

                    m0_2.m0(iabTitle, true)
                    m0_2.m0(tvBannerTitle, true)
                    if (tvBannerTitle.visibility == View.VISIBLE) {
                        tvBannerTitle.isFocusableInTouchMode = true
                        tvBannerTitle.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)

                    }

                }
            }
        }

        // Each button and close control gets its own accessibility delegate, built with this
        // fragment.
        btnManagePrefTV.accessibilityDelegate = SelectAllAccessibilityDelegate(this)
        btnAcceptTV.accessibilityDelegate = VendorSaveActionDelegate(this)
        btnRejectTV.accessibilityDelegate = VendorSecondActionDelegate(this)
        btnVendorListLinkTV.accessibilityDelegate = ConsentCallbackDelegate(this)
        btnCloseText.accessibilityDelegate =
                ConsentCallbackAltDelegate(this)
        bannerClose.accessibilityDelegate =
                CloseButtonAccessibilityDelegate(this)
    }

    /**
     * A null property leaves the view as it is. Empty text hides the view. Otherwise an unparsable
     * color falls back to gray, and in right-to-left locales the text is aligned to the view
     * start.
     */
    fun bindTextView(view: TextView, prop: TextProperty?) {
        prop ?: return
        if (prop.text.isNullOrEmpty()) {
            view.visibility = View.GONE
            return
        }

        view.visibility = View.VISIBLE
        view.setTextColor(ColorHelper.parseColorOrDefault(Color.GRAY, prop.color))
        hostActivity?.let {
            UIHelper.setFormattedText(it, view, prop.text)
            if (ContextHelper.isRtl(it)) {
                view.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
            }
        }
    }

    /**
     * The focus scans need the visibilities set in onCreateView, so they run here rather than
     * earlier. The spoken announcement joins title and accessibility text, for example "Privacy"
     * and "Use the arrows" become "Privacy. Use the arrows". It is made only when the banner opens
     * without a preferred button.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ConsentHelper.prepareTvView(
                view, hostActivity
        )
        lockFocusToLastVisible()
        focusFirstVisibleTextView()
        if (focusedButtonArg == 0) {
            val navigationalDescription =
                tvBannerTitle.text.toString() + ". " + bannerData?.accessibilityText
            hostActivity?.let { AccessibilityUtils.announce(it, navigationalDescription) }
        }
    }

    /**
     * Only a Left key (as resolved by ConsentHelper.resolveKeyCode) acts here. Each of the six
     * views passes its own fixed code to the listener, and Manage Preferences opens the preference
     * center instead. Only the vendor list link consumes the event; the others return false so
     * default focus movement still runs. Key events from the QR views, the scroll view and the
     * close frame match no id and fall through.
     */
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {

        if (view.id == Id.btn_accept_TV &&
                ConsentHelper.resolveKeyCode(
                        keyCode, event
                ) == KeyEvent.KEYCODE_DPAD_LEFT) {
            listener?.onBannerKeyAction(
                    11
            )
        }

        if (view.id == Id.btn_reject_TV &&
                ConsentHelper.resolveKeyCode(
                        keyCode, event
                ) == KeyEvent.KEYCODE_DPAD_LEFT) {
            listener?.onBannerKeyAction(
                    12
            )
        }

        if (view.id == Id.btn_mp_TV &&
                ConsentHelper.resolveKeyCode(
                        keyCode, event
                ) == KeyEvent.KEYCODE_DPAD_LEFT) {
            listener?.openPreferenceCenter(true)
        }

        if (view.id == Id.tv_close_banner &&
                ConsentHelper.resolveKeyCode(
                        keyCode, event
                ) == KeyEvent.KEYCODE_DPAD_LEFT) {
            listener?.onBannerKeyAction(
                    13
            )
        }

        if (view.id == Id.tv_close_banner_text &&
                ConsentHelper.resolveKeyCode(
                        keyCode, event
                ) == KeyEvent.KEYCODE_DPAD_LEFT) {
            listener?.onBannerKeyAction(
                    16
            )
        }
        if (view.id == Id.btn_VL_link_TV &&
                ConsentHelper.resolveKeyCode(
                        keyCode, event
                ) == KeyEvent.KEYCODE_DPAD_LEFT) {
            listener?.onBannerKeyAction(
                    15
            )
            return true
        }

        return false
    }

    /**
     * True if either the close text button or the close icon is visible. The state of the close
     * frame does not count.
     */
    fun isCloseVisible() = btnCloseText.visibility == View.VISIBLE || bannerClose.visibility == View.VISIBLE

    /**
     * Used for the bottom row when focus leaves the buttons. The pane counts as having content
     * when it is scrollable or the description contains "href". Then focus goes to the scroll view
     * if the one-shot flag is set, or else to the first detail text in a posted call. Without
     * content and without a screen reader, focus goes to the close icon, then the close text, or
     * stays where it is.
     */
    fun handleOutsideFocus() {
        val hasDetailContent = scrollable ||
            bannerData?.descProperty?.text?.takeIf { desc ->
                desc.contains("href")
            } != null
        val isAccessibilityEnabled = accessibilityHelper?.let {
            AccessibilityUtils.getEnabledManager(hostActivity!!)
        } != null

        if (isAccessibilityEnabled || hasDetailContent) {

            if (pendingNestedScrollFocus) {
                pendingNestedScrollFocus = false
                nestedScrollView.requestFocus()
            } else {
                // reading the lateinit item fails fast when no detail item was recorded
                firstFocusedDetailViewItem.let {
                    nestedScrollView.post { focusFirstDetailItemPosted(this) }
                }
            }
        } else if (bannerClose.visibility == View.VISIBLE) {
            bannerClose.requestFocus()
        } else {
            if (btnCloseText.visibility == View.VISIBLE) btnCloseText.requestFocus()
        }
    }

    /**
     * Value 1 also sets pendingNestedScrollFocus, so leaving Manage Preferences later enters the
     * scroll view. Value 2 only focuses the vendor link.
     */
    fun focusPreferredButton() {
        when (focusedButtonArg) {
            1 -> {
                pendingNestedScrollFocus = true
                btnManagePrefTV.requestFocus()
            }

            2 -> btnVendorListLinkTV.requestFocus()
        }
    }

    fun isQrCodeVisible() = qrCodeLyt.visibility == View.VISIBLE

    /**
     * Each button records its index on gaining focus and is restyled on both gain and loss, so
     * focusedButtonIndex always points to the last button that was entered.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {

        if (view.id == Id.btn_accept_TV) {
            if (hasFocus) focusedButtonIndex = 1

            ConsentHelper.updateButtonFocus(
                    hasFocus, btnAcceptTV, bannerData?.acceptAllButtonProperty
            )
        }

        if (view.id == Id.btn_reject_TV) {
            if (hasFocus) focusedButtonIndex = 2

            ConsentHelper.updateButtonFocus(
                    hasFocus, btnRejectTV, bannerData?.rejectAllButtonProperty
            )
        }

        if (view.id == Id.btn_mp_TV) {
            if (hasFocus) focusedButtonIndex = 3

            ConsentHelper.updateButtonFocus(
                    hasFocus,
                    btnManagePrefTV,
                    bannerData?.showPreferencesButtonProperty
            )
        }

        if (view.id == Id.btn_VL_link_TV) {
            if (hasFocus) focusedButtonIndex = 4

            ConsentHelper.updateButtonFocus(
                    hasFocus, btnVendorListLinkTV, bannerData?.vendorListButtonProperty
            )
        }

        // A close button without a raw button property is left unstyled. Text-only closes get link
        // styling against the banner background; the others get the focused or unfocused button
        // style.
        if (view.id == Id.tv_close_banner_text) {
            val closeButtonProperty = bannerData?.closeButtonProperty
            val closeRawButton = closeButtonProperty?.button
            if (closeRawButton != null) {
                if(bannerData!=null && closeButtonProperty !=null && !closeButtonProperty.isTextOnly){
                    ConsentHelper.updateButtonFocus(hasFocus, btnCloseText, closeRawButton)
                }else{
                    val linkText = bannerData?.closeButtonProperty?.button?.linkText
                    ConsentHelper.updateTextButtonFocus(
                        hasFocus, btnCloseText, closeRawButton, linkText, bannerData?.backgroundColor
                    )
                }

                btnCloseText.setPadding(5, 5, 5, 5)
            }
        }

        // The close icon takes its focus colors from the accept-all button property. If that
        // property is missing, the icon keeps its style.
        if (view.id == Id.tv_close_banner) {
            bannerData?.acceptAllButtonProperty?.let { updateCloseButton(hasFocus, it) }
        }
    }

    /**
     * On focus, the focused style is used only when the property has both a background and a text
     * color. On blur, the unfocused style is always applied and the icon label takes the
     * description color when one is set.
     */
    fun updateCloseButton(hasFocus: Boolean, rawCB: ButtonProperty) {

        val groupDescColor = bannerData?.descProperty?.color
        if (hasFocus) {

            if (!CommonUtils.isNullOrEmpty(rawCB.backgroundColor) && !CommonUtils.isNullOrEmpty(rawCB.textColor)) {
                ConsentHelper.updateCloseIconFocus(
                        true, rawCB, bannerClose, groupDescColor)
            }
        } else {
            ConsentHelper.updateCloseIconFocus(false, rawCB, bannerClose, groupDescColor)
            if (!groupDescColor.isNullOrEmpty()) {
                closeIconText.setTextColor(Color.parseColor(groupDescColor))
            }
        }

    }

    /**
     * Any speech still in progress is stopped when the fragment pauses. A failure is only logged,
     * so pausing goes on.
     */
    override fun onPause() {
        super.onPause()
        try {
            hostActivity?.let {
                if (accessibilityHelper != null) {
                    AccessibilityUtils.stopReading(it)
                }
            }
        } catch (e: Exception) {
            OTLogger.error("OTBannerTVFragment", "Error stopping accessibility reading: ${e.message}")
        }
    }

    /**
     * Forwards every event type except text-change events to the default handling.
     */
    private class ClearTextDelegate : View.AccessibilityDelegate() {
        override fun sendAccessibilityEvent(host: View, eventType: Int) {
            // text-change events are not announced
            if (eventType != AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED) {
                super.sendAccessibilityEvent(host, eventType)
            }
        }
    }

    /**
     * If the logo is visible and a proxy is needed, the URL is turned into a BannerLogo proxy
     * address. A malformed URL leaves proxyUrl null and the load still gets the direct URL, with
     * ic_ot as the drawable resource. Without a proxy, this method sets a logo only when the
     * device is offline, using pcLogo from the configuration. A hidden logo also clears the
     * title's start margin and padding, so the title moves to the edge.
     */
    fun loadBannerLogo(bannerProperties: BannerProperties) {
        val logoProperty = bannerProperties.logoProperty
        if (logoProperty.visible) {
            val networkRequired =
                ProxyUtils.shouldUseProxy(hostActivity!!)
            if (networkRequired) {
                val logoUrl = logoProperty.url
                var proxyUrl: String? = null
                try {
                    val proxyType =
                        OTProxyType.BannerLogo(
                            URL(logoUrl)
                        )
                    proxyUrl = OTCustomConfigurator.getProxyDomainURLString(
                        proxyType
                    )
                } catch (e: MalformedURLException) {
                    OTLogger.error(
                        "TV_BANNER",
                        "Error while fetching Banner Logo using proxy" + e.message
                    )
                }

                ImageExtensions.loadImage(
                    DrawableResources.ic_ot,
                    10000,
                    bannerLogo,
                    proxyUrl,
                    logoUrl,
                    "Banner"
                )
            } else {
                if (NetworkUtils.isOffline(hostActivity) ||
                    NetworkUtils.isNoConnection(hostActivity)
                ) {
                    oTConfiguration?.pcLogo?.let {
                        OTLogger.debug(
                            "TV_BANNER",
                            "Device offline. Loading offline logo for Banner."
                        )
                        bannerLogo.setImageDrawable(it)
                    }
                }
            }

        } else {
            bannerLogo.visibility = View.GONE
            if (tvBannerTitle.visibility == View.VISIBLE) {
                val layoutParams = tvBannerTitle.layoutParams
                if (layoutParams is ViewGroup.MarginLayoutParams) {
                    layoutParams.marginStart = 0
                    tvBannerTitle.layoutParams = layoutParams
                }
                val top = tvBannerTitle.paddingTop
                val end = tvBannerTitle.paddingEnd
                val bottom = tvBannerTitle.paddingBottom
                tvBannerTitle.setPaddingRelative(0, top, end, bottom)
            }
        }
    }

    /**
     * The QR code is shown only when the policy link value is enabled, its URL is not empty and
     * MobileDataUtils allows QR codes for "OT_BANNER". The content description replaces "<X>"
     * without regard to case, for example "Scan for <X>" with text "Privacy Policy" gives "Scan
     * for Privacy Policy". An exception is logged and keeps the changes made before it.
     */
    fun setQrCodeIfConfigured(model: BannerProperties) {
        try {
            val policyLink = model.policyLinkProperty
            val showQr = policyLink.url
            val hasPolicyLinkLabel = policyLink.value
            val isUrlValid = !CommonUtils.isNullOrEmpty(showQr)

            val qrCodeEnabled =
                ValidationUtils.isEnabled(hasPolicyLinkLabel) && isUrlValid &&
                    MobileDataUtils.isQrCodeEnabled(
                        getActivity(),
                        "OT_BANNER"
                    )

            qrCodeLyt.visibility = if (qrCodeEnabled) View.VISIBLE else View.GONE
            hostActivity?.let {
                accessibilityHelper?.let { accessibilityHelper ->
                    if (qrCodeEnabled && AccessibilityUtils.getEnabledManager(it) != null) {
                        qrCodeLyt.isFocusable = true
                        qrCodeLyt.isFocusableInTouchMode = true
                        qrCodeLyt.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)

                    }
                }
            }

            if (qrCodeEnabled) {
                // When the QR code is shown, the right column is made visible, even in the
                // bottom-row layout.
                linearLayoutButtonRight.visibility = View.VISIBLE

                activity?.let { act ->
                    OTQRCodeUtils.setQrCode(
                        showQr,
                        act,
                        model.qrCodeTitle,
                        model.qrCodeProperty.textColor,
                        qrCode
                    )
                }

                val customText = policyLink.linkTextProperty.textValue
                if (!(customText == null || CommonUtils.isNullOrEmpty(customText))) {
                    qrCodeText.text = customText
                }
                val txtColor = model.qrCodeProperty.textColor
                if (!(txtColor == null || CommonUtils.isNullOrEmpty(txtColor))) {
                    qrCodeText.setTextColor(Color.parseColor(txtColor))
                }
                val qrText: String? = qrCodeText.text?.toString()
                if (qrText != null) {
                    val qrCodeAriaText =
                        model.qrCodeAriaLabel
                    qrCodeLyt.contentDescription = qrCodeAriaText.replace(
                        "<X>", qrText, true
                    )
                }
            }
        } catch (ex: Exception) {
            OTLogger.error("TV_BANNER", "setQRCodeIfConfigured() : $ex")
        }
    }

    /**
     * A lateinit read before onCreateView throws UninitializedPropertyAccessException. The catch
     * turns that into a log entry.
     */
    fun hideProgressBar() {
        try {
            progressBar.visibility = View.GONE
        } catch (e: Exception) {
            OTLogger.error("OTBannerTVFragment", "Error hiding progress bar: ${e.message}")
        }
    }

    /**
     * The first visible button in TvCmpUtils.buttonItems gets focus. The close fallback runs only
     * when no button is visible: requestFocus returns a non-null Boolean, so a visible button that
     * refuses focus still skips it. In that case hasVisibleCloseButton is not changed. The icon is
     * tried before the close text.
     */
    fun requestInitialFocus(closeButtonProperty: CloseButtonProperty) {
        TvCmpUtils.buttonItems.map { it.button }.firstOrNull { it.visibility == View.VISIBLE }?.requestFocus()
            ?: when {
                closeButtonProperty.showCloseIcon == View.VISIBLE -> {
                    hasVisibleCloseButton = true
                    bannerClose.requestFocus()
                }
                closeButtonProperty.button.visibility() == View.VISIBLE -> {
                    hasVisibleCloseButton = true
                    btnCloseText.requestFocus()
                }
                else -> { hasVisibleCloseButton = false }
            }
    }

    /**
     * The QR views, the scroll view and the close frame get key events, but onKey matches none of
     * their ids. Focus styling is wired only for the buttons, the close controls and the frame.
     */
    fun setKeyAndFocusListeners() {
        btnAcceptTV.setOnKeyListener(this)
        btnRejectTV.setOnKeyListener(this)
        btnManagePrefTV.setOnKeyListener(this)
        bannerClose.setOnKeyListener(this)
        btnVendorListLinkTV.setOnKeyListener(this)
        btnCloseText.setOnKeyListener(this)
        qrCode.setOnKeyListener(this)
        qrCodeText.setOnKeyListener(this)
        nestedScrollView.setOnKeyListener(this)
        closeLayout.setOnKeyListener(this)
        closeLayout.onFocusChangeListener = this

        btnAcceptTV.onFocusChangeListener = this
        btnRejectTV.onFocusChangeListener = this
        btnManagePrefTV.onFocusChangeListener = this
        btnVendorListLinkTV.onFocusChangeListener = this
        btnCloseText.onFocusChangeListener = this
        bannerClose.onFocusChangeListener = this

        // The three redirector views act as focus bridges. As soon as one gains focus, its handler
        // moves focus on to another view.
        downButtonRedirectorView.onFocusChangeListener = View.OnFocusChangeListener { given0, given1 ->
            onDownRedirectorFocus(this, given0, given1)
        }
        rightFocusRedirectorView.onFocusChangeListener = View.OnFocusChangeListener { given0, given1 ->
            onRightRedirectorFocus(this, given0, given1)
        }
        movingFocusFromButtonView.onFocusChangeListener = View.OnFocusChangeListener { given0, given1 ->
            onOutsideButtonFocus(this, given0, given1)
        }
    }

    /**
     * Scans from the bottom of the detail list for the last visible view whose parent is also
     * visible and locks Down from it. Reaching a visible RecyclerView ends the scan without
     * locking anything.
     */
    fun lockFocusToLastVisible() {
        for (i in focusableViews.indices.reversed()) {
            val view: View = focusableViews[i]
            if (view.visibility == View.VISIBLE) {
                OTLogger.debug(
                    "pcTvDownFocusLockedView",
                    "OTBannerTVFragmentLocking the Focus to the last visible item ${i + 1}"
                )
                OTLogger.debug(
                    "pcTvDownFocusLockedView",
                    "OTBannerTVFragmentLocking the Focus to the last visible item " + view.javaClass.name
                )
                if (view is RecyclerView) return
                if (lockFocusToView(view)) {
                    return
                }
            }
        }
    }

    /**
     * Returns false when the parent is a hidden ViewGroup, so the scan goes on. With the bottom
     * row, Down and Forward go to the down redirector, which sends focus back to the last button;
     * otherwise they stay on the view.
     */
    fun lockFocusToView(view: View): Boolean {
        val parent = view.parent
        if (parent is ViewGroup) {
            if (parent.visibility != View.VISIBLE) return false
        }
        OTLogger.debug(
            "pcTvDownFocusLockedView",
            "OTBannerTVFragmentLocked the Focus to the last visible item confirmed" + " , view : " + view.javaClass.name
        )
        if (bottomButtonsLayout) {
            val redirectorId: Int = Id.banner_detail_down_focus_redirector
            view.nextFocusDownId = redirectorId
            view.nextFocusForwardId = redirectorId
        } else {
            view.nextFocusDownId = view.id
            view.nextFocusForwardId = view.id
        }
        return true
    }


    /**
     * The scroll view at index 0 is not a TextView and is skipped, so the first visible text with
     * a visible parent is remembered. If none qualifies, firstFocusedDetailViewItem stays
     * uninitialized and later reads of it throw.
     */
    fun focusFirstVisibleTextView() {
        for (i in focusableViews.indices) {
            val view: View = focusableViews[i]
            if (view.visibility == View.VISIBLE) {
                OTLogger.debug(
                    "pcTvDownFocusLockedView",
                    "OTBannerTVFragmentChecking the first visible item $i"
                )
                OTLogger.debug(
                    "pcTvDownFocusLockedView",
                    "OTBannerTVFragmentChecking the first visible item " + view.javaClass.name
                )
                if (view is TextView) {
                    if (setFirstVisibleView(view)) {
                        return
                    }
                }
            }
        }
    }

    fun setFirstVisibleView(view: TextView): Boolean {
        val parent = view.parent
        if (parent is ViewGroup) {
            if (parent.visibility != View.VISIBLE) return false
        }
        OTLogger.debug(
            "pcTvDownFocusLockedView",
            "OTBannerTVFragmentFirst visible view" + " , view : " + view.javaClass.name
        )
        firstFocusedDetailViewItem = view
        return true
    }

    /**
     * The parameter shadows the property of the same name. Views are made focusable from the last
     * to the first, and each gets a listener that remembers the last text to gain focus. The
     * counter is decremented inside apply.
     */
    fun setFocusableViews(focusableViews: ArrayList<View>) {
        var i: Int = focusableViews.size
        while (i > 0) {
            focusableViews[i - 1].apply {
                isFocusable = true
                isFocusableInTouchMode = true


                setOnFocusChangeListener { given0, given1 ->
                    onFirstVisibleTextFocus(this@TvBannerFragment,given0, given1)
                }
                i--
            }
        }
    }

    /**
     * The focus handlers take the fragment as a parameter, and the lambdas in
     * setKeyAndFocusListeners and setFocusableViews call them with this.
     */
    companion object {
        /**
         * Moves focus from the down redirector back to the last recorded button, or to the
         * initial-focus choice when the index is 0.
         */
        fun onDownRedirectorFocus(fragment: TvBannerFragment, given0: View, given1: Boolean) {
            if (given1) {
                OTLogger.log("OTBannerTVFragment", 3, "Forwarding focus from Banner detail page.")
                fragment.focusButtonByIndex(fragment.focusedButtonIndex)
            }
        }

        /**
         * With the bottom row, a screen reader and a visible QR code, focus goes to the QR block.
         * Otherwise, with the bottom row and a visible close control, the close text is preferred
         * over the icon. In every other case focus returns to the last recorded button.
         */
        fun onRightRedirectorFocus(fragment: TvBannerFragment, given0: View, given1: Boolean) {
            if (given1) {
                OTLogger.log("OTBannerTVFragment", 3, "Forwarding focus to right side of banner view.")
                if(fragment.bottomButtonsLayout && fragment.hostActivity?.let { activity ->
                        fragment.accessibilityHelper?.let { accessibilityHelper ->
                            AccessibilityUtils.getEnabledManager(
                                activity
                            )
                        } != null && fragment.isQrCodeVisible()
                    } == true) {
                    fragment.qrCodeLyt.requestFocus()
                } else {
                    if(fragment.bottomButtonsLayout && (fragment.isCloseVisible()) ){
                        if ( fragment.btnCloseText.visibility == View.VISIBLE) {
                            fragment.btnCloseText.requestFocus()
                        } else if ( fragment.bannerClose.visibility == View.VISIBLE) {
                            fragment.bannerClose.requestFocus()
                        }
                    }else{
                        fragment.focusButtonByIndex(fragment.focusedButtonIndex)
                    }

                }
            }
        }

        /**
         * The text heights are summed and multiplied by the font scale. For example, heights of
         * 200, 80 and 120 at scale 1.3 give 520, which is taller than a 450-pixel pane, so
         * scrollable becomes true. The focus links are then rebuilt for the current layout and
         * accessibility state.
         */
        fun adjustFocusAfterLayout(fragment: TvBannerFragment) {

            fun calculateHeightSum(textViews:List<TextView>): Double {
                val fontScale = fragment.resources.configuration.fontScale
                return textViews.sumOf { it.measuredHeight }.toDouble() * fontScale
            }

            val sumOfHeights =  calculateHeightSum(
                listOf(
                    fragment.tvBannerDesc,
                    fragment.tvBannerTitle,
                    fragment.bannerDescriptionTextAfterDesc,
                    fragment.iabTitle,
                    fragment.iabDesc,
                    fragment.bannerDescriptionTextAfterTitle,
                    fragment.bannerDescriptionTextAfterDPD
                )
            )

            fragment.scrollable = sumOfHeights > fragment.nestedScrollView.height

            fragment.hostActivity?.let { fragmentActivity ->
                val description =
                    fragment.bannerData?.descProperty?.text
                val isLinkPresent = (
                    description != null && description.contains("href")
                    )
                val accessibilityEnabled = fragment.accessibilityHelper != null &&
                    AccessibilityUtils.getEnabledManager(fragmentActivity) != null
                // The detail pane should be reachable when it scrolls, when the description has a
                // link or when a screen reader is on.
                val shouldFocusRedirector = fragment.scrollable || isLinkPresent || accessibilityEnabled


                // Without a screen reader but with content to visit, Left from the close controls
                // goes to the out-of-button bridge. The next block pins Left on them when there is
                // nothing to visit.
                fragment.accessibilityHelper?.let { accessibilityHelper ->
                    if (AccessibilityUtils.getEnabledManager(fragmentActivity) == null &&
                        (fragment.scrollable || isLinkPresent)
                        ) {
                        FocusHelper.setNextFocusLeft(fragment.btnCloseText, Id.banner_accessibility_out_of_button)
                        FocusHelper.setNextFocusLeft(fragment.bannerClose, Id.banner_accessibility_out_of_button)
                    }
                }

                fragment.accessibilityHelper?.let { accessibilityHelper ->
                    if (AccessibilityUtils.getEnabledManager(fragmentActivity) == null &&
                        !fragment.scrollable && !isLinkPresent) {
                        FocusHelper.setNextFocusLeft(fragment.btnCloseText, fragment.btnCloseText.id)
                        FocusHelper.setNextFocusLeft(fragment.bannerClose, fragment.bannerClose.id)
                    }
                }

                // With a screen reader, Left from the close controls goes to the title, and Up
                // stays on them.
                if (accessibilityEnabled) {
                    FocusHelper.setNextFocusLeft(
                        fragment.btnCloseText,
                        Id.banner_title_tv
                    )
                    FocusHelper.setNextFocusLeft(
                        fragment.bannerClose,
                        Id.banner_title_tv
                    )
                    fragment.btnCloseText.nextFocusUpId = fragment.btnCloseText.id
                    fragment.bannerClose.nextFocusUpId = fragment.bannerClose.id
                }
                // When the QR block is reachable by screen reader, Right stays on it. Left goes to
                // the bridge only if the pane needs visiting.
                if (accessibilityEnabled && fragment.isQrCodeVisible()) {
                    if (shouldFocusRedirector) {
                        FocusHelper.setNextFocusLeft(fragment.qrCodeLyt, Id.banner_accessibility_out_of_button)
                    }
                    FocusHelper.setNextFocusRight(fragment.qrCodeLyt, fragment.qrCodeLyt.id)

                }
                // With a screen reader and content to visit, Down and Forward from the title go to
                // the out-of-button bridge.
                if (accessibilityEnabled && shouldFocusRedirector) {
                    val targetId =
                        Id.banner_accessibility_out_of_button

                    with(fragment){
                        tvBannerTitle.nextFocusForwardId = targetId
                        tvBannerTitle.nextFocusDownId = targetId
                    }
                }

                // For the bottom row, the fold tracks whether the first visible button has been
                // seen, so only that button gets Left pinned to itself. Every visible button keeps
                // Down and Forward on itself. Up goes to the bridge unless the pane needs no visit
                // and no close control is visible; in that case Up stays too. The last visible
                // button keeps Right on itself.
                if (fragment.bottomButtonsLayout) {
                    val buttons = TvCmpUtils.buttonItems.map { it.button }
                    val last = buttons
                    .fold(false) { isBottomButtonInitialized, button ->
                        val isCloseOutside = fragment.btnCloseText.visibility == View.VISIBLE || fragment.bannerClose.visibility == View.VISIBLE
                        if (button.visibility == View.VISIBLE) {
                            button.nextFocusUpId = if (!shouldFocusRedirector &&!isCloseOutside){ button.id }else{Id.banner_accessibility_out_of_button}
                            button.nextFocusDownId = button.id
                            button.nextFocusForwardId = button.id
                            if (!isBottomButtonInitialized) {
                                FocusHelper.setNextFocusLeft(button, button.id)
                                true
                            } else {
                                isBottomButtonInitialized
                            }
                        } else {
                            isBottomButtonInitialized
                        }
                    }
                    .let { buttons.lastOrNull { it.visibility == View.VISIBLE } }
                    last?.let {
                            FocusHelper.setNextFocusRight(last, last.id)

                        }

                    // Down from the close controls is routed in three ways. When the pane needs a
                    // visit and no QR is shown, it goes to the out-of-button bridge. Without a
                    // screen reader, Down goes to the bridge or the down redirector and Forward to
                    // the down redirector. With a screen reader and no QR, both go to the down
                    // redirector.
                    val outOfButtonId = Id.banner_accessibility_out_of_button
                    val downRedirectorId = Id.banner_detail_down_focus_redirector
                    if (shouldFocusRedirector && !fragment.isQrCodeVisible()) {
                        with(fragment) {
                            closeIconText.nextFocusDownId = outOfButtonId
                            btnCloseText.nextFocusDownId = outOfButtonId
                            bannerClose.nextFocusDownId = outOfButtonId
                            btnCloseText.nextFocusForwardId = outOfButtonId
                            bannerClose.nextFocusForwardId = outOfButtonId
                            closeIconText.nextFocusForwardId = outOfButtonId
                        }
                    } else if (AccessibilityUtils.getEnabledManager(fragmentActivity) == null) {
                        with(fragment) {
                            btnCloseText.nextFocusDownId = if (shouldFocusRedirector) outOfButtonId else downRedirectorId
                            bannerClose.nextFocusDownId = if (shouldFocusRedirector) outOfButtonId else downRedirectorId
                            btnCloseText.nextFocusForwardId = downRedirectorId
                            bannerClose.nextFocusForwardId = downRedirectorId
                        }
                    } else if (accessibilityEnabled && !fragment.isQrCodeVisible()) {
                        with(fragment) {
                            closeIconText.nextFocusDownId = downRedirectorId
                            btnCloseText.nextFocusDownId = downRedirectorId
                            bannerClose.nextFocusDownId = downRedirectorId
                            btnCloseText.nextFocusForwardId = downRedirectorId
                            bannerClose.nextFocusForwardId = downRedirectorId
                            closeIconText.nextFocusForwardId = downRedirectorId
                        }
                    }
                    if (accessibilityEnabled && fragment.isQrCodeVisible()) {
                        fragment.qrCodeLyt.nextFocusDownId = downRedirectorId
                    }

                } else {
                        // For the side column, each visible button keeps Right on itself. Left
                        // goes to the bridge when the pane needs a visit, and stays otherwise.
                        // index 0 is the first entry of buttonItems, so its Up link to the close
                        // control is set only when that entry is visible.
                        val buttons = TvCmpUtils.buttonItems.map { it.button }
                        var last: Button? = buttons.lastOrNull()
                        buttons.forEachIndexed { index, button ->
                                val isVisible = button.visibility == View.VISIBLE
                                if (isVisible) {
                                    if (shouldFocusRedirector) {
                                        FocusHelper.setNextFocusLeft(
                                           button,
                                            Id.banner_accessibility_out_of_button
                                        )
                                    } else {
                                        FocusHelper.setNextFocusLeft(
                                           button,
                                            button.id
                                        )
                                    }

                                    FocusHelper.setNextFocusRight(button, button.id)
                                    if (index == 0) {

                                        if (fragment.isCloseVisible()) {
                                            button.nextFocusUpId = if (fragment.btnCloseText.visibility == View.VISIBLE)
                                                fragment.btnCloseText.id else fragment.bannerClose.id

                                        }

                                    }
                                    last = button
                                }
                            }


                        // With a screen reader and a visible QR code, Down from the last visible
                        // button goes to the QR block, whose own Down stays. Without a QR code,
                        // the last button keeps Down and Forward on itself.
                        last?.let { lastButton ->
                            if (fragment.isQrCodeVisible()) {
                                fragment.accessibilityHelper?.let { accessibilityHelper ->
                                    if (AccessibilityUtils.getEnabledManager(fragmentActivity) != null) {
                                        lastButton.nextFocusDownId = fragment.qrCodeLyt.id
                                        fragment.qrCodeLyt.nextFocusDownId = fragment.qrCodeLyt.id
                                    } else {
                                        lastButton.nextFocusForwardId = lastButton.id
                                        lastButton.nextFocusDownId = lastButton.id
                                    }
                                }
                            } else {

                                lastButton.nextFocusForwardId = lastButton.id
                                lastButton.nextFocusDownId = lastButton.id
                            }
                        }


                    }
            }

            // The close counts as visible if its icon or button is visible or its value is "true";
            // Kotlin's String?.toBoolean ignores case and treats null as false.
            val closeButton = fragment.bannerData?.closeProperty
            fragment.hasVisibleCloseButton = (closeButton?.visibility == View.VISIBLE ||  (closeButton?.buttonProperty?.visibility() == View.VISIBLE) ||
                closeButton?.buttonProperty?.value.toBoolean())

            // The link test here reads the QR property's text value, not the description used
            // earlier.
            val isLinkPresent1 = (
                fragment.bannerData?.qrCodeProperty?.textValue
                    ?.let { it.contains("href") }
                    ?: false)

            val accessibilityEnabled1 = fragment.hostActivity?.let {
                fragment.accessibilityHelper?.let { accessibilityHelper ->
                    AccessibilityUtils.getEnabledManager(
                        it
                    ) != null
                }
            } ?: false

            // With no close control, no scrolling and no link, the pane is removed from focus and
            // the method ends.
            if (!fragment.hasVisibleCloseButton && !fragment.scrollable && !isLinkPresent1) {
                OTLogger.debug("OTTVBanner", "Banner content is not scrollable, setting focus to button layout ${fragment.hasVisibleCloseButton}")
                fragment.nestedScrollView.isFocusable = false
                fragment.nestedScrollView.isFocusableInTouchMode = false
                return
            }

            // Without scrolling, a link or a screen reader, the method stops here and the pane's
            // focusable flags stay as they were.
            if (!fragment.scrollable && !isLinkPresent1 && !accessibilityEnabled1) {
                return
            }

            // Otherwise the pane and every detail view become focusable, and each view records
            // itself as the first detail item when it gains focus.
            fragment.nestedScrollView.isFocusable = true
            fragment.nestedScrollView.isFocusableInTouchMode = true
            fragment.setFocusableViews(fragment.focusableViews)
        }

        /**
         * Only TextViews are recorded. The scroll view itself gains focus without changing the
         * remembered item.
         */
        fun onFirstVisibleTextFocus(fragment: TvBannerFragment, given0: View, given1: Boolean) {
            if (given1) {
                (given0 as? TextView)?.let { fragment.firstFocusedDetailViewItem = it }
            }
        }

        /**
         * Focuses the remembered detail text and sends a view-focused event, so a screen reader
         * announces it.
         */
        fun focusFirstDetailItemPosted(fragment: TvBannerFragment) {
            fragment.firstFocusedDetailViewItem.requestFocus()
            fragment.firstFocusedDetailViewItem.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }

        /**
         * With the bottom row, the work goes to handleOutsideFocus. With the side column, focus
         * goes to the scroll view if the one-shot flag is set, and otherwise to the first detail
         * text in a posted call.
         */
        fun onOutsideButtonFocus(fragment: TvBannerFragment, given0: View, given1: Boolean) {
            if (given1) {
                OTLogger.log(
                    "OTBannerTVFragment", 3,"Moving focus from outside the button view"
                )
                if (fragment.bottomButtonsLayout) {
                    fragment.handleOutsideFocus()
                } else {
                    if (fragment.pendingNestedScrollFocus) {
                        fragment.pendingNestedScrollFocus = false
                        fragment.nestedScrollView.requestFocus()
                    } else {
                        // reading the lateinit item fails fast when no detail item was recorded
                        fragment.firstFocusedDetailViewItem.let {
                            fragment.nestedScrollView.post {
                                focusFirstDetailItem(
                                    fragment
                                )
                            }
                        }
                    }
                }
            }
        }

        /**
         * Has the same body as focusFirstDetailItemPosted and is used by the side-column path.
         */
        fun focusFirstDetailItem(fragment: TvBannerFragment) {
            fragment.firstFocusedDetailViewItem.requestFocus()
            fragment.firstFocusedDetailViewItem.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
    }

    /**
     * Index 0 falls back to the initial-focus rules. 1 to 4 focus accept, reject, manage
     * preferences and vendor list, and any other value changes nothing.
     */
    fun focusButtonByIndex(index: Int) {
        when (index) {
            0 -> {
                val closeProp = bannerData?.closeButtonProperty
                if (closeProp != null) {
                    requestInitialFocus(closeProp)
                }
            }

            1 -> btnAcceptTV.requestFocus()

            2 -> btnRejectTV.requestFocus()

            3 -> btnManagePrefTV.requestFocus()

            4 -> btnVendorListLinkTV.requestFocus()
        }
    }
}
