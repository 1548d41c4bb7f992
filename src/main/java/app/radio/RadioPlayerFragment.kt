/*
 * Shows the live radio player screen: the programme on air now and the one after it, with
 * play/pause, sleep timer, cast, favourite and share actions and an optional ad banner. The
 * fragment inflates a binding whose ComposeView gets RenderScreen, wrapped in a dark
 * MaterialTheme, once the view is created. RenderScreen turns the view model's LiveData into
 * Compose state and sends every user action back to the view model. Popups for the menu and hosts
 * keep their open state locally, and their choices go through onMoreAction, onTimerChanged or
 * direct view model calls. The view model, ads helper and analytics are resolved lazily from
 * Kodein on first use.
 */
package app.radio

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.asFlow
import app.popup.PopupLeadersGuests
import app.popup.PopupMoreRadio
import app.list.PodcastAction
import app.text.OriginScreen
import com.belmenix.tokfm.data.entity.CurrentPodcast
import com.belmenix.tokfm.data.entity.LeaderOrGuest
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.domain.utils.AdsHelper
import com.belmenix.tokfm.presentation.common.control.composable.AsyncImageBlur
import com.belmenix.tokfm.presentation.common.control.composable.AsyncImageSimple
import com.belmenix.tokfm.presentation.common.control.composable.ChromeCastButton
import com.belmenix.tokfm.presentation.common.control.composable.RadioTimerButton
import com.belmenix.tokfm.presentation.common.control.composable.utils.SleepTimerOption
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.radio.RadioViewModel
import fm.tokfm.android.R
import org.kodein.di.KodeinContext
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.direct
import viewbinding.NewRadioBinding

// Kodein type tokens for the dependencies resolved by RadioPlayerFragment.
class AdsHelperType : TypeReference<AdsHelper>()

class AnalyticsInteractorType : TypeReference<FirebaseAnalyticsInteractor>()

/**
 * Used as the context type when the view model is looked up with the host activity as the Kodein
 * context.
 */
class FragmentType : TypeReference<FragmentActivity>()

class RadioPlayerFragmentType : TypeReference<RadioPlayerFragment>()

class RadioViewModelType : TypeReference<RadioViewModel>()

// Wraps the given content in a MaterialTheme using the given color scheme.
internal fun darkThemeContent(
    colorScheme: ColorScheme,
    content: @Composable () -> Unit
): @Composable () -> Unit = {
    MaterialTheme(colorScheme = colorScheme, content = content)
}

// Screen content set up when the fragment's view is created.
internal fun viewCreatedContent(fragment: RadioPlayerFragment): @Composable () -> Unit = {
    fragment.RenderScreen(fragment.viewModel)
}

/**
 * The live radio player: what is on air now and next, play/pause, sleep timer, cast and the
 * "more" menu. The screen itself is composed by RenderScreen inside the fragment's ComposeView.
 */
class RadioPlayerFragment : Fragment() {

    /** Resolved with the host activity as the Kodein context, like the other screens' view models. */
    val viewModel: RadioViewModel by lazy {
        // requireActivity throws if this is first read before the fragment is attached, so the
        // first read must happen once it has an activity, as it does in onViewCreated.
        appKodein.direct.On(KodeinContext(TT(FragmentType()), requireActivity())).Instance(TT(RadioViewModelType()), null)
    }

    private val adsHelper: AdsHelper by lazy {
        // Resolved without a context, and only when the banner is first composed.
        appKodein.direct.Instance(TT(AdsHelperType()), null)
    }

    private val analyticsInteractor: FirebaseAnalyticsInteractor by lazy {
        appKodein.direct.Instance(TT(AnalyticsInteractorType()), null)
    }

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: NewRadioBinding? = null

    /** True when the opener asked for the stream to start (PlayerViewRouter's openFromMiniPlayer). */
    val openFromMiniPlayer: Boolean
        get() = arguments?.getBoolean(ARG_OPEN_FROM_MINI_PLAYER) ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val radioBinding = NewRadioBinding.inflate(inflater, container, false)
        binding = radioBinding
        return radioBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both calls run on every view creation, including when the fragment comes back from the
        // back stack, so the player and favourites are refreshed each time.
        viewModel.initPlayer()
        viewModel.reloadFavourites()
        // Opened to play (the dashboard's stream buttons, the schedule, a paused radio in the mini
        // player): the screen presses its own play button once, on first creation.
        if (savedInstanceState == null && openFromMiniPlayer) viewModel.clickPlayPauseButton(requireActivity())
        // Logged only while a context is available; no screen view is recorded otherwise.
        context?.let { analyticsInteractor.logScreenView(it, OriginScreen.RADIO_PLAYER) }
        // The content lambda captures this fragment and reads its viewModel, so the view model is
        // resolved before the first frame.
        binding?.composeView?.setContent(darkThemeContent(darkColorScheme(), viewCreatedContent(this)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not keep the destroyed view tree while it sits on the back
        // stack.
        binding = null
    }

    @Composable
    fun RenderScreen(viewModel: RadioViewModel) {
        val activity: Activity = requireActivity()
        val nowPlaying by remember { viewModel.nowPlaying.asFlow() }.collectAsState(null)
        // Starts from the view model's current state so the play/pause icon is correct before the
        // LiveData first emits.
        val playerState by remember { viewModel.playerState.asFlow() }.collectAsState(viewModel.currentState)
        val favourites by remember { viewModel.favourites.asFlow() }.collectAsState(emptyList())
        val timer by remember { viewModel.currentTimerLiveData.asFlow() }.collectAsState(viewModel.currentTimer)
        val adsConfig by remember { viewModel.advertisementsConfig.asFlow() }.collectAsState(null)
        // Only the first entry of each list is shown; an empty or missing list gives null and
        // hides the related text.
        val current = nowPlaying?.current?.firstOrNull()
        val next = nowPlaying?.next?.firstOrNull()
        val seriesId = current?.seriesId
        // False whenever there is no series id; with series id "a" and favourites ["a", "b"] it is
        // true.
        val isFavourite = seriesId != null && favourites.contains(seriesId)
        // Popup visibility lives only in composition and starts closed again whenever the content
        // is recreated.
        var moreExpanded by remember { mutableStateOf(false) }
        var hostsExpanded by remember { mutableStateOf(false) }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
        ) {
            // Drawn before the Column, so the blurred artwork sits behind the controls; with no
            // image only the black background shows.
            current?.imageSquare?.let { AsyncImageBlur(model = it, contentScale = ContentScale.Crop) }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = { activity.onBackPressed() }) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.radio_back), tint = Color.White)
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    ChromeCastButton()
                    // A timer that has not been set yet is shown as DISABLED.
                    RadioTimerButton(activity, timer ?: SleepTimerOption.DISABLED) { option -> onTimerChanged(viewModel, option) }
                    Box {
                        IconButton(onClick = { moreExpanded = true }) {
                            Icon(Icons.Filled.MoreVert, contentDescription = stringResource(R.string.profile_menu_more), tint = Color.White)
                        }
                        // The podcast may be null here; onMoreAction checks each field it needs.
                        PopupMoreRadio(
                            activity = activity,
                            expanded = moreExpanded,
                            onDismissListener = { moreExpanded = false },
                            podcast = current,
                            isFavourite = isFavourite,
                            actionListener = { podcast, action -> onMoreAction(viewModel, activity, podcast, action, isFavourite) }
                        )
                    }
                }
                Spacer(modifier = Modifier.height(24.dp))
                // Called even when there is no image, with a null model.
                AsyncImageSimple(model = current?.imageSquare, modifier = Modifier.size(240.dp), contentScale = ContentScale.Crop)
                Spacer(modifier = Modifier.height(16.dp))
                current?.startTime?.let { Text(text = it, color = Color.White, fontSize = 14.sp) }
                Text(
                    text = current?.name.orEmpty(),
                    color = Color.White,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.clickable(enabled = seriesId != null) {
                        seriesId?.let { viewModel.navigateToProgram(it, activity) }
                    }
                )
                // A blank title is hidden rather than shown as an empty line.
                current?.title?.takeIf { it.isNotBlank() }?.let {
                    Text(text = it, color = Color.White, fontSize = 16.sp, textAlign = TextAlign.Center)
                }
                // Leaders come first, then guests.
                val hosts = hostsOf(current)
                if (hosts.isNotEmpty()) {
                    Box {
                        Text(
                            text = hosts.joinToString(", ") { "${it.firstName.orEmpty()} ${it.secondName.orEmpty()}".trim() },
                            color = Color.White,
                            fontSize = 14.sp,
                            textAlign = TextAlign.Center,
                            modifier = Modifier.clickable { hostsExpanded = true }
                        )
                        PopupLeadersGuests(
                            expanded = hostsExpanded,
                            guests = hosts,
                            onDismissListener = { hostsExpanded = false },
                            onItemClickedListener = { name -> viewModel.navigateToFoundQuery(name, activity) }
                        )
                    }
                }
                Spacer(modifier = Modifier.height(24.dp))
                IconButton(
                    onClick = { viewModel.clickPlayPauseButton(activity) },
                    modifier = Modifier.size(72.dp)
                ) {
                    // Pause is shown only in PLAYING; every other state shows play, and the same
                    // button toggles in both cases.
                    Icon(
                        painter = painterResource(
                            if (playerState == PlayerState.PLAYING) android.R.drawable.ic_media_pause
                            else android.R.drawable.ic_media_play
                        ),
                        contentDescription = stringResource(
                            if (playerState == PlayerState.PLAYING) R.string.radio_pause else R.string.radio_play
                        ),
                        tint = Color.White,
                        modifier = Modifier.size(56.dp)
                    )
                }
                // The "next" line and its spacer appear only when a following programme is known.
                next?.let {
                    Spacer(modifier = Modifier.height(16.dp))
                    Text(
                        text = stringResource(R.string.radio_next, it.startTime.orEmpty(), it.name.orEmpty()),
                        color = Color.White,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                }
                (activity as? MainActivity)?.let { mainActivity ->
                    TextButton(onClick = { viewModel.navigateToSchedule(mainActivity) }) {
                        // This button exists only when the host activity is a MainActivity; other
                        // hosts get no schedule button.
                        Text(text = stringResource(R.string.player_podcast_schedule_title), color = Color.White)
                    }
                }
                // The weighted spacer takes the remaining height, pushing the banner to the bottom
                // of the column.
                Spacer(modifier = Modifier.weight(1f))
                // A banner needs both the showAds flag and a loaded ads config; if either is
                // missing nothing is drawn.
                if (viewModel.showAds) {
                    adsConfig?.let { adsHelper.LoadComposableBannerAd(it.unitId, it.pos) }
                }
            }
        }
    }

    /**
     * Merges leaders and guests into one LeaderOrGuest list keeping id and names; two leaders and
     * one guest give three entries in that order, and a null podcast gives an empty list.
     */
    private fun hostsOf(podcast: CurrentPodcast?): List<LeaderOrGuest> =
        podcast?.leaders.orEmpty().map { LeaderOrGuest(it.id, it.firstName, it.secondName) } +
            podcast?.guests.orEmpty().map { LeaderOrGuest(it.id, it.firstName, it.secondName) }

    /**
     * The chosen option is stored before the timer is changed, so the button shows it on the next
     * read.
     */
    private fun onTimerChanged(viewModel: RadioViewModel, option: SleepTimerOption) {
        viewModel.currentTimer = option
        val minutes = when (option) {
            SleepTimerOption.SIXTY -> 60L
            SleepTimerOption.FORTY_FIVE -> 45L
            SleepTimerOption.THIRTY -> 30L
            SleepTimerOption.FIFTEEN -> 15L
            SleepTimerOption.TEN -> 10L
            SleepTimerOption.FIVE -> 5L
            else -> null
        }
        // Minutes become milliseconds, so THIRTY sets 30 × 60,000 = 1,800,000 ms; DISABLED and any
        // option not listed cancel the timer.
        if (minutes != null) viewModel.setTimer(minutes * 60_000L) else viewModel.cancelTimer()
    }

    private fun onMoreAction(
        viewModel: RadioViewModel,
        activity: Activity,
        podcast: CurrentPodcast?,
        action: PodcastAction,
        isFavourite: Boolean
    ) {
        // Actions that need a series id or a podcast do nothing without one; an error report is
        // sent even with no podcast, with empty name and start time, and any other action is
        // ignored.
        when (action) {
            PodcastAction.CLICK_SERIES -> podcast?.seriesId?.let { viewModel.navigateToProgram(it, activity) }
            // isFavourite is the value from the composition that built the popup, and it is passed
            // on unchanged.
            PodcastAction.ADD_TO_FAVOURITES -> podcast?.seriesId?.let { viewModel.clickFavourite(it, isFavourite, activity) }
            PodcastAction.SHARE -> podcast?.let { viewModel.navigateToShare(it, activity) }
            PodcastAction.REPORT_ERROR -> viewModel.contactSupport(podcast?.name.orEmpty(), podcast?.startTime.orEmpty(), activity)
            else -> {}
        }
    }

    companion object {
        /**
         * The only argument key; it defaults to false when arguments are absent.
         */
        private const val ARG_OPEN_FROM_MINI_PLAYER = "arg_open_from_mini_player"

        /**
         * The flag goes into arguments so it survives the fragment being recreated, unlike a
         * constructor field.
         */
        fun newInstance(openFromMiniPlayer: Boolean) = RadioPlayerFragment().apply {
            arguments = Bundle().apply { putBoolean(ARG_OPEN_FROM_MINI_PLAYER, openFromMiniPlayer) }
        }
    }
}
