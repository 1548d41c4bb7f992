/*
 * Runs the app's main screen under Robolectric with a paused main looper against the local
 * backend, and checks what its lists hold after taps on real views. Each test begins with start(),
 * which launches the app a second time when the first launch does not end on MainActivity. tab()
 * taps a bottom-navigation item and hands back whatever fragment then fills the container. Lists
 * are read two ways: from their adapters' snapshots, which include rows not laid out, and from
 * laid-out child views through rows(). Every wait goes through AppHost.idleUntil with a
 * description of what it waits for.
 */
package com.belmenix.tokfm

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.db.FavouriteProgramEntity
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.dashboard.DashboardFragment
import com.belmenix.tokfm.presentation.screen.main.podcast.PodcastListAdapter
import com.belmenix.tokfm.presentation.screen.main.programs.ProgramsAdapter
import com.belmenix.tokfm.presentation.screen.main.programs.ProgramsFragment
import com.belmenix.tokfm.presentation.screen.main.programs.program.ProgramFragment
import com.belmenix.tokfm.presentation.screen.main.search.SearchFoundFragment
import com.belmenix.tokfm.presentation.screen.main.search.SearchFragment
import fm.tokfm.android.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import viewbinding.CheckBoxBinding
import viewbinding.CheckIconRowBinding
import viewbinding.DashboardBinding
import viewbinding.FragmentCategoriesBinding
import viewbinding.PodcastItemBinding
import viewbinding.ProgramsFragmentBinding
import viewbinding.SearchBinding
import viewbinding.TagItemBinding
import java.time.Duration

/**
 * Browsing from the app's start against the backend stand-in: a program opened from the programs
 * tab, text search, and the category filters of the programs tab and the dashboard.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BrowseTest {

    /**
     * JUnit runs this after every test, whether it passed or failed, so no launched app is left
     * over for the next test.
     */
    @After
    fun release() = AppHost.release()

    /** The main screen, past the welcome screen of a first run. */
    private fun start(): MainActivity = AppHost.launch() as? MainActivity ?: AppHost.launch() as MainActivity

    /**
     * The item is looked up inside the navigation view only, so a view elsewhere in the layout
     * with the same id cannot be tapped instead.
     */
    private fun MainActivity.tab(id: Int): Fragment {
        // The container is read only after the click returns, so the caller gets the fragment the
        // tap put there.
        AppHost.click(findViewById<View>(R.id.navigation)!!.findViewById(id))
        return shown()
    }

    /**
     * The `!!` fails the test at this point when the container holds no fragment, rather than at
     * some later use.
     */
    private fun MainActivity.shown(): Fragment = supportFragmentManager.findFragmentById(R.id.container)!!

    /** The rows of a list as its adapter holds them, whatever wraps the adapter. */
    private fun RecyclerView.Adapter<*>.podcasts(): List<String> = when (this) {
        is ConcatAdapter -> adapters.flatMap { it.podcasts() }
        is PodcastListAdapter -> snapshot().filterNotNull().filter { it.id != "-1" }.map { it.name.orEmpty() }
        else -> emptyList()
    }

    /**
     * A child whose layout does not fit the binding makes bind throw, and runCatching drops it, so
     * a list of mixed rows yields only the matching ones. Only attached children are seen, so rows
     * scrolled off screen are missing, unlike the adapter readers.
     */
    private fun <B> RecyclerView.rows(bind: (View) -> B): List<B> =
        (0 until childCount).map { getChildAt(it) }.mapNotNull { runCatching { bind(it) }.getOrNull() }

    /**
     * Rows whose name text is still empty are left out, so waits on this list last until rows with
     * a name are laid out.
     */
    private fun RecyclerView.programRows() = rows { PodcastItemBinding.bind(it) }.filter { it.nameText.text.isNotEmpty() }

    /**
     * The favourite is stored before the app starts, and the final assertion expects the program
     * opened here to be that favourite.
     */
    @Test
    fun programOpensFromTheProgramsTabWithItsPodcastsAndFollowButton() {
        // The row goes straight into the database taken from Kodein, before start(), so the
        // program screen reads it when it opens.
        appKodein.direct.instance<AppDatabase>().favouriteProgramDao().insert(FavouriteProgramEntity("11"))
        val main = start()
        val programs = ProgramsFragmentBinding.bind(main.tab(R.id.navigation_series).requireView()).programs
        // Clicking before any named row is laid out would make first() below find nothing.
        AppHost.idleUntil(what = "the programs") { programs.programRows().isNotEmpty() }
        // first() throws NoSuchElementException when the program is not among the laid-out rows,
        // for example when it sits below the screen.
        AppHost.click(programs.programRows().first { it.nameText.text == "Ekonomia po południu" }.root)

        // The cast fails when the click did not put a ProgramFragment into the container.
        val program = main.shown() as ProgramFragment
        val view = program.requireView()
        val list = view.findViewById<RecyclerView>(R.id.program_list)
        // The wait reads the adapter and not the views, because the assertion below reads the
        // adapter too.
        AppHost.idleUntil(what = "the program's podcasts") { list.adapter!!.podcasts().isNotEmpty() }
        AppHost.screenshot(main, "ProgramFragment")
        assertEquals("Ekonomia po południu", view.findViewById<android.widget.TextView>(R.id.program_name).text.toString())
        // Unlike the search test, nothing is sorted here, so the podcasts must come in exactly
        // this order.
        assertEquals(listOf("Inflacja w maju", "Podatki od nowego roku"), list.adapter!!.podcasts())
        // A program kept among the favourites shows the follow button on.
        assertTrue(view.findViewById<ToggleButton>(R.id.follow_btn).isChecked)
    }

    @Test
    fun eachSearchShowsItsOwnResultsAndOneBackLeavesAResultScreen() {
        val main = start()
        val search = main.tab(R.id.navigation_search) as SearchFragment
        val bar = SearchBinding.bind(search.requireView())
        // The results fragment is a child of the search fragment, found by tag. It is held across
        // all four searches, so each assertion checks that this same fragment replaced its earlier
        // results.
        val found = search.childFragmentManager.findFragmentByTag("SearchFoundFragment") as SearchFoundFragment
        fun searchFor(phrase: String) {
            bar.searchInput.setText(phrase)
            // Sending IME_ACTION_SEARCH to the field acts like the keyboard's search key.
            bar.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
            // The backend answers before the results screen's half-second timer runs out: its answers
            // are taken in while the clock stands still, however slow the machine.
            repeat(20) {
                // Twenty rounds run the tasks already due without moving the looper's clock, with
                // 100 ms of real sleep between them, about two seconds in all for the backend's
                // answers to arrive.
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(100)
            }
            repeat(40) {
                // Then forty steps of 10 ms move the clock 400 ms in total, which stays below the
                // half-second timer, each step followed by 50 ms of real sleep.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
                Thread.sleep(50)
            }
            // The loading layout is hidden once results are shown. The idle after it runs whatever
            // the hiding posted.
            AppHost.idleUntil(what = "results of $phrase") { bar.loadingLayout.visibility != View.VISIBLE }
            AppHost.idle()
        }
        // A null current list counts as empty.
        fun programs() = found.programAdapter!!.currentList.orEmpty().map { it.name }

        searchFor("podatki")
        // The podcasts are sorted because only which ones are found is checked, not their order.
        assertEquals(listOf("Inflacja w maju", "Podatki od nowego roku", "Przegląd prasy"), found.podcastAdapter!!.podcasts().sorted())
        assertEquals(listOf("Ekonomia po południu"), programs())

        searchFor("zdrowie")
        AppHost.screenshot(main, "SearchResults")
        // None of the podcasts found for "podatki" may remain here, so the second search must
        // replace the first one's results.
        assertEquals(listOf("Klimat i zdrowie", "Sen pod lupą"), found.podcastAdapter!!.podcasts().sorted())
        assertEquals(listOf("Nauka i zdrowie"), programs())

        searchFor("zzzz")
        // A phrase that matches nothing must show the not-found layout.
        assertEquals(View.VISIBLE, bar.queryNotFoundLayout.visibility)

        // A program opened from the results closes with one back press, back to the results.
        searchFor("zdrowie")
        val programs = found.requireView().findViewById<RecyclerView>(R.id.found_programs)
        // The click needs a laid-out child view, so the wait is on childCount and not on the
        // adapter.
        AppHost.idleUntil(what = "the found programs") { programs.childCount > 0 }
        AppHost.click(programs.getChildAt(0))
        assertTrue(main.shown() is ProgramFragment)
        // The back press goes through the activity's dispatcher, the path a system back gesture
        // takes.
        main.onBackPressedDispatcher.onBackPressed()
        AppHost.idle()
        assertTrue(main.shown() is SearchFragment)
        assertEquals(listOf("Nauka i zdrowie"), programs())
        // The podcasts are waited for again after going back; the programs list above is asserted
        // without a wait.
        AppHost.idleUntil(what = "the found podcasts after back") { found.podcastAdapter!!.podcasts().isNotEmpty() }
        assertEquals(listOf("Klimat i zdrowie", "Sen pod lupą"), found.podcastAdapter!!.podcasts().sorted())
    }

    @Test
    fun tickingAndUntickingACategoryFiltersTheProgramsTabAndTheDashboard() {
        val main = start()

        // Programs tab: one category at a time, ticked and un-ticked in the bar above the list.
        val tab = ProgramsFragmentBinding.bind(main.tab(R.id.navigation_series).requireView())
        // single() throws unless the ConcatAdapter holds exactly one ProgramsAdapter.
        val adapter = (tab.programs.adapter as ConcatAdapter).adapters.filterIsInstance<ProgramsAdapter>().single()
        fun programs() = adapter.snapshot().filterNotNull().map { it.name.orEmpty() }
        // Finds a laid-out checkbox by its label; first() throws when no such box is on screen.
        fun tag(name: String) = tab.categories.rows { CheckBoxBinding.bind(it).checkBox }.first { it.text == name }
        AppHost.idleUntil(what = "the categories") { tab.categories.rows { CheckBoxBinding.bind(it).checkBox }.any { it.text == "Ekonomia" } }
        // This is the unfiltered list in the adapter's order, which every wait below compares
        // against exactly.
        val all = listOf("Ekonomia po południu", "Nauka i zdrowie", "Poranek")
        AppHost.idleUntil(what = "all programs") { programs() == all }
        AppHost.click(tag("Ekonomia"))
        AppHost.idleUntil(what = "the programs of one category") { programs() == listOf("Ekonomia po południu") }
        AppHost.screenshot(main, "ProgramsFiltered")
        // Clicking the same box a second time un-ticks it, so the full list must come back.
        AppHost.click(tag("Ekonomia"))
        AppHost.idleUntil(what = "all programs again") { programs() == all }

        // Dashboard: the latest podcasts, each once, narrowed by a topic picked on the filters screen.
        val dashboard = main.tab(R.id.navigation_dashboard) as DashboardFragment
        val latest = listOf("1001", "1002", "1003", "1004", "1005", "1006", "1007", "1008")
        // The ids are sorted, and rows whose id is "-1" are left out.
        fun latest() = dashboard.latestPodcastAdapter!!.snapshot().filterNotNull().filter { it.id != "-1" }.map { it.id }.sorted()
        // The wait needs only at least eight ids. The extra idling after it gives late rows time
        // to arrive, so a podcast listed twice makes the exact comparison fail.
        AppHost.idleUntil(what = "the latest podcasts") { latest().size >= latest.size }
        AppHost.idle(20)
        assertEquals(latest, latest())

        AppHost.click(DashboardBinding.bind(dashboard.requireView()).recommendedContainer.categoriesBtn)
        // The filters screen is found by tag in the activity's fragment manager, not in the
        // container.
        val filters = FragmentCategoriesBinding.bind(main.supportFragmentManager.findFragmentByTag("CategoriesFragment")!!.requireView())
        AppHost.idleUntil(what = "the topics") { filters.categories.rows { CheckIconRowBinding.bind(it).checkIcon }.any { it.text == "Ekonomia" } }
        AppHost.click(filters.categories.rows { CheckIconRowBinding.bind(it).checkIcon }.first { it.text == "Ekonomia" })
        AppHost.click(filters.acceptButton)
        // The identity check means the dashboard, adapter and bindings held above still belong to
        // the screen on show.
        assertTrue(main.shown() === dashboard)
        // Only the two podcasts of that topic may remain.
        AppHost.idleUntil(what = "the latest podcasts of one topic") { latest() == listOf("1003", "1004") }
        AppHost.screenshot(main, "DashboardFiltered")

        // The topic's tag on the dashboard takes the filter off again.
        val tags = DashboardBinding.bind(dashboard.requireView()).recommendedContainer.filters
        // Tapping the topic's tag on the dashboard removes it, and the feed must go back to all
        // eight.
        AppHost.click(tags.rows { TagItemBinding.bind(it) }.first { it.tagName.text == "Ekonomia" }.tagLayout)
        AppHost.idleUntil(what = "all latest podcasts again") { latest() == latest }
        // With the filter taken off, the tags list holds no items.
        assertEquals(0, tags.adapter!!.itemCount)
    }
}
