/*
 * Holds one shared composable lambda drawing the 24 dp Apple logo image.
 */
package com.belmenix.tokfm.presentation.common.control.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import fm.tokfm.android.R

internal object ButtonAppleSingletons {
    /**
     * Kept in an object so callers reuse this single lambda instance instead of building their
     * own.
     */
    val appleLogoLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = R.drawable.ic_apple_logo),
            contentDescription = "logo",
            modifier = Modifier.size(24.dp)
        )
    }
}
