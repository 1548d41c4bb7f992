/*
 * A play/pause control built from an inflated layout: an optional text button beside an icon
 * button, styled by CustomButton XML attributes. Assigning type switches which of the play icon,
 * pause icon and progress bar is visible, and starts or stops a pulsing fade. Both click areas
 * report the current type to their own listener.
 */
package com.belmenix.tokfm.presentation.common.control

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import fm.tokfm.android.R.styleable as AppStyleables
import fm.tokfm.android.R
import app.ui.PlayButtonState
import viewbinding.ViewCustomButtonBinding

class CustomButton : LinearLayout {

    constructor(context: Context) : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    /**
     * Set only inside initView; viewBinding throws if it is read before inflation.
     */
    private var binding: ViewCustomButtonBinding? = null
    private val viewBinding get() = binding!!

    /**
     * Pulses alpha from 1 down to 0.55 over 400 ms and back, repeating until cancelled, so the
     * paused state visibly breathes.
     */
    private val fadeAnimation = AlphaAnimation(1f, 0.55f).apply {
        duration = 400
        interpolator = AccelerateDecelerateInterpolator()
        repeatCount = Animation.INFINITE
        repeatMode = Animation.REVERSE
    }

    /**
     * Assigning a listener, even null, also makes the layout clickable.
     */
    var textClickListener: ((buttonState: PlayButtonState) -> Unit)? = null
        set(value) {
            if (!isClickable) {
                isClickable = true
            }
            field = value
        }

    var iconClickListener: ((buttonState: PlayButtonState) -> Unit)? = null
        set(value) {
            if (!isClickable) {
                isClickable = true
            }
            field = value
        }

    /**
     * The initial PLAY value does not run this setter, so until the first assignment the icon
     * visibilities come from the inflated layout. PAUSE is the only state that starts the pulse;
     * PLAY and any other state cancel it and show the play icon or the progress bar respectively.
     */
    var type = PlayButtonState.PLAY
        set(value) {
            if (value == PlayButtonState.PLAY) {
                viewBinding.playIcon.visibility = View.VISIBLE
                viewBinding.pauseIcon.visibility = View.GONE
                viewBinding.progressBar.visibility = View.GONE
                fadeAnimation.cancel()
            } else if (value == PlayButtonState.PAUSE) {
                viewBinding.playIcon.visibility = View.GONE
                viewBinding.pauseIcon.visibility = View.VISIBLE
                viewBinding.progressBar.visibility = View.GONE
                viewBinding.animatedContainer.startAnimation(fadeAnimation)
            } else {
                viewBinding.playIcon.visibility = View.GONE
                viewBinding.pauseIcon.visibility = View.GONE
                viewBinding.progressBar.visibility = View.VISIBLE
                fadeAnimation.cancel()
            }
            field = value
        }

    /**
     * Inflates the layout into this view, reads the CustomButton attributes, then applies width,
     * label, tint and click handlers in that order.
     */
    fun initView(context: Context, attrs: AttributeSet?) {
        binding = ViewCustomButtonBinding.inflate(LayoutInflater.from(context), this, true)

        // With null attrs, as in the code constructor, each read falls back to its default: no
        // text, the dashboard_radio_button colour and match-parent width.
        val ta = context.obtainStyledAttributes(
            attrs,
            AppStyleables.CustomButton,
            0, 0
        )
        val text = ta.getString(AppStyleables.CustomButton_cbText)
        val iconColor =
            ta.getColor(
                AppStyleables.CustomButton_cbIconColor,
                ContextCompat.getColor(context, R.color.dashboard_radio_button)
            )
        val wrapContent =
            ta.getBoolean(AppStyleables.CustomButton_cbWrapContent, false)
        // The typed array is released here, so every attribute must be read before this line.
        ta.recycle()
        // wrapContent true sizes the inner layout to its content; otherwise it fills the parent's
        // width. The height wraps in both cases.
        if (wrapContent) {
            Log.d("CustomButton", "Wrap width: WRAP_CONTENT")
            viewBinding.insideLayout.layoutParams =
                RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
        } else {
            Log.d("CustomButton", "Wrap width: MATCH_PARENT")
            viewBinding.insideLayout.layoutParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
        }
        // With no text, allBtn is hidden as well, so textClickListener can never fire for that
        // instance.
        if (!text.isNullOrEmpty()) {
            viewBinding.text.text = text
            viewBinding.text.visibility = View.VISIBLE
            viewBinding.allBtn.visibility = View.VISIBLE
            viewBinding.text.visibility = View.VISIBLE
        } else {
            viewBinding.text.text = text
            viewBinding.allBtn.visibility = View.GONE
            viewBinding.text.visibility = View.GONE
        }
        // Only the play icon and the spinner receive iconColor; the pause icon keeps the look
        // given by its layout.
        viewBinding.playIcon.setColorFilter(iconColor)
        viewBinding.progressBar.indeterminateDrawable.setTint(iconColor)



        // The type is read at click time, so the listener gets the state showing at that moment; a
        // null listener makes the click a no-op.
        viewBinding.allBtn.setOnClickListener {
            textClickListener?.invoke(type)
        }

        viewBinding.iconBtn.setOnClickListener {
            iconClickListener?.invoke(type)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    /**
     * Changes the label only, so on a button inflated without text the label and its button stay
     * hidden.
     */
    fun setText(text: String) {
        viewBinding.text.text = text
    }

    companion object

}
