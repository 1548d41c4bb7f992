/*
 * Draws a login button through BaseButton with a shared logo content lambda and a fixed background
 * colour; in dark theme the border takes a separate border colour, otherwise it matches the
 * background so no edge shows.
 */
package com.belmenix.tokfm.presentation.common.control.composable

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import fm.tokfm.android.R

@Composable
fun ButtonApple(onClick: () -> Unit) {
    BaseButton(
        onClick = onClick,
        content = ButtonAppleSingletons.appleLogoLambda,
        backgroundColor = colorResource(R.color.login_apple_background),
        border = if (isSystemInDarkTheme()) {
            colorResource(R.color.login_button_border)
        } else {
            colorResource(R.color.login_apple_background)
        }
    )
}
