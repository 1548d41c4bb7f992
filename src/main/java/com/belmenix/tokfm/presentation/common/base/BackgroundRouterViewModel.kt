/*
 * Gives screens a background-images LiveData that is created from the repository only on first
 * read and then reused. It also starts a fetch through the interactor. fetchBackgroundImages
 * discards whatever get() returns, so observers see results only through backgroundImages.
 */
package com.belmenix.tokfm.presentation.common.base

import androidx.lifecycle.LiveData
import com.belmenix.tokfm.data.entity.BackgroundImages
import com.belmenix.tokfm.data.repository.impl.BackgroundImagesRepository
import com.belmenix.tokfm.domain.interactor.podcasts.GetBackgroundImagesInteractor

open class BackgroundRouterViewModel(
    viewRouter: ViewRouter,
    errorHandler: ErrorHandler,
    private val getBackgroundImagesInteractor: GetBackgroundImagesInteractor,
    private val backgroundImagesRepository: BackgroundImagesRepository
) : RouterViewModel(viewRouter, errorHandler), BaseBackgroundViewModel {

    private val backgroundImagesLiveData = lazy { backgroundImagesRepository.createLiveData() }
    override val backgroundImages: LiveData<BackgroundImages>
        get() = backgroundImagesLiveData.value

    override fun fetchBackgroundImages() {
        getBackgroundImagesInteractor.get()
    }
}
