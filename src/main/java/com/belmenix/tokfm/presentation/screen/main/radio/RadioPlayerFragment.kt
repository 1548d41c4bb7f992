package com.belmenix.tokfm.presentation.screen.main.radio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.radio.darkThemeContent
import app.radio.viewCreatedContent
import app.text.joinLeaderNames
import com.belmenix.tokfm.data.entity.CurrentPodcast
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import fm.tokfm.android.R
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import viewbinding.NewRadioBinding

/**
 * The radio player: what is on air now and next, play/pause, following the current program,
 * sharing, the schedule and searching for the hosts.
 */
class RadioPlayerFragment : Fragment() {

    val viewModel: RadioViewModel by lazy {
        appKodein.direct.on(activity).instance<RadioViewModel>()
    }

    private var binding: NewRadioBinding? = null

    private val current = mutableStateOf<CurrentPodcast?>(null)
    private val next = mutableStateOf<CurrentPodcast?>(null)
    private val playing = mutableStateOf(false)
    private val favourites = mutableStateOf<List<String>>(emptyList())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val radioBinding = NewRadioBinding.inflate(inflater, container, false)
        binding = radioBinding
        return radioBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.initPlayer()
        viewModel.nowPlaying.observe(viewLifecycleOwner) { nowPlaying ->
            current.value = nowPlaying?.current?.firstOrNull()
            next.value = nowPlaying?.next?.firstOrNull()
        }
        viewModel.playerState.observe(viewLifecycleOwner) { state -> playing.value = state == PlayerState.PLAYING }
        viewModel.favourites.observe(viewLifecycleOwner) { list -> favourites.value = list.orEmpty() }
        binding?.composeView?.apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent(darkThemeContent(darkColorScheme(), viewCreatedContent(this@RadioPlayerFragment)))
        }
    }

    @Composable
    fun RenderScreen(viewModel: RadioViewModel) {
        val podcast = current.value
        val following = podcast?.seriesId != null && favourites.value.contains(podcast.seriesId)
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(text = podcast?.name.orEmpty(), style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
            Text(text = podcast?.title.orEmpty(), style = MaterialTheme.typography.headlineSmall, textAlign = TextAlign.Center)
            val leaders = podcast?.leaders.orEmpty()
            if (leaders.isNotEmpty()) {
                TextButton(onClick = { onLeadersClick(leaders.joinLeaderNames()) }) {
                    Text(text = leaders.joinLeaderNames())
                }
            }
            Button(
                onClick = { activity?.let { viewModel.clickPlayPauseButton(it) } },
                modifier = Modifier.padding(vertical = 16.dp)
            ) {
                Text(text = stringResource(if (playing.value) R.string.radio_pause_btn else R.string.radio_play_btn))
            }
            Row(horizontalArrangement = Arrangement.Center, modifier = Modifier.fillMaxWidth()) {
                if (podcast?.seriesId != null) {
                    TextButton(onClick = { onFavouriteClick(podcast, following) }) {
                        Text(text = stringResource(if (following) R.string.radio_unfollow else R.string.radio_follow))
                    }
                }
                if (podcast != null) {
                    TextButton(onClick = { activity?.let { viewModel.navigateToShare(podcast, it) } }) {
                        Text(text = stringResource(R.string.radio_share))
                    }
                }
                TextButton(onClick = { (activity as? MainActivity)?.let { viewModel.navigateToSchedule(it) } }) {
                    Text(text = stringResource(R.string.radio_schedule))
                }
            }
            next.value?.let { coming ->
                Text(
                    text = stringResource(R.string.radio_next, coming.startTime.orEmpty(), coming.name.orEmpty()),
                    textAlign = TextAlign.Center,
                    modifier = Modifier.padding(top = 16.dp)
                )
            }
        }
    }

    private fun onLeadersClick(query: String) {
        activity?.let { viewModel.navigateToFoundQuery(query, it) }
    }

    private fun onFavouriteClick(podcast: CurrentPodcast, following: Boolean) {
        val seriesId = podcast.seriesId ?: return
        activity?.let { viewModel.clickFavourite(seriesId, following, it) }
    }

    companion object {
        private const val ARG_OPEN_FROM_MINI_PLAYER = "arg_open_from_mini_player"

        fun newInstance(openFromMiniPlayer: Boolean) = RadioPlayerFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_OPEN_FROM_MINI_PLAYER, openFromMiniPlayer) }
        }
    }
}
