/*
 * Shows the device identifier on a settings screen and lets the user copy it or, through a hidden
 * tap gesture, the push token. The view model is resolved lazily and asked for the id once the
 * view exists, provided the host activity implements GetDeviceIdPermissionDelegate; the result is
 * observed against the view lifecycle and written into the deviceId field. Both copy paths put
 * text on the clipboard and then confirm it in a CustomDialogFragment whose OK button dismisses
 * it. The binding lives from onCreateView until onDestroyView, so every nonNullBinding access must
 * fall within that window.
 */
package settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.base.ScreenTrackingFragment
import app.livedata.observeLambda
import app.text.setupToolbar
import app.ui.CustomDialogFragment
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.profile.GetDeviceIdPermissionDelegate
import com.belmenix.tokfm.presentation.screen.main.settings.DeviceIdViewModel
import fm.tokfm.android.R
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import viewbinding.SettingsIdDeviceBinding

class DeviceIdFragment : ScreenTrackingFragment() {

    /**
     * Resolved from Kodein scoped to this fragment on first use, which is the getDeviceId call in
     * onViewCreated.
     */
    private val viewModel: DeviceIdViewModel by lazy { appKodein.direct.on(this).instance<DeviceIdViewModel>() }

    private var binding: SettingsIdDeviceBinding? = null
    /**
     * Throws before onCreateView has run and after onDestroyView has cleared the binding.
     */
    private val nonNullBinding: SettingsIdDeviceBinding get() = binding ?: throw NullPointerException()

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingsIdDeviceBinding.inflate(
            inflater,
            container,
            false
        )
        return nonNullBinding.root
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Removes every item, including any the activity or other fragments added, so this screen
        // shows no options menu.
        menu.clear()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The host is cast unconditionally, so this screen must sit in an AppCompatActivity.
        nonNullBinding.toolbar.setupToolbar(activity as AppCompatActivity)

        (activity as? GetDeviceIdPermissionDelegate)?.also { permissionDelegate ->
            viewModel.getDeviceId(permissionDelegate).observeLambda(viewLifecycleOwner) {
                showDeviceId(it)
            }

            // The listeners are attached only inside this block, so a host that is not a
            // GetDeviceIdPermissionDelegate gets a toolbar with no id and no copy actions.
            nonNullBinding.copyButton.setOnClickListener {
                copyDeviceId(it)
            }

            // Tapping the id field itself copies the push token, not the id, once the tap
            // threshold in copyPushToken is passed.
            nonNullBinding.deviceId.setOnClickListener {
                copyPushToken(it)
            }
        }
    }

    private fun showDeviceId(deviceId: String) {
        // An empty id leaves whatever text the field already holds.
        if (deviceId.isNotEmpty()) {
            nonNullBinding.deviceId.setText(deviceId)
        }
    }

    private fun copyDeviceId(view: View) {
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copies the text currently shown, so before an id arrives this is the field's initial
        // text.
        val clip = ClipData.newPlainText(
            getString(R.string.device_id_header),
            nonNullBinding.deviceId.text
        )
        clipboard.setPrimaryClip(clip)

        val dialog = CustomDialogFragment.newInstance(
            title = getString(R.string.device_id_copy_title),
            subtitle = nonNullBinding.deviceId.text.toString(),
            button1 = getString(R.string.dialog_ok)
        )
        // Dismissal needs no follow-up; the OK button only closes the dialog.
        dialog.setOnDismissListener(::onDeviceIdDialogConfirm)
        dialog.setOnPositiveClickListener { dismissDeviceIdDialog(dialog) }
        dialog.showSafely(requireContext(), "CustomDialogFragment")

    }

    private fun onDeviceIdDialogConfirm() {
        // NOP
    }

    fun dismissDeviceIdDialog(dialog: CustomDialogFragment) {
        dialog.dismiss()
    }

    private var copyTapCount: Int = 0
    private fun copyPushToken(view: View) {
        // Taps one through ten only raise the count to 10; the eleventh tap is the first to copy.
        // The count is never reset, so after that every tap copies while a token exists.
        if (copyTapCount < 10) {
            // small protection against accidental copying of the push token:
            // it is copied only once the user has tapped 10 times
            copyTapCount++

            return
        }

        // getPushToken is called here and twice more below for the clip and the subtitle, and each
        // call rereads preferences. A null or empty token copies nothing and only raises the
        // count.
        viewModel.getPushToken()?.also {
            if (it.isNotEmpty()) {
                val clipboard = (context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                val clip = ClipData.newPlainText(getString(R.string.token_id_header), viewModel.getPushToken())
                clipboard.setPrimaryClip(clip)

                val dialog = CustomDialogFragment.newInstance(
                    title = getString(R.string.push_token_id_copy_title),
                    subtitle = viewModel.getPushToken(),
                    button1 = getString(R.string.dialog_ok)
                )
                dialog.setOnDismissListener(::onPushTokenDialogConfirm)
                dialog.setOnPositiveClickListener { dismissPushTokenDialog(dialog) }
                dialog.showSafely(requireContext(), "CustomDialogFragment")
                return
            }
        }
        copyTapCount++
    }

    private fun onPushTokenDialogConfirm() {
        // NOP
    }

    fun dismissPushTokenDialog(dialog: CustomDialogFragment) {
        dialog.dismiss()
    }

    companion object
}
