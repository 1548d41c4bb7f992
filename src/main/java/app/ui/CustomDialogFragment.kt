/*
 * Shows a styled dialog with an optional title, subtitle and up to two buttons, configured through
 * the arguments Bundle built by newInstance. onCreate copies those strings into fields,
 * onCreateView inflates the binding, and onViewCreated calls bindViews and then wires the buttons
 * to the positive and negative callbacks. Callbacks are plain fields set by the caller, not
 * arguments, so a fragment recreated by the system starts with them null. The binding exists only
 * between onCreateView and onDestroyView.
 */
package app.ui

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import fm.tokfm.android.R
import viewbinding.CustomDialogBinding

class CustomDialogFragment : DialogFragment() {

    /**
     * Filled from the arguments in onCreate. A null or empty value hides the matching view in
     * bindViews.
     */
    private var title: String? = null
    private var subtitle: String? = null
    private var button1Text: String? = null
    private var button2Text: String? = null
    /**
     * Clicks only call these callbacks and nothing here dismisses the dialog, so a callback that
     * wants it closed must do so itself.
     */
    private var onPositiveClick: (() -> Unit)? = null
    private var onNegativeClick: (() -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null

    private var _binding: CustomDialogBinding? = null
    /**
     * Valid only from onCreateView until onDestroyView. Reading it outside that window throws.
     */
    val binding get() = _binding!!

    fun setOnPositiveClickListener(listener: () -> Unit) {
        onPositiveClick = listener
    }

    fun setOnNegativeClickListener(listener: () -> Unit) {
        onNegativeClick = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the dialog theme in onCreate, before the dialog itself is created.
        setStyle(STYLE_NORMAL, R.style.Custom_Dialog)
        arguments?.let {
            title = it.getString(ARG_TITLE)
            subtitle = it.getString(ARG_SUBTITLE)
            button1Text = it.getString(ARG_BUTTON1)
            button2Text = it.getString(ARG_BUTTON2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = CustomDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        binding.firstButton.setOnClickListener { invokePositive(it) }
        binding.secondButton.setOnClickListener { invokeNegative(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the view hierarchy be released while the fragment itself
        // lives on.
        _binding = null
    }

    fun setOnDismissListener(listener: () -> Unit) {
        onDismissListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework's own dismiss handling, for every way the dialog is dismissed.
        onDismissListener?.invoke()
    }

    /**
     * Shows the dialog, logging any exception instead of throwing it.
     */
    fun showSafely(context: Context, tag: String?) {
        // Failures, such as a context that is not a FragmentActivity, are logged at debug level
        // and the dialog simply does not appear.
        try {
            val fragmentManager = (context as FragmentActivity).supportFragmentManager
            show(fragmentManager, tag)
        } catch (e: Exception) {
            Log.d("CustomDialogFragment", e.toString())
        }
    }

    /**
     * Must run after onCreate has read the arguments and while the binding is set. It reads only
     * fields, so calling it again reapplies the current values.
     */
    fun bindViews() {
        binding.title?.apply {
            visibility =
                if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (visibility == View.VISIBLE && title != null) binding.title.text = title
        }
        binding.subtitle?.apply {
            visibility =
                if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (visibility == View.VISIBLE && subtitle != null) binding.subtitle.text = subtitle
        }
        // There are three cases. Non-empty text is shown as is, an empty string shows the default
        // button label, and null hides the button. With the newInstance defaults, button1 is ""
        // and so the first button shows the default label.
        binding.firstButton?.apply {
            visibility = when {
                !button1Text.isNullOrEmpty() && binding.firstButton != null -> {
                    binding.firstButton.text = button1Text
                    View.VISIBLE
                }

                button1Text?.isEmpty() == true -> {
                    binding.firstButton.text = getString(R.string.dialog_default_text_btn)
                    View.VISIBLE
                }

                else -> View.GONE
            }
        }

        binding.secondButton?.apply {
            visibility = when {
                !button2Text.isNullOrEmpty() && binding.secondButton != null -> {
                    binding.secondButton.text = button2Text
                    View.VISIBLE
                }

                button2Text?.isEmpty() == true -> {
                    binding.secondButton.text = getString(R.string.dialog_default_text_btn)
                    View.VISIBLE
                }

                else -> View.GONE
            }
        }
        // The divider follows the second button's visibility, so a single-button dialog shows no
        // divider.
        binding.secondButton?.let { binding.divider.visibility = it.visibility }
    }

    private fun invokePositive(v: View) {
        onPositiveClick?.invoke()
    }

    private fun invokeNegative(v: View) {
        onNegativeClick?.invoke()
    }

    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_SUBTITLE = "arg_subtitle"
        private const val ARG_BUTTON1 = "arg_button1"
        private const val ARG_BUTTON2 = "arg_button2"

        /**
         * Null title and subtitle hide those views, and button2 defaults to null, which hides the
         * second button.
         */
        fun newInstance(
            title: String? = null,
            subtitle: String? = null,
            button1: String? = "",
            button2: String? = null,
        ): CustomDialogFragment {
            return CustomDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TITLE, title)
                    putString(ARG_SUBTITLE, subtitle)
                    putString(ARG_BUTTON1, button1)
                    putString(ARG_BUTTON2, button2)
                }
            }
        }
    }
}
