package com.belmenix.tokfm.presentation.screen.main.selling

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.belmenix.tokfm.dependencies.appKodein
import fm.tokfm.android.R
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import viewbinding.NewLoginBinding

/**
 * Log-in screen: the stored login message, "next" to the portal log-in page, a link to the
 * registration page, and "skip", which counts the skipped log-in and goes back.
 */
class NewLoginFragment : app.base.BaseTrackedFragment() {

    private val viewModel: NewLoginViewModel by lazy {
        appKodein.direct.on(activity).instance<NewLoginViewModel>()
    }

    private var binding: NewLoginBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.getString(ARG_ORIGIN)?.let { viewModel.flowType = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val newLoginBinding = NewLoginBinding.inflate(inflater, container, false)
        binding = newLoginBinding
        return newLoginBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val composeView = binding?.composeView ?: return
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            Column(
                modifier = Modifier.fillMaxSize().padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = viewModel.message ?: stringResource(R.string.new_login_title),
                    textAlign = TextAlign.Center,
                    fontSize = 18.sp,
                    modifier = Modifier.padding(bottom = 24.dp)
                )
                Button(
                    onClick = { openPortal(KeycloakFragment.LoginType.LOGIN) },
                    modifier = Modifier.fillMaxWidth(),
                    content = ComposableSingletons.nextButtonLambda
                )
                TextButton(onClick = { openPortal(KeycloakFragment.LoginType.REGISTER) }) {
                    Text(text = stringResource(R.string.new_login_register))
                }
                TextButton(onClick = { skip() }) {
                    Text(text = stringResource(R.string.new_login_skip))
                }
            }
        }
    }

    private fun openPortal(loginType: KeycloakFragment.LoginType) {
        activity?.let { viewModel.navigateToKeyCloak(it, loginType) }
    }

    private fun skip() {
        viewModel.increaseLoginCount()
        activity?.let { viewModel.backPress(it) }
    }

    companion object {
        private const val ARG_ORIGIN = "arg_login_origin"

        fun newInstance(origin: LoginSource.LoginOrigin) = NewLoginFragment().apply {
            arguments = Bundle().apply { putString(ARG_ORIGIN, origin.name) }
        }
    }
}
