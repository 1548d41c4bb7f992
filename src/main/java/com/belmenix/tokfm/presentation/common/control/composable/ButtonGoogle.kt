/*
 * Renders a login button with the Google logo on the Google background colour. Unlike
 * ButtonFacebook, it also passes a border colour and 8dp content padding to BaseButton.
 */
package com.belmenix.tokfm.presentation.common.control.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import fm.tokfm.android.R

@Composable
fun ButtonGoogle(onClick: () -> Unit) {
    // The click lambda only forwards to onClick. The border and contentPadding arguments are the
    // only settings that differ from ButtonFacebook.
    BaseButton(
        onClick = { onClick() },
        content = {
            Image(
                painter = painterResource(id = R.drawable.ic_google_logo),
                contentDescription = "google logo",
                alignment = Alignment.Center
            )
        },
        backgroundColor = colorResource(id = R.color.login_google_background),
        border = colorResource(id = R.color.login_button_border),
        contentPadding = PaddingValues(8.dp)
    )
}
