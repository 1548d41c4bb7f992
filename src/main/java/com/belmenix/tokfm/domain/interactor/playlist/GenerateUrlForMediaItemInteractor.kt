/*
 * Declares building an Android Uri from a media item id, with a nullable result.
 */
package com.belmenix.tokfm.domain.interactor.playlist

import android.net.Uri

interface GenerateUrlForMediaItemInteractor {
    fun get(id: String): Uri?
}
