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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.fragment.app.q_2
import com.belmenix.tokfm.R
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.domain.utils.AdsHelper
import com.belmenix.tokfm.presentation.common.logger.Logger
import org.kodein.di.generic.instance
import org.kodein.di.generic.kcontext

/**
 * Hosts the Compose podcast player inside an XML layout and shows the ads that the view model asks
 * for.
 */
class PodcastsPlayerFragment : BaseFragmentComposeXml(R.layout.fragment_podcasts_player) {

    private val viewModel: PlayerViewModel by instance()

    private val logger: Logger by instance()

    private val adsHelper: AdsHelper by instance()

    // Dependencies are resolved in the context of this fragment
    override val kodeinContext = kcontext<PodcastsPlayerFragment>(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to the view lifecycle, so the observer stops when the view is destroyed. Every
        // emitted ad type creates and shows an ad.
        viewModel.adsTypeLiveData.observe(viewLifecycleOwner) { adType ->
            adsHelper.createAndShow(fragment = this@PodcastsPlayerFragment, adsType = adType)
        }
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
        val analyticsInteractor by kodein.instance<FirebaseAnalyticsInteractor>()
        val hostActivity by kodein.instance<q_2>()
        Box(
            modifier = modifier()
                .fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Starts as NONE before the first emission, and NONE renders nothing, so the screen
            // stays empty until a podcast arrives.
            val type by viewModel.playerType.collectAsState(SoundPlayerType.NONE)
            when (type) {
                is SoundPlayerType.PODCAST -> {
                    PodcastPlayer(
                        podcast = (type as SoundPlayerType.PODCAST).data,
                        onBack = { hostActivity.onBackPressed() },
                        analyticsInteractor = analyticsInteractor
                    )
                }
                SoundPlayerType.NONE -> {
                }
            }
            // Runs for every player type, including NONE, each time this content is composed.
            viewModel.sendScreenView(analyticsInteractor)
        }
    }

    @Composable
    private fun PodcastPlayer(
        podcast: Podcast,
        onBack: () -> Unit,
        analyticsInteractor: FirebaseAnalyticsInteractor
    ) {
        // Only landscape gets its own layout. Portrait and any other orientation value use the
        // portrait layout.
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

    @Composable
    private fun PodcastPlayerPortrait(
        podcast: Podcast,
        onBack: () -> Unit,
        analyticsInteractor: FirebaseAnalyticsInteractor
    ) {
        Toolbar(
            content = {
                IconButton(onBack)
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

    @Composable
    private fun PodcastPlayerLand(
        podcast: Podcast,
        onBack: () -> Unit,
        analyticsInteractor: FirebaseAnalyticsInteractor
    ) {
        // Landscape has no toolbar. The back button takes the Box's default top-start position,
        // and the content is centred over it.
        Box(
            modifier = modifier()
                .fillMaxSize()
        ) {
            IconButton(onBack)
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
            // A missing title is shown as empty text rather than hiding the Text.
            Text(
                text = podcast.title ?: "",
                style = FontStyle.Podcast,
                textAlign = TextAlign.Center,
                modifier = modifier()
                    .padding(dimensionResource(R.dimen.spacing_large))
                    .fillMaxWidth()
            )
        }
        // Emitted after the Column, so it goes into the caller's Box, not the Column. A missing
        // audio URL is passed as an empty string.
        DefaultPlayer(
            url = podcast.audioUrl ?: "",
            artist = podcast.displayArtistName,
            title = podcast.title ?: "",
            imageUrl = podcast.mainImageUrl,
            onPlay = {
                analyticsInteractor.logPlayPodcastAudio(podcast.title, podcast.terms?.showTag?.toString())
            },
            onSeekForward = {
                analyticsInteractor.logSkipForward(podcast.title, podcast.terms?.showTag?.toString())
            },
            onSeekRewind = {
                analyticsInteractor.logSkipRewind(podcast.title, podcast.terms?.showTag?.toString())
            }
        )
    }

    @Composable
    fun DarkTheme(content: @Composable () -> Unit) {
        // Because it is nested inside TokFmTheme, this dark scheme overrides the colour scheme for
        // everything in content.
        val colorScheme = darkColorScheme()
        TokFmTheme(darkTheme = true) {
            MaterialTheme(colorScheme = colorScheme, content = content)
        }
    }
}
