/*
 * Builds the podcast player screen's Compose pieces: a frame with a top bar, a back button, and
 * the control column that reads and drives a PlayerViewModel. DefaultPlayer collects the view
 * model's player-state flow and its progress-bar LiveData (turned into a flow), so it recomposes
 * when either changes. Each control button first runs the caller's hook and then the matching view
 * model action. Play-pause needs an Activity, which is found by unwrapping the Compose context.
 */
package com.belmenix.tokfm.presentation.screen.main.player

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.asFlow
import com.belmenix.tokfm.data.entity.PlayerProgressBar
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.presentation.common.control.composable.AsyncImageSimple
import com.belmenix.tokfm.presentation.common.control.composable.SliderData
import com.belmenix.tokfm.presentation.common.control.composable.SliderPlayerProgress
import fm.tokfm.android.R

/** The Modifier the player screen's layouts start from. */
fun modifier(): Modifier = Modifier

/** Text styles of the player screen (white text on its dark background). */
object FontStyle {
    val Podcast = TextStyle(color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
}

/**
 * A top bar holding [content] (the navigation button), with [body] below it filling the rest.
 */
@Composable
fun Toolbar(content: @Composable RowScope.() -> Unit, body: @Composable () -> Unit) {
    // The 56dp bar sits above body. Body gets no weight, so its own modifiers decide how much of
    // the remaining height it takes.
    Column(modifier = modifier().fillMaxSize()) {
        Row(
            modifier = modifier().fillMaxWidth().height(56.dp),
            verticalAlignment = Alignment.CenterVertically,
            content = content
        )
        body()
    }
}

/** The player screen's back button. */
@Composable
fun PlayerIconButton(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        // The description comes from a string resource, so screen readers announce the back
        // action. The white tint suits the dark player background.
        Icon(Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.radio_back), tint = Color.White)
    }
}

/**
 * The podcast player's controls: artwork, artist, progress bar, and rewind / play-pause / forward.
 * They drive the app's player through [viewModel]; [onPlay], [onSeekRewind] and [onSeekForward] run
 * just before the matching action (onPlay only when playback is about to start).
 */
@Composable
fun DefaultPlayer(
    artist: String?,
    title: String,
    imageUrl: String?,
    viewModel: PlayerViewModel,
    onPlay: () -> Unit,
    onSeekForward: () -> Unit,
    onSeekRewind: () -> Unit,
) {
    // This is null when no Activity backs the Compose context. In that case the play-pause button
    // still calls onPlay but never reaches the view model.
    val activity = LocalContext.current.findActivity()
    val playerState by viewModel.playerState.collectAsState()
    // remember keeps one flow across recompositions. Without it, asFlow would build a new flow on
    // every recomposition and collection would restart each time. An empty PlayerProgressBar() is
    // shown until the LiveData first emits.
    val progressBar by remember { viewModel.playerProgressBar.asFlow() }.collectAsState(PlayerProgressBar())
    // Only PLAYING counts as playing. Any other state, such as PREPARING, shows the play icon, and
    // a tap calls onPlay first.
    val isPlaying = playerState == PlayerState.PLAYING
    Column(
        modifier = modifier().fillMaxSize().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AsyncImageSimple(model = imageUrl, modifier = modifier().size(160.dp), contentScale = ContentScale.Crop)
        Spacer(modifier = modifier().weight(1f))
        if (!artist.isNullOrBlank()) {
            Text(text = artist, color = Color.White, fontSize = 14.sp, textAlign = TextAlign.Center)
        }
        // A null progress or max falls back to 0, so an unknown duration gives a 0..0 slider.
        // Dragging seeks by truncating the float, for example 1534.7 ms seeks to 1534.
        SliderPlayerProgress(
            SliderData(
                positionInMiliseconds = (progressBar.progress ?: 0).toFloat(),
                minValueInMiliseconds = 0f,
                maxValue = (progressBar.max ?: 0).toFloat(),
                onValueChange = { viewModel.seekTo(it.toInt()) }
            )
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { onSeekRewind(); viewModel.backward() }) {
                Icon(
                    painter = painterResource(android.R.drawable.ic_media_rew),
                    contentDescription = stringResource(R.string.player_rewind),
                    tint = Color.White
                )
            }
            // Whether onPlay runs is decided from the state captured at the last composition,
            // before playPause flips it.
            IconButton(
                onClick = {
                    if (!isPlaying) onPlay()
                    activity?.let { viewModel.playPause(it) }
                },
                modifier = modifier().size(72.dp)
            ) {
                // The label pairs the action with the title, for example the play string, a space,
                // then the podcast title.
                Icon(
                    painter = painterResource(if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play),
                    contentDescription = stringResource(if (isPlaying) R.string.radio_pause else R.string.radio_play) + " " + title,
                    tint = Color.White,
                    modifier = modifier().size(56.dp)
                )
            }
            IconButton(onClick = { onSeekForward(); viewModel.forward() }) {
                Icon(
                    painter = painterResource(android.R.drawable.ic_media_ff),
                    contentDescription = stringResource(R.string.player_forward),
                    tint = Color.White
                )
            }
        }
    }
}

/**
 * Unwraps ContextWrapper layers one at a time until an Activity appears. A context that is neither
 * an Activity nor a wrapper ends the search with null.
 */
private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
