package com.belmenix.tokfm.domain.ads.video

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * The view the ad video plays in. Its media controls are never shown (CustomMediaController hides
 * them), so the ad can only be left through the ad UI.
 */
class SampleVideoPlayer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : VideoView(context, attrs, defStyleAttr) {

    init {
        setMediaController(CustomMediaController(context))
    }
}
