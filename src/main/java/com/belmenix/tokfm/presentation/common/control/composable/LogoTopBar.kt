/*
 * Shows the app logo icon as a header in a full-width row, 24dp below the top edge.
 */
package com.belmenix.tokfm.presentation.common.control.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import fm.tokfm.android.R

@Composable
fun LogoTopBar() {
    // The row fills the width but sets no horizontal arrangement, so the logo stays at the start
    // edge.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painter = painterResource(id = R.drawable.ic_tokfm_logo_icon), contentDescription = "logo")
    }
}
