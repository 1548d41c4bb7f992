/*
 * Supplies one shared composable lambda for a button row. It shows the next label uppercased,
 * padded vertically, with its text and color read from resources each time it composes.
 */
package com.belmenix.tokfm.presentation.screen.main.selling

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fm.tokfm.android.R

/** Holds the content of the login screen's next button */
object ComposableSingletons {

  /**
   * Kept as a single value, so every button that uses it receives the same lambda instance.
   * Kotlin's uppercase() ignores the device locale.
   */
  val nextButtonLambda: @Composable RowScope.() -> Unit =
    {
      Text(
        modifier = Modifier.padding(vertical = 6.dp),
        text    = stringResource(R.string.new_login_btn_next).uppercase(),
        color   = colorResource(R.color.login_main_button_text_color),
        fontSize = 16.sp
      )
    }
}
