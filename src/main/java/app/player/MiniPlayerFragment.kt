/*
 * Shows a compact player bar driven by a view model: the current track's title, subtitle and
 * image, a play button whose icon follows the player state, and a progress strip built from two
 * weighted views. onCreateView inflates the binding and onViewCreated subscribes to three LiveData
 * streams using the view lifecycle owner. onDestroyView clears the binding, so every binding
 * access must fall between those two callbacks. Clicks are logged to analytics first and then
 * handed to the view model with the hosting activity.
 */
package app.player

import android.animation.ValueAnimator
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.belmenix.tokfm.data.entity.PlayerProgressBar
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.presentation.common.logger.Logger
import com.belmenix.tokfm.presentation.screen.main.miniplayer.MiniPlayerViewModel
import viewbinding.MiniPlayerBinding
import fm.tokfm.android.R
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class MiniPlayerFragment : Fragment() {

    /**
     * Resolved with this fragment as the injection context, whereas the analytics interactor is
     * resolved against the hosting activity.
     */
    val viewModel: MiniPlayerViewModel by appKodein.on(context = this).instance()
    private val logger: Logger by appKodein.instance()
    private val mainPlayerController: MainPlayerController by appKodein.instance()
    /**
     * Lazy, so the lookup is deferred until the first click needs it.
     */
    private val analyticsInteractor: FirebaseAnalyticsInteractor by lazy { createAnalyticsInteractor(this) }

    private var _binding: MiniPlayerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * outside that window.
     */
    val binding: MiniPlayerBinding get() = _binding!!

    /**
     * Assigned in observePlayerState; reading it before that throws.
     */
    lateinit var miniPlayerStateObserver: Observer<PlayerState>

    companion object {}

    // the analytics interactor is resolved in the context of the hosting activity
    private fun createAnalyticsInteractor(fragment: MiniPlayerFragment) =
        appKodein.direct.on(context = fragment.activity).instance<FirebaseAnalyticsInteractor>()

    private fun observeViewModel() {
        observePlayerState()
        viewModel.trackInfo.observe(viewLifecycleOwner, Observer(::handleTrackInfo))
        observePlayerProgress()

        // Tapping the content area logs the click and lets the view model choose between the radio
        // and player screens.
        binding.content.setOnClickListener(::onContentClick)
    }

    private fun handleTrackInfo(trackInfo: MiniPlayerTrackInfo?) {
        showTrackInfo(trackInfo)
    }

    private fun onContentClick(view: View) {
        analyticsInteractor.logEvent(
            screen = this,
            analyticsEvent = "MINI_PLAYER_CONTENT_CLICK",
            analyticsPlacement = "MINI_PLAYER",
            buttonName = "CONTENT"
        )
        viewModel.navigateToRadioOrPlayer(requireActivity())
    }

    private fun onPlayPauseClick(view: View) {
        analyticsInteractor.logEvent(
            screen = this,
            analyticsEvent = "MINI_PLAYER_PLAY_BUTTON_CLICK",
            analyticsPlacement = "MINI_PLAYER",
            buttonName = "PAUSE_PLAY"
        )
        viewModel.playPause(requireActivity())
    }

    fun showTrackInfo(trackInfo: MiniPlayerTrackInfo?) {

        // ignore invalid data
        trackInfo ?: return

        // expand the view if it is collapsed
        with(binding.mini) {
            // A height of zero counts as collapsed. After the animation the height stays at the
            // measured value, so later updates skip the expansion.
            if (height == 0) animateExpand(this)
        }

        Log.d("MiniPlayerFragment", "trackInfo: $trackInfo")

        // set data
        binding.title.text = trackInfo.title
        binding.subtitle.text = trackInfo.subtitle

        Glide.with(this@MiniPlayerFragment)
            .load(trackInfo.img)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.withCrossFade())
            .placeholder(R.drawable.placeholder)
            .into(binding.avatar)

        // With a configuration, the button starts playback of that configuration; without one, it
        // toggles play and pause. The listener is replaced on every update, so only the latest
        // track's action applies.
        if (trackInfo.configuration != null) {

            // set player button
            setIcon(R.drawable.mini_player_play)

            // attach action to the button
            binding.playBtn.setOnClickListener {
                // If the fragment has no activity at click time, the click does nothing.
                activity?.also { viewModel.play(it, trackInfo.configuration) }
            }
        } else {
            // attach action to the button
            binding.playBtn.setOnClickListener {
                onPlayPauseClick(it)
            }
        }
    }

    fun animateExpand(view: View) {
        val parent = view.parent as View

        // Measures at the parent's exact width with an unbounded height to find the content's
        // natural height before collapsing the view.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val targetHeight = view.measuredHeight

        // The height is forced to zero first so the animation grows from nothing; each frame
        // writes the animated height and requests a new layout.
        view.layoutParams.height = 0
        view.visibility = View.VISIBLE

        ValueAnimator.ofInt(0, targetHeight).apply {
            addUpdateListener { animation ->
                view.layoutParams.height = animation.animatedValue as Int
                view.requestLayout()
            }
            // Expansion takes 300 ms.
            duration = 300
            start()
        }
    }

    private fun updateProgress(bar: PlayerProgressBar) {

        val max = bar.max ?: 0
        // A max of null, 0 or 1 shows an empty bar, which also avoids dividing by zero.
        if (max <= 1) {
            binding.progressCompleted
                .setViewWeight(0f)
            binding.progressRemaining
                .setViewWeight(100f)
            return
        }

        val progress = bar.progress ?: 0

        // For example, progress 30 with max 120 gives a completed weight of 25 and a remaining
        // weight of 75, splitting the strip by percentage.
        val completed = progress * 100f / max
        val remaining = 100f - completed

        binding.progressCompleted
            .setViewWeight(completed)
        binding.progressRemaining
            .setViewWeight(remaining)
    }

    private fun onPlayerStateChanged(state: PlayerState) {
        // PREPARING hides the button and shows the loader; every other state except ERROR_POPUP
        // goes through setIcon, which reverses that.
        when (state) {
            PlayerState.IDLE -> {
                setIcon(R.drawable.mini_player_play)
            }
            PlayerState.PREPARING -> {
                binding.playBtn.visibility = View.GONE
                binding.loader.visibility = View.VISIBLE

            }
            PlayerState.PLAYING -> {
                // A radio stream shows a stop icon, while other content shows pause.
                if (mainPlayerController.isRadio())
                    setIcon(R.drawable.mini_player_stop)
                else
                    setIcon(R.drawable.mini_player_pause)
            }
            PlayerState.PAUSED -> {
                setIcon(R.drawable.mini_player_play)
            }
            // On an error, the button is restored, the logger's failure fields are cleared, and
            // playback is paused.
            PlayerState.ERROR_POPUP -> {
                binding.loader.visibility = View.GONE
                binding.playBtn.visibility = View.VISIBLE
                logger.isBrivoRa = false
                logger.failedPodcastId = null
                logger.failedPodcastName = null
                viewModel.pause()
            }
        }
    }

    fun View.setViewWeight(value: Float) {
        // Assigning layoutParams back is what applies the new weight to the view.
        layoutParams = (layoutParams as? LinearLayout.LayoutParams)?.apply {
            weight = value
        }
    }

    fun observePlayerProgress() {
        viewModel.playerProgressBar.observe(viewLifecycleOwner, Observer(::updateProgress))
    }

    fun observePlayerState() {
        // The observer is kept in a field as well as being registered.
        miniPlayerStateObserver = Observer(::onPlayerStateChanged)
        viewModel.playerState.observe(viewLifecycleOwner, miniPlayerStateObserver)
    }

    fun setIcon(@DrawableRes iconRes: Int) {
        // Every icon update also hides the loader, which ends the PREPARING look.
        binding.loader.visibility = View.GONE
        binding.playBtn.visibility = View.VISIBLE
        binding.playBtn.setImageDrawable(context?.let { ContextCompat.getDrawable(it, iconRes) })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = MiniPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The LiveData observers are tied to viewLifecycleOwner and stop at the same point, so
        // their callbacks never see the null binding.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(false)

        // This must run after onCreateView, because it reads binding and viewLifecycleOwner.
        observeViewModel()
    }

}
