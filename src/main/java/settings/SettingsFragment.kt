/*
 * Drives the app's settings screen. It inflates a view binding, attaches a handler to each row,
 * and keeps the switches in step with LiveData exposed by SettingsViewModel. A tap on a switch
 * reads the switch's checked state and pushes it into the view model. The view model's observable
 * values then reach the switches through the observers that observeViewModels registers against
 * viewLifecycleOwner. The view models, analytics interactor and podcast controller are pulled
 * lazily from the Kodein container on first use, with the host activity as context. The binding
 * exists only between onCreateView and onDestroyView, so most handlers check isAdded or the
 * activity before touching views.
 */
package settings

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.base.ScreenTrackingFragment
import app.text.OriginScreen
import app.text.setupToolbar
import app.text.showConfirmDialog
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.domain.player.PodcastController
import com.belmenix.tokfm.domain.utils.AppLogger
import com.belmenix.tokfm.domain.utils.ConsentError
import com.belmenix.tokfm.domain.utils.ConsentManagementPlatformHelper
import com.belmenix.tokfm.presentation.screen.main.settings.DevToolsViewModel
import com.belmenix.tokfm.presentation.screen.main.settings.SettingsViewModel
import reporting.ErrorReporter
import fm.tokfm.android.R
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import viewbinding.SettingsBinding

class SettingsFragment : ScreenTrackingFragment() {

    companion object {}

    /**
     * Backing field for the binding; it is non-null only from onCreateView until onDestroyView.
     */
    private var _binding: SettingsBinding? = null
    /**
     * The !! throws a NullPointerException if this is read outside that window, for example from a
     * callback that arrives after onDestroyView.
     */
    val binding get() = _binding!!
    /**
     * Written by onExpansionUpdate; it is true while the expandable layout sits strictly between
     * collapsed (0) and expanded (1).
     */
    private var isExpanding = false

    /**
     * Resolved on first access with the host activity as the Kodein context, then cached by lazy
     * for the life of the fragment.
     */
    val settingsViewModel by lazy {
        appKodein.direct.on(activity).instance<SettingsViewModel>()
    }
    val devToolsViewModel by lazy {
        appKodein.direct.on(activity).instance<DevToolsViewModel>()
    }
    private val analyticsInteractor by lazy {
        appKodein.direct.on(activity).instance<FirebaseAnalyticsInteractor>()
    }
    val podcastController by lazy {
        appKodein.direct.on(activity).instance<PodcastController>()
    }
    /**
     * Delegated straight from the container with no activity context, unlike the lazily resolved
     * dependencies above.
     */
    private val consentManagementPlatformHelper: ConsentManagementPlatformHelper by appKodein.instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SettingsBinding.inflate(inflater, container, false)
        setHasOptionsMenu(false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Empties whatever menu is passed in, so no items remain on this screen when the menu is
     * prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu) = menu.clear()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Requires the host to be an AppCompatActivity, otherwise the cast throws a
        // ClassCastException.
        binding.toolbar.setupToolbar(activity as AppCompatActivity)

        // The same version title is used in both branches; on the test server the test-server
        // string is appended to it.
        binding.appVersionText.text = if (settingsViewModel.getIsTestServer()) {
            getString(R.string.settings_app_version_title, "2.23.5") +
                    getString(R.string.settings_app_test_server)
        } else {
            getString(R.string.settings_app_version_title, "2.23.5")
        }

        // The screen view is logged only when a context is available.
        context?.let { analyticsInteractor.logScreenView(it, OriginScreen.SETTINGS) }

        binding.accountSetting.setOnClickListener { onAccountClick(it) }
        binding.idDeviceSetting.setOnClickListener { onDeviceIdClick(it) }
        binding.clearRemainingTimeOnPodcasts.setOnClickListener { onClearHistoryClick(it) }
        binding.soundSetting.setOnClickListener { onSoundSettingClick(it) }
        binding.filesManagementSetting.setOnClickListener { onFileManagementClick(it) }
        binding.mainHeader.setOnClickListener { onMainHeaderClick(it) }
        binding.expandableLayout.setOnExpansionUpdateListener { expansionFraction, state ->
            onExpansionUpdate(
                expansionFraction, state
            )
        }
        binding.startScreen.setOnClickListener { onStartScreenSwitchClick(it) }
        binding.notificationOn.setOnClickListener { onNotificationSettingsClick(it) }
        binding.omitHistoricalPodcasts.setOnClickListener { onSkipHistoricalClick(it) }
        binding.wifiOn.setOnClickListener { onPlayOverWifiClick(it) }
        binding.wifiDownload.setOnClickListener { onDownloadOverWifiClick(it) }
        binding.contactSetting.setOnClickListener { onTechnicalEmailClick(it) }
        // A touch listener rather than a click listener, so one view can tell a single tap (FAQ)
        // from a long press followed by a right swipe (dev tools). It is installed only when an
        // activity is attached.
        activity?.let { activity ->
            binding.questionsSetting.setOnTouchListener(
                TapAndSwipeTouchListener(activity,
                    onSingleTap = { openFaq(activity) },
                    onLongPressThenSwipeRight = { showDevToolsDialog(activity) }
                )
            )
        }
        binding.adsSetting.setOnClickListener { onAdConsentClick(it) }
        observeViewModels()
    }

    fun onSoundSettingClick(v: View) {
        settingsViewModel.navigateToSoundSetting(activity ?: return)
    }

    fun onFileManagementClick(v: View) {
        settingsViewModel.navigateToFileManagementSetting(activity ?: return)
    }

    /**
     * Taps during an expand or collapse animation are dropped, so the analytics event and the
     * toggle fire only from a resting state.
     */
    fun onMainHeaderClick(v: View) {
        if (!isExpanding) {
            analyticsInteractor.logUserAction(
                this,
                "FAST_SETTINGS_TOGGLE",
                category = "FAST_SETTINGS"
            )
            binding.expandableLayout?.toggle()
        }
    }

    fun onExpansionUpdate(expansionFraction: Float, state: Int) {
        // Header taps are ignored while the layout is between collapsed and expanded
        isExpanding =
            expansionFraction != 0f && expansionFraction != 1f
        if (isAdded) {
            // The rotation follows the expansion fraction: 0 gives 0°, 0.5 gives -90° and 1 gives
            // -180°, which flips the arrow fully once expanded.
            binding.dropIcon.rotation = expansionFraction * -180f
        }
    }

    fun onStartScreenSwitchClick(v: View) {
        // The event is logged even when the fragment is detached; only the view-model update is
        // guarded.
        analyticsInteractor.logUserAction(
            this,
            "START_SCREEN_SWITCH_TOGGLE",
            category = "SETTINGS",
            value = "START_SCREEN"
        )
        if (isAdded) {
            // The click has already flipped the switch, so isChecked is the new value chosen by
            // the user.
            val myTokAsMainScreen = binding.startScreen.isChecked
            settingsViewModel.setMyTokAsMainScreen(myTokAsMainScreen)
        }
    }

    /**
     * The channel state is left to the system screen; this opens the per-channel notification
     * settings for the push channel, identified by package name and channel id.
     */
    fun onNotificationSettingsClick(v: View) {
        val enabled = binding.notificationOn.isChecked
        val intent = Intent().apply {
            action = "android.settings.CHANNEL_NOTIFICATION_SETTINGS"
            putExtra(Settings.EXTRA_APP_PACKAGE, activity?.packageName)
            putExtra(Settings.EXTRA_CHANNEL_ID, getString(R.string.notification_channel_id_push))
        }
        startActivity(intent)
    }

    fun onSkipHistoricalClick(v: View) {
        if (isAdded) {
            // The view model is updated first, then an event whose name depends on the new state,
            // for example TOGGLE_ON_SKIP_LISTENED when checked, is logged with the value "true".
            binding.omitHistoricalPodcasts?.let {
                val checked = it.isChecked
                settingsViewModel.setOmitHistoricalPodcasts(checked)
                analyticsInteractor.logUserAction(
                    this,
                    if (checked) "TOGGLE_ON_SKIP_LISTENED" else "TOGGLE_OFF_SKIP_LISTENED",
                    category = "SHOULD_OMIT_HISTORICAL_PODCASTS",
                    value = checked.toString()
                )
            }
        }
    }

    fun onPlayOverWifiClick(v: View?) {
        if (isAdded) {
            // Passes the fragment itself along with the new state to the view model.
            binding.wifiOn?.let { settingsViewModel.setPlayOnlyOverWifi(this, it.isChecked) }
        }
    }

    fun onDownloadOverWifiClick(v: View?) {
        if (isAdded) {
            binding.wifiDownload?.let {
                settingsViewModel.setDownloadOnlyOverWiFi(this, it.isChecked)
            }
        }
    }

    fun onTechnicalEmailClick(v: View?) {
        activity?.let { settingsViewModel.sendTechnicalEmailToHelpdesk(it) }
    }

    private fun openFaq(activity: FragmentActivity) {
        settingsViewModel.navigateToFAQ(activity)
    }

    fun showDevToolsDialog(activity: FragmentActivity) {
        devToolsViewModel.showDialog(activity)
    }

    /**
     * Forces the consent form to show again even if consent was already given. The handler does
     * nothing when the host is not an AppCompatActivity, and a null error means no failure.
     */
    fun onAdConsentClick(v: View) {
        (activity as? AppCompatActivity)?.let {
            consentManagementPlatformHelper.setUpAdPersonalizedConsentsForm(
                activity = it,
                shouldReshowConsentsForm = true,
                onResult = { error -> error?.let { onConsentFormError(it) } }
            )
        }
    }

    /**
     * Sends the same message|errorCode text both to the error reporter, wrapped in a
     * RuntimeException, and to the debug log.
     */
    fun onConsentFormError(it: ConsentError) {
        ErrorReporter.getInstance()
            .report(RuntimeException("Error in setUpAdPersonalizedConsentsForm message|errorCode:${it.message}|${it.errorCode}|"))
        AppLogger.logDebug(
            "SettingsFragment",
            "Error in setUpAdPersonalizedConsentsForm message|errorCode:${it.message}|${it.errorCode}|"
        )
    }

    fun onAccountClick(v: View?) {
        settingsViewModel.navigateToAccountSetting(activity ?: return)
    }

    fun onDeviceIdClick(v: View?) {
        settingsViewModel.navigateToDeviceIdSetting(activity ?: return)
    }

    /**
     * Only the positive button clears the remaining-time history; cancelling goes to the no-op
     * ignoreResult.
     */
    fun onClearHistoryClick(v: View?) {
        context?.let {
            it.showConfirmDialog(
                title = getString(R.string.settings_popup_clear_history_title),
                message = getString(R.string.settings_popup_clear_history_description),
                negativeLabel = getString(R.string.cancel),
                positiveLabel = getString(R.string.delete),
                onNegative = { ignoreResult() },
                onPositive = { clearRemainingHistory() },
            )
        }
    }

    fun ignoreResult() = Unit

    fun clearRemainingHistory() {
        settingsViewModel.clearRemainingTimeHistory()
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed; this must
     * run after the view exists, which is why onViewCreated calls it last.
     */
    fun observeViewModels() {
        settingsViewModel.run {
            getMyTokAsMainScreen().observe(this@SettingsFragment.viewLifecycleOwner) {
                updateMyTokSwitch(
                    it
                )
            }
            getNotificationsEnabled().observe(this@SettingsFragment.viewLifecycleOwner) {
                updateNotificationsSwitch(
                    it
                )
            }
            getShouldOmitHistoricalPodcasts().observe(this@SettingsFragment.viewLifecycleOwner) {
                updateSkipHistoricalSwitch(
                    it
                )
            }
            getPlayOnlyOverWifi().observe(this@SettingsFragment.viewLifecycleOwner) {
                updatePlayOverWifiSwitch(
                    it
                )
            }
            getDownloadOnlyOverWifi().observe(this@SettingsFragment.viewLifecycleOwner) {
                updateDownloadOverWifiSwitch(
                    it
                )
            }
        }
    }

    /**
     * A null value shows as unchecked.
     */
    private fun updateMyTokSwitch(value: Boolean?) {
        if (isAdded) {
            binding.startScreen?.let {
                it.isChecked = value ?: false
            }
        }
    }

    private fun updatePlayOverWifiSwitch(isOverWifiOnly: Boolean) {
        if (isAdded) {
            binding.wifiOn?.let {
                it.isChecked = isOverWifiOnly
            }
        }
    }

    private fun updateDownloadOverWifiSwitch(isOverWifiOnly: Boolean) {
        if (isAdded) {
            binding.wifiDownload?.let {
                it.isChecked = isOverWifiOnly
            }
        }
    }

    /**
     * Besides the switch, the value goes to podcastController so that playback follows the
     * setting, with null treated as false.
     */
    private fun updateSkipHistoricalSwitch(isSkipping: Boolean?) {
        if (isAdded) {
            binding.omitHistoricalPodcasts?.let {
                it.isChecked = isSkipping ?: false
            }
            podcastController.setSkipListened(isSkipping ?: false)
        }
    }

    /**
     * The LiveData value is applied first, then overwritten by the real channel state read from
     * the system, which is also written back to the view model before the purchase history is
     * saved.
     */
    private fun updateNotificationsSwitch(enabled: Boolean?) {
        if (isAdded) {
            binding.notificationOn?.let {
                it.isChecked = enabled ?: false
            }
        }
        context?.let {
            val id = getString(R.string.notification_channel_id_push)
            val notificationEnabled = isNotificationChannelEnabled(it, id)
            binding.notificationOn.isChecked = notificationEnabled
            settingsViewModel.setNotificationsEnabled(this, notificationEnabled)
            settingsViewModel.saveMobilePurchaseHistory()
        }
    }

    fun isNotificationChannelEnabled(context: Context, channelId: String): Boolean {
        // An empty channel id counts as disabled and returns false.
        if (!TextUtils.isEmpty(channelId)) {
            val manager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = manager.getNotificationChannel(channelId)
            // Only IMPORTANCE_NONE, meaning the user blocked the channel, counts as disabled; any
            // other importance, such as IMPORTANCE_LOW, returns true.
            return channel.importance != NotificationManager.IMPORTANCE_NONE
        }
        return false
    }
}
