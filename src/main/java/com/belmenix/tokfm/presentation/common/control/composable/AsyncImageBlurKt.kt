/*
 * Shows the image at the model URL through AsyncImageSimple as a full-width, heavily blurred,
 * half-transparent backdrop. A cached draw step paints black behind the image and blends a
 * white-to-black gradient over it. A click handler with no indication and an empty action takes
 * taps on the image.
 */
package com.belmenix.tokfm.presentation.common.control.composable

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.belmenix.tokfm.presentation.common.control.composable.utils.BlurTransformation
import fm.tokfm.android.R

@Composable
fun AsyncImageBlur(
    model: String,
    transformations: List<BlurTransformation> = listOf(),
    contentScale: ContentScale = ContentScale.Fit
) {
    // Modifier order matters here: blur comes before drawWithCache, so the black fill and the
    // gradient are blurred together with the image.
    AsyncImageSimple(
        model = model,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = {}
            )
            .blur(radius = 135.dp, edgeTreatment = BlurredEdgeTreatment.Rectangle)
            .drawWithCache {
                // The brush is rebuilt only when the size changes. It stays white down to 70% of
                // the height, then fades to black; for a 400 px tall image it runs from y=280 to
                // y=400.
                val gradient = Brush.verticalGradient(
                    colors = listOf(
                        Color.White,
                        Color.Black
                    ),
                    startY = size.height * 0.70f,
                    endY = size.height
                )
                onDrawWithContent {
                    // Black is drawn first, so transparent parts of the image show black instead
                    // of whatever lies behind.
                    drawRect(Color.Black)
                    drawContent()
                    // BlendMode.Color keeps the content's brightness and takes hue and saturation
                    // from the gradient. Since white and black have no saturation, the whole image
                    // turns greyscale.
                    drawRect(
                        gradient, blendMode = BlendMode.Color
                    )
                }
            },
        alpha = 0.5f,
        transformations = transformations,
        contentScale = contentScale,
        placeholder = R.drawable.bg_blue_card
    )
}
