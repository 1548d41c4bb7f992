/*
 * Shows a podcast error popup as a dialog fragment. The podcast id and name travel through the
 * arguments bundle built by newInstance and are read back in onCreate. Tapping the background or
 * the cancel button dismisses the dialog, clears the failure fields kept on the logger, and tells
 * the view model to close the error dialog. The send button passes the stored podcast name and the
 * host activity to the view model for a helpdesk email. The view model is resolved lazily from
 * Kodein, in the context of the activity, on first use.
 */
package app.brivora

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.presentation.common.logger.Logger
import com.belmenix.tokfm.presentation.screen.main.popup.error_podcast.BrivoRaViewModel
import fm.tokfm.android.R
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import viewbinding.BrivoRaDialogBinding

class BrivoRaDialog : DialogFragment() {

    private val logger: Logger by appKodein.instance()

    val viewModel: BrivoRaViewModel by lazy { createViewModel() }

    private var podcastId: String? = null
    private var podcastName: String? = null
    private var _binding: BrivoRaDialogBinding? = null

    /**
     * Throws if read before onCreateView assigns _binding.
     */
    val binding: BrivoRaDialogBinding
        get() = _binding!!

    private fun createViewModel(): BrivoRaViewModel {
        return appKodein.direct.on(activity)
            .instance()
    }


    private fun onCloseClicked(view: View?) {
        dismiss()
        // Both close paths run the same steps, so the logger no longer holds a failed podcast
        // after either one.
        logger.isBrivoRa = false
        logger.failedPodcastId = null
        logger.failedPodcastName = null
        viewModel.closeErrorDialog()

    }

    private fun onDismissClicked(view: View?) {
        dismiss()
        logger.isBrivoRa = false
        logger.failedPodcastId = null
        logger.failedPodcastName = null
        viewModel.closeErrorDialog()
    }

    private fun onHelpClicked(view: View?) {
        // When the fragment is not attached, activity is null and the tap does nothing.
        activity?.let { viewModel.sendEmailToHelpdesk(podcastName, it) }
    }

    companion object {

        fun newInstance(podcastId: String?, podcastName: String?): BrivoRaDialog {
            val dialog = BrivoRaDialog()
            val bundle = Bundle()
            bundle.putSerializable("arg_podcast_id", podcastId)
            // These key strings must match exactly the ones read in onCreate; otherwise the values
            // come back null.
            bundle.putSerializable("arg_pocast_name", podcastName)
            dialog.arguments = bundle

            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Custom_Dialog)

        podcastId = arguments?.getSerializable("arg_podcast_id") as String?
        podcastName = arguments?.getSerializable("arg_pocast_name") as String?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BrivoRaDialogBinding.inflate(inflater, container, false)
        dialog?.window?.setGravity(Gravity.NO_GRAVITY)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Does not call super, so nothing is written into outState for this fragment.
     */
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe calls are needed because view binding makes a view nullable when some layout
        // variants lack it; a missing view simply gets no listener.
        binding.backgroundFinish?.setOnClickListener {
            onCloseClicked(it)
        }
        binding.cancelBtn?.setOnClickListener {
            onDismissClicked(it)
        }
        binding.sendBtn.setOnClickListener {
            onHelpClicked(it)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Adds the fragment through its own transaction with commit(), without calling the base
        // show.
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commit()
    }

}
