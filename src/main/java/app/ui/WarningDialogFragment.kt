/*
 * Shows a warning dialog described by a WarningDialogData stored as a serialized argument.
 * onCreate reads the data, onViewCreated binds it and logs a popup analytics event, and
 * onSaveInstanceState keeps it across recreation. Buttons without a caller-supplied callback
 * dismiss the dialog, and the optional footer link passes its url to the link callback. The
 * binding exists only between onCreateView and onDestroyView.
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
import com.belmenix.tokfm.data.api.utils.getSerializableCompat
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import fm.tokfm.android.R
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import viewbinding.WarningDialogBinding

class WarningDialogFragment : DialogFragment() {
    /**
     * Read from the arguments in onCreate, then replaced in onViewStateRestored. bindViews renders
     * whatever this holds at the time it is called.
     */
    private var data: WarningDialogData? = null
    private var onPositiveClick: (() -> Unit)? = null
    private var onNegativeClick: (() -> Unit)? = null
    private var onLinkClick: ((String) -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null

    private var _binding: WarningDialogBinding? = null
    /**
     * Valid only from onCreateView until onDestroyView. Reading it outside that window throws.
     */
    val binding get() = _binding!!

    /**
     * Resolved through Kodein on first use and scoped to the current activity. Its only use is
     * inside activity?.let, so activity is non-null at that point.
     */
    private val analyticsInteractor by lazy {
        appKodein.direct.on(activity).instance<FirebaseAnalyticsInteractor>()
    }

    fun setOnPositiveClickListener(listener: () -> Unit) {
        onPositiveClick = listener
    }

    fun setOnLinkListener(listener: (String) -> Unit) {
        onLinkClick = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Custom_Dialog)
        arguments?.let {
            data = it.getSerializableCompat(ARG_DATA, WarningDialogData::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = WarningDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews()
        // Analytics Event
        activity?.let {
            analyticsInteractor.logEvent(it, "SHOW_POPUP_BLOCKED_STREAM")
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after onViewCreated, so the views were already bound from the arguments. data
        // becomes the saved copy, or null when savedInstanceState is null.
        data = savedInstanceState?.getSerializableCompat(ARG_DATA, WarningDialogData::class.java)

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key as the arguments, so both places read it back with
        // getSerializableCompat.
        outState.putSerializable(ARG_DATA, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun setOnDismissListener(listener: () -> Unit) {
        onDismissListener = listener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    /**
     * Shows the dialog, logging any exception instead of throwing it.
     */
    fun showSafely(context: Context, tag: String?) {
        try {
            val fragmentManager = (context as FragmentActivity).supportFragmentManager
            show(fragmentManager, tag)
        } catch (e: Exception) {
            Log.d("WarningDialogFragment", e.toString())
        }
    }

    fun bindViews() {
        binding.title?.apply {
            data?.title?.takeIf { !it.isBlank() }
                ?.let {
                    binding.title.text = data?.title
                }
            // Here blank text such as spaces counts as empty, unlike the isNullOrEmpty checks in
            // CustomDialogFragment.
            visibility = if (data?.title.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        binding.content?.apply {
            data?.content?.takeIf { !it.isBlank() }
                ?.let {
                    binding.content.text = data?.content
                }
            visibility = if (data?.content.isNullOrBlank()) View.GONE else View.VISIBLE
        }

        binding.positiveBtn?.apply {
            // There are three cases. Non-blank text is shown, and an empty string shows the
            // default positive label. Null or whitespace-only text hides the button, since "  " is
            // blank but not empty.
            visibility = if (!data?.positiveButtonText.isNullOrBlank()) {
                binding.positiveBtn.text = data?.positiveButtonText
                View.VISIBLE
            } else if (data?.positiveButtonText?.isEmpty() == true) {
                binding.positiveBtn.text =
                    getString(R.string.stream_unlock_positive_btn)
                Log.d("WarningDialogFragment", "")
                View.VISIBLE
            } else {
                Log.d("WarningDialogFragment", "")
                View.GONE
            }
        }
        // Defaults to dismissing the dialog. A listener set later still replaces it, because
        // invokePositive reads the field on every click.
        if (onPositiveClick == null) {
            onPositiveClick = { dismissOnPositive() }
        }
        binding.positiveBtn.setOnClickListener { invokePositive(it) }


        binding.negativeBtn?.apply {
            visibility = if (!data?.negativeButtonText.isNullOrBlank()) {
                binding.negativeBtn.text = data?.negativeButtonText
                View.VISIBLE
            } else if (data?.negativeButtonText?.isEmpty() == true) {
                binding.negativeBtn.text =
                    getString(R.string.stream_unlock_negative_btn)
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // Within this class only this line assigns onNegativeClick, so the negative button always
        // dismisses the dialog.
        if (onNegativeClick == null) {
            onNegativeClick = { dismissOnNegative() }
        }
        binding.negativeBtn.setOnClickListener { invokeNegative(it) }

        // The link starts hidden and shows only for a non-blank footer. A click handler is
        // attached only when url is non-null, and clicking the link does not dismiss the dialog.
        binding.link.apply {
            visibility = GONE
            if (!data?.footer.isNullOrBlank()) {
                binding.link.text = data?.footer
                data?.url?.let {
                    binding.link.setOnClickListener { view ->
                        invokeLink(it, view)
                    }
                }
                visibility = View.VISIBLE
            }
        }
    }

    private fun dismissOnPositive(): Unit = dismiss()

    private fun invokePositive(v: View) {
        onPositiveClick?.invoke()
    }

    private fun dismissOnNegative(): Unit = dismiss()

    private fun invokeNegative(v: View) {
        onNegativeClick?.invoke()
    }

    private fun invokeLink(url: String, v: View) {
        onLinkClick?.invoke(url)
    }

    companion object {
        private const val ARG_DATA = "arg_data"
        private const val GONE = View.GONE


        /**
         * This is the only way data reaches the dialog; the fragment reads it back in onCreate
         * under ARG_DATA.
         */
        fun newInstance(data: WarningDialogData): WarningDialogFragment {
            return WarningDialogFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_DATA, data)
                }
            }
        }
    }
}
