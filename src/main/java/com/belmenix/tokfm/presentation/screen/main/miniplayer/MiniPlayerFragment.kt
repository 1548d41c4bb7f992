/*
 * Shows a compact player bar with a title, a subtitle, an avatar image and a play/pause button,
 * inflated from view_mini_player. Once the view exists, setupListeners binds the view model's
 * current podcast. It then observes playerState to set the button's selected look and trackInfo to
 * rebind the text and image. Each tap is reported through trackEvent before the view model is
 * asked to toggle playback or navigate. An error popup state also resets the logger's
 * failed-podcast fields and pauses playback.
 */
package com.belmenix.tokfm.presentation.screen.main.miniplayer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.bumptech.glide.p.h_2
import com.belmenix.tokfm.dependencies.appKodein as kodein
import com.belmenix.tokfm.domain.model.PlayerState
import com.belmenix.tokfm.presentation.common.logger.Logger
import com.belmenix.tokfm.presentation.common.utils.empty
import com.belmenix.tokfm.presentation.common.utils.trackEvent
import fm.tokfm.android.R

import org.kodein.di.generic.instance
import org.kodein.di.generic.on

class MiniPlayerFragment : Fragment() {
    /**
     * Resolved lazily from Kodein on first access, with this fragment as the lookup context.
     */
    private val viewModel: MiniPlayerViewModel by kodein().on(this).instance<MiniPlayerViewModel>()
    private val logger: Logger by kodein().instance<Logger>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.view_mini_player, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        h(false)
        // Listeners call requireView(), so this must run after the view exists, as it does here.
        setupListeners()
    }

    private fun setupListeners() {
        // Binds the podcast already known to the view model before the observers attach; if it is
        // null, the views keep their inflated contents until trackInfo delivers a value.
        val currentPodcast = viewModel.currentPlayerPodcast
        if (currentPodcast != null) {
            bindTrack(currentPodcast)
        }

        // viewLifecycleOwner makes the fragment's view, not the fragment, the lifecycle owner of this
        // observer.
        viewModel.playerState.observe(viewLifecycleOwner) {
            val playBtn: ImageView = requireView().findViewById(R.id.play_btn)
            // Only PLAYING selects the button, so every other state, ERROR_POPUP included, shows
            // it unselected.
            playBtn.isSelected = it == PlayerState.PLAYING

            // On an error popup, the logger's brivoRa flag and failed-podcast id and name are
            // reset, and then playback is paused.
            if (it == PlayerState.ERROR_POPUP) {
                logger.brivoRa = false
                logger.failedPodcastId = null
                logger.failedPodcastName = null
                viewModel.pause()
            }
        }

        viewModel.trackInfo.observe(viewLifecycleOwner) { bindTrack(it) }

        // The event is tracked first, and then playback is toggled through the view model.
        requireView().findViewById<ImageView>(R.id.play_btn).setOnClickListener {
            trackEvent(
                this,
                "MINI_PLAYER_PLAY_BUTTON_CLICK",
                place = "MINI_PLAYER",
                action = "PAUSE_PLAY"
            )
            viewModel.playPause()
        }

        // A tap anywhere on the content area is tracked, and then the view model decides whether
        // to open the radio or the player.
        requireView().findViewById<RelativeLayout>(R.id.content).setOnClickListener {
            trackEvent(
                this,
                "MINI_PLAYER_CONTENT_CLICK",
                place = "MINI_PLAYER",
                action = "CONTENT"
            )
            viewModel.navigateToRadioOrPlayer()
        }
    }

    // Without a title the subtitle text moves up and the subtitle line stays empty
    private fun bindTrack(trackInfo: PodcastInfo?) {
        // A null trackInfo makes isNullOrBlank true, so the title becomes null and the subtitle
        // becomes String.empty().
        val title = if (trackInfo?.title.isNullOrBlank()) trackInfo?.subtitle else trackInfo?.title
        requireView().findViewById<TextView>(R.id.title).text = title
        val subtitle = if (trackInfo?.title.isNullOrBlank()) String.empty() else trackInfo?.subtitle
        requireView().findViewById<TextView>(R.id.subtitle).text = subtitle
        // Loads trackInfo's imageUrl into the avatar view through Glide; a null trackInfo passes a
        // null URL.
        com.bumptech.glide.c_2.a(this).a(trackInfo?.imageUrl)
            .a(h_2.K())
            .a(com.bumptech.glide.load.resource.drawable.c_2.c())
            .a(requireView().findViewById<ImageView>(R.id.avatar))
    }
}
