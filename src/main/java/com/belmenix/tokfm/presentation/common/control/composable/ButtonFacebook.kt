/*
 * Renders a login button with the Facebook logo centred on the Facebook background colour, and
 * hands layout and click handling to BaseButton.
 */
package com.belmenix.tokfm.presentation.common.control.composable

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import fm.tokfm.android.R

@Composable
fun ButtonFacebook(onClick: () -> Unit) {
    // Only the background colour is passed here, so BaseButton's border and padding parameters
    // keep their default values.
    BaseButton(
        onClick = { onClick() },
        content = {
            Image(
                painter = painterResource(id = R.drawable.ic_f_logo),
                contentDescription = "facebook logo",
                alignment = Alignment.Center
            )
        },
        backgroundColor = colorResource(id = R.color.login_facebook_background)
    )
}
