/*
 * Shows a bottom sheet preference center: a title, optional texts, a list of purpose categories
 * and a button that saves consent. onCreate retains the instance, gets the SDK and its purposes
 * handler, and registers the fragment. onCreateView inflates and binds the views from UiDataParser
 * data and attaches a PurposeCategoryAdapter, passing in this dialog. Once the dialog is shown, it
 * is sized, made non-cancelable, and given a back key handler. Save, close, back and UI event 1
 * all end in dismiss(); only save calls saveConsent first.
 */
package com.lansano.otpublishers.headless.cmp.ucp.ui.fragments

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources2.Color2
import app.resources2.Id
import app.resources2.Layout
import app.resources2.Str
import app.resources2.Style
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lansano.otpublishers.headless.Internal.CommonUtils
import com.lansano.otpublishers.headless.Internal.Helper.UcPurposesDataHandler
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.lansano.otpublishers.headless.UI.Helper.UIHelper
import com.lansano.otpublishers.headless.UI.UIProperty.PreferenceCenterData
import com.lansano.otpublishers.headless.UI.UiEventListener
import com.lansano.otpublishers.headless.UI.mobiledatautils.MobileDataUtils
import com.lansano.otpublishers.headless.cmp.UiDataParser
import com.lansano.otpublishers.headless.cmp.ucp.ui.adapters.PurposeCategoryAdapter

class ConsentPreferencesDialog : BottomSheetDialogFragment(), View.OnClickListener, UiEventListener {

    /**
     * Set from getContext() in onCreateView. Inside this class the name context means this field,
     * not Fragment.getContext().
     */
    private var context: Context? = null
    /**
     * Assigned in onDialogShow. onConfigurationChanged reads it to resize the sheet.
     */
    private var dialog: BottomSheetDialog? = null
    var preferenceCenterData: PreferenceCenterData? = null
    /**
     * Public so a caller can supply it; otherwise onCreate may build one.
     */
    var sdk: OTPublishersHeadlessSDK? = null
    var ucpHandler: UcPurposesDataHandler? = null
    var uiHelper: UIHelper? = null

    lateinit var mainInfoText: TextView
    lateinit var mainText: TextView
    lateinit var title: TextView
    lateinit var headerDivider: View
    lateinit var saveConsentPreferences: Button
    lateinit var recyclerView: RecyclerView
    lateinit var closeConsentPref: ImageView
    lateinit var otPoweredByLogo: TextView

    /**
     * Dismisses the dialog on event type 1
     */
    override fun onUiEvent(type: Int) {
        when (type) {
            1 -> dismiss()
        }
    }

    /**
     * Configures the bottom sheet dialog once it is shown
     */
    private fun onDialogShow(context: ConsentPreferencesDialog, dialogInterface: DialogInterface) {
        // The cast holds because BottomSheetDialogFragment.onCreateDialog returns a
        // BottomSheetDialog.
        context.dialog = dialogInterface as BottomSheetDialog

        context.uiHelper?.run {
            val bottomSheetDialog = (context.dialog as? BottomSheetDialog)
            UIHelper.adjustDialogSize(context.activity, bottomSheetDialog)
        }

        // Turning off cancel stops back and outside touches from cancelling. The key listener
        // below then turns back into a plain dismiss.
        context.dialog?.setCancelable(false)
        context.dialog?.setCanceledOnTouchOutside(false)
        context.dialog?.setOnKeyListener { dialog: DialogInterface?, keyCode: Int, event: KeyEvent ->
            onKeyBack(
                context,
                dialog,
                keyCode,
                event
            )
        }
    }

    /**
     * Close the dialog on close icon click
     */
    private fun onCloseClick(context: ConsentPreferencesDialog, view: View) {
        context.dismiss()
    }

    /**
     * Close the dialog on back press
     */
    private fun onKeyBack(
        context: ConsentPreferencesDialog,
        dialog: DialogInterface?,
        keyCode: Int,
        keyEvent: KeyEvent
    ): Boolean {
        // Back is consumed and dismisses only on ACTION_UP, so one press closes the dialog once;
        // its ACTION_DOWN is swallowed. All other keys pass through to the dialog.
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                when (keyEvent.action) {
                    KeyEvent.ACTION_UP -> {
                        context.dismiss()
                        true
                    }

                    else -> {
                        true
                    }
                }
            }

            else -> {
                false
            }
        }
    }

    /**
     * Initialize the views
     */
    fun initViews(view: View) {
        recyclerView = view.findViewById(Id.consent_preferences_list)
        // Lets RecyclerView skip re-measuring itself when the adapter's contents change.
        recyclerView.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        title = view.findViewById(Id.title)
        saveConsentPreferences = view.findViewById(Id.btn_save_consent_preferences)
        mainText = view.findViewById(Id.consent_preferences_title)
        mainInfoText = view.findViewById(Id.consent_preferences_description)
        closeConsentPref = view.findViewById(Id.close_cp)
        headerDivider = view.findViewById(Id.header_rv_divider)
        // onCreateView replaces this lambda with setOnClickListener(this); both paths dismiss the
        // dialog.
        closeConsentPref.setOnClickListener { view: View ->
            onCloseClick(this, view)
        }
        otPoweredByLogo = view.findViewById(Id.view_powered_by_logo)
    }

    override fun onClick(v: View) {
        val id = v.id
        when (id) {
            Id.btn_save_consent_preferences -> {
                // sdk!! throws if no SDK was supplied or built in onCreate. Consent is saved
                // before the dialog is dismissed.
                sdk!!.saveConsent("UC Preference Center - Confirm")
                dismiss()
            }

            Id.close_cp -> {
                dismiss()
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Re-sizes the shown sheet after a configuration change. Before onDialogShow, dialog is
        // null and the size helper gets null.
        uiHelper?.run {
            val bottomSheetDialog = (this@ConsentPreferencesDialog.dialog as? BottomSheetDialog)
            UIHelper.adjustDialogSize(activity, bottomSheetDialog)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment instance is kept across configuration changes, so sdk, ucpHandler and
        // preferenceCenterData keep their values.
        retainInstance = true
        // The context field is first set in onCreateView, which runs after onCreate. So an SDK is
        // built here only when the field already has a value from an earlier pass. ucpHandler is
        // set only when an SDK exists.
        if (context != null && sdk == null)
            sdk = OTPublishersHeadlessSDK(context!!)
        sdk?.run { ucpHandler = getUcpHandler() }
        uiHelper = UIHelper()
        MobileDataUtils.registerFragment(this, activity, "OT_UC_PURPOSES")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialogInstance = super.onCreateDialog(savedInstanceState)
        // Sizing and key handling need the live dialog, so they wait until it is shown.
        dialogInstance.setOnShowListener {
            onDialogShow(
                this,
                it
            )
        }
        return dialogInstance
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        context = getContext()
        val layoutRes = Layout.fragment_ot_uc_purposes
        if (context != null) {
            // When CommonUtils says so, the layout is inflated under an AppCompat light theme with
            // no action bar.
            val view = if (CommonUtils.shouldUseAppCompatTheme(context!!))
                inflater.cloneInContext(
                    ContextThemeWrapper(
                        context!!,
                        Style.Theme_AppCompat_Light_NoActionBar
                    )
                )
                    .inflate(layoutRes, container, false)
            else
                inflater.inflate(layoutRes, container, false)

            UIHelper.initialize(context!!, null)
            initViews(view)
            saveConsentPreferences.setOnClickListener(this)
            closeConsentPref.setOnClickListener(this)
            if (context != null) {
                preferenceCenterData = UiDataParser.getUcpData(context!!)
                title.text = preferenceCenterData?.title
                title.setTextColor(Color.DKGRAY)
                // showText is compared to "true" ignoring case, so "True" shows the text and null
                // or "false" hides it.
                if (preferenceCenterData?.mainText?.showText?.equals(true.toString(), true) == true) {
                    mainText.visibility = View.VISIBLE
                } else {
                    mainText.visibility = View.GONE
                }
                mainText.setTextColor(Color.DKGRAY)
                uiHelper?.run {
                    UIHelper.applyText(
                        context!!,
                        mainText,
                        preferenceCenterData?.mainText?.text
                    )
                }
                if (preferenceCenterData?.mainInfoText?.showText?.equals(true.toString(), true) == true) {
                    mainInfoText.visibility = View.VISIBLE
                } else {
                    mainInfoText.visibility = View.GONE
                }
                mainInfoText.setTextColor(Color.DKGRAY)
                uiHelper?.run {
                    UIHelper.applyText(
                        context!!,
                        mainInfoText,
                        preferenceCenterData?.mainInfoText?.text
                    )
                }


                otPoweredByLogo.visibility =
                    if (preferenceCenterData?.showPoweredByLogo == true) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                otPoweredByLogo.text = requireContext().getString(Str.ot_powered_by_one_trust)
                preferenceCenterData?.run {
                    // The divider is hidden only for a non-null empty list; a null list leaves it
                    // visible.
                    if (purposeCategories?.isEmpty() == true) {
                        headerDivider.visibility = View.GONE
                    }
                }

                // Without a handler the adapter is null and the list stays empty. The dialog
                // itself is passed as the third argument.
                val adapter = ucpHandler?.run {
                    PurposeCategoryAdapter(
                        context!!,
                        preferenceCenterData,
                        this@ConsentPreferencesDialog,
                        this
                    )
                }
                recyclerView.adapter = adapter

                // Save My Choices Button
                // Configure text color, button color,  and text
                saveConsentPreferences.background.setTint(resources.getColor(Color2.colorPrimaryOT))
                saveConsentPreferences.setTextColor(resources.getColor(Color2.whiteOT))
                saveConsentPreferences.text = "Save My Choices"

            }
            return view
        }
        // Without a context the layout is inflated, but no views are bound and no listeners are
        // set.
        return inflater.inflate(layoutRes, container, false)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
