package app.text

import android.content.res.Resources
import android.view.View
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import app.db.DownloadPodcastDbEntity
import app.db.DownloadState
import com.belmenix.tokfm.data.entity.Guest
import com.belmenix.tokfm.data.entity.Leader
import fm.tokfm.android.R

/**
 * Makes this toolbar the activity's action bar; the navigation icon goes back.
 */
fun Toolbar.setupToolbar(activity: AppCompatActivity, displayHomeAsUp: Boolean = true) {
    activity.setSupportActionBar(this)
    activity.supportActionBar?.setDisplayHomeAsUpEnabled(displayHomeAsUp)
    setNavigationOnClickListener { activity.onBackPressedDispatcher.onBackPressed() }
}

/**
 * Pads the view's top by the status bar height, on top of the padding it had from the layout.
 */
fun View.applyTopInsets() {
    applySystemBarInsets(this, top = true, bottom = false)
}

@JvmName("applyTopInsetsTo")
fun applyTopInsets(view: View) {
    view.applyTopInsets()
}

/**
 * Pads the view's top and bottom by the system bar heights.
 */
fun applyVerticalInsets(view: View) {
    applySystemBarInsets(view, top = true, bottom = true)
}

private fun applySystemBarInsets(view: View, top: Boolean, bottom: Boolean) {
    val initialTop = view.paddingTop
    val initialBottom = view.paddingBottom
    ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.updatePadding(
            top = if (top) initialTop + bars.top else v.paddingTop,
            bottom = if (bottom) initialBottom + bars.bottom else v.paddingBottom
        )
        insets
    }
    ViewCompat.requestApplyInsets(view)
}

/**
 * Shows or hides the host activity's full-screen loader.
 */
fun Fragment.setLoaderVisibility(visible: Boolean) {
    activity?.findViewById<View>(R.id.full_screen_loader)?.setVisible(visible)
}

fun Fragment.getDimensionPixelSize(@DimenRes id: Int): Int = resources.getDimensionPixelSize(id)

/**
 * Shows exactly one of the three download buttons for the entry's state: none or failed/paused
 * offers a download, a running download shows progress, a finished one shows success.
 */
fun updateViewsVisibility(
    entity: DownloadPodcastDbEntity?,
    downloadView: View,
    progressView: View,
    successView: View
) {
    val state = entity?.state
    val inProgress = state == DownloadState.Start || state == DownloadState.Pending ||
        state == DownloadState.Connected || state == DownloadState.Progress
    val completed = state == DownloadState.Completed
    downloadView.setVisible(!inProgress && !completed)
    progressView.setVisible(inProgress)
    successView.setVisible(completed)
}

/**
 * Writes the leaders and the guests of an episode, one line each; hides the view when there are
 * none.
 */
fun TextView.setHostsText(resources: Resources, leader: List<Leader>?, guest: List<Guest>?) {
    val lines = mutableListOf<String>()
    leader?.joinLeaderNames()?.takeIf { it.isNotEmpty() }?.let {
        lines.add(resources.getString(R.string.hosts_leaders, it))
    }
    guest?.joinGuestNames()?.takeIf { it.isNotEmpty() }?.let {
        lines.add(resources.getString(R.string.hosts_guests, it))
    }
    text = lines.joinToString("\n")
    setVisible(lines.isNotEmpty())
}
