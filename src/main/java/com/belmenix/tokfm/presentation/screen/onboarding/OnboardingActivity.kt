/*
 * Shows a walkthrough web page while a data migration runs, and lets the user continue only after
 * the migration has ended. The web view's client fades out the loading views once the page
 * finishes, unless a main-frame error arrived first. It also hands every link with a URL to the
 * view model to open in a browser. The activity copies each observed migration state into
 * migrationStatus, then starts the upgrade. The continue button reads that field to choose between
 * opening the app and showing a toast.
 */
package com.belmenix.tokfm.presentation.screen.onboarding

import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.belmenix.tokfm.data.migration.MigrationState
import com.belmenix.tokfm.dependencies.appKodein as dependencies
import app.base.BaseActivity
import viewbinding.ActivityOnboardingBinding
import fm.tokfm.android.R
import org.kodein.di.generic.instance
import org.kodein.di.generic.on

class OnboardingActivity : BaseActivity() {

    private val viewModel: OnboardingViewModel by dependencies.on(this).instance()

    private lateinit var binding: ActivityOnboardingBinding
    /**
     * Starts at IDLE, so Continue only shows the toast until the observer delivers a finished
     * state.
     */
    private var migrationStatus: MigrationState = MigrationState.IDLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        with(binding) {
            webView.webViewClient = object : WebViewClient() {
                // Stays false once loading failed, so the loading views remain visible.
                private var animateOnFinish = true

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    if (animateOnFinish) {
                        loadingView.animate().alpha(0f).setDuration(1000)
                        loadingBackground.animate().alpha(0f).setDuration(1000)
                    } else {
                        return
                    }
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // Only main-frame failures count, so a failed image or script does not keep
                    // the loading overlay on screen.
                    if (request?.isForMainFrame == true) {
                        animateOnFinish = false
                    }
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    // Returning false lets the web view load a request that has no URL by itself.
                    val url = request?.url?.toString() ?: return false

                    viewModel.navigateToBrowser(url, this@OnboardingActivity)
                    return true
                }
            }
            webView.settings.javaScriptEnabled = true
            webView.loadUrl("https://radio.example/webview/walkthrough")
        }

        // Null values are skipped, which keeps the last known status.
        viewModel.migrationState.observe(this) {
            it?.let { status ->
                migrationStatus = status
            }
        }

        viewModel.upgradeDataSet()

        binding.continueButton.setOnClickListener {
            onContinueClicked(it)
        }
    }

    private fun onContinueClicked(view: View) {
        // ERROR also lets the user through, so a failed migration does not block the app; any
        // other state means the migration is still running.
        if (migrationStatus == MigrationState.SUCCESS || migrationStatus == MigrationState.ERROR) {
            viewModel.navigateToApp(this)
            finish()
        } else {
            Toast.makeText(
                this,
                getString(R.string.migration_in_progress),
                Toast.LENGTH_LONG
            ).show()
        }
    }
}
