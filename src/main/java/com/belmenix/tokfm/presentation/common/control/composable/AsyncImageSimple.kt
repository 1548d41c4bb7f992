package com.belmenix.tokfm.presentation.common.control.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.belmenix.tokfm.presentation.common.control.composable.utils.BlurTransformation
import fm.tokfm.android.R

/**
 * Image builder that uses coils internally
 * It displays a placeholder resource when provided url is null or fails to load
 * @param model url string to load with coil
 * @param modifier modifier of async image
 * @param alpha translucency
 * @param transformations image transformations like bluring
 * @param contentScale image like fit, inside etc.
 * @param placeholder custom placeholder resource
 */
@Composable
fun AsyncImageSimple(
    model: String?,
    modifier: Modifier = Modifier,
    alpha: Float = 1f,
    transformations: List<BlurTransformation> = emptyList(),
    contentScale: ContentScale = ContentScale.Fit,
    placeholder: Int? = R.drawable.placeholder,
) {

    // Set once loading the model failed, so the placeholder is requested instead
    val loading = remember(model) { mutableStateOf(false) }

    // A null model or an earlier load failure requests the placeholder resource instead. The
    // failure flag is keyed on model, so a new url resets it and loads again.
    val imageRequest = ImageRequest
        .Builder(LocalContext.current)
        .data(if (!loading.value && model != null) model else placeholder)
        .allowHardware(false)
        .transformations(transformations)
        .crossfade(true)
        .build()

    // onError sets the flag and the next recomposition swaps in the placeholder. A failing
    // placeholder sets the same value again, so it does not retry in a loop.
    AsyncImage(
        model = imageRequest,
        contentDescription = "",
        modifier = modifier,
        placeholder = ColorPainter(Color.Transparent),
        onError = { loading.value = true },
        contentScale = contentScale,
        alpha = alpha,
    )
}
