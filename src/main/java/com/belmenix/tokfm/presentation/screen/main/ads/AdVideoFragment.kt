/*
 * Hosts a video ad player for the URL passed through newInstance. onViewCreated registers a
 * call-state handler, builds a VideoPlayerController bound to the binding's player view and frame,
 * then loads and starts the URL. The controller's listener sends load, error and completion to
 * AdsVideoViewModel, hides the progress bar and starts or stops the timer, whose callback pushes
 * position and duration to AdsViewModel. onPause and onResume pass through to the controller, and
 * onDestroy unregisters, releases and stops everything before dropping the binding.
 */
package com.belmenix.tokfm.presentation.screen.main.ads

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.ads.video.OnVideoFragmentListener
import com.belmenix.tokfm.domain.ads.video.VideoPlayerController
import com.belmenix.tokfm.domain.ads.video.VideoPlayerWithAdPlayback
import fm.tokfm.android.R
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import com.belmenix.tokfm.presentation.screen.main.ads.AdTimer as ProgressUpdater
import app.telephony.CallStateHelper
import viewbinding.AdVideoBinding

class AdVideoFragment : Fragment() {
    private var binding: AdVideoBinding? = null

    /**
     * Both lazies resolve through getBinding on first use in createVideoPlayer, so they need
     * onCreateView to have set the binding first.
     */
    private val videoPlayerWithAdPlayback: VideoPlayerWithAdPlayback by lazy { this.findVideoPlayerWithAdPlayback() }
    private val adContainer: View by lazy { getBinding().frame }

    private val viewModel: AdsVideoViewModel by appKodein.on(this).instance()
    private val adsViewModel: AdsViewModel by appKodein.on(this).instance()

    /**
     * The timer only calls reportProgress; it is started on ad load and stopped on error,
     * completion and destroy.
     */
    private val progressUpdater = ProgressUpdater { reportProgress() }
    private var videoPlayerController: VideoPlayerController? = null

    private fun getBinding() = checkNotNull(binding)

    private fun findVideoPlayerWithAdPlayback(): VideoPlayerWithAdPlayback {
        return getBinding().videoPlayerWithAdPlayback
    }

    private fun reportProgress() {
        // With no controller both values fall back to 0. Otherwise the duration is truncated by
        // toLong, so 12.9 becomes 12.
        val currentTime = videoPlayerController?.currentPosition()?.toInt() ?: 0
        val duration = videoPlayerController?.duration() ?: 0.0
        adsViewModel.updateCounter(AdProgress(currentTime.toLong(), duration.toLong()))
    }

    private fun pauseVideo() {
        videoPlayerController?.pause()
    }

    private fun resumeVideo() {
        videoPlayerController?.resume()
    }

    /**
     * Before a controller exists this answers true, so the call-state helper treats the ad as
     * playing.
     */
    private fun shouldPlayVideo(): Boolean = videoPlayerController?.isPlayable ?: true

    private fun hideAdViewOf() {
        hideAdView()
    }

    private fun hideAdView() {
        // Listener callbacks can arrive after the fragment is detached, when the progress bar may
        // no longer be there.
        if (isAdded) {
            getBinding().progressBar.let {
                it.visibility = VIEW_GONE
            }
        }
    }

    /**
     * Pauses the ad during an outgoing call and resumes it afterwards; a previous listener is
     * unregistered here, the last one in onDestroy.
     */
    private fun setupAdsHandler() {
        adsManager?.unregister()
        adsManager = CallStateHelper(
            pause = { pauseVideo() },
            play = { resumeVideo() },
            isPlaying = { shouldPlayVideo() },
        ).apply {
            register()
        }
    }

    private var adsManager: CallStateHelper? = null

    private fun createVideoPlayer() {
        val logger = VideoPlayerController.Logger { logMessage(it) }
        videoPlayerController = VideoPlayerController(
            activity,
            videoPlayerWithAdPlayback,
            adContainer,
            getString(R.string.ad_ui_lang),
            logger,
            object : OnVideoFragmentListener {
                override fun onAdLoaded() {
                    // The view check also matters because viewLifecycleOwner throws when the
                    // fragment has no view.
                    if (!isAdded || view == null) {
                        Log.w("AdVideoFragment", "AdVideoFragment is not shown")
                        return
                    }
                    viewModel.onAdLoaded()
                    hideAdViewOf()
                    progressUpdater.start(viewLifecycleOwner)
                }

                override fun onAdError(event: AdErrorEvent?) {
                    if (!isAdded) {
                        Log.w("AdVideoFragment", "AdVideoFragment is not shown")
                        return
                    }
                    progressUpdater.stop()
                    // A null event stops the timer and hides the progress bar but reports nothing
                    // to the view model.
                    event?.let { viewModel.onAdError(it) }
                    hideAdViewOf()
                }

                override fun onAdCompleted() {
                    if (!isAdded) {
                        Log.w("AdVideoFragment", "AdVideoFragment is not shown")
                        return
                    }
                    progressUpdater.stop()
                    viewModel.onAdCompleted()
                }
            }
        )
    }

    private fun loadUrl(url: String) {
        // Does nothing if createVideoPlayer has not run.
        this@AdVideoFragment.videoPlayerController?.let { player ->
            player.setAdTagUrl("")
            player.load(url)
        }
    }

    private fun logMessage(msg: String?) {
        Log.i("ImaExample", msg)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AdVideoBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroy() {
        // The helper is unregistered and the player released before super.onDestroy; the binding
        // is cleared last.
        adsManager?.unregister()
        videoPlayerController?.release()
        videoPlayerController = null
        progressUpdater.stop()
        super.onDestroy()
        binding = null
    }

    override fun onPause() {
        videoPlayerController?.pause()
        super.onPause()
    }

    override fun onResume() {
        videoPlayerController?.resume()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The handler is registered before the player exists, so shouldPlayVideo falls back to
        // true until createVideoPlayer finishes.
        setupAdsHandler()
        createVideoPlayer()
        // Without the "ARG_URL" argument the player is built but nothing is loaded or started.
        arguments?.getString("ARG_URL")?.let {
            loadUrl(it)
            videoPlayerController?.start()
        }
    }

    companion object {
        private const val VIEW_GONE = View.GONE
        fun newInstance(url: String): AdVideoFragment {
            val fragment = AdVideoFragment()
            val args = Bundle()
            // This key must match the one onViewCreated reads.
            args.putString("ARG_URL", url)
            fragment.arguments = args
            return fragment
        }
    }
}
