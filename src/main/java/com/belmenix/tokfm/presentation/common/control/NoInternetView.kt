/*
 * Builds a notice panel with an image, title, description and two buttons, whose texts come from
 * XML attributes read once in setupAttributes when either constructor runs. Callers swap the
 * content for a progress indicator with setLoading and react to taps by assigning
 * firstBtnClickListener and secondBtnClickListener. These listeners are wired to the buttons only
 * in onFinishInflate, so taps reach them only when the view was inflated from a layout and the
 * listeners were assigned first.
 */
package com.belmenix.tokfm.presentation.common.control

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import fm.tokfm.android.R.styleable as AppStyleables
import viewbinding.NoInternetBinding

class NoInternetView : LinearLayout {
    private var _binding: NoInternetBinding? = null
    private val binding get() = _binding!!
    companion object {
        const val gone = View.GONE
    }

    /**
     * Lateinit: a tap before this is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var firstBtnClickListener : Function1<View, Unit>
    lateinit var secondBtnClickListener : Function1<View, Unit>


    constructor(context: Context) : super(context) {
        setupAttributes(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupAttributes(context, attrs)
    }

    fun setupAttributes(context: Context, attrs: AttributeSet?) {
        // Inflating with attachToRoot true adds the layout's views under this LinearLayout, and it
        // must come before any binding access, since binding throws while _binding is null.
        _binding = NoInternetBinding.inflate(LayoutInflater.from(context), this, true)

        val attrsArray =
            context.obtainStyledAttributes(attrs, AppStyleables.NoInternetView, 0, 0)

        // getString returns null for an attribute that is not set, and setText(null) then leaves
        // that text empty.
        val title = attrsArray.getString(AppStyleables.NoInternetView_nivTitle)
        val description = attrsArray.getString(AppStyleables.NoInternetView_nivDescription)
        val firstButton = attrsArray.getString(AppStyleables.NoInternetView_nivFirstButton)
        val secondButton = attrsArray.getString(AppStyleables.NoInternetView_nivSecondButton)
        // the default state attribute is read but not applied
        attrsArray.getInt(AppStyleables.NoInternetView_nivState, 0)
        attrsArray.recycle()

        binding.title.setText(title)
        binding.description.setText(description)
        binding.firstBtn.setText(firstButton)
        binding.secondBtn.setText(secondButton)
    }

    /**
     * With true, only the progress indicator is visible; with false, it is hidden and the rest are
     * shown, so each call leaves exactly one of the two groups visible.
     */
    fun setLoading(loading: Boolean) {
        if (loading) {
            binding.progress?.visibility = View.VISIBLE
            binding.title?.visibility = gone
            binding.description?.visibility = gone
            binding.firstBtn?.visibility = gone
            binding.secondBtn?.visibility = gone
            binding.image?.visibility = gone
        } else {
            binding.progress?.visibility = View.GONE
            binding.title?.visibility = View.VISIBLE
            binding.description?.visibility = View.VISIBLE
            binding.firstBtn?.visibility = View.VISIBLE
            binding.secondBtn?.visibility = View.VISIBLE
            binding.image?.visibility = View.VISIBLE
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding.firstBtn.setOnClickListener { firstBtnClickListener(it) }
        binding.secondBtn.setOnClickListener { secondBtnClickListener(it) }
    }
}
