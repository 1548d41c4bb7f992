/*
 * Runs the welcome screen shown before the main screen. onCreate inflates the layout, registers
 * observers on the view model's LiveData, then asks the view model to fetch strings and an image
 * URL. Those results reach the views only through the observers. The shared binding must be
 * assigned before any observer or the button listener touches it. Pressing the next button opens
 * MainActivity and closes this screen.
 */
package com.belmenix.tokfm.presentation.screen.welcomeScreen

import app.subscription.ui.SubscriptionBenefitsAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import app.base.BaseActivity
import com.bumptech.glide.Glide
import com.belmenix.tokfm.data.entity.SubscriptionBenefitInfo
import com.belmenix.tokfm.data.entity.WelcomeScreenStrings
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.domain.utils.AdsHelper
import com.belmenix.tokfm.domain.utils.AppLogger
import com.belmenix.tokfm.domain.utils.ConsentError
import com.belmenix.tokfm.domain.utils.ConsentManagementPlatformHelper
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.splash.SplashViewModel
import fm.tokfm.android.R
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import prefs.clearPrefsOnReinstall
import reporting.ErrorReporter
import resource.Resource
import app.text.OriginScreen
import app.text.applyTopInsets
import viewbinding.WelcomeScreenBinding
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class WelcomeScreenActivity : BaseActivity() {

    /**
     * Resolved with this activity as the Kodein context, and public so other code can reach the
     * same instance.
     */
    val viewModel: WelcomeScreenViewModel by appKodein.on(context = this).instance()
    private val splashViewModel: SplashViewModel by appKodein.on(context = this).instance()
    private val adsHelper: AdsHelper by appKodein.instance()
    private val consentManagementPlatformHelper: ConsentManagementPlatformHelper by appKodein.instance()
    /**
     * Lazy, so the interactor is resolved on first use at the screen-view log in onCreate, not at
     * construction.
     */
    private val analyticsInteractor: FirebaseAnalyticsInteractor by lazy {
        appKodein.direct.on(this).instance<FirebaseAnalyticsInteractor>()
    }
    /**
     * Assigned in onCreate before every method that reads it, so it must not be read before
     * setContentView runs.
     */
    private lateinit var binding: WelcomeScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        analyticsInteractor.logScreenView(this, OriginScreen.WELCOME)

        viewModel.initUserCom(application)

        binding = WelcomeScreenBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        // Any error from the consent form is reported through the onResult callback and does not
        // stop the rest of setup.
        showPersonalizedConsentForm()
        observeLoaderVisibility()
        observeWelcomeScreenStrings()
        setupNextButton()
        clearPrefsOnReinstall()
        // The observer for these strings is registered a few lines above, so the fetched result is
        // delivered to it.
        viewModel.fetchWelcomeScreenStrings()
        observeWelcomeScreenImageUrl()
        adsHelper.openScreen(TAG)
        val windowInsetsController =
            WindowCompat.getInsetsController(window, window.decorView)
        // Adjusts the system bar appearance for this screen
        windowInsetsController.isAppearanceLightStatusBars = false
        binding.rootLayout.applyTopInsets()

        // Marks the splash data as loaded once this screen is shown
        splashViewModel.isDataLoaded.postValue(true)
    }

    /**
     * Only View.GONE counts as hidden. For example, a posted View.INVISIBLE leaves the loader
     * invisible but still hides the button and the content.
     */
    fun observeLoaderVisibility() {
        viewModel.loaderVisibilityLiveData.observe(this) { visibility: Int? ->
            binding.loader?.visibility = visibility!!
            if (visibility == HIDDEN_VISIBILITY) {
                binding.nextButton?.visibility = View.VISIBLE
                binding.scrollContainer?.visibility = View.VISIBLE
            } else {
                binding.nextButton?.visibility = View.GONE
                binding.scrollContainer?.visibility = View.GONE
            }
        }
    }

    fun observeWelcomeScreenStrings() {
        // Each emission rebuilds the benefits adapter from the list of strings. Header, footer and
        // button text are replaced every time.
        viewModel.welcomeScreenStringsLiveData.observe(this) { strings: WelcomeScreenStrings ->
            val headerAndSection = strings.header.split("\n")
            binding.header?.text = headerAndSection[0]
            // A header with no newline leaves the subheader empty: "Title\nSub\nMore" puts "Title"
            // in the header and "Sub" in the subheader, and drops "More".
            binding.subheader?.text = headerAndSection.getOrElse(1) { "" }
            // Each benefit string is wrapped on its own, so the list keeps the order and length of
            // strings.benefits.
            val subscriptionBenefits: List<SubscriptionBenefitInfo> =
                strings.benefits.map { SubscriptionBenefitInfo(it) }
            binding.benefitInfoList?.adapter = SubscriptionBenefitsAdapter(subscriptionBenefits)
            binding.footer?.text = strings.footer
            binding.nextButton?.text = strings.button
        }
    }

    private fun showPersonalizedConsentForm() {
        // Whenever the callback fires, it both sends an exception and writes a debug log. With a
        // null error the message reads "null|null".
        consentManagementPlatformHelper.setUpAdPersonalizedConsentsForm(
            activity = this,
            shouldReshowConsentsForm = false,
            onResult = { error: ConsentError? ->
                ErrorReporter.getInstance().sendException(
                    RuntimeException(
                        "Error in Welcome showPersonalizedConsentForm " +
                                "message|errorCode:${error?.message}|${error?.errorCode}|"
                    )
                )
                AppLogger.logDebug(
                    TAG, "Error in Welcome " +
                            "showPersonalizedConsentForm message|errorCode:${error?.message}|" +
                            "${error?.errorCode}|"
                )
            }
        )
    }

    fun setupNextButton() {
        binding.nextButton?.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            // Finishing removes this screen from the back stack, so pressing back from
            // MainActivity does not return here.
            finish()
        }
    }

    fun observeWelcomeScreenImageUrl() {
        // The returned LiveData is observed with this activity's lifecycle and is requested once,
        // from onCreate.
        viewModel.getWelcomeScreenImageUrl(this)
            .observe(this) { resource: Resource<String?> ->
                resource.error?.let {
                    // A failure is only logged. The image load below still runs with whatever data
                    // the resource carries.
                    AppLogger.logError(
                        "getWelcomeScreenImageUrl",
                        RuntimeException(it.message)
                    )
                }
                // With null data, Glide treats the load as failed and shows faces_new. A URL that
                // fails to load falls back the same way.
                Glide.with(this)
                    .load(resource.data)
                    .error(R.drawable.faces_new)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.image)
            }
    }

    companion object {
        /**
         * Compared against the loader's posted visibility to decide whether the content is shown.
         */
        private const val HIDDEN_VISIBILITY = View.GONE

        /**
         * Identifies this screen to adsHelper.openScreen and in log output.
         */
        private const val TAG = "n7.WelcomeScreen"
    }
}
