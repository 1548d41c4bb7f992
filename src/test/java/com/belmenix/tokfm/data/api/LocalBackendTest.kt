/*
 * Resolves the app's own objects through appKodein and calls its paging sources, database access
 * objects and Retrofit service against the local backend, then checks the names and flags that
 * come back. page() turns a suspending PagingSource.load into a blocking call. While it waits, it
 * keeps running the main looper, so work posted to the main thread during the load can still run.
 * The tests share one database, so each search test first clears the stored search phrases,
 * because the query uses the last phrase stored.
 */
package com.belmenix.tokfm.data.api

import android.app.Activity
import android.os.Looper
import androidx.paging.PagingSource
import app.db.LastSearchedTagEntity
import com.belmenix.tokfm.AppTestRunner
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.entity.Category
import com.belmenix.tokfm.data.repository.impl.PodcastMetadataRepository
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.factory.FindPodcastsByQuerySourceFactory
import com.belmenix.tokfm.domain.factory.ProgramsSourceFactory
import com.belmenix.tokfm.domain.interactor.playlist.AddToPlaylistInteractor
import com.belmenix.tokfm.presentation.screen.main.programs.filters.FiltersForProgramsViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CompletableFuture

/**
 * The app's Retrofit clients and paging sources against the local backend stand-in (stubs/backend),
 * which AppTestRunner starts and the setting tokfm.backend.url points them at.
 */
@RunWith(AppTestRunner::class)
class LocalBackendTest {

    /** Loads a page off the main thread, as Paging does, while the main thread keeps running. */
    private fun <T : Any> PagingSource<Int, T>.page(key: Int?, size: Int): PagingSource.LoadResult<Int, T> {
        // The load runs on a pool thread. Without this loop, a load that waits on work posted to
        // the main thread would never finish; result.get() rethrows a failed load wrapped in
        // ExecutionException.
        val result = CompletableFuture.supplyAsync { runBlocking { load(PagingSource.LoadParams.Refresh(key, size, false)) } }
        while (!result.isDone) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return result.get()
    }

    /**
     * An Error or Invalid result fails here with ClassCastException.
     */
    private fun <T : Any> PagingSource.LoadResult<Int, T>.items() = (this as PagingSource.LoadResult.Page).data

    @Test
    fun programsTabListsCurrentProgramsAndFiltersThemByCategory() {
        // The programs tab resolves its view models in its activity's scope.
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        val di = appKodein.direct.on(activity)
        // Each programs() call builds a new source, so the page loaded after the filter changes
        // reflects the new filter.
        val programs: ProgramsSourceFactory = di.instance()

        // Archived programs are not listed.
        assertEquals(listOf("Ekonomia po południu", "Nauka i zdrowie", "Poranek"), programs().page(null, 10).items().map { it.name })

        // Checking category "2" narrows the three current programs to one.
        di.instance<FiltersForProgramsViewModel>().checkedCategory(Category(id = "2"), true)
        assertEquals(listOf("Ekonomia po południu"), programs().page(null, 10).items().map { it.name })
    }

    @Test
    fun searchFindsThePodcastsThatMentionTheLastPhrase() {
        val di = appKodein.direct
        val db: AppDatabase = di.instance()
        val search: FindPodcastsByQuerySourceFactory = di.instance()

        db.lastSearchedTagsDao().deleteAll()
        db.lastSearchedTagsDao().insert(LastSearchedTagEntity("rozmowa"))
        val found = search().page(null, 10).items()
        // The names are sorted because the test does not depend on the backend's order.
        assertEquals(listOf("Rozmowa o wyborach", "Rozmowa z reżyserem"), found.mapNotNull { it.name }.sorted())

        db.lastSearchedTagsDao().deleteAll()
        db.lastSearchedTagsDao().insert(LastSearchedTagEntity("podatki"))
        assertEquals(listOf("Inflacja w maju", "Podatki od nowego roku", "Przegląd prasy"), search().page(null, 10).items().mapNotNull { it.name }.sorted())
    }

    @Test
    fun loggedOutSearchResultsCarryTheOfflinePlaylistMark() {
        val di = appKodein.direct
        val db: AppDatabase = di.instance()
        // This marks podcast "1008" as on the playlist before any search runs.
        di.instance<AddToPlaylistInteractor>().add("1008", false)

        db.lastSearchedTagsDao().deleteAll()
        db.lastSearchedTagsDao().insert(LastSearchedTagEntity("film"))
        // The page itself is not used; only what loading it writes to the metadata repository is
        // checked.
        di.instance<FindPodcastsByQuerySourceFactory>()().page(null, 10)

        val metadata = di.instance<PodcastMetadataRepository>().get()
        assertEquals(true, metadata["1008"]?.isOnPlaylist)
        assertEquals(false, metadata["1007"]?.isOnPlaylist)
    }

    @Test
    fun passwordLoginSignsInWithThePasswordInTheBodyNotTheAddress() {
        val api: ServiceApi = appKodein.direct.instance()
        // execute() makes a blocking network call, so it runs on a pool thread. The !! fails if
        // the body or its session id is null.
        val session = CompletableFuture.supplyAsync { api.getConfig("password-login").execute().body()?.sessionid }.get()!!
        val login = api.login("piotr@example.com", "tajne456", session)
        // request() builds the call without sending it, so the URL can be checked before
        // execute().
        assertNull(login.request().url.queryParameter("password"))
        assertEquals("piotr@example.com", CompletableFuture.supplyAsync { login.execute().body()?.data?.lOGIN }.get())
    }
}
