/*
 * Shows a bottom sheet whose rows are switched on by bits of an integer passed in the arguments,
 * and wires each row to an action followed by dismiss(). newInstance stores the bits, sections
 * reads them back on every access, and visibleFor turns one bit into VISIBLE or GONE. The download
 * title is rebuilt from two LiveData values observed for the view's lifetime, while the playlist
 * count is read once when the view is created. The view binding is held only between onCreateView
 * and onDestroyView.
 */
package app.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.text.formatFileSize
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.history.RemoveFromHistoryInteractor
import com.belmenix.tokfm.presentation.screen.main.profile.ProfileDialogViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fm.tokfm.android.R
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import viewbinding.ProfileBottomSheetBinding

/**
 * The "more" sheet of the profile screen. The sections flag picks the rows of the current tab
 * (FAVOURITES, DOWNLOADS, PLAYLIST, HISTORY); the settings row is always shown.
 */
class ProfileDialogFragment : BottomSheetDialogFragment() {

    /**
     * Resolved on first use from appKodein, with the hosting activity as the Kodein context.
     */
    private val viewModel: ProfileDialogViewModel by lazy {
        appKodein.direct.on(activity).instance<ProfileDialogViewModel>()
    }

    private var binding: ProfileBottomSheetBinding? = null

    /**
     * Read from the arguments each time; missing arguments give 0, so every section is GONE and
     * only the settings row shows.
     */
    private val sections: Int
        get() = arguments?.getInt(ARG_SECTIONS) ?: 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val sheetBinding = ProfileBottomSheetBinding.inflate(inflater, container, false)
        binding = sheetBinding
        return sheetBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is wired when the binding is already gone.
        val sheet = binding ?: return

        sheet.favouritesTitle.visibility = visibleFor(FAVOURITES)

        val downloads = visibleFor(DOWNLOADS)
        sheet.downloadTitle.visibility = downloads
        sheet.downloadRemoveAll.visibility = downloads
        sheet.downloadRemoveListened.visibility = downloads
        // Observers are registered only when the downloads bit is set. They are tied to
        // viewLifecycleOwner, so they stop at onDestroyView.
        if (sections and DOWNLOADS != 0) {
            // Each observer reads the other LiveData's current value, so the text combines both
            // whichever emits first. A value not yet loaded counts as 0.
            viewModel.downloadedCount.observe(viewLifecycleOwner) { count ->
                val size = viewModel.filesSize.value ?: 0L
                sheet.downloadTitleText.text = getString(R.string.profile_dialog_downloaded, count ?: 0, formatFileSize(size))
            }
            viewModel.filesSize.observe(viewLifecycleOwner) { size ->
                val count = viewModel.downloadedCount.value ?: 0
                sheet.downloadTitleText.text = getString(R.string.profile_dialog_downloaded, count, formatFileSize(size ?: 0L))
            }
        }
        // Listeners are attached even when the row is GONE; a GONE view is not shown and receives
        // no clicks.
        sheet.downloadRemoveAll.setOnClickListener {
            viewModel.removeAllDownloaded()
            dismiss()
        }
        sheet.downloadRemoveListened.setOnClickListener {
            viewModel.removeListenedPodcastFromDownloaded()
            dismiss()
        }

        val playlist = visibleFor(PLAYLIST)
        sheet.playlistTitle.visibility = playlist
        sheet.playlistRemoveAll.visibility = playlist
        if (sections and PLAYLIST != 0) {
            // Read once here, so a playlist change while the sheet is open does not update this
            // text.
            sheet.playlistTitleText.text = getString(R.string.profile_dialog_playlist, viewModel.playlistPodcastCount())
        }
        sheet.playlistRemoveAll.setOnClickListener {
            // The LiveData returned by the removal is not observed here; the sheet closes at once.
            viewModel.removeAllPodcastsFromPlaylist()
            dismiss()
        }

        // The history row is looked up by id in the inflated layout rather than through a binding
        // field.
        val history = sheet.root.findViewById<View>(R.id.history_remove_all)
        history.visibility = visibleFor(HISTORY)
        history.setOnClickListener {
            // Resolved from appKodein at click time, bypassing the view model.
            appKodein.direct.instance<RemoveFromHistoryInteractor>().removeAll()
            dismiss()
        }

        sheet.settings.setOnClickListener {
            // Navigation is skipped when the fragment has no activity, but dismiss still runs.
            activity?.let { viewModel.navigateToSettings(it) }
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Example: with sections = DOWNLOADS or PLAYLIST = 24, visibleFor(DOWNLOADS) checks 24 and 8 =
     * 8, so VISIBLE; visibleFor(HISTORY) checks 24 and 32 = 0, so GONE.
     */
    private fun visibleFor(section: Int): Int = if (sections and section != 0) View.VISIBLE else View.GONE

    companion object {
        /**
         * Each section is a single bit, so sections can be combined with `or` and tested with
         * `and`.
         */
        const val FAVOURITES = 4
        const val DOWNLOADS = 8
        const val PLAYLIST = 16
        const val HISTORY = 32

        private const val ARG_SECTIONS = "arg_sections"

        fun newInstance(sections: Int) = ProfileDialogFragment().apply {
            arguments = Bundle().apply { putInt(ARG_SECTIONS, sections) }
        }
    }
}
