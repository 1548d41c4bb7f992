package com.belmenix.tokfm

import android.content.Intent
import android.net.ConnectivityManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.db.DownloadState
import app.podcast.ui.DownloadPodcastsFragment
import app.presentation.history.HistoryPodcastsFragment
import app.profile.ProfileDialogFragment
import app.profile.ProfileFragment
import app.subscription.ui.PodcastBottomSheet
import app.telephony.ClickActionMapper
import app.ui.ListPlayPauseState
import app.ui.CustomDialogFragment
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.preferences.Preferences
import com.belmenix.tokfm.data.repository.impl.ConfigRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.presentation.common.control.ListPlayPauseButton
import com.belmenix.tokfm.domain.player.PlayListController
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import fm.tokfm.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import playlist.viewholder.PlaylistPodcastsFragment
import java.io.File

/**
 * The profile's jobs from the app's start, against the backend stand-in: downloads with the storage
 * settings, the playlist (logged out in Room, logged in on the stand-in) and the history.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProfileTest {

    /**
     * Kept so that signIn can hand the activity a new intent; main always reads the controller's
     * activity.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private val main get() = controller.get()
    /**
     * Resolved from Kodein each time, as the app's graph outlives a test.
     */
    private val db get() = appKodein.direct.instance<AppDatabase>()
    private val prefs get() = appKodein.direct.instance<Preferences>()

    @After
    fun release() {
        AppHost.release()
        // Runs after release, for the account and slot that signIn binds.
        AppHost.unbindDevice(USER_ID, SLOT)
    }

    /** A later start's main screen, as AccountTest's; the app's objects outlive a test, so its tables start empty. */
    private fun start() {
        ClickActionMapper.shouldShowWelcomeScreen(AppHost.app)
        // launch comes first, then a second MainActivity is built by the controller below, and
        // main refers to that second one.
        AppHost.launch()
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent(AppHost.app, MainActivity::class.java)).setup()
        // A null session id means the start's config has not arrived yet.
        AppHost.idleUntil(what = "the session") { appKodein.direct.instance<ConfigRepository>().get().sessionId != null }
        AppHost.idle(20)
        db.downloadPodcastDao().deleteAll()
        db.playlistDao().deleteAll()
        db.playedPodcastDao().deleteAll()
    }

    private fun signIn() {
        // The deep link reaches the running activity through onNewIntent rather than through a new
        // launch.
        controller.newIntent(Intent().putExtra("EXTRA_DEEP_LINK_URL", "https://app.station.example/auth-response?code=$LOGIN"))
        val profile = appKodein.direct.instance<ProfileRepository>()
        // deviceBound is compared with true because it is nullable.
        AppHost.idleUntil(what = "the sign-in") { profile.get().login == LOGIN && profile.get().deviceBound == true }
        AppHost.idle(20)
    }

    /** The first shown view with [id]. */
    private fun <T : View> shown(id: Int): T {
        // Walks depth first from the decor view and returns the first match in child order;
        // isShown also needs every ancestor to be visible, so copies of the id on hidden pages are
        // passed over.
        fun walk(v: View): View? {
            if (v.id == id && v.isShown) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        // The cast is unchecked, so a view of another type fails only where the caller uses it as
        // T.
        @Suppress("UNCHECKED_CAST")
        return (walk(main.window.decorView) ?: error("no shown view ${main.resources.getResourceEntryName(id)}")) as T
    }

    private fun row(list: RecyclerView, position: Int): View {
        // Scrolls inside the wait, since the holder exists only after its position is laid out.
        AppHost.idleUntil(what = "row $position") {
            list.scrollToPosition(position)
            list.findViewHolderForAdapterPosition(position) != null
        }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The [n]th podcast row of the dashboard's latest list (separator rows left out). */
    private fun latest(n: Int): View {
        // Each call first switches to the dashboard tab.
        click(main.findViewById<BottomNavigationView>(R.id.navigation).findViewById(R.id.navigation_dashboard))
        // found starts at -1 so that the first podcast row makes it 0: with rows [separator, A, B]
        // and n = 1, position 0 is skipped, A counts as 0 at position 1, and B is returned at
        // position 2.
        var found = -1
        var position = 0
        // The loop has no bound and ends only on the return.
        while (true) {
            val v = row(shown(R.id.latest_podcasts), position++)
            if (v.findViewById<View>(R.id.btn_playlist) != null && ++found == n) return v
        }
    }

    private fun click(view: View) {
        AppHost.click(view)
        AppHost.idle(20)
    }

    private fun profilePage(position: Int) {
        click(main.findViewById<BottomNavigationView>(R.id.navigation).findViewById(R.id.navigation_profile))
        // tabs is a list of page tabs; in these tests position 1 is downloads, 2 is the playlist
        // and 3 is the history.
        click(row(shown(R.id.tabs), position))
    }

    /**
     * single throws unless there is exactly one ProfileFragment and exactly one child page of type
     * T.
     */
    private inline fun <reified T : PodcastListFragment> page(): T =
        main.supportFragmentManager.fragments.filterIsInstance<ProfileFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<T>().single()

    /** The podcasts a profile page lists, in order (separator rows left out). */
    private inline fun <reified T : PodcastListFragment> listed(): List<String> {
        AppHost.idle(20)
        // Every snapshot item must be loaded, or the !! throws; "-1" ids are separator rows.
        return page<T>().adapter!!.snapshot().map { it!!.id }.filter { it != "-1" }
    }

    /**
     * position counts every adapter row, separators included.
     */
    private inline fun <reified T : PodcastListFragment> pageRow(position: Int) = row(page<T>().binding.podcastList, position)

    /** The profile's "more" sheet, and a click on its row [id]. */
    private fun sheetRow(id: Int) {
        val toolbar = shown<Toolbar>(R.id.toolbar)
        // The toolbar's "more" item is run as a menu action on the UI thread, which opens the
        // ProfileDialogFragment searched below.
        main.runOnUiThread { toolbar.menu.performIdentifierAction(R.id.more, 0) }
        AppHost.idle(20)
        click(main.supportFragmentManager.fragments.filterIsInstance<ProfileDialogFragment>().single().requireView().findViewById(id))
    }

    /** "Mark as heard" (or "not heard") in a podcast row's bottom sheet. */
    private fun markHeard(row: View) {
        // The row's more button opens a PodcastBottomSheet, and exactly one must be present.
        click(row.findViewById(R.id.more_btn))
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<PodcastBottomSheet>().single()
        click(sheet.requireView().findViewById(R.id.mark_heard_btn))
        // The sheet may already have closed itself after the click, so dismiss is called only
        // while it is still added.
        if (sheet.isAdded) sheet.dismiss()
        AppHost.idle(10)
    }

    /** Clicks the confirm dialog's button labelled [label]. */
    private fun confirm(label: Int) {
        val dialog = main.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single().requireView()
        // Exactly one of the dialog's two buttons must carry the label's text, or single throws.
        click(listOf(R.id.btn1, R.id.btn2).map { dialog.findViewById<TextView>(it) }.single { it.text == main.getString(label) })
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        // Down time and event time are the same instant, with no meta state, and the event goes
        // straight to the view rather than through the window.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        AppHost.idle(2)
    }

    /**
     * Read straight from Room, not through the UI.
     */
    private fun records() = db.downloadPodcastDao().getAllList()

    @Test
    fun freePodcastDownloadsToAFileIsListedAndDeletedAndStorageSettingsSetTheQuotaAndDeleteAll() {
        start()
        // Downloads the first podcast and waits until it is the only record and is completed.
        click(latest(0).findViewById(R.id.btn_download))
        AppHost.idleUntil(what = "the download") { records().singleOrNull()?.state == DownloadState.Completed }
        val first = records().single()
        val file = File(first.downloadPath)
        // The record's path is a real file on disk, and it must be gone after the delete below.
        assertTrue(file.exists())
        click(latest(1).findViewById(R.id.btn_download))
        AppHost.idleUntil(what = "the second download") { records().count { it.state == DownloadState.Completed } == 2 }

        profilePage(1)
        AppHost.screenshot(main, "ProfileDownloads")
        assertEquals(records().map { it.idPodcast }.sorted(), listed<DownloadPodcastsFragment>().sorted())
        // With a separator after each podcast row, the podcast at listed index i sits at adapter
        // row 2i, so index 1 gives row 2.
        val row = pageRow<DownloadPodcastsFragment>(listed<DownloadPodcastsFragment>().indexOf(first.idPodcast) * 2)
        // The completed-download button asks for confirmation before the file is deleted.
        click(row.findViewById(R.id.btn_download_success))
        confirm(R.string.delete)
        assertFalse(file.exists())
        assertEquals(1, records().size)

        sheetRow(R.id.settings)
        click(shown(R.id.files_management_setting))
        val bar = shown<SeekBar>(R.id.seek_bar)
        // Dragged along the bar's centre line from its middle to 30% of its width; the quota only
        // has to change from 10000000000 and stay positive.
        touch(bar, MotionEvent.ACTION_DOWN, bar.width * 0.5f, bar.height / 2f)
        touch(bar, MotionEvent.ACTION_MOVE, bar.width * 0.3f, bar.height / 2f)
        touch(bar, MotionEvent.ACTION_UP, bar.width * 0.3f, bar.height / 2f)
        AppHost.idle(10)
        assertTrue("quota ${prefs.maxMemorySize}", prefs.maxMemorySize != 10000000000L && prefs.maxMemorySize > 0)
        AppHost.screenshot(main, "FilesManagement-quota")
        // The one record left, whose file the delete-all below must remove.
        val left = File(records().single().downloadPath)
        click(shown(R.id.memory_clear_header))
        confirm(R.string.yes)
        assertTrue(records().isEmpty())
        assertFalse(left.exists())
    }

    @Test
    fun playlistListsInOrderAndRemoveReorderClearAndPlayAllActLoggedOutAndIn() {
        start()
        // Adds the first three podcast rows of the latest list to the playlist, in that order.
        for (i in 0..2) click(latest(i).findViewById(R.id.btn_playlist))
        val added = db.playlistDao().getAll().map { it.podcastId }
        assertEquals(3, added.size)
        profilePage(2)
        AppHost.screenshot(main, "ProfilePlaylist")
        assertEquals(added, listed<PlaylistPodcastsFragment>())

        // Dragged by its handle, the first row goes below the second.
        val list = page<PlaylistPodcastsFragment>().binding.podcastList
        val first = pageRow<PlaylistPodcastsFragment>(0)
        val handle = first.findViewById<View>(R.id.drag_handle)
        // x is the handle's centre across the row, from its parent's left within the row; y is its
        // centre from the row's top in the list.
        val x = (handle.parent as View).left + handle.left + handle.width / 2f
        val y = first.top + handle.top + handle.height / 2f
        touch(list, MotionEvent.ACTION_DOWN, x, y)
        // Six moves of a quarter row each carry the row 1.5 rows down, past the second row's
        // middle, and the release comes at that depth.
        for (step in 1..6) touch(list, MotionEvent.ACTION_MOVE, x, y + step * first.height / 4f)
        touch(list, MotionEvent.ACTION_UP, x, y + first.height * 1.5f)
        val reordered = listOf(added[1], added[0], added[2])
        assertEquals(reordered, listed<PlaylistPodcastsFragment>())
        // The new order is stored in Room as well as shown.
        assertEquals(reordered, db.playlistDao().getAll().map { it.podcastId })

        // The playlist page has no separator rows, so row 2 is the third podcast, and its playlist
        // button takes it out.
        click(pageRow<PlaylistPodcastsFragment>(2).findViewById(R.id.btn_playlist))
        assertEquals(reordered.take(2), listed<PlaylistPodcastsFragment>())
        // Clear all, from the "more" sheet, must empty both the page and Room.
        sheetRow(R.id.playlist_remove_all)
        assertEquals(emptyList<String>(), listed<PlaylistPodcastsFragment>())
        assertTrue(db.playlistDao().getAll().isEmpty())

        // Logged in: the account's playlist on the stand-in, in its order; play all, then clear.
        signIn()
        // Brings up the dashboard and waits for its first podcast row before the profile is
        // opened.
        latest(0)
        profilePage(2)
        assertEquals(listOf("1003", "1001"), listed<PlaylistPodcastsFragment>())
        val play = pageRow<PlaylistPodcastsFragment>(0).findViewById<ListPlayPauseButton>(R.id.play_pause_btn)
        // The row's button is clicked only once it shows PLAY.
        AppHost.idleUntil(what = "the play button") { play.type == ListPlayPauseState.PLAY }
        AppHost.click(play)
        val player = appKodein.direct.instance<PlayListController>()
        // A failed wait is swallowed so that the assertion below reports the queue actually found.
        runCatching { AppHost.idleUntil(20) { player.currentMediaItems().map { it.mediaId } == listOf("1003", "1001") } }
        assertEquals(listOf("1003", "1001"), player.currentMediaItems().map { it.mediaId })
        sheetRow(R.id.playlist_remove_all)
        assertEquals(emptyList<String>(), listed<PlaylistPodcastsFragment>())
    }

    @Test
    fun historyListsRemovesClearsAndUploadsItsOfflineQueue() {
        start()
        profilePage(3)
        assertEquals(emptyList<String>(), listed<HistoryPodcastsFragment>())
        AppHost.screenshot(main, "ProfileHistory-empty")
        // Marks the first three podcasts heard, so heard is their count, 3.
        val heard = (0..2).map { i -> latest(i).also(::markHeard) }.size
        profilePage(3)
        val listed = listed<HistoryPodcastsFragment>()
        assertEquals(heard, listed.size)
        assertEquals(listed.sorted(), db.playedPodcastDao().getAll().map { it.id }.sorted())
        // Marking a heard podcast again takes it out of the history, so the first row goes and the
        // rest keep their order.
        markHeard(pageRow<HistoryPodcastsFragment>(0))
        assertEquals(listed.drop(1), listed<HistoryPodcastsFragment>())
        sheetRow(R.id.history_remove_all)
        assertEquals(emptyList<String>(), listed<HistoryPodcastsFragment>())
        assertTrue(db.playedPodcastDao().getAll().isEmpty())

        // Heard while logged out, queued in Room; signed in with the network there, it reaches the account.
        markHeard(latest(3))
        val queued = db.playedPodcastDao().getAll().single().id
        signIn()
        // A connectivity broadcast, as on a network change; the wait below needs the queued entry
        // to leave Room.
        AppHost.app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        profilePage(3)
        AppHost.idleUntil(what = "the queue's upload") { db.playedPodcastDao().getAll().isEmpty() }
        // Newest first, above what the account had heard before (1002).
        val account = listed<HistoryPodcastsFragment>()
        // The entry heard offline comes first on the account's list.
        assertEquals(queued, account.first())
        assertTrue(account.contains("1002"))
    }

    companion object {
        // An account of stubs/backend/data.json (playlist 1003, 1001; history 1002).
        private const val LOGIN = "anna@example.com"
        /**
         * The account and device slot that release unbinds.
         */
        private const val USER_ID = "501"
        private const val SLOT = "slot-501-1"
    }
}
