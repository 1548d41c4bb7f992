/*
 * Hosts a WebView that loads the URL stored in its arguments by newInstance. The binding exists
 * only from onCreateView until onDestroyView, and onViewCreated configures and loads the view in
 * between.
 */
package ok

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import viewbinding.WebViewBinding

/**
 * Shows the web purchase page for a subscription inside the app. Links the page opens stay in the
 * same WebView.
 */
class BuySubscriptionWebViewFragment : Fragment() {

    private var binding: WebViewBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webViewBinding = WebViewBinding.inflate(inflater, container, false)
        binding = webViewBinding
        return webViewBinding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the binding is already null, the view is neither configured nor loaded.
        val webView = binding?.content ?: return
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        // A fragment created without the ARG_URL argument shows an empty WebView.
        arguments?.getString(ARG_URL)?.let { webView.loadUrl(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here and later reads see
        // null.
        binding = null
    }

    companion object {
        private const val ARG_URL = "arg_url"

        fun newInstance(url: String) = BuySubscriptionWebViewFragment().apply {
            arguments = Bundle().apply { putString(ARG_URL, url) }
        }
    }
}
