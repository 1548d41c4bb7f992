/*
 * Contract for loading background images: fetchBackgroundImages starts loading, and the results
 * arrive through backgroundImages.
 */
package com.belmenix.tokfm.presentation.common.base

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.BackgroundImages

interface BaseBackgroundViewModel {
    val backgroundImages: LiveData<BackgroundImages>
    fun fetchBackgroundImages()
}
