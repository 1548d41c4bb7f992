/*
 * A Track that is also Serializable; it restates Track's properties and adds a rating and a free
 * flag.
 */
package com.belmenix.tokfm.domain.player.legacy

import media.Track
import java.io.Serializable

interface RadioTrack : Track, Serializable {
    override val id: Long
    override val number: Long
    override val trackTitle: String
    override val albumTitle: String
    override val artistName: String
    override val genreTitle: String
    override val albumImage: String
    override val path: String
    override val durationMillis: Long
    val rating: Int
    val isFree: Boolean

    /**
     * Overrides Track's equals(Track?), which is an overload separate from Any.equals(Any?).
     */
    override fun equals(other: Track?): Boolean
}
