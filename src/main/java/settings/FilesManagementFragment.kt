/*
 * Shows the downloaded-files settings screen: a seek bar for the storage size limit, labels for
 * total space, used space and the adjusted limit, a storage location switch and a delete-all
 * action. The view model supplies values through LiveData observed on the view lifecycle, and user
 * choices flow back through adjustSize, changeStorage and deleteAllPodcast. The seek bar works in
 * its own progress units from 0 to Int.MAX_VALUE, converted to bytes against filesSize, and
 * minSize clamps user drags from below. Both actions are confirmed through a dialog before
 * anything reaches the view model.
 */
package settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.appcompat.app.AppCompatActivity

import app.base.ScreenTrackingFragment
import app.text.OriginScreen
import app.text.formatFileSize
import app.text.setVisible
import app.text.setupToolbar
import app.text.showConfirmDialog

import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.presentation.screen.main.settings.FilesManagementViewModel

import fm.tokfm.android.R

import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on

import viewbinding.SettingsFilesManagementBinding

class FilesManagementFragment : ScreenTrackingFragment() {

    private var binding: SettingsFilesManagementBinding? = null
    /**
     * Resolved lazily from Kodein in this fragment's context on first use, which happens in
     * onViewCreated; the analytics interactor below is resolved in the activity's context instead.
     */
    private val viewModel: FilesManagementViewModel by lazy { createViewModel() }
    private val analyticsInteractor: FirebaseAnalyticsInteractor by lazy { createAnalyticsInteractor() }

    /**
     * True when the last storage-type emission was true; it selects which warning title the
     * change-path dialog shows.
     */
    private var useRemovableStorage = false
    private fun createViewModel(): FilesManagementViewModel = appKodein
            .direct
            .on(this)
            .instance()

    private fun createAnalyticsInteractor(): FirebaseAnalyticsInteractor = appKodein
            .direct
            .on(activity)
            .instance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SettingsFilesManagementBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    /**
     * Throws if used before onCreateView or after onDestroyView has cleared the binding.
     */
    private val requireBinding get() = binding!!

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment holds no view references after its view is destroyed.
        binding = null
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Removes every item from the options menu passed in while this screen prepares it.
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.toolbar.setupToolbar(activity as AppCompatActivity)
        // Logged only while a context is available, once per view creation.
        context?.let { analyticsInteractor.logScreenView(it, OriginScreen.FILES_MANAGEMENT) }
        viewModel.getTotalSpace().observe(viewLifecycleOwner) { showCurrentSize(it) }
        viewModel.getUseRemovableStorage().observe(viewLifecycleOwner) { showStorageType(it) }
        // Visibility is read once here, so the change-path button and its divider do not react if
        // accessibility changes later.
        requireBinding.changePathButton.setVisible(viewModel.isRemovableStorageAccessible())
        requireBinding.divider3.setVisible(viewModel.isRemovableStorageAccessible())
        requireBinding.changePathButton.setOnClickListener(::onChangePathClicked)
        requireBinding.memoryClearHeader.setOnClickListener(::onDeleteAllClicked)
        viewModel.getFilesSize().observe(viewLifecycleOwner) { showFilesSize(it) }
        viewModel.getMinSize().observe(viewLifecycleOwner) { showMinSize(it) }
        viewModel.getAdjustedSize().observe(viewLifecycleOwner) { showAdjustedSize(it) }
        // The maximal range gives the finest resolution for the byte mapping. The initial position
        // below uses whatever filesSize holds now, which is the 10,000,000,000-byte default until
        // getTotalSpace emits; showCurrentSize then rescales it.
        requireBinding.seekBar.max = Int.MAX_VALUE
        requireBinding.seekBar.progress = bytesToProgress(viewModel.getCurrentSizeSetup())
        requireBinding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStartTrackingTouch(seekBar: SeekBar?) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar?) = Unit

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Programmatic changes, such as the clamp below or the rescale in showCurrentSize,
                // arrive with fromUser false and are ignored, so they never call adjustSize again.
                val sizeBytes = progressToBytes(progress)
                if (!fromUser) return
                // Drags below minSize snap back. With minSize at 2,000,000,000 and filesSize at
                // 10,000,000,000, a drag to 10% (1,000,000,000 bytes) resets the thumb to 20% and
                // adjusts to minSize.
                if (sizeBytes < minSize) {
                    seekBar?.progress = bytesToProgress(minSize)
                    viewModel.adjustSize(minSize)
                } else viewModel.adjustSize(sizeBytes)
            }
        })
    }

    /**
     * Keeps the thumb at the same byte value when the total changes: the old position is converted
     * under the old filesSize and then reconverted under the new one. For example, half range at
     * 10,000,000,000 is about 5,000,000,000 bytes; with a new total of 20,000,000,000, the thumb
     * moves to about a quarter of the range.
     */
    private fun showCurrentSize(size: Long) {
        val prevSize = progressToBytes(requireBinding.seekBar.progress)
        filesSize = size
        requireBinding.maxSize.text = formatFileSize(size) ?: formatFileSize(0)
        requireBinding.seekBar.progress = bytesToProgress(prevSize)
    }

    /**
     * True sets the removable flag and label; false and null both fall through to internal
     * storage.
     */
    private fun showStorageType(useInternal: Boolean?) {
        if(useInternal == true) {
            useRemovableStorage = true
            requireBinding.filesLocation.text = getString(R.string.files_removable_storage)
        } else {
            useRemovableStorage = false
            requireBinding.filesLocation.text = getString(R.string.files_internal_storage)
        }
    }

    /**
     * Zero until getMinSize emits, so no clamping happens before then.
     */
    private var minSize = 0L

    /**
     * The byte value of a full seek bar; every getTotalSpace emission replaces it.
     */
    private var filesSize = 10000000000L

    private fun showAdjustedSize(size: Long?) {
        // A null size is shown as a formatted zero.
        requireBinding.adjustedSize.text = size?.let { formatFileSize(it) } ?: formatFileSize(0)
    }

    private fun showMinSize(size: Long) {
        this.minSize = size
    }

    private fun showFilesSize(res: Long?) {
        // Null emissions leave the previous used-space text in place.
        if (res != null) {
            requireBinding.memoryBusy.text = formatFileSize(res)
        }
    }

    // The seek bar range 0..Int.MAX_VALUE maps linearly onto 0..filesSize bytes.
    private fun progressToBytes(progress: Int): Long {
        return ((progress.toDouble() / Int.MAX_VALUE) * filesSize).toLong()
    }

    private fun bytesToProgress(bytes: Long): Int {
        // Kotlin's Double.toInt saturates, so bytes above filesSize pin the thumb at Int.MAX_VALUE
        // instead of overflowing.
        return ((bytes.toDouble() / filesSize) * Int.MAX_VALUE).toInt()
    }

    private fun onDeleteAllClicked(view: View) {
        context?.showConfirmDialog(
                getString(R.string.delete_all_podcasts_title_warn),
                getString(R.string.delete_all_podcasts_subtitle_warn),
                getString(R.string.yes),
                getString(R.string.no),
                ::deleteAllPodcastsAction,
                ::cancelDeletePodcasts
        )
    }

    private fun onChangePathClicked(view: View) {
        // The title names the storage being switched to: while internal storage is in use, the
        // removable-storage warning is shown, and vice versa.
        context?.showConfirmDialog(
                if (!useRemovableStorage) {
                    getString(R.string.files_location_title_removable_warn)
                } else {
                    getString(R.string.files_location_title_internal_warn)
                },
                getString(R.string.files_location_subtitle_warn),
                getString(R.string.yes),
                getString(R.string.no),
                ::confirmStorageChange,
                ::cancelStorageChange
        )
    }

    private fun confirmStorageChange() {
        viewModel.changeStorage()
    }

    /**
     * Declining either dialog does nothing.
     */
    private fun cancelStorageChange() = Unit

    private fun cancelDeletePodcasts() = Unit

    private fun deleteAllPodcastsAction() {
        viewModel.deleteAllPodcast()
    }

    companion object
}
