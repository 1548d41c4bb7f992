/*
 * Wraps BaseButton with a fixed look: a blue background from the colour resources, bold white text
 * looked up from a string resource id, and 13 dp of vertical padding. The click is passed straight
 * through to the caller's lambda.
 */
package com.belmenix.tokfm.presentation.common.control.composable

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import fm.tokfm.android.R

/**
 * Full-width button filled with the app's blue, white label from the given string resource.
 */
@Composable
fun ButtonStandardFilledBlue(
    @StringRes text: Int,
    onClick: () -> Unit,
) {
    BaseButton(
        onClick = { onClick.invoke() },
        content = {
            Text(text = stringResource(id = text), color = Color.White, fontWeight = FontWeight.Bold)
        },
        backgroundColor = colorResource(id = R.color.blue),
        contentPadding = PaddingValues(vertical = 13.dp)
    )
}
