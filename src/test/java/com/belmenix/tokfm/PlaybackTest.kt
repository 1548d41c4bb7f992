/*
 * Drives playback end to end through the real UI under Robolectric with a paused looper. Taps go
 * through AppHost, time moves with AppHost.idle and idleUntil, and results are read from the
 * shared MainPlayerController and the Kodein graph. Each test launches MainActivity and registers
 * an observer that appends the media id to played whenever the player reaches PLAYING, and most
 * waits are on that list. loadedUris reaches the playback service's ExoPlayer by reflection to
 * record the URIs it finishes loading, and it must be called before the tap whose load it should
 * see. After each test the observer is removed before the app is released, and the default SSL
 * socket factory is put back.
 */
package com.belmenix.tokfm

import android.content.Intent
import android.media.AudioManager
import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.Observer
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.player.MiniPlayerFragment
import app.radio.RadioPlayerFragment
import app.telephony.ClickActionMapper
import com.belmenix.library.audio.service.presentation.AudioService
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.databaseaudio.AppDatabaseAudio
import com.belmenix.tokfm.data.entity.PlayerState
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.playlist.GetPlaylistInteractor
import com.belmenix.tokfm.domain.player.MainPlayerController
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.player.PodcastsPlayerFragment
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListAdapter
import com.belmenix.tokfm.presentation.screen.main.selling.SellingFragment
import fm.tokfm.android.R
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory
import media.MediaButtonsReceiver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode

/**
 * Playback from the dashboard of a free user, against the backend stand-in (whose forty seconds
 * of audio play as the clock moves): a podcast from the latest list, skipping in it and resuming
 * it, the PAID gate, the radio and the temporary stream.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PlaybackTest {

    /**
     * Resolved from Kodein on every use instead of being cached, so each test reaches whatever
     * controller the graph holds at that moment.
     */
    private val player get() = appKodein.direct.instance<MainPlayerController>()
    private lateinit var main: MainActivity
    /**
     * The default factory from before trustStandIn replaced it, put back in release.
     */
    private lateinit var systemSockets: SSLSocketFactory
    /** What the player reached PLAYING with, as "mediaId" each time. */
    private val played = mutableListOf<String?>()
    /**
     * Appends the current item's media id on every PLAYING update, so a repeat shows up more than
     * once; tests wait on this list and clear it to watch for a fresh start.
     */
    private val watch = Observer<PlayerState> { if (it == PlayerState.PLAYING) played += player.currentMediaItem()?.mediaId }

    @Before
    fun start() {
        // The phone trusts the stand-in's certificate (the radio streams are https).
        systemSockets = AppHost.trustStandIn()
        // The controller lives in a static, which outlives a test's Application here.
        player.release()
        // Runs before the launch, as ProfileTest's start does, for a later start's main screen;
        // the cast on the next line fails on any other activity.
        ClickActionMapper.shouldShowWelcomeScreen(AppHost.app)
        main = AppHost.launch() as MainActivity
        AppHost.idle(20)
        // observeForever has no lifecycle owner to end it, so release must remove it, or it would
        // stay on the static controller into the next test.
        player.playerState.observeForever(watch)
    }

    @After
    fun release() {
        // Removed before the app goes, since the controller outlives it.
        player.playerState.removeObserver(watch)
        AppHost.release()
        HttpsURLConnection.setDefaultSSLSocketFactory(systemSockets)
    }

    private fun latest(): RecyclerView = main.findViewById(R.id.latest_podcasts)

    /**
     * The latest list's ConcatAdapter must hold exactly one PodcastListAdapter, or single throws;
     * the snapshot's null entries, which are items not yet loaded, are dropped.
     */
    private fun latestPodcasts(): List<Podcast> = (latest().adapter as ConcatAdapter).adapters
        .filterIsInstance<PodcastListAdapter>().single().snapshot().filterNotNull()

    /** Taps the play button of [id]'s row in the dashboard's latest list. */
    private fun tapPlay(id: String) {
        // The id may not be in the first page the list shows, so this waits until it has loaded
        // before its index is taken.
        AppHost.idleUntil(what = "the latest podcasts") { latestPodcasts().any { it.id == id } }
        val position = latestPodcasts().indexOfFirst { it.id == id }
        // Scrolling is repeated inside the wait because a view holder exists only once its
        // position has been laid out.
        AppHost.idleUntil(what = "row $position") {
            latest().scrollToPosition(position)
            latest().findViewHolderForAdapterPosition(position) != null
        }
        AppHost.click(latest().findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.play_pause_btn))
    }

    /** The URIs the playback service's player loaded its media from. */
    private fun loadedUris(): List<String> {
        @Suppress("UNCHECKED_CAST")
        val services = AppHost::class.java.getDeclaredField("services").apply { isAccessible = true }.get(AppHost) as List<ServiceController<*>>
        val service = services.map { it.get() }.filterIsInstance<AudioService>().single()
        // The service's private player field, reached by reflection.
        val exo = AudioService::class.java.getDeclaredField("localPlayer").apply { isAccessible = true }.get(service) as ExoPlayer
        val uris = mutableListOf<String>()
        // Only loads that complete after this listener is added are recorded, so a test calls this
        // before the tap it checks.
        exo.addAnalyticsListener(object : AnalyticsListener {
            override fun onLoadCompleted(eventTime: AnalyticsListener.EventTime, info: LoadEventInfo, data: MediaLoadData) {
                uris += info.uri.toString()
            }
        })
        // The live list is returned and keeps filling as later loads complete, so a test reads it
        // after waiting.
        return uris
    }

    @Test
    fun aFreePodcastTappedInTheLatestListPlaysItsSongUrlAndTheMiniPlayerShowsAndTogglesIt() {
        // Taken before the tap so the podcast's first load is caught.
        val loaded = loadedUris()
        tapPlay("1003")
        AppHost.idleUntil(20, "the podcast to play") { "1003" in played }
        val prefs = appKodein.direct.instance<Preferences>()
        // The same song URL request, made again here to learn the URL the player should have
        // loaded; a null deviceId is sent as an empty string.
        val songUrl = appKodein.direct.instance<Api>().getSongUrl(podcastId = "1003", deviceId = prefs.deviceId.orEmpty(), ppre = false, audio = "mp3").execute().body()!!.linkSsl
        assertTrue(loaded.toString(), songUrl in loaded)
        // The queue saved on play: the list's podcasts once each, without the PAID ones a free user is refused.
        val queue = appKodein.direct.instance<GetPlaylistInteractor>().get()!!.list.map { it.mediaId }
        // Ids of "-1" are the list's separator rows; distinct keeps the first of any repeated id,
        // which matches the queue's once-each rule.
        val free = latestPodcasts().filter { it.id != "-1" && it.type == "FREE" }.map { it.id }
        assertEquals(free.distinct(), queue)

        val mini = main.supportFragmentManager.findFragmentById(R.id.mini_player) as MiniPlayerFragment
        AppHost.idleUntil(what = "the mini player to show what plays") {
            mini.binding.title.text.toString() == player.currentMediaItem()?.mediaMetadata?.title.toString()
        }
        AppHost.click(mini.binding.playBtn)
        AppHost.idleUntil(what = "the mini player to pause") { !player.isPlaying() }
        // Emptied so that only a new PLAYING, caused by the second tap, ends the wait below.
        played.clear()
        AppHost.click(mini.binding.playBtn)
        AppHost.idleUntil(what = "the mini player to resume") { played.isNotEmpty() }
        // Unplugged headphones pause it (the system makes a manifest receiver for each broadcast).
        MediaButtonsReceiver().onReceive(main, Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
        AppHost.idleUntil(what = "the unplugged headphones to pause it") { !player.isPlaying() }
        // Plays it again before the full player is opened.
        AppHost.click(mini.binding.playBtn)

        AppHost.click(mini.binding.content)
        AppHost.idle(20)
        // The last fragment in the manager is taken as the one on top.
        assertTrue(main.supportFragmentManager.fragments.last() is PodcastsPlayerFragment)
        AppHost.screenshot(main, "PodcastsPlayer")
    }

    @Test
    fun aPaidPodcastSendsAFreeUserToTheSellingScreen() {
        tapPlay("1005")
        // A fixed wait, because a refused podcast gives no PLAYING state to wait for.
        AppHost.idle(20)
        assertTrue(main.supportFragmentManager.fragments.last() is SellingFragment)
        // No PLAYING was reached with the paid podcast's id.
        assertFalse("1005" in played)
    }

    @Test
    fun theRadioButtonsPlayTheFreeMountAndTheTemporaryStream() {
        // Taken before the radio button is clicked, so the stream's load is caught.
        val loaded = loadedUris()
        AppHost.click(main.findViewById<View>(R.id.radio_btn).findViewById(R.id.all_btn))
        AppHost.idleUntil(30, "the radio to play") { "radio" in played }
        assertTrue(loaded.toString(), loaded.any { it.endsWith("/audio/relay-free.wav") })
        // The radio screen tells what is on now and the show after it.
        val radio = main.supportFragmentManager.fragments.last() as RadioPlayerFragment
        val nowPlaying = radio.viewModel.nowPlaying.value!!
        // current and next must both be non-empty, and the following show's start time must differ
        // from the one on now.
        assertNotEquals(nowPlaying.current!!.first().startTime, nowPlaying.next!!.first().startTime)
        AppHost.screenshot(main, "RadioPlaying")

        // Back from the radio screen to the dashboard, where the temporary stream's button is.
        main.onBackPressedDispatcher.onBackPressed()
        AppHost.idle(10)
        AppHost.click(main.findViewById<View>(R.id.radio_temporary_btn).findViewById(R.id.all_btn))
        AppHost.idleUntil(30, "the temporary stream to play") { "radio_temporary" in played }
        assertTrue(loaded.toString(), loaded.any { it.endsWith("/audio/special-stream.wav") })
    }

    @Test
    fun theSkipButtonsMoveThePausedPodcastWhichGoesOnWhereItWasLeftWhenPlayedAgain() {
        tapPlay("1003")
        AppHost.idleUntil(20, "the podcast to play") { "1003" in played }
        // Paused, so that only the skips move it.
        val mini = main.supportFragmentManager.findFragmentById(R.id.mini_player) as MiniPlayerFragment
        AppHost.click(mini.binding.playBtn)
        AppHost.idleUntil(what = "the pause") { !player.isPlaying() }
        AppHost.click(mini.binding.content)
        AppHost.idle(20)
        // The full player's Compose nodes, searched below by content description.
        val controls = AppHost.semanticsNodes(main.supportFragmentManager.fragments.last().requireView().findViewById(R.id.compose_view))
        // Records the position, clicks the first node whose content description contains the
        // label's text, and expects the position to have moved by exactly byMs, which holds only
        // because playback is paused.
        fun skip(label: Int, byMs: Long) {
            val from = player.currentPosition
            controls.first { main.getString(label) in it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } }
                .config[SemanticsActions.OnClick].action!!.invoke()
            AppHost.idle(10)
            assertEquals(from + byMs, player.currentPosition)
        }
        // The stand-in's audio lasts 40 s: a skip past its end is refused.
        skip(R.string.player_forward, 30000)
        skip(R.string.player_forward, 0)
        skip(R.string.player_rewind, -10000)
        val saved = player.currentPosition
        val tracks = appKodein.direct.instance<AppDatabaseAudio>().getTrackStateDao()
        // The track state stores whole seconds, so a saved 20500 ms is waited for as 20.
        AppHost.idleUntil(what = "the saved position") { tracks.get("1003")?.state == (saved / 1000).toInt() }

        // Another podcast, then this one again: it goes on where it was left.
        main.onBackPressedDispatcher.onBackPressed()
        AppHost.idle(10)
        // Another podcast plays in between, so the return to 1003 must start from its stored
        // position and not from where the player stood.
        tapPlay("1001")
        AppHost.idleUntil(20, "the other podcast to play") { "1001" in played }
        // Cleared so the wait below ends only when 1003 starts again, not on its earlier entries.
        played.clear()
        tapPlay("1003")
        // For a saved 20500 ms the stored 20 resumes at 20000 ms, inside 19500..23500; the upper
        // slack covers the time the podcast plays before the check.
        AppHost.idleUntil(20, "the podcast to play again") { "1003" in played }
        // The stored position is in whole seconds.
        assertTrue("at ${player.currentPosition}", player.currentPosition in saved - 1000..saved + 3000)
    }
}
