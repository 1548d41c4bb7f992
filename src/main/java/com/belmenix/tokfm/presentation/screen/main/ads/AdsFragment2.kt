/*
 * Runs a non-cancelable ad dialog that asks AdsViewModel to preload an ad and then reacts to what
 * the view models publish through LiveData. Ad states swap a child fragment into ima_container,
 * timer updates drive the countdown, and the video and audio view models report completion or
 * errors. On completion or error, control goes back to AdsViewModel while getShowAds() is true;
 * otherwise the dialog pops the back stack. When the finish LiveData turns true, the callback from
 * newInstance runs, and then the finished state is reset.
 */
package com.belmenix.tokfm.presentation.screen.main.ads

import viewbinding.AdsBinding

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer

import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.domain.utils.ScreenshotBlur
import com.belmenix.tokfm.presentation.common.base.ErrorHandler
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker

import app.error.ConfigError
import app.text.OriginScreen
import app.text.setHtmlText
import app.text.setVisible

import fm.tokfm.android.R

import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on

class AdsFragment2 : DialogFragment() {
    /**
     * Each dependency is resolved through Kodein with this fragment as the context.
     */
    private val viewModel: AdsViewModel by appKodein.on(context = this).instance()

    private val videoViewModel: AdsVideoViewModel by appKodein
        .on(context = this)
        .instance()
    private val audioViewModel: AdsAudioViewModel by appKodein
        .on(context = this)
        .instance()

    private val errorHandler: ErrorHandler by appKodein
        .on(context = this)
        .instance()

    /**
     * Resolved directly and lazily, on first use in onViewCreated.
     */
    private val analyticsInteractor: FirebaseAnalyticsInteractor by lazy {
        appKodein.direct
            .on(context = this@AdsFragment2)
            .instance<FirebaseAnalyticsInteractor>()
    }

    private val screenTracker: ScreenTracker by appKodein
        .on(context = this)
        .instance()

    private var _binding: AdsBinding? = null
    /**
     * Throws if read while _binding is null, which is before onCreateView or after onDestroy.
     */
    private val binding get() = _binding!!

    /**
     * Kept only in this field, not in arguments, and invoked from onFinishChanged.
     */
    private var onFinishCallback: (() -> Unit)? = null
    /**
     * Passed to onBoughtSubscription when an audio or video ad completes while ads are still to be
     * shown.
     */
    private var subscribed: Boolean = false

    /** Set while the selling popup opened from this ad screen is shown. */
    private var sellingPopupOpen: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AdsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    companion object {
        /**
         * Sets the finish callback before the dialog is shown and attaches an empty arguments
         * Bundle.
         */
        fun newInstance(onFinish: () -> Unit): AdsFragment2 =
            AdsFragment2().apply {
                setOnFinishListener(onFinish)
                arguments = Bundle()
            }

        private const val TAG = "n7.AdsFragment"
    }

    fun setOnFinishListener(callback: () -> Unit) {
        onFinishCallback = callback
    }

    override fun onPause() {
        // Preload is hidden before super.onPause, and the timer view and the view model's timer
        // are cleared after it.
        viewModel.setPreloadVisible(false)
        super.onPause()
        hideAdTimer()
        viewModel.clearTimer()
    }

    override fun onResume() {
        super.onResume()
        // The background is rebuilt on every resume from the activity's current screen.
        applyBackground()
        viewModel.setPreloadVisible(true)
        if (context != null) {
            screenTracker.recordScreen(requireContext(), this::class.java)
        }
    }

    /** Triggered by the purchase button on the ad screen. */
    private fun onSubscribeClick(view: View) {
        sellingPopupOpen = true
        viewModel.navigateToSellingPopup(activity) { isSubscribed -> onSellingPopupResult(isSubscribed) }
    }

    /**
     * A false result only clears the popup flag and leaves the ad screen open.
     */
    private fun onSellingPopupResult(isSubscribed: Boolean) {
        if (isSubscribed) {
            finishWithSubscription(subscribedFlag = true)
        } else {
            sellingPopupOpen = false
        }
    }

    private fun finishWithSubscription(subscribedFlag: Boolean) {
        viewModel.onBoughtSubscription(subscribedFlag, activity)
        viewModel.setPrefsAdStatus(false)
        Log.d(TAG, "AdsPlayerService: onFinish()")
    }

    /**
     * While ads should still be shown, the view model decides what follows; otherwise the dialog
     * simply leaves the back stack.
     */
    private fun onAudioFinished() {
        if (viewModel.getShowAds()) {
            viewModel.onBoughtSubscription(subscribed, activity)
        } else {
            popFragmentBackStack()
        }
    }

    private fun popFragmentBackStack() {
        // Popping after the state is saved would throw IllegalStateException, so both checks skip
        // the pop instead.
        if (!isAdded) return
        activity?.supportFragmentManager?.let { fragmentManager ->
            if (!fragmentManager.isStateSaved) fragmentManager.popBackStack()
        }
    }

    /**
     * Errors are routed the same way as completions.
     */
    private fun onAdErrorEvent(event: AdErrorEvent?) {
        if (viewModel.getShowAds()) {
            viewModel.onError(event, activity)
        } else {
            popFragmentBackStack()
        }
        Log.d(TAG, "AdVideo onError($event)")
    }

    private fun onVideoFinished() {
        if (viewModel.getShowAds()) {
            viewModel.onBoughtSubscription(subscribed, activity)
        } else {
            popFragmentBackStack()
        }
        Log.d(TAG, "AdVideo: onFinish()")
    }

    private fun applyBackground() {
        if (!isAdded) return
        binding.rootLayout.visibility = View.GONE
        // Falls back to plain black when no blurred capture is returned.
        binding.rootLayout.background =
            ScreenshotBlur.captureBlurredActivity(activity)
                ?: ColorDrawable(ContextCompat.getColor(requireContext(), R.color.black))
        binding.rootLayout.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let { analyticsInteractor.logScreenView(it, OriginScreen.RADIO_PLAYER) }
        Log.d(TAG, "onViewCreated")

        // The dialog cannot be dismissed by back press or an outside touch; it closes only through
        // the flows below.
        isCancelable = false
        binding.purchaseBtn.setOnClickListener { onSubscribeClick(it) }

        viewModel.run {
            showPreloadAds(requireActivity())
        }

        // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed.
        videoViewModel.videoEvent.observe(viewLifecycleOwner, videoEventObserver)
        audioViewModel.audioEvent.observe(viewLifecycleOwner, audioEventObserver)
        viewModel.getFinishLiveData().observe(viewLifecycleOwner, finishObserver)
        viewModel.getAdShowItem().observe(viewLifecycleOwner) { onAdShowItem(it) }
        viewModel.getAdTimerLiveData().observe(viewLifecycleOwner) { progress ->
            onAdTimerUpdate(progress)
        }
    }

    /**
     * A null state or any other state is ignored.
     */
    private fun onAdShowItem(state: AdsState?) = when (state) {
        is AdsState.VideoState -> showVideoAd(state)

        is AdsState.AudioState -> showImageAd(state)

        is AdsState.ErrorState -> handleAdError(state.adErrorEvent)

        is AdsState.LoadingState -> showLoadingAd()

        else -> {}
    }

    private fun onAdTimerUpdate(progress: AdProgress) {
        if (!isAdded) return
        // A non-positive duration hides the timer and avoids dividing by zero. For example,
        // duration 30 and timeNow 12 show "18" with progress 40.
        if (progress.duration > 0L) {
            binding.timerContainer.visibility = View.VISIBLE
            binding.timerText.text = (progress.duration - progress.timeNow).toInt().toString()
            binding.timer.progress = (progress.timeNow * 100 / progress.duration).toInt()
        } else {
            binding.timerContainer.visibility = View.GONE
        }
    }

    private fun showLoadingAd() {
        val adFragment = AdLoadingFragment.newInstance()
        childFragmentManager
            .beginTransaction()
            .replace(R.id.ima_container, adFragment)
            .commit()
    }

    private fun showAdText(title: String, description: String) {
        binding.titleCounter.run {
            // A blank title hides the counter view, and the description is rendered as HTML.
            setVisible(title.isNotBlank())
            text = title
        }

        binding.descriptionAd.setHtmlText(description)
    }

    /**
     * An audio state shows its url through AdsFragment, replacing any child already in
     * ima_container.
     */
    private fun showImageAd(state: AdsState.AudioState) {
        if (!isAdded) return
        showAdText(state.title, state.description)

        childFragmentManager
            .beginTransaction()
            .replace(R.id.ima_container, AdsFragment.newInstance(state.url))
            .commit()
    }

    private fun showVideoAd(state: AdsState.VideoState) {
        if (!isAdded) return
        // Unlike showAdText, the title view's visibility is left unchanged here.
        binding.titleCounter.text = state.title
        binding.descriptionAd.setHtmlText(state.description)
        val adFragment = AdVideoFragment.newInstance(state.url)

        childFragmentManager
            .beginTransaction()
            .replace(R.id.ima_container, adFragment)
            .commit()
    }


    private fun hideAdTimer() {
        binding.timerContainer.visibility = View.GONE
    }

    private fun handleAdError(event: AdErrorEvent?) {
        when (event?.error?.errorCode) {
            // An empty VAST response is ignored silently. A null event reaches the else branch
            // with a null message.
            AdError.AdErrorCode.VAST_EMPTY_RESPONSE -> Unit

            else -> errorHandler.handle(ConfigError(event?.error?.localizedMessage))
        }
    }

    private fun onVideoEvent(event: AdLoadResult?) {
        // The timer is hidden on every event, including Loaded and null, which are otherwise
        // ignored.
        hideAdTimer()
                when (event) {
                    is AdLoadResult.Completed -> {
                        onVideoFinished()
                    }

                    is AdLoadResult.Error -> {
                        onAdErrorEvent(event.adErrorEvent)
                    }

                    else -> Unit
                }
            }

    /**
     * Observers are stored in fields, so the same instances are passed to observe each time a view
     * is created.
     */
    private val videoEventObserver = Observer<AdLoadResult?> { onVideoEvent(it) }

    private fun onAudioEvent(event: AdPlaybackResult?) {
        hideAdTimer()
            when (event) {
                is AdPlaybackResult.Completed -> {
                    onAudioFinished()
                }

                is AdPlaybackResult.Error -> {
                    onAdErrorEvent(event.adErrorEvent)
                }

                else -> Unit
            }
        }

    private fun onFinishChanged(finish: Boolean?) {
            if (finish == true) {
                // The callback runs before the view model's finished state is reset.
                onFinishCallback?.invoke()
                viewModel.resetFinisedState()
            }
        }

    private val audioEventObserver = Observer<AdPlaybackResult?> { onAudioEvent(it) }

    private val finishObserver = Observer<Boolean?> { onFinishChanged(it) }
}
