package com.belmenix.tokfm.domain.interactor.playlist

import media.MediaItem

interface SavePlaylistInteractor {

    fun save(items: List<MediaItem?>, currentIndex: Int)
}
