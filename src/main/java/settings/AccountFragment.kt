/*
 * Shows the account settings screen: it renders the signed-in user's profile and subscription
 * state and routes button taps to the view model. onViewCreated wires the buttons, starts
 * observing the profile, shows the loader and asks the view model to fetch the profile. Each
 * profile emission goes through onProfileChanged, which sets login-related visibility, picks one
 * of three subscription layouts and then hides the loader. Views are reached through a binding
 * that exists only between onCreateView and onDestroyView. Logout needs the hosting activity to
 * act as the device-id permission delegate, and its result flows back through onLogoutDone.
 */
package settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import annotations.BundleCallbacks
import app.base.ScreenTrackingFragment
import app.livedata.observeResult
import app.text.OriginScreen
import app.text.applyTopInsets
import app.text.dashPlaceholder
import app.text.formatDate
import app.text.isVisible
import app.text.parseDate
import app.text.setLoaderVisibility
import app.text.setVisible
import app.text.setupToolbar
import com.belmenix.tokfm.data.entity.Profile
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.LogTrackingEventInteractor
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.domain.interactor.profile.GetDeviceIdPermissionDelegate
import com.belmenix.tokfm.presentation.common.control.composable.MarqueeText
import com.belmenix.tokfm.presentation.common.control.composable.TextEffect
import com.belmenix.tokfm.presentation.common.logger.Logger
import com.belmenix.tokfm.presentation.screen.main.settings.AccountViewModel
import fm.tokfm.android.R
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import viewbinding.FragmentSettingsAccountBinding

@BundleCallbacks
class AccountFragment : ScreenTrackingFragment() {

    /**
     * Resolved lazily from Kodein in this fragment's context, so the instance is first created on
     * first access, in onViewCreated.
     */
    private val viewModel: AccountViewModel by lazy<AccountViewModel> {
        appKodein.direct.on(this).instance<AccountViewModel>()
    }

    private val logger: Logger by appKodein.instance()

    private val logTrackingEventInteractor: LogTrackingEventInteractor by appKodein.on(this).instance()

    /**
     * Scoped on the activity rather than the fragment; it is lazy, so the lookup runs on first
     * use, once the fragment is attached.
     */
    private val analytics by lazy { appKodein.direct.on(activity).instance<FirebaseAnalyticsInteractor>() }

    private var binding: FragmentSettingsAccountBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView has cleared the binding.
     */
    private val requireBinding get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = FragmentSettingsAccountBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the references to the destroyed view hierarchy; the fragment itself can outlive
        // its views.
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Removes every menu item, so this screen shows no options menu.
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyTopInsets()
        requireBinding.toolbar.setupToolbar(activity as AppCompatActivity)
        // Logs the screen view only while a context is attached.
        context?.let { analytics.logScreenView(it, OriginScreen.MY_ACCOUNT) }
        requireBinding.loginButton.setOnClickListener { onLoginClick(it) }
        requireBinding.premiumButton.setOnClickListener { onSellingClick(it) }
        requireBinding.premium2Button.setOnClickListener { onPremiumClick(it) }
        requireBinding.addDevice.setOnClickListener { onDeviceClick(it) }
        requireBinding.logoutButton.setOnClickListener { onLogoutClick(it) }
        // Observing on viewLifecycleOwner stops updates when the view is destroyed, which is also
        // when the binding becomes null.
        viewModel.profile.observe(viewLifecycleOwner) { onProfileChanged(it) }
        // The loader stays visible until onProfileChanged hides it after the fetched profile has
        // been rendered.
        setLoaderVisibility(true)
        viewModel.fetchProfile()
    }

    private fun onLoginClick(view: View) {
        // Taps that arrive while no activity is attached are ignored.
        viewModel.navigateToLogin(activity ?: return)
    }

    private fun onSellingClick(view: View) {
        viewModel.navigateToSelling(activity ?: return)
    }

    private fun onPremiumClick(view: View) {
        // Leads to the same selling screen as premiumButton.
        viewModel.navigateToSelling(activity ?: return)
    }

    private fun onDeviceClick(view: View) {
        viewModel.deviceAssignedTo()
    }

    private fun onLogoutClick(view: View) {
        logout()
    }

    private fun logout() {
        setLoaderVisibility(true)
        // Logout can only proceed when the hosting activity implements the delegate; otherwise the
        // method returns before calling the view model.
        val delegate = activity as? GetDeviceIdPermissionDelegate ?: return
        // Only an exact true result refreshes user properties; false or null results skip the
        // refresh.
        viewModel.logout(delegate).observeResult { onLogoutDone(it == true) }
        logger.debug("AccountFragment", "logout")
    }

    private fun onLogoutDone(refreshUser: Boolean) {
        setLoaderVisibility(false)
        // Runs after every logout result, whether or not the user is refreshed.
        activity?.let { viewModel.stopPremiumStreamIfNeeded(it) }
        if(refreshUser) logTrackingEventInteractor.setUserProperties()
    }

    private fun onProfileChanged(profile: Profile?) {
        val isDeviceBound = profile?.deviceBound ?: false
        // A subscription counts if the type text is non-blank or the active flag is true; for
        // example, a blank type with active true gives true. A null profile gives false here,
        // false for isDeviceBound and a null login.
        val hasSubscription = !profile?.subscriptionType.isNullOrBlank() || (profile?.subscriptionActive ?: false)
        val login = profile?.login
        // User properties are refreshed on every profile emission, including a null profile.
        logTrackingEventInteractor.setUserProperties()
        updateLoginState(login, hasSubscription, isDeviceBound)
        // Order matters: a non-blank subscription type wins even when subscriptionActive is also
        // true; only then does the active flag choose showGoogleAccount; a null profile or no
        // subscription falls to showFreeAccount.
        when {
            (profile != null && !profile.subscriptionType.isNullOrBlank()) -> showTokAccount(profile, login)
            (profile != null && profile.subscriptionActive ?: false) -> showGoogleAccount(profile)
            else -> showFreeAccount()
        }
        setLoaderVisibility(false)
    }

    private fun updateLoginState(login: String?, hasSubscription: Boolean, isDeviceBound: Boolean) {
        // A blank login such as "  " counts as logged out, the same as null.
        val isLoggedOut = (login.isNullOrBlank())
        val isLoggedIn = !isLoggedOut
        requireBinding.premiumAndLoginLayout.setVisible(isLoggedOut)
        requireBinding.loginLayout.setVisible(isLoggedIn)
        requireBinding.logoutButton.setVisible(isLoggedIn)
        requireBinding.divider2.setVisible(isLoggedIn)
        requireBinding.loginText.setText(login)
        // Offered only to a logged-in user who has a subscription and no bound device.
        requireBinding.addDevice.setVisible (isLoggedIn && !isDeviceBound && hasSubscription)
        // Must run after the line above, because it reads the visibility just set:
        // deviceAssignedTo is shown exactly when addDevice is hidden.
        requireBinding.deviceAssignedTo.setVisible (!requireBinding.addDevice.isVisible)
        // The upsell block is for logged-in users without any subscription; logged-out users get
        // premiumAndLoginLayout instead.
        requireBinding.premiumLayout.setVisible(isLoggedIn && !hasSubscription)
    }

    private fun showFreeAccount() {
        requireBinding.premium2Button.setVisible(true)
        requireBinding.assignedToLayout.setVisible(true)
        requireBinding.typeSubscription.setText(getString(R.string.subscription_type_free))
        requireBinding.subscriptionDateHeader.setText(getString(R.string.subscription_expire_label))
        requireBinding.subscriptionDate.setText(String.dashPlaceholder())
        // Replaces whatever was composed before, so a login shown for an earlier account does not
        // remain on screen.
        requireBinding.deviceAssignedTo.setContent {
            MarqueeText(
                "",
                Modifier.fillMaxWidth(),
                TextAlign.Center,
                TextStyle(
                    colorResource(id = R.color.default_text_color),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal
                ), 3, 3000
            )
        }
        logger.debug("AccountFragment", "showFreeAccount")
    }

    private fun showGoogleAccount(profile: Profile) {
        requireBinding.premium2Button.setVisible(false)
        // The assigned-to area is hidden here, and its composed content is left as it was.
        requireBinding.assignedToLayout.setVisible(false)
        requireBinding.typeSubscription.setText(getString(R.string.subscription_type_google))
        requireBinding.subscriptionDateHeader.setText(getString(R.string.subscription_active_since_label))
        // The start date is shown as stored, without the parse and format step used for the end
        // date in showTokAccount.
        requireBinding.subscriptionDate.setText(profile.subscriptionStartDate ?: String.dashPlaceholder())
        logger.debug("AccountFragment", "showGoogleAccount")
    }

    private fun showTokAccount(profile: Profile, login: String?) {
        requireBinding.premium2Button.setVisible(false)
        requireBinding.assignedToLayout.setVisible(true)
        requireBinding.typeSubscription.setText(profile.subscriptionType)
        requireBinding.subscriptionDateHeader.setText(getString(R.string.subscription_expire_label))
        // A null end date, or a null result from parseDate, falls back to the dash placeholder.
        requireBinding.subscriptionDate.setText(
            profile.subscriptionEndDate?.parseDate()?.formatDate() ?: String.dashPlaceholder()
        )
        requireBinding.deviceAssignedTo.setContent {
            MarqueeText(
                login ?: "",
                Modifier.fillMaxWidth(),
                TextAlign.Center,
                TextStyle(
                    colorResource(id = R.color.default_text_color),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal
                ), Int.MAX_VALUE, 3000, 0, TextEffect.NoEffect
            )
        }
        logger.debug("AccountFragment", "showTokAccount")
    }

    companion object
}
