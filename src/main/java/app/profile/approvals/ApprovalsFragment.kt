/*
 * Shows the mandatory and optional consent checkboxes for a user coming from a Facebook login, and
 * finishes that login once the mandatory one is ticked. The view model is fetched lazily from
 * Kodein and observed in onViewCreated. Its approvals feed bindApprovalCheckBox, which stores each
 * approval's type in the checkbox tag. Checkbox changes write 0/1 flags into the view model, and
 * the accept button reads them together with the response code taken from the arguments. A
 * successful registration or profile update then starts the login-and-add-device call, and a
 * result without an error lets the view model finish the flow on the host activity.
 */
package app.profile.approvals

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton

import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.belmenix.tokfm.data.api.model.approval.ApprovalDto
import com.belmenix.tokfm.data.api.model.approval.ApprovalType
import com.belmenix.tokfm.data.api.model.approval.Approvals
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.presentation.screen.main.profile.approvals.ApprovalsViewModel

import fm.tokfm.android.R

import app.error.AppError

import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on

import viewbinding.ApprovalFragmentBinding

class ApprovalsFragment : Fragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; reading binding outside
     * that window throws.
     */
    private var _binding: ApprovalFragmentBinding? = null
    private val binding get() = _binding!!
    /**
     * Resolved through Kodein scoped to this fragment on first access, so the observers and the
     * click handlers share one instance.
     */
    private val viewModel: ApprovalsViewModel by lazy {
        appKodein.direct.on(this).instance<ApprovalsViewModel>()
    }

    companion object {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = ApprovalFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        // Lets taps on links inside the privacy policy text be handled.
        binding.privacyPolicyInfoText.movementMethod = LinkMovementMethod.getInstance()
        readArguments()
        setupCheckedListener(binding.firstApprovalCheckBox)
        setupCheckedListener(binding.secondApprovalCheckBox)
        setupClickListeners()
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they stop delivering once the view is
     * destroyed.
     */
    private fun observeViewModel(): ApprovalsViewModel {
        return viewModel.also { model ->
            model.errorOccurred.observe(viewLifecycleOwner, Observer { onErrorOccurred(model, it) })
            model.approvals.observe(viewLifecycleOwner, Observer(::onApprovalsChanged))
        }
    }

    private fun readArguments() {
        arguments?.let {
            // A missing key yields 0, which matches neither branch in onContinueClicked. With
            // consent given, the accept button then sends nothing.
            viewModel.loginFacebookResponseCode = it.getInt("facebook_login_response_code")
        }
    }

    private fun setupClickListeners() {
        binding.acceptButton.setOnClickListener {
            onContinueClicked(it)
        }
    }

    // The response code of the earlier Facebook login decides which request is sent
    private fun onContinueClicked(view: View) {
        // Example: with consent ticked, code 401 sends a registration and 422 updates the profile,
        // while any other code does nothing. Without consent, the mandatory box is tinted red
        // instead.
        if (viewModel.personalDataProcessingAcceptanceApproved == 1) {
            when (viewModel.loginFacebookResponseCode) {
                401 -> registerFacebookUser2()
                422 -> updateUserProfile2()
            }
        } else {
            tintCheckBox(binding.firstApprovalCheckBox, R.color.red)
        }
    }

    private fun setupCheckedListener(checkBox: CheckBox) {
        checkBox.setOnCheckedChangeListener { compoundButton: CompoundButton, checked: Boolean ->
            onCheckChanged(checkBox, compoundButton, checked)
        }
    }

    private fun onCheckChanged(checkBox: CheckBox, compoundButton: CompoundButton, checked: Boolean) {
        // The tag holds the approval type set in bindApprovalCheckBox. Whichever box carries the
        // mandatory type drives the personal-data flag, and the other box drives the mailing flag.
        if (checkBox.tag == ApprovalType.MANDATORY.value) {
             if (checked) {
                 // Replaces the red tint that onContinueClicked applies when consent is missing.
                 tintCheckBox(checkBox, R.color.darkBlue)
                 viewModel.personalDataProcessingAcceptanceApproved = 1
             } else {
                 viewModel.personalDataProcessingAcceptanceApproved = 0
             }
        } else {
            viewModel.mailingAcceptanceApproved = if (checked) 1 else 0
        }
    }

    private fun registerFacebookUser2() {
        // Each click starts a new request and adds a new observer. Only a response whose data
        // reports success == true moves on to the login call.
        viewModel.registerFacebookUser().observe(viewLifecycleOwner, Observer {
            if (it?.data?.success == true) {
                loginWithFacebook()
            }
        })
    }

    private fun updateUserProfile2() {
        viewModel.updateUserProfile().observe(viewLifecycleOwner, Observer {
            if (it?.data?.success == true) {
                loginWithFacebook()
            }
        })
    }

    private fun loginWithFacebook() {
        // A null resource, or one whose error is null, counts as success even when it carries no
        // data.
        viewModel.facebookLoginAndAddDevice().observe(viewLifecycleOwner, Observer {
            if (it?.error == null) {
                (activity as? AppCompatActivity)?.let { appCompatActivity ->
                    viewModel.finishLoginOrPayment(appCompatActivity)
                }
            }
        })
    }

    private fun showApprovals(approvals: Approvals?) {
        // Either approval may be absent, which leaves its checkbox untouched.
        approvals?.mandatoryApproval?.let {
            bindApprovalCheckBox(binding.firstApprovalCheckBox, it)
        }
        approvals?.optionalApproval?.let {
            bindApprovalCheckBox(binding.secondApprovalCheckBox, it)
        }
    }

    private fun bindApprovalCheckBox(checkBox: CheckBox, approvalDto: ApprovalDto?): CheckBox {
        checkBox.movementMethod = LinkMovementMethod.getInstance()
        // Approval content is parsed as HTML, so links in it can be tapped through the movement
        // method set above.
        val spanned = approvalDto?.let { approvalDto.approvalContent?.toSpanned() }
        checkBox.tag = approvalDto?.approvalType
        if (approvalDto?.approvalType == ApprovalType.MANDATORY.value) {
            // Mandatory approvals are prefixed with a red asterisk
            val string = TextUtils.concat("* ", spanned ?: "")
            val spannableString = SpannableString(string)
            val foregroudSpan = ForegroundColorSpan(Color.RED)
            spannableString.setSpan(foregroudSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            checkBox.setText(spannableString)
        } else {
            checkBox.setText(spanned)
        }
        return checkBox
    }

    private fun tintCheckBox(checkBox: CheckBox, @ColorRes color: Int) {
        // The color resource is resolved through the first checkbox's context and applied as one
        // tint for every button state.
        checkBox.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(binding.firstApprovalCheckBox.context, color))
    }

    private fun String.toSpanned(): Spanned {
        // Legacy mode separates block-level elements with blank lines.
        return HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    private fun onApprovalsChanged(approvals: Approvals?) {
        showApprovals(approvals)
    }

    private fun onErrorOccurred(viewModel: ApprovalsViewModel, error: AppError?) {
        // Null errors are ignored; any other error goes to the view model's handler.
        error?.let {
            viewModel.handleError(it)
        }
    }
}
