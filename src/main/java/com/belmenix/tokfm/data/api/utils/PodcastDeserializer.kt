/*
 * Gson deserializer for PodcastDto that parses with the injected default Gson. For guests it then
 * fills in playlist, played and favourite state from the local database. Last, it writes the
 * podcast's metadata through the metadata repository. Marking runs before the metadata update, so
 * a guest's local state is what gets stored. These database reads and writes happen on whatever
 * thread runs the parsing.
 */
package com.belmenix.tokfm.data.api.utils

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.belmenix.tokfm.data.api.model.PodcastDto
import com.belmenix.tokfm.data.database.AppDatabase
import com.belmenix.tokfm.data.entity.PodcastMetadata
import com.belmenix.tokfm.data.repository.impl.PodcastMetadataRepository
import com.belmenix.tokfm.data.repository.impl.ProfileRepository
import java.lang.reflect.Type

class PodcastDeserializer(
    private val defaultGson: Gson,
    private val profileRepo: ProfileRepository,
    private val metadataRepo: PodcastMetadataRepository,
    private val db: AppDatabase,
) : JsonDeserializer<PodcastDto> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): PodcastDto =
        defaultGson
            .fromJson(json, PodcastDto::class.java)
            .let { podcastDto ->
                mark(
                    profileRepo.isUserLoggedIn(),
                    podcastDto
                )
            }
            .also { podcastDto ->
                updateMetadata(
                    podcastDto
                )
            }

    /**
     * For logged-in users the podcast keeps the fields the server sent, unchanged.
     */
    private fun mark(isUserLoggedIn: Boolean, podcast: PodcastDto) =
        if (isUserLoggedIn) {
            podcast
        } else {
            podcast.markLocalState()
        }

    /**
     * Podcasts without an id are skipped, and the id serves as the metadata url key. A missing
     * seriesId is stored as "0". wasPlayed needs a non-blank played id other than "0", so "0"
     * gives false and "17" gives true.
     */
    fun updateMetadata(podcast: PodcastDto) {
        podcast.id?.let { id ->
            metadataRepo.update(
                url = id,
                podcastMetadata = PodcastMetadata(
                    seriesId = podcast.seriesId ?: "0",
                    isOnPlaylist = !podcast.userPlaylistId.isNullOrBlank(),
                    isFavourite = podcast.isFavourite,
                    wasPlayed = !podcast.userPodcastsPlayedId.isNullOrBlank() && podcast.userPodcastsPlayedId != "0"
                )
            )
        }
    }

    // Guests have no server-side state, so it is taken from the local database.
    fun PodcastDto.markLocalState(): PodcastDto {
        // Each call loads every playlist, played and favourite-program row, so parsing n podcasts
        // reads these tables n times.
        val playlistItems = db.playlistDao().getAll().map { it.podcastId }
        val playedPodcast = db.playedPodcastDao().getAll().map { it.podcastId }
        val favouritePrograms = db.favouriteProgramDao().getAll().map { it.id }

        if (playlistItems.contains(id)) {
            // Any non-blank placeholder is enough, because updateMetadata only checks these ids
            // for being blank or "0". The DTO is changed in place.
            userPlaylistId = "local_id"
        }

        if (playedPodcast.contains(id)) {
            userPodcastsPlayedId = "local_id"
        }

        // Favourites match by series, so every episode of a favourite program is marked.
        if (favouritePrograms.contains(seriesId)) {
            isFavourite = true
        }

        return this
    }
}
