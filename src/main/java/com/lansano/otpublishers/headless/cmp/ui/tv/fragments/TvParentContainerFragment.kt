/*
 * Shows the TV consent screens as a full-screen bottom-sheet dialog. A banner fragment or a
 * preference-center fragment sits in one container view, and a vendor list opens as its own child
 * dialog. Child screens report button codes to handleButtonClick. Each code either saves consent
 * on a background thread and dismisses, or moves to another screen and updates flowState, which
 * the close code reads to pick its event and where to return. The caller must set otPublishersSdk,
 * otConfiguration, launchMode and the event listener before onCreate, because onCreate builds the
 * first screen from them. Opening the preference center or vendor list may first fetch PC data and
 * falls back to cached data if the fetch fails.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.Internal.Event.Event
import com.lansano.otpublishers.headless.Internal.Event.EventListener
import com.lansano.otpublishers.headless.Internal.Helper.PreferenceHelper
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.CmpPreferences
import com.lansano.otpublishers.headless.Internal.Preferences.MultiProfilePreferences
import com.lansano.otpublishers.headless.Internal.Preferences.ProfilePreferences
import com.lansano.otpublishers.headless.Internal.JsonUtils
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.Public.OTCallback
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import com.lansano.otpublishers.headless.Public.Response.OTResponse
import com.lansano.otpublishers.headless.UI.Helper.UIHelper
import com.lansano.otpublishers.headless.UI.TVUI.datautils.TVDataUtils
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.cmp.CmpConfig
import com.lansano.otpublishers.headless.cmp.PcDataLoader
import com.lansano.otpublishers.headless.cmp.api.PcDataFetcher
import com.lansano.otpublishers.headless.cmp.api.PcDataRequest

import java.util.HashMap

import design.Ids
import app.resources2.Id
import app.resources2.Layout
import app.resources2.Style

import themes.ContextThemeWrapper

/**
 * Implements TvPcFragment.ActionListener so that the preference center, the banner (which gets
 * this as its listener) and VendorListFragment all send their button codes to handleButtonClick.
 */
class TvParentContainerFragment : BottomSheetDialogFragment(), TvPcFragment.ActionListener {

    private var bannerFragment: TvBannerFragment? = null
    private var preferenceCenterFragment: TvPcFragment? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var bottomSheetLayout: FrameLayout? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * onCreate builds this from the activity context only when no SDK was assigned beforehand, so
     * an SDK set by the caller is kept; later code reads it with !!.
     */
    var otPublishersSdk: OTPublishersHeadlessSDK? = null
    /**
     * Created in onCreateView. Sends that check for null are skipped before then, while the close
     * branch and the consent runnable use !! and expect it to exist.
     */
    private var eventDispatcher: UIHelper? = null
    /**
     * Set through setEventListener, handed to child fragments, and used as the target of every
     * sendEvent call in this class.
     */
    private var eventListener: EventListener? = null
    var otConfiguration: OTConfiguration? = null
    /**
     * Holds the activity captured in onCreate; onResume and fetchPcData return early when it is
     * null.
     */
    private var context: FragmentActivity? = null
    /**
     * 0 starts on the banner and any other value starts on the preference center; it must be set
     * before onCreate, which reads it and copies it to TVDataUtils.
     */
    var launchMode = 0

    // Track flow state: banner (0), preference center (1) or a list opened from them
    private var flowState = 0

    /**
     * Builds the first screen before any view exists. With launchMode 0 the banner goes into
     * tv_main_lyt with back-stack name OT_BANNER; otherwise the preference center is shown with
     * openFromBanner false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context = activity
        if (context != null && otPublishersSdk == null) {
            otPublishersSdk = OTPublishersHeadlessSDK(requireContext())
        }

        MobileDataUtils.initFragment(
            this, activity,
            "OT_TV_CONTAINER"
        )

        // display the banner or the preference center depending on the launch mode
        if (launchMode == 0) {
            flowState = 0
            bannerFragment = getBannerFragment(otConfiguration)
            val transaction = childFragmentManager.beginTransaction()
            // Runs after bannerFragment is assigned because setFocusedButton writes into the
            // banner's arguments bundle; it sets the focus key to 0.
            setFocusedButton(0)

            transaction.t(Id.tv_main_lyt, bannerFragment!!)
                .addToBackStack("OT_BANNER").i()
        } else {
            showPreferenceCenterFragment(false)
        }

        // Stores the launch mode on the shared TVDataUtils instance after the first screen is
        // queued.
        TVDataUtils.getInstance().launchMode = launchMode
    }

    /**
     * All sheet setup runs in the show listener, after the dialog is shown. The dialog is saved in
     * bottomSheetDialog so that onConfigurationChanged can resize it again later.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            this.bottomSheetDialog = bottomSheetDialog

            setupFullHeight(bottomSheetDialog)

            // If the container with the design_bottom_sheet id is not found, bottomSheetBehavior
            // keeps whatever setupFullHeight assigned. The !! calls below depend on one of the two
            // lookups having succeeded.
            bottomSheetLayout = this.bottomSheetDialog!!.findViewById(Ids.design_bottom_sheet)
            if (bottomSheetLayout != null) {
                bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout!!)
            }

            // With both flags false, neither the back-key cancel nor a touch outside closes the
            // sheet.
            this.bottomSheetDialog!!.setCancelable(false)
            this.bottomSheetDialog!!.setCanceledOnTouchOutside(false)

            bottomSheetBehavior!!.Y0(true)
            bottomSheetBehavior!!.R0(false)

            // Without an activity the metrics are never filled, so heightPixels stays 0 and that
            // is the height handed to the behavior.
            val metrics = DisplayMetrics()
            if (activity != null) {
                requireActivity().windowManager.defaultDisplay.getMetrics(metrics)
            } else {
                OTLogger.log("OneTrust", Log.ERROR, "TV: getActivity() returned null")
            }
            val screenHeight = metrics.heightPixels
            bottomSheetBehavior!!.U0(screenHeight)

            // The listener returns false for every key, so no key is consumed here and keys
            // continue to the dialog's normal handling.
            this.bottomSheetDialog!!
                .setOnKeyListener { _: DialogInterface?, _: Int, _: KeyEvent? ->
                    false
                }
        }
        return dialog
    }

    /**
     * When CommonUtils reports that an AppCompat theme is needed, the layout is inflated through a
     * cloned inflater wrapped in Theme_AppCompat_Light_NoActionBar so its views can resolve
     * AppCompat attributes; otherwise the given inflater is used as is.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // The dispatcher is created here, so any event sent from code guarded by a null check is
        // dropped before the view is created.
        eventDispatcher = UIHelper()
        return if (CommonUtils.requiresAppCompatTheme(requireContext())) {
            val contextThemeWrapper = ContextThemeWrapper(
                requireContext(),
                Style.Theme_AppCompat_Light_NoActionBar
            )
            val localInflater = inflater.cloneInContext(contextThemeWrapper)
            localInflater.inflate(
                Layout.ot_pc_main_tvfragment,
                container,
                false
            )
        } else {
            inflater.inflate(Layout.ot_pc_main_tvfragment, container, false)
        }
    }

    /**
     * Builds a new TvPcFragment, hands it to the transaction for tv_main_lyt and adds the
     * transaction to the back stack as OT_PC. eventListener and otPublishersSdk must already be
     * set, or the !! reads throw before any transaction starts.
     */
    private fun showPreferenceCenterFragment(openFromBanner: Boolean) {
        flowState = 1

        // Values are copied to locals before apply because, inside apply, names such as
        // otConfiguration refer to the child fragment's own properties.
        val eventListenerSetter = eventListener!!
        val sdk = otPublishersSdk!!
        val config = otConfiguration
        preferenceCenterFragment = TvPcFragment().apply {
            val args = Bundle()
            args.putString("TV_PC_CONTENT", "OT_PC")
            arguments = args
            this.eventListenerSetter = eventListenerSetter
            actionListener = this@TvParentContainerFragment
            otPublishersHeadlessSDK = sdk
            otConfiguration = config
            isFromBanner = openFromBanner
        }

        childFragmentManager.beginTransaction()
            .t(Id.tv_main_lyt, preferenceCenterFragment!!)
            .addToBackStack("OT_PC").i()

    }

    /**
     * The banner gets this container as its listener, plus the given configuration. Its arguments
     * bundle is created here, and setFocusedButton needs that bundle because it writes only when
     * arguments is non-null.
     */
    private fun getBannerFragment(
        oTConfiguration: OTConfiguration?,
    ): TvBannerFragment {
        // this is captured before apply, since inside apply this would mean the new banner.
        val eventListener = this
        val config = oTConfiguration
        return TvBannerFragment().apply {
            val args = Bundle()
            args.putString("OTBannerTVFragment", "OT_BANNER")
            arguments = args
            this.listener = eventListener
            this.oTConfiguration = config
        }
    }

    /**
     * Sends event 5 with display reason 210, whose message comes from
     * OTUIDisplayReason.getResponseMessage. It then shows the preference center with
     * openFromBanner true and sets the banner's focus key to 1. The event is dropped if
     * onCreateView has not yet run.
     */
    fun openPreferenceCenter() {
        val reason = OTUIDisplayReason(
            210,
            OTUIDisplayReason.getResponseMessage(
                210
            )
        )
        val pcEvent = Event(5)
        pcEvent.displayReason = reason
        if (eventDispatcher != null) {
            eventDispatcher!!.sendEvent(pcEvent, eventListener)
        }

        showPreferenceCenterFragment(true)
        setFocusedButton(1)
    }

    /**
     * Each code is checked by its own if, but the codes are distinct, so at most one top-level
     * branch runs. A consent code maps to an event number and an interaction label: for example,
     * 11 saves with "Banner - Allow All" and sends event 3, and 13 and 16 both send event 2 with
     * different labels.
     */
    override fun handleButtonClick(clickListenerFirst: Int) {
        if (clickListenerFirst == 14) {
            saveConsentAndDismiss(10, "Preference Center - Confirm")
        }
        if (clickListenerFirst == 11) {
            saveConsentAndDismiss(3, "Banner - Allow All")
        }
        if (clickListenerFirst == 12) {
            saveConsentAndDismiss(4, "Banner - Reject All")
        }
        if (clickListenerFirst == 21) {
            saveConsentAndDismiss(8, "Preference Center - Allow All")
        }
        if (clickListenerFirst == 22) {
            saveConsentAndDismiss(9, "Preference Center - Reject All")
        }
        if (clickListenerFirst == 13) {
            saveConsentAndDismiss(2, "Banner - Close")
        }
        if (clickListenerFirst == 16) {
            saveConsentAndDismiss(2, "Banner - Continue Without Accepting")
        }
        // Code 15 reaches the vendor list through fetchPcData(false), which may fetch data first;
        // flowState 3 later tells the close branch to return to state 0.
        if (clickListenerFirst == 15) {
            flowState = 3
            setFocusedButton(2)
            fetchPcData(false)
        }
        // Codes 17 and 18 open the vendor list directly, in iab or google mode; states 5 and 4
        // make a later close return to state 1.
        if (clickListenerFirst == 17) {
            flowState = 5
            showVendorList(null, false, false)
        }
        if (clickListenerFirst == 18) {
            flowState = 4
            showVendorList(null, false, true)
        }
        if (clickListenerFirst == 32) {
            saveConsentAndDismiss(20, "VendorList - Reject All")
        }
        if (clickListenerFirst == 31) {
            saveConsentAndDismiss(19, "VendorList - Allow All")
        }
        if (clickListenerFirst == 33) {
            saveConsentAndDismiss(14, "VendorList - Confirm")
        }
        // The close code behaves by flowState. From the banner (0) it sends event 2 and keeps the
        // label "Banner - Close". From the preference center (1) it sends event 6 and resets to 0.
        // From a vendor list (3, 4 or 5) it sends event 13, dismisses the OT_VENDOR_LIST dialog
        // and returns to 0 or 1. The ifs run in order on the updated state, so a state set by one
        // branch never matches a later one.
        if (clickListenerFirst == 23) {
            var fromPC = "Preference Center - Close"
            var closedVendorList = false
            if (flowState == 0) {
                eventDispatcher!!.sendEvent(Event(2), eventListener)
                fromPC = "Banner - Close"
            }

            if (flowState == 1) {
                eventDispatcher!!.sendEvent(Event(6), eventListener)
                flowState = 0
            }

            if (flowState == 3) {
                eventDispatcher!!.sendEvent(Event(13), eventListener)
                flowState = 0
                (childFragmentManager.findFragmentByTag("OT_VENDOR_LIST") as? DialogFragment)?.dismiss()
                closedVendorList = true
            }

            if(flowState == 4 || 5 == flowState){
                eventDispatcher!!.sendEvent(Event(13), eventListener)
                flowState = 1
                (childFragmentManager.findFragmentByTag("OT_VENDOR_LIST") as? DialogFragment)?.dismiss()
                closedVendorList = true
            }

            if(flowState == 6){
                eventDispatcher!!.sendEvent(Event(26), eventListener)
                flowState = 1
            }

            // The back-stack call on childFragmentManager runs only when the close did not start
            // on the banner and did not dismiss a vendor-list dialog, since the vendor list is a
            // separate dialog and not an entry in tv_main_lyt.
            if (fromPC != "Banner - Close" && !closedVendorList) {
                childFragmentManager.Z0()
            }

            // The whole container closes only when the count check passes and the close came from
            // neither the banner nor a vendor list. Event 17 then carries the label, for example
            // "Preference Center - Close" when flowState was 1.
            if (childFragmentManager.q0() <= 1 && fromPC != "Banner - Close" && !closedVendorList) {
                val pcEvent = Event(17)
                pcEvent.interactionType = fromPC
                if (eventDispatcher != null) {
                    eventDispatcher!!.sendEvent(pcEvent, eventListener)
                }
                dismiss()
            }
        }

        if (clickListenerFirst == 42) {
            saveConsentAndDismiss(22, "SDKList - Reject All")
        }
        if (clickListenerFirst == 41) {
            saveConsentAndDismiss(21, "SDKList - Allow All")
        }
        if (clickListenerFirst == 43) {
            saveConsentAndDismiss(23, "SDKList - Confirm")
        }
    }

    /**
     * Stores the index in the banner's arguments under OT_TV_FOCUSED_BTN. It does nothing when
     * there is no banner or the banner has no arguments, as when launchMode started on the
     * preference center.
     */
    public fun setFocusedButton(focusedButton: Int) {
        if (bannerFragment?.arguments != null) {
            bannerFragment?.requireArguments()?.putInt("OT_TV_FOCUSED_BTN", focusedButton)
        }
    }

    override fun onResume() {
        super.onResume()

        // Returns early when onCreate captured no activity.
        val ctx = context ?: return

        // PC data is available again: stop the banner's progress indicator
        if (!CmpConfig.isPcDataFetchRequired(ctx)) {
            bannerFragment?.hideProgressBar()
            OTLogger.log("OTCMP", Log.DEBUG, "OTCMPTVParentContainerFragment: Recovering from background - data available")
        }
    }

    /**
     * Dismisses immediately while the save and its events run on a new plain thread. Listeners
     * therefore receive the consent event and event 17 off the main thread, possibly after the
     * dialog has closed.
     */
    private fun saveConsentAndDismiss(consentEvent: Int, interactionType: String) {
        val backgroundThread = getSaveConsentRunnable(interactionType, consentEvent)
        Thread(backgroundThread).start()
        dismiss()
    }

    /**
     * Inside the runnable, saveConsent runs first, then the button's consent event is sent, then
     * event 17 with the interaction label, so both events arrive only after the save call returns.
     * The SDK and dispatcher are read when the thread runs, not when the runnable is built.
     */
    private fun getSaveConsentRunnable(
        interactionType: String,
        consentEvent: Int,
    ): Runnable = Runnable {
        OTLogger.log("OneTrust", Log.INFO, "Saving Consent on BG thread")
        otPublishersSdk!!.saveConsent(interactionType)
        eventDispatcher!!.sendEvent(Event(consentEvent), eventListener)
        val pcEvent = Event(17)
        pcEvent.interactionType = interactionType
        if (eventDispatcher != null) {
            eventDispatcher!!.sendEvent(pcEvent, eventListener)
        }
    }

    /**
     * Reapplies full height after a configuration change, using the dialog saved by the show
     * listener.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setupFullHeight(bottomSheetDialog)
    }

    /**
     * Sizes the sheet container to the display height in pixels, makes its background transparent
     * and passes 3 to the behavior. If no dialog has been saved yet but an activity exists, it
     * looks up the container in a new BottomSheetDialog instead.
     */
    private fun setupFullHeight(bottomSheetDialog: BottomSheetDialog?) {
        var dialog = bottomSheetDialog
        if (activity != null && dialog == null) {
            OTLogger.log("OTTV", Log.DEBUG, "setupFullHeight: null instance found, recreating bottomSheetDialog")
            dialog = BottomSheetDialog(requireActivity())
        }
        // Needs either a saved dialog or an attached activity; otherwise dialog is still null at
        // this point.
        bottomSheetLayout = dialog!!.findViewById(Id.design_bottom_sheet)
        if (bottomSheetLayout != null) {
            bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout!!)
            val layoutParams = bottomSheetLayout!!.layoutParams
            val windowMetrics = DisplayMetrics()
            if (activity != null) {
                requireActivity().windowManager.defaultDisplay.getMetrics(windowMetrics)
            } else {
                OTLogger.log("OneTrust", Log.ERROR, "TV: getActivity() returned null")
            }
            val screenHeight = windowMetrics.heightPixels
            // The height is written only when the container already has layout params, and the
            // same object is assigned back so the view picks up the change.
            if (layoutParams != null) {
                layoutParams.height = screenHeight
            }
            bottomSheetLayout!!.layoutParams = layoutParams
            bottomSheetLayout!!.setBackgroundColor(Color.TRANSPARENT)

            bottomSheetBehavior!!.b(3)
        }
    }

    /**
     * The listener must be set before onCreate when launchMode is not 0, because
     * showPreferenceCenterFragment reads it with !!.
     */
    fun setEventListener(eventListener: EventListener?) {
        Log.d("TV", "setEventListener: $eventListener")
        this.eventListener = eventListener
    }

    /**
     * Opens VendorListFragment as its own dialog under the tag OT_VENDOR_LIST, the same tag the
     * close branch uses to dismiss it. A new request is ignored while one is added, so repeated
     * clicks do not stack dialogs. Without an SDK nothing is shown, although event 12 has already
     * been sent.
     */
    private fun showVendorList(
        purposeMap: HashMap<String, String?>?,
        legIntEnabled: Boolean,
        isForGoogleVendors: Boolean,
    ) {
        val existingFragment: Fragment? =
            childFragmentManager.findFragmentByTag("OT_VENDOR_LIST")

        if (existingFragment != null && existingFragment.isAdded) {
            OTLogger.log("OTCMP", Log.DEBUG, "Vendor list fragment already showing, ignoring duplicate request")
            return
        }
        if (eventDispatcher != null) {
            eventDispatcher!!.sendEvent(
                Event(12),
                eventListener
            )
        }

        val sdk = otPublishersSdk
        val vendorList: VendorListFragment? = if (sdk != null) {
            val eventListenerSetter = eventListener
            val oTConfiguration = otConfiguration
            VendorListFragment().apply {
                val bundle = Bundle()
                bundle.putString(
                    "TV_PC_CONTENT",
                    "OT_VENDOR_LIST"
                )
                arguments = bundle
                eventListener = eventListenerSetter
                actionListener = this@TvParentContainerFragment
                otPublishersHeadlessSDK = sdk
                vendorUtils = sdk.otVendorUtils
                // The leg-int flag and purpose map are passed only with a non-null map; every call
                // in this class passes null, so neither is set.
                if (purposeMap != null) {
                    this.legIntEnabled = legIntEnabled
                    this.purposeMap = purposeMap
                }
                // The mode is "iab" unless isForGoogleVendors changes it to "google".
                vendorListMode = "iab"
                otConfiguration = oTConfiguration
                if (isForGoogleVendors) {
                    vendorListMode = "google"
                }
            }
        } else {
            null
        }
        vendorList?.show(childFragmentManager, "OT_VENDOR_LIST")
    }

    /**
     * Opens the preference center when openPC is true, and the vendor list otherwise, once PC data
     * is usable. If CmpConfig reports that no fetch is needed, the screen opens at once; otherwise
     * the banner's progress bar is shown and the screen opens from the fetch callback.
     */
    fun fetchPcData(openPC: Boolean) {
        val ctx = context
        if (ctx == null) {
            OTLogger.log("OTCMP", Log.ERROR, "OTCMPTVParentContainerFragment: Context is null, cannot fetch PC data")
            return
        }

        if( CmpConfig.isPcDataFetchRequired(ctx)) {
            val callback = object : OTCallback {
                override fun onSuccess(otSuccessResponse: OTResponse) {
                    // Guard against fragment not attached or activity destroyed
                    if (!isAdded || activity == null || activity?.isFinishing == true) {
                        OTLogger.log("OTCMP", Log.DEBUG, "OTCMPTVParentContainerFragment: Fragment not attached, skipping UI update")
                        return
                    }

                    // On success, OT_CMP_PC_DATA_FETCH_REQUIRED is written as false in whichever
                    // preferences store is active.
                    val appContext = context
                    if (appContext != null) {
                        var commonPreferences: SharedPreferences? = appContext.getSharedPreferences(
                            "com.lansano.otpublishers.headless.preference.OT_CMP_DEFAULT_USER",
                            Context.MODE_PRIVATE
                        )

                        // Chooses that store. With multi-profile enabled, it is the active
                        // profile's preferences: MultiProfilePreferences in CMP mode,
                        // ProfilePreferences otherwise, both built from the OT_ACTIVE_PROFILE_ID
                        // read from the default-user file. With multi-profile disabled, it is the
                        // default-user file itself.
                        var multiProfileEnabled = true
                        var cmpProfilePreferences: SharedPreferences? = null
                        var ottProfilePreferences: SharedPreferences? = null

                        if (CmpConfig.isCmpMode && PreferenceHelper.readBoolean(
                                false,
                                CmpPreferences(appContext, ".OT_CMP_DEFAULT_USER", Context.MODE_PRIVATE).getSharedPreferences(),
                                "OT_ENABLE_MULTI_PROFILE"
                            )
                        ) {
                            val activeProfileId = commonPreferences!!.getString(
                                "OT_ACTIVE_PROFILE_ID",
                                ""
                            )
                            OTLogger.log("OTCMP", Log.DEBUG, "activeprofileId = $activeProfileId")
                            cmpProfilePreferences = MultiProfilePreferences(appContext, commonPreferences, activeProfileId)
                        } else if (PreferenceHelper.readBoolean(
                                false,
                                CmpPreferences(
                                    appContext,
                                    if (CmpConfig.isCmpMode) ".OT_CMP_DEFAULT_USER" else "OTT_DEFAULT_USER",
                                    Context.MODE_PRIVATE
                                ).getSharedPreferences(),
                                "OT_ENABLE_MULTI_PROFILE"
                            )
                        ) {
                            val activeProfileId = commonPreferences!!.getString(
                                "OT_ACTIVE_PROFILE_ID",
                                ""
                            )
                            ottProfilePreferences = ProfilePreferences(appContext, commonPreferences, activeProfileId)
                        } else {
                            multiProfileEnabled = false
                        }
                        if (CmpConfig.isCmpMode && multiProfileEnabled) {
                            commonPreferences = cmpProfilePreferences
                        } else if (multiProfileEnabled) {
                            commonPreferences = ottProfilePreferences
                        }
                        val editor = commonPreferences!!.edit()
                        editor.putBoolean("OT_CMP_PC_DATA_FETCH_REQUIRED", false)
                        editor.apply()
                    }

                    // The progress bar is hidden before the next screen opens.
                    bannerFragment?.hideProgressBar()

                    if (openPC) {
                        openPreferenceCenter()
                    } else {
                        showVendorList(null, false, false)
                    }
                }

                // On failure the screen still opens from cached data, but only when both the
                // cached PC JSON and the cached vendors object are non-empty. If either is empty,
                // the error is logged and nothing opens, with the progress bar already hidden.
                override fun onFailure(e: OTResponse) {
                    // Guard against fragment not attached or activity destroyed
                    if (!isAdded || activity == null || activity?.isFinishing == true) {
                        OTLogger.logDebug("OTCMP", "OTCMPTVParentContainerFragment: Fragment not attached, skipping error handling")
                        return
                    }

                    bannerFragment?.hideProgressBar()

                    val pcDataLoader = PcDataLoader(ctx)
                    val cachedPcJson= pcDataLoader.getCachedPcJson()
                    val cachedVendorsJsonObject = pcDataLoader.getCachedVendorsJson()
                    if (JsonUtils.isNullOrEmpty(cachedPcJson)
                        || cachedVendorsJsonObject.length == 0
                    ) {
                        OTLogger.logError("OTCMP", "Failed to fetch PC Data and no cached data available: $e")
                        return
                    }

                    OTLogger.logInfo("OTCMP", "OTCMPTVParentContainerFragment: Network fetch failed. Falling back to cached/offline PC data.")

                    if (openPC) {
                        openPreferenceCenter()
                    } else {
                        showVendorList(null, false, false)
                    }
                }
            }

            // Show the banner's progress bar while the PC data is fetched
            bannerFragment?.progressBar?.visibility = View.VISIBLE

            // The request is tied to viewLifecycleOwner, so fetchPcData must run while the
            // fragment has a view.
            val pcDataFetcher = PcDataFetcher(ctx)
            pcDataFetcher.fetch(
                ctx,
                viewLifecycleOwner,
                PcDataRequest(
                    pcDataFetcher,
                    CmpConfig.environment,
                    otPublishersSdk,
                    callback
                )
            )
        } else {
            // No fetch is needed, so the screen opens right away, chosen the same way as in the
            // callbacks.
            if (openPC) {
                openPreferenceCenter()
            } else {
                showVendorList(null, false, false)
            }
        }
    }

    companion object {

        /**
         * Holds 0, the value flowState starts with and returns to while the banner is shown.
         */
        const val initialState = 0
    }
}
