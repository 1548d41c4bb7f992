/*
 * Embeds a Cast MediaRouteButton in Compose. createCastButtonLayout inflates custom_cast_button
 * into a FrameLayout when the view is created. setUpCastButton then hands that layout's
 * cast_button view to CastButtonFactory on each update pass. The view is 22 dp, centred in a 35 dp
 * box.
 */
package com.belmenix.tokfm.presentation.common.control.composable

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.mediarouter.app.MediaRouteButton
import com.google.android.gms.cast.framework.CastButtonFactory
import fm.tokfm.android.R

@Composable
fun ChromeCastButton(modifier: Modifier = Modifier) {
    // The composition's context is captured here for update, while factory inflates with the
    // context AndroidView passes in.
    val context = LocalContext.current
    Box(
        modifier = modifier
            .size(35.dp)
    ) {
        AndroidView(
            modifier = Modifier
                .size(22.dp)
                .align(Alignment.Center),
            factory = { ctx ->
                createCastButtonLayout(ctx)
            },
            update = { layout ->
                setUpCastButton(context, layout)
            }
        )
    }
}

private fun createCastButtonLayout(ctx: Context): FrameLayout {
    val layout = FrameLayout(ctx)
    // attachToRoot is false, so inflate returns the inflated view itself, which is then added by
    // hand. Its layout params are still built for a FrameLayout parent.
    val castButton = LayoutInflater.from(ctx).inflate(R.layout.custom_cast_button, layout, false)
    layout.addView(castButton)

    return layout
}

private fun setUpCastButton(
    context: Context,
    layout: FrameLayout
) {
    // findViewById searches the FrameLayout's children, so custom_cast_button must contain a
    // MediaRouteButton with id cast_button.
    CastButtonFactory.setUpMediaRouteButton(
        context,
        layout.findViewById<MediaRouteButton>(R.id.cast_button)
    )
}
