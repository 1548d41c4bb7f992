/*
 * Shows a play control in one of three faces, chosen by assigning type: play, pause or a progress
 * spinner. It forwards taps on its border to its own click handling, so a listener set on this
 * view receives them. Both constructors inflate the layout through setupView before any state can
 * be set.
 */
package com.belmenix.tokfm.presentation.common.control

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.PlayButtonState
import viewbinding.RecommendedPlayPauseButtonBinding

class RecommendedPlayPauseButton : LinearLayout {
    private var _binding: RecommendedPlayPauseButtonBinding? = null
    private val binding get() = _binding!!
    companion object {
        const val gone = View.GONE
    }

    /**
     * The initializer skips the setter, so the first face is the layout's own until type is
     * assigned; each assignment leaves exactly one of the three views visible.
     */
    var type: PlayButtonState = PlayButtonState.PLAY
        set(value) {
            when (value) {
                PlayButtonState.PLAY -> {
                    binding.play.visibility = View.VISIBLE
                    binding.pause.visibility = gone
                    binding.progress.visibility = gone
                }
                PlayButtonState.PAUSE -> {
                    binding.play.visibility = gone
                    binding.pause.visibility = View.VISIBLE
                    binding.progress.visibility = gone
                }
                else -> {
                    // States other than PLAY and PAUSE fall through to the spinner.
                    binding.play.visibility = gone
                    binding.pause.visibility = gone
                    binding.progress.visibility = View.VISIBLE
                }
            }
            field = value
        }

    constructor(context: Context) : super(context) {
        setupView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupView(context, attrs)
    }

    fun setupView(context: Context, attrs: AttributeSet?) {
        _binding = RecommendedPlayPauseButtonBinding.inflate(LayoutInflater.from(context), this, true)
        binding.borderBtn.setOnClickListener {
            performClick()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

}
