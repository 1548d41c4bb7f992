/*
 * Shows the full-screen podcast player as Compose content inside an XML fragment layout.
 * newInstance packs the podcasts, a starting id, an action and a playlist setting into the
 * arguments, and onCreate reads them once to start or pause playback through the shared
 * PlayerViewModel. The composed screen watches the view model's current podcast and shows nothing
 * until one is set. It then picks a landscape or portrait layout, and both end in
 * PodcastPlayerContent, which shows the title and DefaultPlayer with analytics callbacks. Every
 * collaborator is resolved from the Kodein container.
 */
package com.belmenix.tokfm.presentation.screen.main.player

import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.asFlow
import app.text.OriginScreen
import app.text.formatLeaders
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.domain.utils.AdsHelper
import com.belmenix.tokfm.presentation.common.logger.Logger
import com.belmenix.tokfm.presentation.screen.main.player.PlayerIconButton
import fm.tokfm.android.R
import kotlinx.coroutines.flow.map
import org.kodein.di.generic.instance
import org.kodein.di.generic.kcontext

/**
 * The layout passed to the base class must hold the ComposeView with id compose_view that
 * onViewCreated fills.
 */
class PodcastsPlayerFragment : BaseFragmentComposeXml(R.layout.fragment_podcasts_player) {

    // Dependencies are resolved in the context of this fragment
    override val kodeinContext = kcontext<PodcastsPlayerFragment>(this)

    /**
     * It is shared with DefaultPlayer: onCreate pushes the playlist into it, and renderScreen
     * reads the current podcast back from it.
     */
    private val viewModel: PlayerViewModel by instance()

    private val logger: Logger by instance()

    private val adsHelper: AdsHelper by instance()

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opened with podcasts to play (the mini player passes none: it only shows what plays),
        // the screen does what PlayerViewRouterImpl does without it: PLAY starts the list at the
        // given podcast, another action pauses. Only on first creation, not on recreation.
        val args = arguments ?: return
        // A missing key gives null, which orEmpty turns into an empty list, so the check below
        // then skips starting or pausing anything.
        val podcasts = args.getParcelableArrayList<Podcast>(ARG_PODCASTS).orEmpty()
        // Without the savedInstanceState check, a rotation would call initPlaylist again and jump
        // playback back to the podcast given in the arguments.
        if (savedInstanceState == null && podcasts.isNotEmpty()) {
            // The safe cast yields null when the action is missing or of another type, and null
            // falls to else, so such a fragment pauses playback.
            when (args.getSerializable(ARG_ACTION) as? PlaylistAction) {
                // A missing podcast id is passed on as an empty string.
                PlaylistAction.PLAY -> viewModel.initPlaylist(requireContext(), podcasts, args.getString(ARG_PODCAST_ID).orEmpty())
                else -> viewModel.pause()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ads helper decides about ads per opened screen (none over the player).
        adsHelper.openScreen("n7.PodcastsPlayerFrag")
        // The Compose tree is set once per view, so a recreated view builds a fresh composition
        // from the same view model.
        view.findViewById<ComposeView>(R.id.compose_view).apply {
            setContent {
                DarkTheme {
                    renderScreen(viewModel)
                }
            }
        }
    }

    @Composable
    fun renderScreen(viewModel: PlayerViewModel) {
        // The activity from the container is only used by the back callback, which forwards to its
        // onBackPressed.
        val analyticsInteractor by kodein.instance<FirebaseAnalyticsInteractor>()
        val hostActivity by kodein.instance<FragmentActivity>()
        Box(
            modifier = modifier()
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // remember keeps a single mapped flow across recompositions, so collectAsState does
            // not subscribe again each time. It shows NONE until the first value, and it maps a
            // null podcast back to NONE; for example, emitting podcast p gives PODCAST(p).
            val type by remember { viewModel.getCurrentPodcast().asFlow().map { it?.let { SoundPlayerType.PODCAST(it) } ?: SoundPlayerType.NONE } }.collectAsState(SoundPlayerType.NONE)
            when (type) {
                is SoundPlayerType.PODCAST -> {
                    // The cast is needed because type is a delegated property, which Kotlin cannot
                    // smart-cast.
                    PodcastPlayer(
                        podcast = (type as SoundPlayerType.PODCAST).data,
                        onBack = { hostActivity.onBackPressed() },
                        analyticsInteractor = analyticsInteractor
                    )
                }
                // The Box stays empty here, but the analytics effect below still runs.
                SoundPlayerType.NONE -> {
                }
            }
            // Runs for every player type, including NONE, once when this content enters composition.
            val context = LocalContext.current
            LaunchedEffect(Unit) {
                analyticsInteractor.logScreenView(context, OriginScreen.PODCAST_PLAYER)
            }
        }
    }

    /**
     * Reading LocalConfiguration recomposes this on orientation change. Any value other than
     * landscape, including undefined, gets the portrait layout.
     */
    @Composable
    private fun PodcastPlayer(
        podcast: Podcast,
        onBack: () -> Unit,
        analyticsInteractor: FirebaseAnalyticsInteractor
    ) {
        when (LocalConfiguration.current.orientation) {
            ORIENTATION_LANDSCAPE -> {
                PodcastPlayerLand(
                    podcast = podcast,
                    onBack = onBack,
                    analyticsInteractor = analyticsInteractor
                )
            }
            else -> {
                PodcastPlayerPortrait(
                    podcast = podcast,
                    onBack = onBack,
                    analyticsInteractor = analyticsInteractor
                )
            }
        }
    }

    /**
     * The back button goes in the toolbar's content slot, and the player fills the body below it.
     */
    @Composable
    private fun PodcastPlayerPortrait(
        podcast: Podcast,
        onBack: () -> Unit,
        analyticsInteractor: FirebaseAnalyticsInteractor
    ) {
        Toolbar(
            content = {
                PlayerIconButton(onBack)
            }
        ) {
            Box(
                modifier = modifier()
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                PodcastPlayerContent(
                    podcast = podcast,
                    analyticsInteractor = analyticsInteractor
                )
            }
        }
    }

    /**
     * With no toolbar, the back button sits at the outer Box's default top-start corner, and the
     * centered player Box is drawn after it, on top.
     */
    @Composable
    private fun PodcastPlayerLand(
        podcast: Podcast,
        onBack: () -> Unit,
        analyticsInteractor: FirebaseAnalyticsInteractor
    ) {
        Box(
            modifier = modifier()
                .fillMaxSize()
        ) {
            PlayerIconButton(onBack)
            Box(
                modifier = modifier()
                    .fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                PodcastPlayerContent(
                    podcast = podcast,
                    analyticsInteractor = analyticsInteractor
                )
            }
        }
    }

    /**
     * The title and the player both fall back to an empty string for a null name. The artist is
     * null when the podcast has no leaders.
     */
    @Composable
    private fun PodcastPlayerContent(
        podcast: Podcast,
        analyticsInteractor: FirebaseAnalyticsInteractor
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
            modifier = modifier()
                .fillMaxSize()
        ) {
            // Spacing comes from a dimension resource, so it follows the resource qualifiers of
            // the current configuration.
            Text(
                text = podcast.name ?: "",
                style = FontStyle.Podcast,
                textAlign = TextAlign.Center,
                modifier = modifier()
                    .padding(dimensionResource(R.dimen.spacing_large))
                    .fillMaxWidth()
            )
        }
        // Emitted after the Column, so it goes into the caller's Box, not the Column. It plays
        // through the view model (the app's player), not from a URL of its own.
        DefaultPlayer(
            artist = podcast.leaders?.let { formatLeaders(it) },
            title = podcast.name ?: "",
            imageUrl = podcast.podcast_square_img,
            viewModel = viewModel,
            onPlay = {
                analyticsInteractor.logPlayPodcastAudio(podcast.name, podcast.series_id)
            },
            onSeekForward = {
                analyticsInteractor.logSkipForward(podcast.name, podcast.series_id)
            },
            onSeekRewind = {
                analyticsInteractor.logSkipRewind(podcast.name, podcast.series_id)
            }
        )
    }

    /**
     * The inner MaterialTheme is the closest provider, so content reads its dark color scheme for
     * colors.
     */
    @Composable
    fun DarkTheme(content: @Composable () -> Unit) {
        val colorScheme = darkColorScheme()
        TokFmTheme(darkTheme = true) {
            MaterialTheme(colorScheme = colorScheme, content = content)
        }
    }

    /**
     * These keys are shared between newInstance, which writes the arguments, and onCreate, which
     * reads them back.
     */
    companion object {
        private const val ARG_PODCASTS = "arg_podcasts"
        private const val ARG_PODCAST_ID = "arg_podcast_id"
        private const val ARG_ACTION = "arg_action"
        private const val ARG_PLAYLIST_SETTING = "arg_playlist_setting"

        /**
         * The action only matters when podcasts is non-empty. PLAY starts at podcastId, and any
         * other action pauses.
         */
        fun newInstance(
            podcasts: ArrayList<Podcast>,
            podcastId: String,
            action: PlaylistAction,
            playlistSetting: PlaylistSetting
        ) = PodcastsPlayerFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(ARG_PODCASTS, podcasts)
                putString(ARG_PODCAST_ID, podcastId)
                putSerializable(ARG_ACTION, action)
                putParcelable(ARG_PLAYLIST_SETTING, playlistSetting)
            }
        }
    }
}
