/*
 * Shows a dialog asking the user to unlock a stream, with title, subtitle and an optional link
 * taken from arguments that create builds out of a StreamStatus. Once the view exists, it marks
 * itself visible in UnlockStreamViewModel, fills the text, wires the buttons and the link, and
 * observes the view model's status to switch between a spinner and the content. The confirm button
 * asks the view model to unlock, and a SUCCESS status calls the success listener. Dismissing
 * clears the visible flag and calls the dismiss listener.
 */
package app.unlock

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.belmenix.tokfm.data.entity.StreamStatus
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.presentation.common.utils.ScreenTracker
import com.belmenix.tokfm.presentation.screen.main.unlock_stream.UnlockStreamViewModel
import fm.tokfm.android.R
import app.unlock.UnlockStatus as UnlockStreamState
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import viewbinding.UnlockStreamDialogBinding

class UnlockStreamDialog : DialogFragment() {
    private val screenTracker: ScreenTracker by appKodein.on(this).instance()

    private var binding: UnlockStreamDialogBinding? = null
    /**
     * Resolved on first use with the activity as context, so it must not be touched before the
     * fragment is attached.
     */
    private val viewModel: UnlockStreamViewModel by lazy {
        appKodein.direct.on(activity).instance()
    }

    private var title: String? = null
    private var subtitle: String? = null
    private var linkText: String? = null
    private var linkUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Custom_Dialog)

        // A missing bundle or key leaves the field null, and bindContent then falls back to
        // default strings.
        title = arguments?.getString(ARG_TITLE)
        subtitle = arguments?.getString(ARG_SUBTITLE)
        linkText = arguments?.getString(ARG_LINK_TEXT)
        linkUrl = arguments?.getString(ARG_LINK_URL)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = UnlockStreamDialogBinding.inflate(inflater, container, false).run {
        binding = this
        root
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cleared in onDestroy, not onDestroyView, so the binding outlives a destroyed view until
        // the fragment itself is destroyed.
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Pairs with the setUnlockDialogIsVisible(true) in onViewCreated, so the flag is reset on
        // every dismissal.
        viewModel.setUnlockDialogIsVisible(false)

        onDismissListener?.invoke()
    }

    override fun onResume() {
        super.onResume()
        // Tracking waits 100 ms on the main thread; if the fragment has lost its context by then,
        // trackScreen returns without recording.
        Handler(Looper.getMainLooper()).postDelayed({
            this.trackScreen()
        }, 100)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.setUnlockDialogIsVisible(true)

        // Content defaults are bound before the status is observed, so the first observed state
        // can then hide or show them.
        bindContent()

        binding!!.btn1.setOnClickListener { onYesClicked(it) }
        binding!!.btn2.setOnClickListener { onNoClicked(it) }

        viewModel.status.observe(viewLifecycleOwner) { status ->
            applyState(status)
        }

        viewModel.sendLogEventCreate()
    }


    fun setOnDismissListener(onDismissListener: () -> Unit) {
        this.onDismissListener = onDismissListener
    }

    fun setOnSuccessListener(onSuccessListener: () -> Unit) {
        this.onSuccessListener = onSuccessListener
    }

    companion object {
        private const val ARG_TITLE = "arg_title"
        private const val ARG_SUBTITLE = "arg_subtitle"
        private const val ARG_LINK_TEXT = "arg_link_text"
        private const val ARG_LINK_URL = "arg_link_url"

        /**
         * If streamStatus.messages is null, all four arguments are null, giving the default title
         * and subtitle and a hidden link.
         */
        fun create(streamStatus: StreamStatus): UnlockStreamDialog {
            val dialog = UnlockStreamDialog()
            val args = Bundle().apply {
                putString(ARG_TITLE, streamStatus.messages?.header)
                putString(ARG_SUBTITLE, streamStatus.messages?.content)
                putString(ARG_LINK_TEXT, streamStatus.messages?.faq?.text)
                putString(ARG_LINK_URL, streamStatus.messages?.faq?.url)
            }
            dialog.arguments = args

            return dialog
        }
    }

    /**
     * Listeners live only in fields, not in arguments, so a fragment the system recreates has none
     * until they are set again.
     */
    private var onDismissListener: (() -> Unit)? = null

    private var onSuccessListener: (() -> Unit)? = null

    fun showDialog(context: Context, tag: String?) {
        try {
            // A context that is not a FragmentActivity, or a failing show, throws, and the
            // exception is only logged, so no dialog appears.
            show((context as FragmentActivity).supportFragmentManager, tag)
        } catch (ex: Exception) {
            Log.d("UnlockStreamDial", ex.toString())
        }
    }

    fun bindContent() {
        binding!!.titleTV.visibility = View.VISIBLE
        // A non-empty title is parsed as HTML, while null or "" gives the default resource string;
        // the subtitle works the same way.
        binding!!.titleTV.text = if (!title.isNullOrEmpty()) {
            Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY)
        } else {
            getString(R.string.stream_unlock_default_title)
        }

        binding!!.subtitleTV.visibility = View.VISIBLE
        binding!!.subtitleTV.text = if (!subtitle.isNullOrEmpty()) {
            Html.fromHtml(subtitle, Html.FROM_HTML_MODE_LEGACY)
        } else {
            getString(R.string.stream_unlock_default_subtitle)
        }

        // The link appears only when linkText is non-empty, and its click still does nothing
        // without linkUrl.
        binding!!.link.run {
            if (!linkText.isNullOrEmpty()) {
                text = linkText
                setOnClickListener { onLinkClicked(it) }
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        // Both button labels always come from resources, never from the arguments.
        binding!!.btn2.text = getString(R.string.stream_unlock_cancel_button)

        binding!!.btn1.visibility = View.VISIBLE
        binding!!.btn1.text = getString(R.string.stream_unlock_default_button)

        binding!!.progress.visibility = View.GONE
    }

    private fun UnlockStreamDialog.trackScreen() {
        screenTracker.recordScreen(context ?: return, UnlockStreamDialog::class.java)
    }

    private fun UnlockStreamDialog.onLinkClicked(it: View) {
        // Both the URL and a live activity are required, otherwise neither the log event nor the
        // browser call happens.
        linkUrl?.let { url ->
            activity?.let { fragmentActivity ->
                viewModel.sendLogEventForLinkButton()
                viewModel.openBrowser(url, fragmentActivity)
            }
        }
    }

    private fun UnlockStreamDialog.onNoClicked(view: View) {
        viewModel.sendLogEventForNoButton()
        dismiss()
    }

    private fun UnlockStreamDialog.onYesClicked(view: View) {
        viewModel.sendLogEventForYesButton()
        // requireContext throws if the fragment is detached, and the outcome comes back later
        // through viewModel.status.
        viewModel.clickUnlockStream(requireContext())
    }

    /**
     * PROGRESS uses INVISIBLE so the dialog keeps its size. SUCCESS only calls the listener,
     * leaving the views and the dialog as they are. Null or any other state restores the content,
     * and the link's visibility is never changed here.
     */
    private fun UnlockStreamDialog.applyState(state: UnlockStreamState?) {
        when (state) {
            UnlockStreamState.PROGRESS -> {
                binding!!.progress.visibility = View.VISIBLE
                binding!!.titleTV.visibility = View.INVISIBLE
                binding!!.subtitleTV.visibility = View.INVISIBLE
                binding!!.btn1.visibility = View.INVISIBLE
                binding!!.btn2.visibility = View.INVISIBLE
            }
            UnlockStreamState.SUCCESS -> {
                onSuccessListener?.invoke()
            }
            else -> {
                binding!!.progress.visibility = View.GONE
                binding!!.titleTV.visibility = View.VISIBLE
                binding!!.subtitleTV.visibility = View.VISIBLE
                binding!!.btn1.visibility = View.VISIBLE
                binding!!.btn2.visibility = View.VISIBLE
            }
        }
    }
}
