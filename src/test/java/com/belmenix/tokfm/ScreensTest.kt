/*
 * Walks the app from its launch through each screen a user can reach, in one Robolectric test, and
 * saves a PNG of every screen it reaches. Helpers click views or list rows, move between
 * bottom-navigation tabs and go back, then let the looper run. Each step asserts the type of the
 * fragment on top and saves the picture. Steps run in a fixed order, and each one ends with back()
 * or dismiss(), because the next step starts from the screen that remains. Failures inside step()
 * are collected and reported together at the end, so one broken screen does not stop the walk.
 */
package com.belmenix.tokfm

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.favourites.FavouritesProgramsFragment
import app.player.MiniPlayerFragment
import app.profile.ProfileDialogFragment
import app.profile.ProfileFragment
import app.radio.RadioPlayerFragment
import app.schedule.ScheduleFragment
import app.subscription.ui.PodcastBottomSheet
import app.telephony.ClickActionMapper
import app.ui.CustomDialogFragment
import categories.CategoriesFragment
import com.belmenix.tokfm.presentation.screen.main.MainActivity
import com.belmenix.tokfm.presentation.screen.main.dashboard.DashboardFragment
import com.belmenix.tokfm.presentation.screen.main.podcast.details.PodcastDetailsFragment
import com.belmenix.tokfm.presentation.screen.main.popular.RecommendedPodcastsFragment
import com.belmenix.tokfm.presentation.screen.main.programs.ProgramsFragment
import com.belmenix.tokfm.presentation.screen.main.search.FoundPodcastsFragment
import com.belmenix.tokfm.presentation.screen.main.search.SearchFoundFragment2
import com.belmenix.tokfm.presentation.screen.main.search.SearchFragment
import com.belmenix.tokfm.presentation.screen.main.selling.NewLoginFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import fm.tokfm.android.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import settings.FilesManagementFragment
import settings.SettingsFragment
import settings.SoundFragment
import java.io.File
import kotlin.reflect.KClass

/**
 * The screens a user reaches from the app's start (tabs, list items, the players, the profile pages,
 * bottom sheets), each asserted as shown and left as target/start/<screen>.png.
 */
@RunWith(AppTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ScreensTest {

    /**
     * Runs after the test whether it passed or failed, so AppHost's launch does not carry over
     * into the next test.
     */
    @After
    fun release() = AppHost.release()

    /**
     * Only start() sets this field, and every helper reads it, so start() must run first or any
     * helper throws UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity
    /**
     * Holds one "name: exception" line per failed step; it is checked only once, by the last
     * assertion of the test.
     */
    private val failures = mutableListOf<String>()

    private fun start() {
        ClickActionMapper.shouldShowWelcomeScreen(AppHost.app)
        // The cast fails with ClassCastException if the launched activity is not MainActivity,
        // which ends the test before any step runs.
        main = AppHost.launch() as MainActivity
        AppHost.idle(20)
    }

    /**
     * Catches Throwable, so assertion errors from expect() are caught as well as crashes. The walk
     * then goes on from whatever screen the failed step left, so a step that failed before its
     * back() can make later steps fail too.
     */
    private fun step(name: String, body: () -> Unit) {
        try {
            body()
        } catch (e: Throwable) {
            e.printStackTrace()
            failures += "$name: $e"
        }
    }

    private fun tab(item: Int, screen: KClass<out Fragment>) {
        // The clickable item is the menu item's own view, looked up by its id inside the bottom
        // navigation view.
        AppHost.click(main.findViewById<BottomNavigationView>(R.id.navigation).findViewById(item))
        AppHost.idle(20)
        expect(screen)
    }

    private fun back() {
        // Goes back through the same dispatcher the system back button uses, so the fragment back
        // stack and any registered callbacks handle it.
        main.onBackPressedDispatcher.onBackPressed()
        AppHost.idle(10)
    }

    /** The first shown view with [id] (several screens may hold one, the hidden tabs' among them). */
    private fun <T : View> shown(id: Int, root: View = main.window.decorView): T {
        // Searches depth-first in pre-order and returns the first match. isShown is false when the
        // view or any of its ancestors is hidden, so views of tabs that are not showing are
        // skipped.
        fun walk(v: View): View? {
            if (v.id == id && v.isShown) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))?.let { return it }
            return null
        }
        // The cast is unchecked because T is erased, so asking for the wrong type throws
        // ClassCastException where the caller uses the result, not here.
        @Suppress("UNCHECKED_CAST")
        return (walk(root) ?: error("no shown view ${main.resources.getResourceEntryName(id)}")) as T
    }

    private fun row(list: Int, position: Int, root: View = main.window.decorView): View {
        val recycler = shown<RecyclerView>(list, root)
        // The condition scrolls every time it is checked, so a list whose adapter fills only after
        // a load still brings the row into view once the data arrives.
        AppHost.idleUntil(what = "row $position of ${main.resources.getResourceEntryName(list)}") {
            recycler.scrollToPosition(position)
            recycler.findViewHolderForAdapterPosition(position) != null
        }
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun click(view: View) {
        AppHost.click(view)
        AppHost.idle(20)
    }

    /** Asserts that the screen on top is a [type]. */
    private fun expect(type: KClass<out Fragment>) {
        // Only the activity's top-level fragments are searched, in the order they were added, so
        // the last visible one with a view counts as the top. When none is visible, top is null,
        // isInstance(null) is false, and the message shows "null".
        val top = main.supportFragmentManager.fragments.lastOrNull { it.isVisible && it.view != null }
        assertTrue("expected ${type.simpleName}, shown: ${top?.javaClass?.simpleName}", type.isInstance(top))
    }

    private fun shot(name: String) {
        AppHost.screenshot(main, name)
    }

    /** The window with the dialog's window drawn over it, where its gravity puts it. */
    private fun shot(dialog: DialogFragment, name: String) {
        // On the 360x640dp xhdpi screen the decor is 720x1280 px; a 720x600 dialog window gives x
        // = 0 and, with BOTTOM gravity, y = 680, or y = 340 when centred.
        val decor = main.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        decor.draw(canvas)
        // Alpha 128 of 255 dims the window about halfway, the way a dialog's backdrop does.
        canvas.drawColor(Color.argb(128, 0, 0, 0))
        // Throws if the dialog fragment has not created its Dialog or window yet, so the caller
        // must let the looper run after showing it.
        val window = dialog.dialog!!.window!!
        val view = window.decorView
        val x = (decor.width - view.width) / 2f
        // Only the vertical bits of the gravity are compared, so BOTTOM combined with any
        // horizontal gravity still counts as bottom; any other vertical gravity is drawn centred.
        val y = if (window.attributes.gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.BOTTOM) (decor.height - view.height).toFloat() else (decor.height - view.height) / 2f
        canvas.translate(x, y)
        view.draw(canvas)
        // The folder comes from the system property start.dir, or target/start when it is not set,
        // and is created if missing.
        val dir = File(System.getProperty("start.dir", "target/start")).apply { mkdirs() }
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Reached screen: $name (picture: ${File(dir, "$name.png").path})")
    }

    @Test
    fun eachScreenReachedFromTheStartShowsItsContent() {
        start()
        expect(DashboardFragment::class)
        shot("Dashboard")
        step("PodcastDetails") {
            click(row(R.id.recommended_list, 0))
            expect(PodcastDetailsFragment::class)
            shot("PodcastDetails")
            back()
        }
        step("PodcastBottomSheet") {
            click(row(R.id.latest_podcasts, 0).findViewById(R.id.more_btn))
            // single() throws when there is no sheet or more than one, so the sheet from an
            // earlier attempt must already be dismissed and gone.
            val sheet = main.supportFragmentManager.fragments.filterIsInstance<PodcastBottomSheet>().single()
            shot(sheet, "PodcastBottomSheet")
            sheet.dismiss()
            AppHost.idle(10)
        }
        step("Categories") {
            click(shown(R.id.categories_btn))
            expect(CategoriesFragment::class)
            shot("Categories")
            back()
        }
        step("RecommendedPodcasts") {
            click(shown(R.id.recommended_more_btn))
            expect(RecommendedPodcastsFragment::class)
            shot("RecommendedPodcasts")
            back()
        }
        step("FavouritesPrograms") {
            click(shown(R.id.observed_btn))
            expect(FavouritesProgramsFragment::class)
            shot("FavouritesPrograms")
            back()
        }
        step("RadioPlayer") {
            // all_btn is looked up inside the shown radio_btn container, because other containers
            // may hold a view with the same id.
            click(shown<View>(R.id.radio_btn).findViewById(R.id.all_btn))
            AppHost.idle(40)
            expect(RadioPlayerFragment::class)
            shot("RadioPlayer")
            back()
        }
        // Playback is left running, so the mini player stays on screen in the pictures that
        // follow.
        step("MiniPlayer") {
            click(row(R.id.latest_podcasts, 0).findViewById(R.id.play_pause_btn))
            AppHost.idle(40)
            val mini = main.supportFragmentManager.findFragmentById(R.id.mini_player) as MiniPlayerFragment
            assertTrue("the mini player shows what plays", mini.binding.mini.isShown && mini.binding.title.text.isNotEmpty())
            shot("MiniPlayer")
        }
        // Tab changes run outside step(), so a failed assertion here ends the test at once, and
        // the failures collected so far show only in the printed stack traces.
        tab(R.id.navigation_podcasts, ScheduleFragment::class)
        shot("Schedule")
        tab(R.id.navigation_series, ProgramsFragment::class)
        shot("Programs")
        tab(R.id.navigation_search, SearchFragment::class)
        shot("SearchInit")
        step("FoundPodcastsWithPerson") {
            click(row(R.id.popular_leader, 0))
            expect(SearchFoundFragment2::class)
            shot("FoundPodcastsWithPerson")
            back()
        }
        step("SearchFound") {
            // Sets the text directly on the search field instead of typing it; the longer idle
            // gives the search results time to load.
            shown<TextView>(R.id.search_toolbar).text = "wybory"
            AppHost.idle(40)
            shot("SearchFound")
            click((shown<ViewGroup>(R.id.found_tags)).getChildAt(0))
            expect(FoundPodcastsFragment::class)
            shot("FoundPodcastsByTag")
            back()
        }
        tab(R.id.navigation_profile, ProfileFragment::class)
        shot("Profile")
        // Rows are visited in the order 1, 3, 2, and each click is checked only by its picture,
        // not by expect().
        for ((position, name) in listOf(1 to "ProfileDownloads", 3 to "ProfileHistory", 2 to "ProfilePlaylist")) step(name) {
            click(row(R.id.tabs, position))
            shot(name)
        }
        step("ProfileDialog") {
            val toolbar = shown<Toolbar>(R.id.toolbar)
            // runOnUiThread runs the action at once when called on the main thread, and posts it
            // otherwise; the idle that follows covers both cases.
            main.runOnUiThread { toolbar.menu.performIdentifierAction(R.id.more, 0) }
            AppHost.idle(20)
            val sheet = main.supportFragmentManager.fragments.filterIsInstance<ProfileDialogFragment>().single()
            shot(sheet, "ProfileDialog")
            sheet.dismiss()
            AppHost.idle(10)
        }
        step("Settings") {
            // The profile tab is selected again so the toolbar with the settings item is on
            // screen. The next two steps start from the settings screen this step opens.
            tab(R.id.navigation_profile, ProfileFragment::class)
            val toolbar = shown<Toolbar>(R.id.toolbar)
            main.runOnUiThread { toolbar.menu.performIdentifierAction(R.id.settings, 0) }
            AppHost.idle(20)
            expect(SettingsFragment::class)
        }
        step("SoundSettings") {
            click(shown(R.id.sound_setting))
            expect(SoundFragment::class)
            shot("SoundSettings")
            back()
        }
        step("FilesManagement") {
            click(shown(R.id.files_management_setting))
            expect(FilesManagementFragment::class)
            shot("FilesManagement")
            click(shown(R.id.memory_clear_header))
            val dialog = main.supportFragmentManager.fragments.filterIsInstance<CustomDialogFragment>().single()
            shot(dialog, "ConfirmDialog")
            dialog.dismiss()
            AppHost.idle(10)
            back()
        }
        step("Login") {
            click(shown(R.id.account_setting))
            // Uses main.findViewById, which returns the first match in the tree without checking
            // whether it is shown.
            click(main.findViewById(R.id.login_btn))
            expect(NewLoginFragment::class)
            shot("Login")
        }
        // Lists every failed step, one per line, as the failure message.
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }
}
