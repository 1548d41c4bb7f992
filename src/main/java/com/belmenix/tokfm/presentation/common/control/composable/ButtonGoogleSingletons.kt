/*
 * Holds one shared composable lambda that draws the Google logo and the Google sign-in label. The
 * label uses the login black colour at 16 sp, medium weight.
 */
package com.belmenix.tokfm.presentation.common.control.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import fm.tokfm.android.R

internal object ButtonGoogleSingletons {

    /**
     * The logo and the label are emitted without their own Row, so the caller's layout decides how
     * they are arranged. Inside a Column such as BaseButton's, they stack vertically. The 8 dp
     * start padding only separates them when they sit side by side.
     */
    val contentLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.googleg_standard_color_18),
            contentDescription = "logo"
        )
        Text(
            text = stringResource(R.string.new_login_btn_google),
            modifier = Modifier.padding(
                start = 8.dp,
                top = 6.dp,
                end = 0.dp,
                bottom = 6.dp
            ),
            color = colorResource(R.color.login_text_black),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
