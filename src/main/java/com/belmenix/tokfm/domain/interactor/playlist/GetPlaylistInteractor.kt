/*
 * Declares reading the stored playlist as a StoreConfiguration, which may be null.
 */
package com.belmenix.tokfm.domain.interactor.playlist

import com.belmenix.tokfm.data.entity.StoreConfiguration

interface GetPlaylistInteractor {
    fun get(): StoreConfiguration?
}
