/*
 * Declares saving a list of MediaItem objects together with the index of the current item.
 */
package com.belmenix.tokfm.domain.interactor.playlist

import androidx.media3.common.MediaItem

interface SavePlaylistInteractor {

    fun save(items: List<MediaItem>, currentIndex: Int)
}
