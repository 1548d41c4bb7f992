/*
 * Shows an IMA ad in a dialog that the user cannot cancel. setupPlayer runs from onCreateView: it
 * builds the controller, registers the call-state receiver and starts loading the URL from the
 * arguments. The controller reports back through an inner listener. That listener forwards each
 * event to videoListener and, once the ad loads, starts a one-second ticker on the current looper.
 * popupShown links the skip button and onResume, so coming back to the screen does not restart
 * playback while the selling popup is open. onDestroy tears things down in order: controller,
 * ticker, receiver, then the binding.
 */
package com.belmenix.tokfm.domain.ads.video

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.belmenix.tokfm.dependencies.appKodein as appDi
import com.belmenix.tokfm.presentation.common.utils.TextViewUtils
import com.belmenix.tokfm.presentation.screen.main.radio.AdsViewModel
import databinding.FragmentAdVideoBinding
import fm.tokfm.android.R
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import app.telephony.CallStateHelper as CallStateReceiver

/**
 * Plays a single IMA ad and surfaces its lifecycle through [OnVideoFragmentListener].
 * Hosts its own [VideoPlayerController], a countdown ticker driven off the video's playback
 * position, and a [CallStateReceiver] that pauses / resumes the ad. Pressing the skip button
 * opens the selling popup; declining it resumes the ad, accepting it closes the player and
 * invokes the [onCloseCallback].
 */
class AdVideoFragment : DialogFragment() {
    private var _binding: FragmentAdVideoBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy, so code that may run late checks
     * isAdded first.
     */
    private val binding get() = _binding!!

    var videoPlayerController: VideoPlayerController? = null
        private set
    lateinit var callStateReceiver: CallStateReceiver
    private lateinit var updateCounterHandler: Handler
    /**
     * Resolved lazily from the app-wide Kodein container, scoped to this fragment.
     */
    private val viewModel: AdsViewModel by appDi.on(this).instance()
    var videoListener: OnVideoFragmentListener? = null
    var onCloseCallback: (() -> Unit)? = null
    private var popupShown = false

    companion object {
        val TAG = "n7.AdVideoFragment"
        val URL_KEY = "url"
        val TITLE_KEY = "title"
        val DESCRIPTION_KEY = "description"

        fun newInstance(
            url: String,
            title: String,
            description: String?,
            listener: OnVideoFragmentListener? = null,
            onCloseCallback: (() -> Unit)? = null
        ): AdVideoFragment = AdVideoFragment().apply {
            // The listener and close callback are set as plain properties, while url, title and
            // description go into the arguments Bundle.
            videoListener = listener
            this.onCloseCallback = onCloseCallback
            arguments = Bundle().apply {
                putString(URL_KEY, url)
                putString(TITLE_KEY, title)
                putString(DESCRIPTION_KEY, description)
            }
        }
    }

    interface OnVideoFragmentListener {
        fun onAdLoaded()
        fun onAdCompleted()
        fun onAdError(adErrorEvent: AdErrorEvent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        _binding = FragmentAdVideoBinding.inflate(inflater, container, false)
        val root = binding.root
        setupPlayer(root)
        return root
    }

    private fun setupPlayer(root: View)
    {
        val videoPlayerWithAdPlayback = root.findViewById<VideoPlayerWithAdPlayback>(R.id.videoPlayerWithAdPlayback)
        val videoContainer = root.findViewById<View>(R.id.videoContainer)
        val videoLogger = VideoPlayerController.Logger { message -> Log.i("ImaExample", message) }

        videoPlayerController = VideoPlayerController(activity, videoPlayerWithAdPlayback, videoContainer, getString(R.string.ad_ui_lang), videoLogger,
            object: OnVideoFragmentListener
            {
                override fun onAdLoaded()
                {
                    videoListener?.onAdLoaded()
                    hidePreloadView()
                    // The handler is bound to whichever looper delivers this callback; with no
                    // looper the countdown never starts.
                    Looper.myLooper()?.let { looper ->
                        updateCounterHandler = Handler(looper)
                        updateCounterHandler.post(updateCounterRunnable)
                    }
                }

                override fun onAdCompleted()
                {
                    // Completion or teardown can come before any ad loaded, in which case the
                    // handler was never created.
                    if (this@AdVideoFragment::updateCounterHandler.isInitialized) {
                        updateCounterHandler.removeCallbacks(updateCounterRunnable)
                    }
                    videoListener?.onAdCompleted()
                }

                override fun onAdError(adErrorEvent: AdErrorEvent)
                {
                    videoListener?.onAdError(adErrorEvent)
                    hidePreloadView()
                }
            })

        // A recreated view would otherwise register a second receiver on top of the first.
        if (::callStateReceiver.isInitialized) callStateReceiver.unregister()
        // The third lambda reports whether the ad is playing; it yields false once the controller
        // is gone.
        callStateReceiver = CallStateReceiver({ videoPlayerController?.pause() }, { videoPlayerController?.resume() }, { videoPlayerController?.isPaused?.not() ?: false })
        callStateReceiver.register()

        // Loading and playback start only when a URL argument is present.
        arguments?.getString(URL_KEY)?.let { url ->
            loadAdUrl(url)
            videoPlayerController?.play()
        }
    }

    // Refreshes the remaining-seconds counter and progress bar once per second.
    val updateCounterRunnable = object: Runnable
    {
        override fun run() {
            // Duration is truncated to whole seconds and defaults to 0 when there is no
            // controller, which skips the UI update below.
            val totalDuration = videoPlayerController?.getDuration()?.toInt() ?: 0
            val currentTime = videoPlayerController?.getCurrentTime() ?: 0.0
            // The totalDuration > 0 check also guards the division for the progress bar.
            if (isAdded && totalDuration > 0) {
                binding.counterContainer.visibility = View.VISIBLE
                // With a duration of 30 and a current time of 12.4, the counter shows 17 and the
                // progress bar 41.
                binding.counterText.text = (totalDuration - currentTime).toInt().toString()
                binding.adProgress.progress = (currentTime / totalDuration * 100).toInt()
            }
            // Reschedules itself even while hidden; only onAdCompleted or onDestroy stops it.
            updateCounterHandler.postDelayed(this, 1000)
        }
    }

    private fun hidePreloadView()
    {
        // Controller callbacks can arrive after the fragment detaches, when the binding may
        // already be null.
        if(!isAdded) return
        binding.loader.visibility = View.GONE
    }

    override fun onDestroy()
    {
        // The controller is nulled, so loadAdUrl and later callbacks become no-ops.
        if (videoPlayerController != null) {
            videoPlayerController?.destroy()
            videoPlayerController = null
        }
        if (::updateCounterHandler.isInitialized) {
            updateCounterHandler.removeCallbacks(updateCounterRunnable)
        }
        callStateReceiver.unregister()
        super.onDestroy()
        // The binding is cleared only after every consumer of the view has stopped.
        _binding = null
    }

    override fun onPause()
    {
        videoPlayerController?.pause()
        super.onPause()
    }

    override fun onResume()
    {
        // While the selling popup is open, returning to the fragment leaves the ad paused.
        if (!popupShown) videoPlayerController?.resume()
        super.onResume()
    }

    fun loadAdUrl(url: String)
    {
        // This returns early before setupPlayer has run and after onDestroy.
        if (videoPlayerController == null) return
        videoPlayerController?.setContentVideo("")
        videoPlayerController?.setAdTagUrl(url)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside touches cannot dismiss the dialog; the only way out is the skip
        // button's close path.
        isCancelable = false
        arguments?.getString(TITLE_KEY)?.let { binding.titleAd.text = it }
        arguments?.getString(DESCRIPTION_KEY)?.let { TextViewUtils.setFormattedText(binding.descriptionAd, it) }
        binding.skipAdButton.setOnClickListener {
            // This hides the preload indicator and marks the popup open before navigating, so
            // onResume will not resume the ad behind it.
            viewModel.isPreloadVisible = false
            popupShown = true
            viewModel.navigateToSellingPopup(requireActivity(), object : (Boolean) -> Unit{
                override fun invoke(closeAd: Boolean) {
                    // Accepting destroys playback and hands closing to onCloseCallback, since the
                    // fragment does not dismiss itself here.
                    if(closeAd) {
                        videoPlayerController?.destroy()
                        onCloseCallback?.invoke()
                    }
                    else {
                        // Declining restores the preload flag and popup state, then resumes the
                        // ad.
                        viewModel.isPreloadVisible = true
                        popupShown = false
                        videoPlayerController?.resume()
                    }
                }
            })
        }
    }


}
