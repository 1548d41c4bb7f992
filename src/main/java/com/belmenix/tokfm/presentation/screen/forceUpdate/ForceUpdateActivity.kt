/*
 * Shows a full-screen prompt telling the user to update, with a button that opens the app's store
 * listing. onCreate logs a FORCE_UPDATE screen view, inflates a view-binding layout and hosts the
 * Compose tree MainView in its compose view. It also marks the shared splash view model's data as
 * loaded. MainView centres a logo bar above UpdateComponent, whose button calls openAppStore. That
 * method tries a market link first and falls back to the web store page when no app handles it.
 */
package com.belmenix.tokfm.presentation.screen.forceUpdate

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.base.BaseActivity
import app.text.OriginScreen
import com.belmenix.tokfm.dependencies.appKodein
import com.belmenix.tokfm.domain.interactor.analitics.FirebaseAnalyticsInteractor
import com.belmenix.tokfm.presentation.common.control.composable.ButtonStandardFilledBlue
import com.belmenix.tokfm.presentation.common.control.composable.LogoTopBar
import com.belmenix.tokfm.presentation.screen.splash.SplashViewModel
import fm.tokfm.android.R
import org.kodein.di.direct
import org.kodein.di.generic.instance
import org.kodein.di.generic.on
import viewbinding.ActivityForceUpdateBinding

class ForceUpdateActivity : BaseActivity() {
    /**
     * Nullable until onCreate inflates it, so it is only read through safe calls.
     */
    var binding: ActivityForceUpdateBinding? = null
    /**
     * Resolved through Kodein scoped to this activity; here it is used only to flag splash data as
     * loaded.
     */
    private val splashViewModel: SplashViewModel by appKodein.on(this).instance()

    @Composable
    fun MainView() {
        // Remembered so the same interaction source survives recompositions.
        val interactionSource = remember { MutableInteractionSource() }
        // The clickable is disabled and has no indication, so the box reacts to no taps and draws
        // no ripple.
        Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = false
                    ) { },
                contentAlignment = Alignment.Center
        ) {
            // Only this column gets the login background colour, not the surrounding full-size
            // box.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(id = R.color.login_background))
                    .padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                LogoTopBar()
                UpdateComponent()
            }

        }
    }

    @Composable
    fun UpdateComponent() {
        // After filling the width, wrapContentSize centres the inner content, and
        // fillMaxWidth(0.7f) gives that content 70% of the width; with 360dp available, the column
        // is 252dp wide and centred.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize(Alignment.Center)
                .fillMaxWidth(0.7f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The second positional argument is the image's content description.
            Image(
                painter = painterResource(id = R.drawable.icon_update),
                "icon_update"
            )
            Spacer(modifier = Modifier.height(height = 30.dp))
            Text(
                text = stringResource(id = R.string.force_update_header),
                color = colorResource(id = R.color.force_update_text_main),
                fontSize = 42.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(height = 30.dp))
            Text(
                text = stringResource(id = R.string.force_update_sub),
                color = colorResource(id = R.color.force_update_text_main),
                fontSize = 16.sp,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(height = 40.dp))
            // The label comes from a string resource; tapping it only launches the store.
            ButtonStandardFilledBlue(
                R.string.force_update_button,
                onClick = {
                    openAppStore()
                },
            )
        }
    }

    /**
     * packageName puts this app's own id into both URIs, so the listing shown is always this
     * app's.
     */
    private fun openAppStore() {
        // A market URI throws ActivityNotFoundException when no store app can handle it, which
        // triggers the web fallback.
        try {
            startActivity(
                Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                )
            )
        } catch (e: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                )
            )
        }
    }

    /**
     * analyticsInteractor is first touched here, after super.onCreate, which is when its lazy
     * lookup runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        analyticsInteractor.logScreenView(this, OriginScreen.FORCE_UPDATE)
        binding = ActivityForceUpdateBinding.inflate(layoutInflater)
        val view = binding?.root
        // Everything in this block, including the isDataLoaded update, runs only if the binding
        // has a compose view.
        binding?.composeView?.apply {
            // Disposes the composition when the hosting view tree's lifecycle is destroyed, rather
            // than when the view is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MainView()
            }
            splashViewModel.isDataLoaded.value = true
        }
        // The binding root is set as content after the compose view is configured.
        setContentView(view)
    }


    /**
     * Declared below onCreate, but lazy, so the instance is resolved from Kodein on first use
     * rather than at construction.
     */
    private val analyticsInteractor: FirebaseAnalyticsInteractor by lazy {
        appKodein.direct.on(this).instance<FirebaseAnalyticsInteractor>()
    }
}
