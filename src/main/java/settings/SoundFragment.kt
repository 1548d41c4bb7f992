/*
 * Shows the sound settings screen, where two spinners choose normal or high quality separately for
 * the radio stream and for podcasts. Both spinners share one adapter built from the audio quality
 * array. Each spinner's starting position comes from the view model's stored flag through
 * QualityIndex, and every selection writes the matching flag back. The binding exists only between
 * onCreateView and onDestroyView.
 */
package settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AppCompatActivity
import app.base.ScreenTrackingFragment
import app.text.setupToolbar
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.presentation.screen.main.settings.SoundViewModel
import fm.tokfm.android.R
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import viewbinding.SettingsSoundBinding

class SoundFragment : ScreenTrackingFragment() {

    private val viewModel: SoundViewModel by appKodein.on(this).instance()

    private var binding: SettingsSoundBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView has cleared the binding.
     */
    private val requireBinding get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = SettingsSoundBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the references to the destroyed views so the fragment does not keep them.
        binding = null
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Removes every menu item, so this screen has no options menu.
        menu.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.toolbar.setupToolbar(activity as AppCompatActivity)
        // One adapter serves both spinners because they offer the same items.
        val adapter = ArrayAdapter.createFromResource(view.context, R.array.audio_quality, R.layout.view_spinner_item).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        requireBinding.qualityStream.adapter = adapter
        // The selection is set before the listener is attached; a stored true becomes position 1.
        requireBinding.qualityStream.setSelection(QualityIndex.hqToIndex(viewModel.getRadioHq()))
        requireBinding.qualityStream.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                // Position 1 stores true; any other position stores false.
                viewModel.setRadioHq(QualityIndex.indexToHq(position))
            }
            override fun onNothingSelected(p0: AdapterView<*>?) {}
        }
        requireBinding.qualityPodcast.adapter = adapter
        requireBinding.qualityPodcast.setSelection(QualityIndex.hqToIndex(viewModel.getPodcastHq()))
        requireBinding.qualityPodcast.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                viewModel.setPodcastHq(QualityIndex.indexToHq(position))
            }
            override fun onNothingSelected(p0: AdapterView<*>?) {}
        }
    }

    companion object
}
