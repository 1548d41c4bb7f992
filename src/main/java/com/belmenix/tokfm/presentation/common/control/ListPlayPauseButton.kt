/*
 * A list-row play button whose look is driven by assigning type, with a progress ring and a text
 * label updated separately. The type setter swaps background, ring style, icon, loader and text
 * colour for each state; updateProgress writes the label and the ring fraction. resetProgress and
 * showCompleted change the ring without touching type. Clicks on the inner container are forwarded
 * to this view's own click handling, so callers attach an ordinary click listener.
 */
package com.belmenix.tokfm.presentation.common.control

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.text.formatDuration
import app.ui.ListPlayPauseState
import fm.tokfm.android.R
import com.belmenix.tokfm.presentation.common.control.progressButton.ProgressStyle
import viewbinding.PlayPauseButtonBinding

class ListPlayPauseButton : LinearLayout {

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private var binding: PlayPauseButtonBinding? = null
    /**
     * Throws if read before initView has inflated the layout.
     */
    private val viewBinding get() = binding!!

    /**
     * The setter compares against field before storing, so the PAUSE branch can tell a fresh entry
     * from a repeat. PLAY changes only the ring style, not its visibility, so a ring shown earlier
     * stays visible.
     */
    var type = ListPlayPauseState.PLAY
        set(value) {
            when (value) {
                ListPlayPauseState.PLAY -> {
                    viewBinding.container.setBackgroundResource(R.drawable.btn_list_play_bg)
                    viewBinding.progressBar.setType(ProgressStyle.PRIMARY)

                    viewBinding.icon.visibility = View.VISIBLE
                    viewBinding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_icon_play))
                    viewBinding.loader.visibility = View.GONE

                    viewBinding.textButton
                        .setTextColor(
                            ContextCompat.getColor(
                            viewBinding.textButton.context,
                            R.color.vh_list_play_text
                        ))
                }
                ListPlayPauseState.PAUSE -> {
                    viewBinding.container.setBackgroundResource(R.drawable.btn_list_pause_bg)
                    viewBinding.progressBar.setType(ProgressStyle.SECONDARY)
                    viewBinding.progressBar.visibility = View.VISIBLE
                    // The wave drawable is set, and run() called on it, only on entering PAUSE. A
                    // repeated PAUSE assignment leaves the running icon alone. The first PAUSE
                    // always counts as new, because field starts as PLAY.
                    if (value != field) {
                        viewBinding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.player_wave))
                        val animation: AnimationDrawable? = viewBinding.icon.drawable as? AnimationDrawable
                        animation?.run()
                    }
                    viewBinding.textButton.setTextColor(
                        ContextCompat.getColor(viewBinding.textButton.context,
                            R.color.vh_list_pause_text
                        ))
                    viewBinding.icon.visibility = View.VISIBLE

                    viewBinding.loader.visibility = View.GONE
                }
                ListPlayPauseState.LOADING -> {
                    viewBinding.container.setBackgroundResource(R.drawable.btn_list_pause_bg)

                    viewBinding.progressBar.setType(ProgressStyle.SECONDARY)
                    // Loading shows a full ring behind the loader in place of the icon.
                    viewBinding.progressBar.progress = 1f
                    viewBinding.progressBar.visibility = View.VISIBLE

                    viewBinding.icon.visibility = View.GONE

                    viewBinding.loader.visibility = View.VISIBLE
                    // Clears the listened label so it does not show beside the loader; any other
                    // label, such as a duration, is kept.
                    if (viewBinding.textButton.text == viewBinding.textButton.context.getString(R.string.player_listened)) {
                        viewBinding.textButton.text = ""
                    }
                    viewBinding.textButton.setTextColor(
                        ContextCompat.getColor(viewBinding.textButton.context,
                            R.color.vh_list_pause_text
                        ))
                }
                else -> {
                    // Any other state is the already-listened look: the ring is hidden, the label
                    // reads listened and the icon becomes ic_listened.
                    viewBinding.container.setBackgroundResource(R.drawable.btn_list_history_bg)

                    viewBinding.progressBar.setType(ProgressStyle.PRIMARY)
                    viewBinding.progressBar.visibility = View.GONE

                    viewBinding.textButton.text = viewBinding.textButton.context.getString(R.string.player_listened)
                    viewBinding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_listened))
                    viewBinding.textButton.setTextColor(
                        ContextCompat.getColor(viewBinding.textButton.context,
                            R.color.vh_list_history_text
                        ))
                    viewBinding.icon.visibility = View.VISIBLE
                    viewBinding.loader.visibility = View.GONE
                }
            }
            field = value
        }

    /**
     * Hides and empties the ring; type and label are left as they are.
     */
    fun resetProgress() {
        viewBinding.progressBar.visibility = View.GONE
        viewBinding.progressBar.progress = 0f
    }

    /**
     * Listened to the end: the ring is shown full and the label reads "listened", without changing
     * the current type.
     */
    fun showCompleted() {
        viewBinding.textButton.text = viewBinding.textButton.context.getString(R.string.player_listened)
        viewBinding.progressBar.visibility = View.VISIBLE
        viewBinding.progressBar.progress = 1f
    }

    fun initView(context: Context, attrs: AttributeSet?) {

        binding = PlayPauseButtonBinding.inflate(LayoutInflater.from(context), this, true)

        // The container covers the view, so without forwarding, taps would never reach a listener
        // set on this view.
        viewBinding.container.setOnClickListener {
            performClick()
        }
    }

    /**
     * The label uses the current position when known, otherwise the total length, otherwise 0.
     * remainingTimeSecond affects only the ring: the fraction is position divided by position plus
     * remaining, e.g. 30 and 90 give 30 / 120 = 0.25.
     */
    fun updateProgress(
        currentTrackPositionSec: Int?,
        remainingTimeSecond: Int,
        totalTimeSecond: Long?,
    ) {
        val duration = formatDuration(currentTrackPositionSec?.toLong() ?: (totalTimeSecond ?: 0))
        viewBinding.textButton.text = duration

        if (currentTrackPositionSec != null) {
            viewBinding.progressBar.visibility = View.VISIBLE
            viewBinding.progressBar.progress =
                currentTrackPositionSec.toFloat() / (currentTrackPositionSec + remainingTimeSecond)
        } else {
            // The ring is hidden but filled, so if a later PAUSE or LOADING makes it visible
            // again, it appears full rather than stale.
            viewBinding.progressBar.visibility = View.GONE
            viewBinding.progressBar.progress = 1f
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    companion object

}
