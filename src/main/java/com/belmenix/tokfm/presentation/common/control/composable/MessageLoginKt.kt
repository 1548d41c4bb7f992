/*
 * Shows a markdown message centered in a rounded panel filled with the login message background
 * color, with link underlines turned off.
 */
package com.belmenix.tokfm.presentation.common.control.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import dev.jeziellago.compose.markdowntext.MarkdownText

import fm.tokfm.android.R

import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
fun MessageLogin(
    message: String,
    modifier: Modifier
) {
    // Clip comes before background so the fill is cut to the 16 dp corners; padding after
    // background insets the content inside the colored area.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(colorResource(id = R.color.login_message_background))
            .padding(4.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 4 dp outer padding plus this 12 dp gives the text a 16 dp inset from the panel edge;
        // weight 450 sits between normal 400 and medium 500.
        MarkdownText(markdown = message,
            modifier = Modifier.padding(12.dp),
            style = TextStyle(
                fontWeight = FontWeight(450),
                fontSize = 16.sp
            ),
            enableUnderlineForLink = false)
    }
}
