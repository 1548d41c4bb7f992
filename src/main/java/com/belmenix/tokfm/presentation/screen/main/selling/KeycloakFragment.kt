/*
 * Runs the account portal's log-in or registration page in a WebView and turns its auth-response
 * redirect into an app login. LoginWebViewClient stops that redirect and passes its code to
 * viewModel.getToken. The fragment watches tokenData, and on a token it observes viewModel.login
 * with the access token. A non-null response sends the login event and finishes login. A code
 * given in the arguments skips the page and goes straight to the exchange. The view model is
 * resolved for the hosting activity, and the binding exists only between onCreateView and
 * onDestroyView.
 */
package com.belmenix.tokfm.presentation.screen.main.selling

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.belmenix.tokfm.data.api.model.FacebookLoginResponseDto
import com.belmenix.tokfm.data.api.model.TokenDto
import com.belmenix.tokfm.dependencies.appKodein
import kotlin.jvm.internal.FunctionAdapter
import org.kodein.di.TypeReference
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import viewbinding.KeycloakBinding

/**
 * Log-in and registration page of the account portal, shown in a WebView. The page redirects to
 * auth-response?code=...; the code is exchanged for a token, the token logs the app in, and the
 * screen closes.
 */
class KeycloakFragment : Fragment() {

  /**
   * Which portal page the screen opens.
   */
  enum class LoginType { LOGIN, REGISTER }

  private class KeycloakViewModelReference : TypeReference<KeycloakViewModel>()

  internal class ViewModelTypeReference : TypeReference<KeycloakFragment>()

  /**
   * Resolved on first use, which is onViewCreated, so the activity is attached by then. Fragments
   * of the same activity scope get the same context for resolution.
   */
  private val viewModel: KeycloakViewModel by lazy {
    appKodein.direct.on(activity).instance<KeycloakViewModel>()
  }

  private var binding: KeycloakBinding? = null

  /**
   * Null values in tokenData are ignored, so onToken runs only for a real token.
   */
  private val tokenObserver = FunctionObserver<TokenDto> { token -> token?.let { onToken(it) } }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    val keycloakBinding = KeycloakBinding.inflate(inflater, container, false)
    binding = keycloakBinding
    return keycloakBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // This removes the same instance that onViewCreated registered.
    viewModel.tokenData.removeObserver(tokenObserver)
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The listeners below capture this local copy. The WebViewClient callbacks read this.binding
    // instead, so they do nothing once onDestroyView has cleared it.
    val binding = binding ?: return
    viewModel.tokenData.observe(viewLifecycleOwner, tokenObserver)

    binding.ivBack.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
    binding.swipeRefresh.setOnRefreshListener {
      // The swipe spinner is hidden at once, and the loader driven by onLoading shows the reload
      // progress instead.
      binding.swipeRefresh.isRefreshing = false
      binding.errorLayout.visibility = View.GONE
      binding.content.reload()
    }
    binding.errorLayout.firstBtnClickListener = { requireActivity().onBackPressedDispatcher.onBackPressed() }
    binding.errorLayout.secondBtnClickListener = {
      binding.errorLayout.visibility = View.GONE
      binding.content.reload()
    }
    binding.errorLayout.visibility = View.GONE

    binding.content.settings.javaScriptEnabled = true
    binding.content.settings.domStorageEnabled = true
    // On a main-frame failure the error layout is shown and the view model's network error
    // handling runs. Its two buttons then either go back or hide the layout and reload.
    binding.content.webViewClient = LoginWebViewClient(
      onCode = { code -> viewModel.getToken(code) },
      onLoading = { loading -> this.binding?.loader?.visibility = if (loading) View.VISIBLE else View.GONE },
      onError = {
        this.binding?.errorLayout?.visibility = View.VISIBLE
        viewModel.handleNetworkError()
      }
    )
    // The auth-response deep link brings the code itself: it is exchanged like the redirect's.
    val code = arguments?.getString(ARG_CODE)
    // In that case no page is loaded, and the result arrives only through tokenData.
    if (code != null) viewModel.getToken(code) else binding.content.loadUrl(pageUrl())
  }

  /**
   * The registration page for LoginType.REGISTER, else the log-in page.
   */
  private fun pageUrl(): String {
    val base = if (viewModel.getIsTestServer()) TEST_PORTAL else PORTAL
    val register = arguments?.getString(ARG_LOGIN_TYPE) == LoginType.REGISTER.name
    return if (register) "${base}register/android" else "${base}login/android"
  }

  private fun onToken(token: TokenDto) {
    // Each call adds a new observer bound to the view lifecycle. A null response does nothing and
    // leaves the screen open.
    viewModel.login(token.accessToken).observe(viewLifecycleOwner, FunctionObserver<FacebookLoginResponseDto> { response ->
      val activity = activity as? AppCompatActivity ?: return@FunctionObserver
      if (response != null) {
        viewModel.sendLoginEvent()
        viewModel.finishLogin(activity)
      }
    })
  }

  /**
   * Reports the page loads, load errors and the code of the auth-response redirect, which it keeps
   * from loading.
   */
  internal class LoginWebViewClient(
    private val onCode: (String) -> Unit = {},
    private val onLoading: (Boolean) -> Unit = {},
    private val onError: () -> Unit = {},
  ) : WebViewClient() {

    // Any URL whose text contains "auth-response" is blocked, even if the code parameter is
    // missing. For ".../auth-response?code=abc" the client calls onCode("abc"). Every other URL
    // returns false, so the WebView loads it itself.
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
      val uri: Uri = request?.url ?: return false
      if (uri.toString().contains(AUTH_RESPONSE)) {
        uri.getQueryParameter("code")?.let(onCode)
        return true
      }
      return false
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
      super.onPageStarted(view, url, favicon)
      onLoading(true)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
      super.onPageFinished(view, url)
      onLoading(false)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
      super.onReceivedError(view, request, error)
      // Failed subresources such as images or scripts are ignored. Only a failed page hides the
      // loader and reports an error.
      if (request?.isForMainFrame == true) {
        onLoading(false)
        onError()
      }
    }
  }

  /**
   * Adapts a lambda to a LiveData Observer. Two wrappers around the same function compare equal
   * and share a hash code.
   */
  class FunctionObserver<T>(private val function: (T?) -> Unit) : Observer<T?>, FunctionAdapter {
    override fun onChanged(value: T?) {
      function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
      // The other object must be both an Observer and a FunctionAdapter for its delegate to be
      // compared.
      if (other !is Observer<*> || other !is FunctionAdapter) return false
      return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
      return getFunctionDelegate().hashCode()
    }
  }

  companion object {
    /**
     * These are the keys newInstance writes into the arguments bundle.
     */
    private const val ARG_CODE = "arg_code"
    private const val ARG_LOGIN_TYPE = "arg_login_type"
    private const val ARG_IS_PAYMENT = "arg_is_payment"
    private const val AUTH_RESPONSE = "auth-response"
    /**
     * Both base URLs end with a slash because pageUrl appends its path directly.
     */
    private const val PORTAL = "https://web.example/"
    private const val TEST_PORTAL = "https://staging.example/"

    /**
     * From the auth-response deep link, with its code.
     */
    fun newInstance(code: String?) = KeycloakFragment().apply {
      // A null code is stored as null. getString then returns null, so onViewCreated loads the
      // log-in page, since no login type was set.
      arguments = Bundle().apply { putString(ARG_CODE, code) }
    }

    /**
     * Opens the portal page for loginType and stores isPayment in the arguments next to it.
     */
    fun newInstance(loginType: LoginType, isPayment: Boolean) = KeycloakFragment().apply {
      arguments = Bundle().apply {
        putString(ARG_LOGIN_TYPE, loginType.name)
        putBoolean(ARG_IS_PAYMENT, isPayment)
      }
    }
  }
}
