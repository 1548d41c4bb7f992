/*
 * Contract for saving a track's pause position with an optional duration, and deleting entries.
 */
package com.belmenix.tokfm.domain.player.legacy

interface AudioDatabaseHelperWraper {
    fun clearAllTrackStates()

    fun deletePodcast(id: String)

    fun saveTrackState(id: String, pausePosition: Int, duration: Int?)
}
