/*
 * Loads one program by id through a response cache keyed by that id and stores successful API
 * responses back into the cache, then flags the program as a favourite or not. The cache source
 * feeds a MediatorLiveData. Once a program is found, the favourites stream is added, and each
 * favourites emission republishes the program with an updated isFavourite flag.
 */
package com.belmenix.tokfm.domain.interactor.programs

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.cache.ResponseCache
import com.google.gson.reflect.TypeToken
import com.belmenix.tokfm.data.api.UserApi
import com.belmenix.tokfm.data.api.model.SeriesDto
import com.belmenix.tokfm.data.api.utils.asLiveData
import com.belmenix.tokfm.data.entity.Program
import com.belmenix.tokfm.domain.interactor.favourites.GetFavouriteProgramsInteractor
import app.livedata.addSource as addSourceExt
import app.livedata.observeForever as observeForeverExt
import mappers.toEntity
import resource.Resource

class GetProgramFeatureImpl(
    val api: UserApi,
    val getFavouriteProgramsInteractor: GetFavouriteProgramsInteractor
) : GetProgramFeature {

    override fun get(id: String): LiveData<Resource<Program>> {
        val mediatorLiveData = MediatorLiveData<Resource<Program>>()
        // getOrFetch receives the cache key, the Gson type used to read Resource<List<SeriesDto>>,
        // and a fetch lambda that is handed a Gson instance.
        mediatorLiveData.addSource(
            ResponseCache.getOrFetch(
                key = "get_program_feature_key_" + id,
                typeOfT = object : TypeToken<Resource<List<SeriesDto>>>() {}.type,
                fetch = { gson ->

                    api.getProgram(id).asLiveData().also { fetchedValue ->

                        // Successful responses are stored in the cache as JSON
                        fetchedValue.observeForeverExt { result ->

                            if (result.error == null) {
                                // This key must equal the one passed to getOrFetch so the stored
                                // JSON sits under the lookup key; for example, id 42 gives
                                // get_program_feature_key_42.
                                val key = "get_program_feature_key_" + id
                                val data = gson.toJson(result)
                                ResponseCache.putCachedValue(
                                    key,
                                    data
                                )
                            }
                        }
                    }
                }
            )
        ) { result: Resource<List<SeriesDto>>? ->
            val program = result?.data?.firstOrNull()?.toEntity()

            // Only the first series in the list becomes the program. An empty list or any error
            // falls to the else branch, which publishes only the error, and that error may be
            // null.
            when {
                program != null && result?.error == null -> {
                    mediatorLiveData.addSourceExt(getFavouriteProgramsInteractor.get()) { favourites ->
                        val isFavouriteProgram =
                            favourites.data?.contains(program.id) ?: false

                        // When favourites carry no data, isFavourite is false.
                        mediatorLiveData.value =
                            Resource(program.copy(isFavourite = isFavouriteProgram))
                    }
                }
                else -> mediatorLiveData.value = Resource(error = result?.error)
            }
        }

        return mediatorLiveData
    }

    companion object
}
