/*
 * Wraps BaseButton as a login button with the login_wyborcza_button_label text, its own background
 * and border colours from resources, and 13 dp vertical padding, forwarding clicks to onClick.
 */
package com.belmenix.tokfm.presentation.common.control.composable

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import fm.tokfm.android.R

@Composable
fun ButtonWyborcza(onClick: () -> Unit) {
    // stringResource and colorResource read the current configuration, so the label and colours
    // follow locale and theme changes.
    BaseButton(
        onClick = { onClick.invoke() },
        content = {
            Text(text = stringResource(id = R.string.login_wyborcza_button_label))
        },
        backgroundColor = colorResource(id = R.color.login_wyborcza_background),
        border = colorResource(id = R.color.login_button_border),
        contentPadding = PaddingValues(vertical = 13.dp)
    )
}
