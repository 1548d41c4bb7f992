/*
 * Loads the series behind a promoted audition's endpoint through ResponseCache and returns them as
 * a PromotedAudition. getSingle builds the cache key and Gson type and passes the loader to the
 * cache. loadPromotedAudition calls the API and maps each Resource through cacheAuditionResult.
 * That function logs and passes errors on, and otherwise builds the result with
 * mapSeriesToAudition and stores it as JSON. The mapped result is cached, not the raw series list,
 * so the cached type and the returned type are the same.
 */
package com.belmenix.tokfm.domain.interactor.podcasts

import androidx.lifecycle.LiveData
import app.cache.ResponseCache
import app.error.ValidationError
import app.livedata.map
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belmenix.tokfm.data.api.Api
import com.belmenix.tokfm.data.api.model.SeriesDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.api.utils.toLeader
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.data.entity.PromotedAudition
import com.belmenix.tokfm.domain.utils.AppLogger
import resource.Resource

class GetPromotedAuditionInteractorImpl(
    private val api: Api
) : GetPromotedAuditionInteractor {

    override fun getSingle(
        promotedAudition: PromotedAudition?
    ): LiveData<Resource<PromotedAudition>> {
        // A null promotedAudition, or a null endpoint, makes the key end in the text "null":
        // "get_promoted_audition_interactor_key_null".
        val key = "$KEY_GET_PROMOTED_AUDITION_INTERACTOR${promotedAudition?.endpoint}"
        val type = object : TypeToken<Resource<PromotedAudition>>() {}.type

        return ResponseCache.fetchWithCache(key, type, { gson: Gson ->
            loadPromotedAudition(promotedAudition, gson)
        })
    }

    private fun loadPromotedAudition(
        promotedAudition: PromotedAudition?,
        gson: Gson
    ): LiveData<Resource<PromotedAudition>> =
        api.getPromotedAudition(promotedAudition?.endpoint ?: "")
            .asLiveData()
            .map {
                // Every API value is converted here, and a successful one is cached as a side
                // effect.
                cacheAuditionResult(promotedAudition, gson, it)
            }

    private fun cacheAuditionResult(
        promotedAudition: PromotedAudition?,
        gson: Gson,
        it: Resource<List<SeriesDto>>?
    ): Resource<PromotedAudition> {
        val error = it?.error
        return if (error != null) {
            // A ValidationError contributes its message, and any other error contributes its
            // toString text.
            val errorMsg = if (error is ValidationError) error.message else error.toString()
            AppLogger.logError("n7.GetPromotedAudition", RuntimeException(errorMsg))
            // An error yields a Resource with no data, and nothing is cached for it.
            Resource(null, error)
        } else {
            val transformedData = mapSeriesToAudition(
                series = it?.data,
                promotedAudition = promotedAudition ?: PromotedAudition(order = 0)
            )
            // This must match the key built in getSingle, or the stored entry will not be found.
            val key = "$KEY_GET_PROMOTED_AUDITION_INTERACTOR${promotedAudition?.endpoint}"
            ResponseCache.putCachedValue(key, gson.toJson(transformedData))
            transformedData
        }
    }

    /**
     * Copies title, endpoint and order from the input and turns each SeriesDto into a Program. A
     * null id becomes "0", a null series list gives null programs, and a null leaderArray gives
     * null leaders.
     */
    private fun mapSeriesToAudition(
        series: List<SeriesDto>?,
        promotedAudition: PromotedAudition
    ): Resource<PromotedAudition> {
        return Resource(
            data = PromotedAudition(
                title = promotedAudition.title,
                endpoint = promotedAudition.endpoint,
                programs = series?.map { dto ->
                    Program(
                        id = dto.id ?: "0",
                        name = dto.name,
                        image = dto.image,
                        smallImage = dto.imageSquare,
                        description = dto.description,
                        contentSourceName = dto.contentSourceName,
                        leaders = dto.leaderArray?.map { it.toLeader() }
                    )
                },
                order = promotedAudition.order
            )
        )
    }

    companion object {
        private const val KEY_GET_PROMOTED_AUDITION_INTERACTOR = "get_promoted_audition_interactor_key_"
    }
}
