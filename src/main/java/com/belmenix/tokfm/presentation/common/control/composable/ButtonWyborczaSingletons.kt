/*
 * Holds one shared composable lambda that draws the Wyborcza logo stretched to the full available
 * width.
 */
package com.belmenix.tokfm.presentation.common.control.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

import fm.tokfm.android.R

internal object ButtonWyborczaSingletons {

    /**
     * `isSystemInDarkTheme` is read during composition, so a dark system theme shows the white
     * logo and a light theme the black one. The choice is made again when that setting changes.
     */
    val contentLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(
                if (isSystemInDarkTheme()) R.drawable.ic_wyborcza_logo_white else R.drawable.ic_wyborcza_logo_black
            ),
            contentDescription = "logo",
            modifier = Modifier.fillMaxWidth()
        )
    }
}
