/*
 * Runs a subscription offer screen. On each start it asks the view model for the store's
 * subscriptions, and each list that arrives is passed back to request the benefit strings. When
 * the view model publishes subscriptions and benefits together, the fragment fills the offer list,
 * title, omnibus info, login link and benefit list. On resume, a premium user is sent straight
 * back; otherwise a purchase event either reports true to the caller's callback and pops the
 * screen, or routes to account settings. Destroying the view reports false to any callback still
 * held.
 */
package com.belmenix.tokfm.presentation.screen.main.selling

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Paint
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.base.ScreenTrackingFragment
import app.text.OriginScreen
import app.text.applyTopInsets
import app.text.setupToolbar
import com.belmenix.tokfm.data.entity.PremiumBenefitsStrings
import com.belmenix.tokfm.data.entity.Subscription
import com.belmenix.tokfm.data.entity.SubscriptionBenefitInfo
import com.belmenix.tokfm.data.entity.WebSubscription
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.LogTrackingEventInteractor
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.domain.interactor.profile.CheckIfUserIsPremiumInteractor
import com.belmenix.tokfm.domain.utils.formatPrice
import com.belmenix.tokfm.domain.utils.withDashPrice
import com.belmenix.tokfm.presentation.common.base.ViewRouter
import com.belmenix.tokfm.presentation.screen.main.MainViewModel
import fm.tokfm.android.R
import java.util.Locale
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import viewbinding.FragmentSellingBinding

class SellingFragment : ScreenTrackingFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; every `binding!!` below depends on
     * running inside that window.
     */
    private var binding: FragmentSellingBinding? = null
    private var adapter: SubscriptionAdapter? = null
    /**
     * Set only through newInstance. After a purchase it is invoked with true and then cleared, so
     * the later onDestroyView cannot also report false.
     */
    private var resultCallback: ((Boolean) -> Unit)? = null

    private val sellingViewModel: SellingViewModel by lazy {
        appKodein.direct.on(this).instance()
    }
    private val viewRouter: ViewRouter by lazy {
        appKodein.direct.on(this).instance()
    }
    private val mainViewModel: MainViewModel by appKodein.on(this).instance()
    private val logTrackingEventInteractor: LogTrackingEventInteractor by appKodein.on(this).instance()
    private val firebaseAnalyticsInteractor: FirebaseAnalyticsInteractor by lazy {
        appKodein.direct.on(this).instance()
    }
    private val checkIfUserIsPremiumInteractor: CheckIfUserIsPremiumInteractor by lazy {
        // Unlike the other dependencies, this one is resolved against the host activity rather
        // than this fragment. It is first read in onResume, when the activity is attached.
        appKodein.direct.on(activity).instance()
    }

    companion object {
        private const val UNDERLINE_FLAG: Int = Paint.UNDERLINE_TEXT_FLAG
        private const val TAG = "app.SellingFragment"
        /**
         * Passing null leaves resultCallback unset, which makes a completed purchase go through
         * viewRouter.backToAccountSettings instead of popping the back stack.
         */
        fun newInstance(resultCallback: ((Boolean) -> Unit)?): SellingFragment {
            val fragment = SellingFragment()
            resultCallback?.let {
                fragment.resultCallback = it
            }
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSellingBinding.inflate(
            inflater,
            container,
            false
        )
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped before the callback runs, so the callback must not touch this
        // fragment's views.
        binding = null
        resultCallback?.invoke(false)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Runs because onViewCreated calls setHasOptionsMenu(true), and it clears every menu item
        // while this screen is shown.
        menu.clear()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, for example after returning from login or a web purchase, so a
        // user who is already premium never stays on the offer screen.
        if (checkIfUserIsPremiumInteractor.isPremium()) {
            activity?.supportFragmentManager?.popBackStackImmediate()
        } else {
            sellingViewModel.subscriptionBought.observe(
                viewLifecycleOwner
            ) { bought ->
                if (!bought) return@observe
                // The bought event is reset before anything else so the same true value is not
                // handled twice; user properties are then refreshed before navigating.
                sellingViewModel.resetObserverValue()
                logTrackingEventInteractor.setUserProperties()
                // With a callback, the caller gets true, the field is cleared, and then the screen
                // is popped. Clearing the field first keeps the onDestroyView triggered by the pop
                // from sending false afterwards.
                if (resultCallback != null) {
                    resultCallback?.invoke(true)
                    resultCallback = null
                    activity?.supportFragmentManager?.popBackStackImmediate()
                } else {
                    viewRouter.backToAccountSettings(this, requireActivity())
                }
            }
            // When payment is unavailable, benefit strings are requested without a subscription
            // list, and the content is shown and the spinner hidden right away instead of waiting
            // for the render path.
            sellingViewModel.paymentUnavailable.observe(
                viewLifecycleOwner
            ) {
                Log.d(TAG, "fetchPremiumBenefitsStrings paymentUnavailable")
                fetchPremiumBenefitsStrings()
                binding!!.run {
                    content.visibility = View.VISIBLE
                    progressBar.visibility = View.GONE
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the subscription list is fetched again each time the screen
        // comes back into view.
        fetchGooglePlaySubscriptions()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        context?.run {
            firebaseAnalyticsInteractor.logScreenView(
                this,
                originScreen = OriginScreen.SELLING
            )
        }

        binding!!.toolbar.setupToolbar(
            activity as AppCompatActivity,
            true
        )
        applyTopInsets(binding!!.container)
        // The adapter must exist before the observers below are registered; otherwise
        // updateSubscriptionAdapter and the adapter?. calls would do nothing.
        setupSubscriptionAdapter()
        sellingViewModel.subscriptionList.observe(
            viewLifecycleOwner
        ) {
            Log.d(TAG, "fetchAvailableGooglePlaySubscriptions subscriptions $it")
            fetchPremiumBenefitsStrings(subscriptions = it)
        }
        // Renders only when both halves of the pair are non-null. If the benefit strings are
        // missing but the pair is present, it takes the failure path, which uses the same country
        // code and language.
        sellingViewModel.subscriptionAndBenefits.observe(
            viewLifecycleOwner
        ) { (subscriptionList, benefits) ->
            if (subscriptionList != null && benefits != null) {
                updateSubscriptionAdapter(subscriptionList)
                benefits.premiumBenefitsStrings?.also {
                    onBenefitsFetched(
                        it,
                        benefits.countryCode,
                        benefits.language,
                        subscriptionList
                    )
                } ?: run {
                    onBenefitsFetchFailed(
                        benefits.countryCode,
                        benefits.language
                    )
                }
                // LiveData delivers on the main thread, so the runOnUiThread blocks in the
                // callbacks above run immediately. The omnibus or error state is therefore already
                // on the adapter when this full refresh happens.
                adapter?.notifyDataSetChanged()
            }
        }
        sellingViewModel.setupBoughtHandler(viewLifecycleOwner)
    }

    private fun fetchGooglePlaySubscriptions() {
        activity?.let {
            // Skipped when the fragment has no activity; no fetch is queued for later.
            sellingViewModel.fetchAvailableGooglePlaySubscriptions(
                it,
                viewLifecycleOwner
            )
        }
    }

    /**
     * Called with null from the paymentUnavailable path and with the store list from the
     * subscriptionList observer.
     */
    private fun fetchPremiumBenefitsStrings(subscriptions: List<Subscription>? = null) {
        Log.d(TAG, "fetchPremiumBenefitsStrings")
        sellingViewModel.getPremiumBenefitsStrings(subscriptions)
    }

    /**
     * Hides only the spinner and leaves the content visibility unchanged, but still applies the
     * locale and shows the login link so that area follows the returned language.
     */
    private fun onBenefitsFetchFailed(countryCode: String, language: AppLanguage) {
        Log.d(TAG, "fetchPremiumBenefitsStrings - errorCallback")
        activity?.runOnUiThread {
            context?.run {
                setAppLocale(language, this)
            }
            adapter?.showError(countryCode)
            showLoginLink()
            binding!!.progressBar.visibility = View.GONE
        }
    }

    private fun onBenefitsFetched(
        premiumBenefitsStrings: PremiumBenefitsStrings,
        countryCode: String,
        language: AppLanguage,
        subscriptions: List<Subscription>
    ) {
        Log.d(TAG, "fetchPremiumBenefitsStrings - successCallback")
        // Returns early if the fragment has been detached by the time the strings arrive, so none
        // of the rendering below runs.
        if (!isAdded) {
            Log.w(TAG, "Fragment is not add to view - fetchPremiumBenefitsStrings")
            return
        }
        activity?.runOnUiThread {
            showBenefits(
                premiumBenefitsStrings,
                countryCode,
                language,
                subscriptions
            )
        }
    }

    private fun showBenefits(
        premiumBenefitsStrings: PremiumBenefitsStrings,
        countryCode: String,
        language: AppLanguage,
        subscriptions: List<Subscription>
    ) {
        // The locale must be applied first, because showLoginLink reads its labels through
        // getString on a context that shares these resources.
        context?.run {
            setAppLocale(language, this)
        }
        // Passes the country code and the android omnibus entry, which may be null, to the
        // adapter.
        adapter?.setOmnibusInfo(countryCode, premiumBenefitsStrings.omnibusInfo?.android)
        showPriceTitle(premiumBenefitsStrings, subscriptions)
        showLoginLink()
        setBenefitsAdapter(premiumBenefitsStrings.benefits)
        showPremiumContent()
    }

    private fun setBenefitsAdapter(benefitList: List<SubscriptionBenefitInfo>) {
        binding!!.benefitInfoList.adapter = PremiumBenefitAdapter(benefitList)
        binding!!.benefitInfoList.visibility = View.VISIBLE
    }

    private fun updateSubscriptionAdapter(newList: List<Subscription>) {
        // A WebSubscription row is always added last. For example, two store subscriptions produce
        // three rows, and an empty list produces only the web row.
        adapter?.submitList(
            newList + listOf(WebSubscription())
        )
    }

    private fun setupSubscriptionAdapter() {
        // Clicks are dispatched by item type: store rows start an in-app purchase and the web row
        // opens the browser purchase flow; any other type is ignored.
        adapter = SubscriptionAdapter(
            onSubscriptionSelected = {
                if (it is Subscription) {
                    purchaseSubscription(it)
                } else if (it is WebSubscription) {
                    openWebPurchase()
                }
            }
        )
        binding!!.subscriptionList.adapter = adapter
    }

    private fun setAppLocale(
        language: AppLanguage,
        context: Context
    ) {
        // Only PL is mapped to its own locale; every other AppLanguage falls back to EN.
        val locale = if (language == AppLanguage.PL) {
            Locale("PL")
        } else {
            Locale("EN")
        }
        val res = context.resources
        val dm = res.displayMetrics
        val conf = res.configuration
        // This changes the Resources configuration in place, so later string lookups through this
        // context use the new locale.
        conf.setLocale(locale)
        res.updateConfiguration(
            conf,
            dm
        )
    }

    private fun showPriceTitle(
        premiumBenefitsStrings: PremiumBenefitsStrings,
        subscriptions: List<Subscription>?
    ) {
        // True only when exactly one subscription is present. In that case a promoted one uses
        // titleTry with its actualPrice, otherwise titleBuy with its price. With zero or two or
        // more, for example monthly and yearly, the title is titleBuy with a dash in place of a
        // price.
        if (!subscriptions.isNullOrEmpty() && subscriptions.size <= 1) {
            subscriptions.lastOrNull { it.promotionActive }?.let { subscription ->
                binding!!.title.text = premiumBenefitsStrings.titleTry.formatPrice(
                    subscription.actualPrice,
                    true
                )
            } ?: run {
                binding!!.title.text = premiumBenefitsStrings.titleBuy.formatPrice(
                    subscriptions.first().actualPrice,
                    true
                )
            }
            binding!!.title.visibility = View.VISIBLE
        } else {
            binding!!.title.text = premiumBenefitsStrings.titleBuy.withDashPrice()
            binding!!.title.visibility = View.VISIBLE
        }
    }

    private fun showLoginLink() {
        // A logged-in user gets no login prompt; otherwise the labels and click handler are set
        // each time this runs.
        if (sellingViewModel.isLogged) {
            binding!!.loginContainer.visibility = View.GONE
        } else {
            binding!!.loginButton.setOnClickListener { onLoginClicked(it) }
            binding!!.loginDescription.text =
                binding!!.loginButton.context.getString(R.string.payment_login_link_label)
            binding!!.loginButton.text =
                binding!!.loginButton.context.getString(R.string.payment_login_link)
            // The OR adds underlining while keeping the button's other paint flags.
            binding!!.loginButton.paintFlags = binding!!.loginButton.paintFlags or UNDERLINE_FLAG
            binding!!.loginContainer.visibility = View.VISIBLE
        }
    }

    private fun onLoginClicked(view: View) {
        activity?.let {
            firebaseAnalyticsInteractor.logEvent(
                context = it,
                eventName = "OFFER_LOGIN_BUTTON_CLICK"
            )
        }
        viewRouter.navigateToLogin(requireActivity(), LoginSource.LoginOrigin.PAYMENT)
    }

    private fun purchaseSubscription(subscription: Subscription) {
        // A user who is not logged in is sent to login instead of buying. A logged-in user's click
        // always logs a yearly or monthly event, but a purchase starts only when productDetails is
        // non-null.
        if (sellingViewModel.isLogged) {
            activity?.let {
                firebaseAnalyticsInteractor.logEvent(
                    context = it,
                    eventName = if (subscription.isYearlySubscription) {
                        "BUTTON_CLICK_OFFER_YEARLY"
                    } else {
                        "BUTTON_CLICK_OFFER_MONTHLY"
                    }
                )
                subscription.productDetails?.let { productDetails ->
                    sellingViewModel.buySubscription(
                        productDetails = productDetails,
                        offerToken = subscription.offerToken,
                        subscription = subscription,
                        activity = it
                    )
                }
            }
        } else {
            sellingViewModel.loginIfNeeded(requireActivity())
        }
    }

    private fun openWebPurchase() {
        // The purchase finishes outside the app; the premium check in onResume closes this screen
        // when the user returns as premium.
        sellingViewModel.navigateToBuySubscriptionWebView(
            "https://audycje.radio.example/premium/promo/zakupaplikacja",
            requireActivity()
        )
    }

    private fun showPremiumContent() {
        binding!!.run {
            content.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
        }
    }
}
