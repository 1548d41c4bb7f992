/*
 * Holds one shared composable lambda that draws a full-width, centred 12 sp placeholder line.
 * Because it is a var on an object, every caller reuses the same instance and any code can
 * reassign it.
 */
package settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import fm.tokfm.android.R

import app.text.dashPlaceholder

import androidx.compose.ui.unit.sp

object ComposableSingletons {
    // Renders the dash placeholder text in the default text colour.
    var contentLambda: @Composable () -> Unit = {
        Text(
            text = String.dashPlaceholder(),
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = colorResource(R.color.default_text_color),
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal
            )
        )
    }
}
