/*
 * Exercises the app's download, playlist and playback-position storage through the interactors
 * bound in the app's Kodein container, then reads the results back through another interactor or
 * straight through a DAO. Every test resolves its objects from the one container held in di. The
 * interactors and the databases they write to are therefore the ones the app itself would get.
 */
package com.belmenix.tokfm.data.database

import app.db.DownloadState
import com.belmenix.tokfm.AppTestRunner
import com.belmenix.tokfm.data.databaseaudio.AppDatabaseAudio
import com.belmenix.tokfm.data.entity.Podcast
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.playlist.AddToPlaylistInteractor
import com.belmenix.tokfm.domain.interactor.playlist.RemoveFromPlaylistInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.AddDownloadPodcastInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.SaveTrackStateInteractor
import com.belmenix.tokfm.domain.interactor.podcasts.download.GetDownloadedPodcastInteractor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance

/** The app's two Room databases, opened by its own builders (DataModule) on a fresh install and used through its interactors. */
@RunWith(AppTestRunner::class)
class RoomDatabasesTest {

    /**
     * direct gives a view of the app-wide container that hands instances back synchronously, as
     * each di.instance() call below needs.
     */
    private val di = appKodein.direct

    @Test
    fun downloadRecordsAreKeptAndOnlyCompletedOnesListAsDownloaded() {
        val add: AddDownloadPodcastInteractor = di.instance()
        val downloads: GetDownloadedPodcastInteractor = di.instance()
        add.add(Podcast("101", name = "Pierwszy"), "/files/101.mp3", DownloadState.Completed)
        add.add(Podcast("102", name = "Drugi"), "/files/102.mp3", DownloadState.Progress)

        // Polls every 20 ms, for at most 5 s, until both records can be read back. Once the
        // deadline passes, the loop stops and the assertions below report whatever was stored.
        val deadline = System.currentTimeMillis() + 5000
        while (downloads.getAll().size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(20)

        // Sorted because only the set of ids is checked, not the order in which getAll returns
        // them.
        assertEquals(listOf("101", "102"), downloads.getAll().map { it.idPodcast }.sorted())
        // single() throws unless exactly one record is listed, so this also checks that the
        // Progress record for 102 is left out.
        val done = downloads.getAllDownloaded().single()
        assertEquals("101" to "/files/101.mp3", done.idPodcast to done.downloadPath)
        assertEquals(DownloadState.Completed, done.state)
    }

    @Test
    fun loggedOutPlaylistIsKeptOffline() {
        val add: AddToPlaylistInteractor = di.instance()
        val remove: RemoveFromPlaylistInteractor = di.instance()
        val db: AppDatabase = di.instance()

        // Clears the playlist first so the expected list does not depend on rows already in the
        // table.
        remove.removeAll()
        add.add("201", false)
        add.add("202", false)
        // 201 is added twice and removed once, yet the check below finds no 201. So either the
        // repeat is not stored, or remove drops every row with that id.
        add.add("201", false)
        remove.remove("201", false)

        assertEquals(listOf("202"), db.playlistDao().getAll().map { it.id })
        remove.removeAll()
        assertEquals(emptyList<Any>(), db.playlistDao().getAll())
    }

    @Test
    fun playbackPositionsAreSavedOnlyWithAnIdAndADuration() {
        val save: SaveTrackStateInteractor = di.instance()
        val tracks = di.instance<AppDatabaseAudio>().getTrackStateDao()

        // A third argument of 0 stores nothing, as the null below shows. With 600 the row is
        // stored, and save with 75 then rewrites it, so get returns one row holding 75 and 600.
        save.saveWithCheckingParams("301", 40, 0)
        assertNull(tracks.get("301"))
        save.saveWithCheckingParams("301", 40, 600)
        save.save("301", 75, 600)

        assertEquals(75 to 600, tracks.get("301")!!.let { it.playbackTime to it.remainingTime })
    }
}
