/*
 * A MediaController whose show call hides the controls instead of displaying them.
 */
package com.belmenix.tokfm.domain.ads.video

import android.content.Context
import android.widget.MediaController

class CustomMediaController(context: Context) : MediaController(context) {
    override fun show(timeout: Int) {
        super.hide()
    }
}
