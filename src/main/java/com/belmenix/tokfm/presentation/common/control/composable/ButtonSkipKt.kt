/*
 * Renders a skip button via BaseButton, uppercasing its label and using fixed login colors.
 */
package com.belmenix.tokfm.presentation.common.control.composable

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

import fm.tokfm.android.R

@Composable
fun ButtonSkipBack(
    text: String = stringResource(id = R.string.new_login_btn_skip),
    onClick: () -> Unit,
) {
    // The label is uppercased only when shown, so callers may pass it in any case.
    BaseButton(
        onClick = { onClick() },
        content = { Text(text = text.uppercase(), color = colorResource(id = R.color.login_dark_blue)) },
        backgroundColor = colorResource(id = R.color.login_wyborcza_background)
    )
}
