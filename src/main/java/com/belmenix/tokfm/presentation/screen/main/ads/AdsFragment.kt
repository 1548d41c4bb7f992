/*
 * Plays an audio ad by starting and binding AdsPlayerService, then handing it the activity, the
 * IMA container view and a URL taken from the arguments. onCreate starts and binds the service.
 * The first onServiceConnected initializes the ads and loads the URL, and the service's callbacks
 * then drive the wave animation, the progress timer and the status flags in both view models. A
 * CallStateHelper pauses and resumes the ad around phone calls, and onPause and onResume do the
 * same. An ad ends through finishAds or the onError callback, and both stop the timer and unbind
 * the service.
 */
package com.belmenix.tokfm.presentation.screen.main.ads

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.media3.common.util.Util
import app.telephony.CallStateHelper
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.ads.AdsCallback
import com.belmenix.tokfm.domain.ads.AdsPlayerService
import com.belmenix.tokfm.domain.ads.AdsPlayerState
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import viewbinding.AdAudioBinding

class AdsFragment : Fragment() {

  private var _binding: AdAudioBinding? = null
  private val binding get() = _binding!!

  private val viewModel: AdsAudioViewModel by appKodein.on(this).instance()
  private val adsViewModel: AdsViewModel by appKodein.on(this).instance()

  /**
   * Set on the first onServiceConnected and cleared on unbind or disconnect; null means no player
   * is bound, so every player call here is null-safe.
   */
  private var playerBinder: AdsPlayerService.AdsPlayerServiceBinder? = null
  /**
   * Each tick calls updateCounter2; the timer starts when the player reports PLAYING and stops on
   * finish or error.
   */
  private val adTimer = AdTimer { updateCounter2() }
  private var callStateReceiver: CallStateHelper? = null

  private fun updateCounter2() {
    // Milliseconds become whole seconds by integer division, so 29,900 ms shows as 29; with no
    // binder both values are 0.
    val duration: Long = playerBinder?.duration ?: 0
    val position: Long = playerBinder?.currentPosition ?: 0
    adsViewModel.updateCounter(
      AdProgress(
        totalTimeSec = duration / 1000,
        currentTimeSec = position / 1000,
      )
    )
  }

  // true hides and stops the wave animation, false shows and starts it
  private fun setAdVisible(isVisible: Boolean) {
    // Skips the change when the fragment is not added to an activity.
    if (isAdded) {
      if (isVisible) {
        binding.waveView.visibility = visibilityGone
        (binding.waveView.drawable as? AnimationDrawable)?.run {
          stop()
        }
      } else {
        binding.waveView.isVisible = true
        (binding.waveView.drawable as? AnimationDrawable)?.run {
          start()
        }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    _binding = AdAudioBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Pauses the ad while a phone call is in progress
    callStateReceiver?.unregister()
    // The earlier helper was unregistered just above, so re-creating the view never leaves two
    // helpers registered.
    callStateReceiver = CallStateHelper(
      pause = { pauseAds() },
      play = { resumeAds() },
      isPlaying = { playerBinder?.isClaimed ?: true },
    )
    callStateReceiver!!.register()
  }

  private fun pauseAds() {
    playerBinder?.pause()
  }

  private fun resumeAds() {
    playerBinder?.play()
  }

  override fun onPause() {
    super.onPause()
    // Pauses and resumes the ad along with the fragment, on top of the call-state handling.
    playerBinder?.pause()
  }

  override fun onResume() {
    super.onResume()
    playerBinder?.play()
  }

  override fun onDestroy() {
    // Removes the call listener, then unbinds the ad service once the fragment is destroyed.
    callStateReceiver?.unregister()
    super.onDestroy()
    unbindAdService()
  }

  private val serviceConnection: ServiceConnection = object : ServiceConnection {

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
      Log.d(TAG, "onServiceConnected")
      // Only the first connection initializes the ads; a later callback with a binder already held
      // does nothing.
      if (playerBinder == null) {
        viewModel.setPrefsAdStatus(true)
        playerBinder = service as AdsPlayerService.AdsPlayerServiceBinder
        // Initialization and loading happen only while the fragment has an activity.
        activity?.let { activity ->

          playerBinder?.initializeAds(activity, binding.imaContainer, object : AdsCallback {
            override fun onFinish() {
              finishAds()
            }

            // Like finishAds, it stops the timer, hides the wave and unbinds the service. It then
            // reports the error to the audio view model and clears that model's status flag, not
            // the one in adsViewModel.
            override fun onError(error: AdErrorEvent?) {
              adTimer.stop()
              setAdVisible(true)
              viewModel.setPrefsAdStatus(false)
              unbindAdService()
              viewModel.onAdError(error)
              Log.d(TAG, "AdsPlayerService onError($error)")
            }

            override fun onLoaded() {
              viewModel.setPrefsAdStatus(true)
              if(isAdded) setAdVisible(false)
            }

            override fun playerState(state: AdsPlayerState) {
              if(state == AdsPlayerState.PLAYING){
                // Passes viewLifecycleOwner to the timer as its lifecycle owner.
                adTimer.start(viewLifecycleOwner)
              }
            }

            override fun showPauseButton() {
              // Touches views only on the UI thread and only while the fragment is added; the
              // button resumes playback and then hides itself.
              this@AdsFragment.activity?.runOnUiThread {
                if (isAdded) {
                  binding.playAudioButton.apply {
                    isVisible = true
                    setOnClickListener {
                      playerBinder?.play()
                      binding.playAudioButton.isVisible = false
                    }
                  }
                }
              }
            }

          })

          // Loads the URL stored by newInstance; if the argument is missing, nothing is loaded.
          arguments?.getString(URL)?.let { url ->
            playerBinder?.loadAds(url)
          }
        }
      }
    }

    override fun onServiceDisconnected(name: ComponentName) {
      Log.d(TAG, "onServiceDisconnected")
      playerBinder = null
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Log.d(TAG, "startAdService $playerBinder")
    // Returns early if a player is already bound.
    if (playerBinder != null) return

    try {
      // Starts the service, as a foreground service where the platform needs it, and then binds
      // it; any failure is only logged.
      Intent(requireContext(), AdsPlayerService::class.java).also { intent ->
        Util.startForegroundService(requireContext(), intent)
        requireContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
        Log.d(TAG, "bindService $serviceConnection")
      }
    } catch (e: Exception) {
      Log.e(TAG, e.localizedMessage, e)
    }
  }

  private fun finishAds() {
    adTimer.stop()
    if(isAdded) setAdVisible(true)
    unbindAdService()
    viewModel.onAdCompleted()
    adsViewModel.setPrefsAdStatus(false)
    Log.d(TAG, "AdsPlayerService: onFinish()")
  }

  private fun unbindAdService() {
    // Unbinds only while a binder is held, since unbinding a connection that is not registered
    // throws; the field is cleared either way.
    playerBinder?.let {
      context?.unbindService(serviceConnection)
    }
    playerBinder = null
  }

  companion object {

    private const val URL = "url"
    private const val TAG = "n7.AdsFragment"
    private const val visibilityGone = View.GONE

    /**
     * Stores the ad URL under the URL key, where onServiceConnected reads it back.
     */
    fun newInstance(url: String): AdsFragment =
      AdsFragment().apply {
        arguments = Bundle().apply {
          putString(URL, url)
        }
      }
  }
}
