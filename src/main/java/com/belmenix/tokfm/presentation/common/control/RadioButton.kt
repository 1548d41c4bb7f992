/*
 * Renders a radio play control with one of three faces, chosen by assigning type: play, pause with
 * a pulsing mask, or loading. setupView inflates the layout, tints the play icon and progress
 * spinner, and forwards taps on the border to this view's own click handling, so callers attach
 * their listener to the RadioButton itself. The only constructor passes null attributes, so no XML
 * value reaches rbTint, and red is used when nothing else resolves it.
 */
package com.belmenix.tokfm.presentation.common.control

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.widget.LinearLayout
import app.ui.RadioPlayState
import fm.tokfm.android.R.styleable as AppStyleables
import compat.ContextColors
import fm.tokfm.android.R
import viewbinding.RadioButtonViewBinding

class RadioButton : LinearLayout {
    private var _binding: RadioButtonViewBinding? = null
    private val binding get() = _binding!!
    companion object {
        const val gone = View.GONE
    }

    /**
     * Alpha runs from 0 to 0.55 over 500 ms and then back, repeating forever, so one full pulse of
     * the mask lasts 1000 ms until cancelled.
     */
    private val blinkAnimation: AlphaAnimation = AlphaAnimation(0.0f, 0.55f).apply {
        duration = 500
        interpolator = AccelerateDecelerateInterpolator()
        repeatCount = AlphaAnimation.INFINITE
        repeatMode = AlphaAnimation.REVERSE
    }

    /**
     * The initializer does not run the setter, so until type is first assigned the view shows
     * whatever the layout defines, not the PLAY face.
     */
    var type: RadioPlayState = RadioPlayState.PLAY
        set(value) {
            when (value) {
                RadioPlayState.PLAY -> {
                    binding.play.visibility = View.VISIBLE
                    binding.pause.visibility = gone
                    binding.progress.visibility = gone
                    binding.text.setText(R.string.radio_play_btn)
                    // Cancelling the animation and clearing the mask colour stop any pulse left
                    // from an earlier PAUSE state.
                    blinkAnimation.cancel()
                    binding.blinkMask.setBackgroundColor(
                        ContextColors.getColor(
                            context,
                            R.color.transparent
                        )
                    )
                    binding.blinkMask.visibility = gone
                }
                RadioPlayState.PAUSE -> {
                    binding.text.setText(R.string.radio_pause_btn)
                    binding.play.visibility = gone
                    binding.pause.visibility = View.VISIBLE
                    binding.progress.visibility = gone
                    binding.blinkMask.visibility = View.VISIBLE
                    // The mask background is set to the default background colour, so the pulse
                    // fades that colour in and out.
                    binding.blinkMask.startAnimation(blinkAnimation)
                    binding.blinkMask.setBackgroundColor(
                        ContextColors.getColor(
                            context,
                            R.color.default_background
                        )
                    )
                }
                else -> {
                    // Any state other than PLAY or PAUSE shows the loading face with the spinner
                    // and stops the pulse.
                    binding.play.visibility = gone
                    binding.pause.visibility = gone
                    binding.progress.visibility = View.VISIBLE
                    binding.text.setText(R.string.radio_loading_btn)
                    blinkAnimation.cancel()
                    binding.blinkMask.setBackgroundColor(
                        ContextColors.getColor(
                            context,
                            R.color.transparent
                        )
                    )
                    binding.blinkMask.visibility = gone
                }
            }
            field = value
        }

    constructor(context: Context) : super(context) {
        setupView(context, null)
    }

    fun setupView(context: Context, attrs: AttributeSet?) {
        _binding = RadioButtonViewBinding.inflate(LayoutInflater.from(context), this, true)
        val attrsArray = context.obtainStyledAttributes(attrs, AppStyleables.RadioButton, 0, 0)
        val dynamicTint = attrsArray.getColor(AppStyleables.RadioButton_rbTint, Color.RED)
        attrsArray.recycle()
        binding.play.setColorFilter(dynamicTint)
        binding.progress.indeterminateDrawable.setTint(dynamicTint)
        binding.borderBtn.setOnClickListener {
            performClick()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

}
