/*
 * Holds a single shared composable lambda that draws the Facebook icon at 24 dp. Because it is a
 * `val` inside an object, every caller gets the same lambda instance.
 */
package com.belmenix.tokfm.presentation.common.control.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import fm.tokfm.android.R

internal object ButtonFacebookSingletons {
    val contentLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.com_facebook_button_icon),
            contentDescription = "logo",
            modifier = Modifier.size(24.dp)
        )
    }
}
