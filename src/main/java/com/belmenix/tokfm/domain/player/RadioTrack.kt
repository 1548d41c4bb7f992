/*
 * Combines Track with Serializable, re-declaring its accessors so every value is non-null except
 * the genre title, and adds an integer rating.
 */
package com.belmenix.tokfm.domain.player

import media.Track
import java.io.Serializable

interface RadioTrack : Track, Serializable {
    override fun getId(): Long


    fun getRating(): Int

    override fun getNumber(): Long

    override fun getArtistName(): String

    override fun getAlbumTitle(): String

    override fun getGenreTitle(): String?

    override fun getAlbumImage(): String

    override fun isFree(): Boolean

    override fun getTrackTitle(): String

    override fun getDurationMillis(): Long

    override fun getPath(): String

    override fun equals(track: Track): Boolean
}
