/*
 * Checks that paged lists hold every podcast exactly once after scrolling to their end, after a
 * pull to refresh, and after filtering a feed already scrolled to its end. The backend's data is
 * rewritten by MorePodcasts, which AppTestRunner applies only when this is the first class in the
 * JVM to start the backend. scrollToTheEnd scrolls until a list's PodcastListAdapter holds a given
 * count, then keeps scrolling a while longer. Assertions compare sorted ids, so a podcast listed
 * twice makes the list too long.
 */
package com.belmenix.tokfm

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.dashboard.DashboardFragment
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListAdapter
import com.belmenix.tokfm.presentation.screen.main.programs.program.ProgramFragment
import com.google.gson.JsonParser
import fm.tokfm.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowView
import viewbinding.CheckIconRowBinding
import viewbinding.DashboardBinding
import viewbinding.FragmentCategoriesBinding
import viewbinding.PodcastItemBinding
import viewbinding.ProgramsFragmentBinding
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.util.function.Supplier

/**
 * Lists longer than their first load (three pages of ten), against the stand-in's data with [EXTRA]
 * more podcasts in "Poranek": a program's list scrolled to its end, the home feed after a pull to
 * refresh, and the home feed filtered by a category after it was scrolled to its end, each hold every
 * podcast once.
 */
@RunWith(AppTestRunner::class)
@StandInData(PagingTest.MorePodcasts::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PagingTest {
    companion object {
        /**
         * With 34 extra podcasts the home feed holds 8 + 34 = 42 and "Poranek" holds 2 + 34 = 36,
         * both more than three pages of ten.
         */
        const val EXTRA = 34
        /**
         * The ids run from "2001" to "2034".
         */
        val extraIds = (1..EXTRA).map { (2000 + it).toString() }

        /** The podcasts of "Poranek", the one program of "Polityka", sorted. */
        val poranekIds = (listOf("1001", "1002") + extraIds).sorted()
    }

    /** The stand-in's data and files, with [EXTRA] podcasts added to program 10, one a day back from today. */
    class MorePodcasts : Supplier<Path> {
        override fun get(): Path {
            // The data lives in a new temporary folder, so the files in stubs/backend are left
            // unchanged.
            val dir = Files.createTempDirectory("stand-in")
            // Only plain files are copied, so subfolders are skipped. The path is taken from the
            // working directory, and the `!!` fails when the folder is missing.
            File("stubs/backend").listFiles()!!.filter { it.isFile }.forEach { it.copyTo(dir.resolve(it.name).toFile()) }
            val data = JsonParser.parseString(dir.resolve("data.json").toFile().readText()).asJsonObject
            val podcasts = data.getAsJsonArray("podcasts")
            // first() throws when no podcast belongs to program "10". Each added podcast is a deep
            // copy of this one.
            val model = podcasts.map { it.asJsonObject }.first { it["programId"].asString == "10" }
            extraIds.forEachIndexed { day, id ->
                podcasts.add(model.deepCopy().apply {
                    addProperty("id", id)
                    addProperty("name", "Odcinek $id")
                    // Index 0 gives podcast "2001" with daysAgo 1, and the last, "2034", gets
                    // daysAgo 34.
                    addProperty("daysAgo", day + 1)
                    addProperty("recommended", false)
                })
            }
            dir.resolve("data.json").toFile().writeText(data.toString())
            // AppTestRunner sets this path as the backend's data folder before starting it.
            return dir
        }
    }

    @After
    fun release() {
        AppHost.release()
        // One test turns real draw traversals on. Turning them off here, in @After, resets them
        // even when that test fails.
        ShadowView.setUseRealDrawTraversals(false)
    }

    private fun start(): MainActivity = AppHost.launch() as? MainActivity ?: AppHost.launch() as MainActivity

    private fun MainActivity.shown(): Fragment = supportFragmentManager.findFragmentById(R.id.container)!!

    /**
     * Returns the adapter itself, or searches the adapters inside a ConcatAdapter recursively; it
     * returns null when no PodcastListAdapter is found.
     */
    private fun RecyclerView.Adapter<*>.podcasts(): PodcastListAdapter? =
        this as? PodcastListAdapter ?: (this as? ConcatAdapter)?.adapters?.firstNotNullOfOrNull { it.podcasts() }

    /**
     * Rows whose id is "-1" are left out.
     */
    private fun PodcastListAdapter.ids(): List<String> = snapshot().filterNotNull().filter { it.id != "-1" }.map { it.id }

    /** Scrolls [list] to its end until [adapter] holds [count] podcasts, then lets further pages come. */
    private fun scrollToTheEnd(list: RecyclerView, adapter: PodcastListAdapter, count: Int) {
        AppHost.idleUntil(seconds = 30, what = "$count podcasts") {
            // Each poll scrolls to the last item of the whole list, wrappers included, so the list
            // reaches its end and can load the next page.
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            adapter.ids().size >= count
        }
        // Three more rounds after the count is reached give any further or repeated page time to
        // arrive before the exact comparison.
        repeat(3) {
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            AppHost.idle(10)
        }
    }

    @Test
    fun aProgramScrolledToItsEndListsEachOfItsPodcastsOnce() {
        val main = start()
        AppHost.click(main.findViewById<View>(R.id.navigation)!!.findViewById(R.id.navigation_series))
        val programs = ProgramsFragmentBinding.bind(main.shown().requireView()).programs
        fun rows() = (0 until programs.childCount).mapNotNull { runCatching { PodcastItemBinding.bind(programs.getChildAt(it)) }.getOrNull() }
        // "Poranek" may lie below the screen, so the list is scrolled to its end on every poll
        // until that row is laid out.
        AppHost.idleUntil(what = "the programs") {
            programs.scrollToPosition(programs.adapter!!.itemCount - 1)
            rows().any { it.nameText.text == "Poranek" }
        }
        AppHost.click(rows().first { it.nameText.text == "Poranek" }.root)

        val list = (main.shown() as ProgramFragment).requireView().findViewById<RecyclerView>(R.id.program_list)
        val adapter = list.adapter!!.podcasts()!!
        val expected = poranekIds
        // The list must reach 36 podcasts.
        scrollToTheEnd(list, adapter, expected.size)
        assertEquals(expected, adapter.ids().sorted())
    }

    @Test
    fun theHomeFeedPulledToRefreshListsEveryLatestPodcastOnce() {
        // The window is drawn at each frame, as on a phone: the spinner's animation ends as it is drawn,
        // and hands the pull on to the feed.
        ShadowView.setUseRealDrawTraversals(true)
        val main = start()
        val dashboard = main.shown() as DashboardFragment
        val binding = DashboardBinding.bind(dashboard.requireView())
        // The expected list is the eight base ids plus the 34 extra ones, 42 in all.
        val expected = ((1001..1008).map { it.toString() } + extraIds).sorted()
        // At least 30 ids means the feed's first three pages of ten have come.
        AppHost.idleUntil(what = "the first load") { dashboard.latestPodcastAdapter!!.ids().size >= 30 }

        // A finger drawn down from the top of the feed.
        val refresh = binding.refresh
        val time = SystemClock.uptimeMillis()
        // Every event shares the same down time and touches at x = 100.
        fun touch(action: Int, y: Float) = refresh.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), action, 100f, y, 0))
        // The finger goes down at y = 50, then moves in 20 steps of 40 to y = 850, and is lifted
        // there.
        touch(MotionEvent.ACTION_DOWN, 50f)
        (1..20).forEach { touch(MotionEvent.ACTION_MOVE, 50f + it * 40f) }
        touch(MotionEvent.ACTION_UP, 850f)
        // The pull must start a refresh at once. The wait below then allows up to 20 seconds for
        // it to end.
        assertTrue(refresh.isRefreshing)
        AppHost.idleUntil(seconds = 20, what = "the refresh to end") { !refresh.isRefreshing }

        scrollToTheEnd(binding.latestPodcasts, dashboard.latestPodcastAdapter!!, expected.size)
        assertEquals(expected, dashboard.latestPodcastAdapter!!.ids().sorted())
    }

    @Test
    fun theHomeFeedScrolledToItsEndThenFilteredListsEveryPodcastOfTheCategoryOnce() {
        val main = start()
        val dashboard = main.shown() as DashboardFragment
        val binding = DashboardBinding.bind(dashboard.requireView())
        // The feed is scrolled to all 42 podcasts before the filter is applied.
        scrollToTheEnd(binding.latestPodcasts, dashboard.latestPodcastAdapter!!, 8 + EXTRA)

        // "Polityka" is the category of "Poranek" alone.
        AppHost.click(binding.recommendedContainer.categoriesBtn)
        val filters = FragmentCategoriesBinding.bind(main.supportFragmentManager.findFragmentByTag("CategoriesFragment")!!.requireView())
        // Unlike rows() in BrowseTest, every child is bound without runCatching, so a child of
        // another layout makes this throw.
        fun topics() = (0 until filters.categories.childCount).map { CheckIconRowBinding.bind(filters.categories.getChildAt(it)).checkIcon }
        AppHost.idleUntil(what = "the topics") { topics().any { it.text == "Polityka" } }
        AppHost.click(topics().first { it.text == "Polityka" })
        AppHost.click(filters.acceptButton)
        val expected = poranekIds
        // The filtered feed is ready once it is not empty and holds only ids of "Poranek".
        // Unfiltered rows still left fail containsAll.
        AppHost.idleUntil(what = "the filtered feed") { dashboard.latestPodcastAdapter!!.ids().let { it.isNotEmpty() && expected.containsAll(it) } }

        scrollToTheEnd(binding.latestPodcasts, dashboard.latestPodcastAdapter!!, expected.size)
        // The filtered feed must hold all 36 podcasts of "Poranek", each once.
        assertEquals(expected, dashboard.latestPodcastAdapter!!.ids().sorted())
    }
}
