/*
 * Rebuilds the saved playlist from Preferences. It parses the stored JSON list of MediaItemStore
 * entries with Gson and pairs it with the stored current-item index in a StoreConfiguration.
 */
package com.belmenix.tokfm.domain.interactor.playlist

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belmenix.tokfm.data.entity.MediaItemStore
import com.belmenix.tokfm.data.entity.StoreConfiguration
import com.belmenix.tokfm.data.preferences.Preferences
import java.lang.reflect.Type

class GetPlaylistInteractorImpl(
    private val preferences: Preferences,
) : GetPlaylistInteractor {

    override fun get(): StoreConfiguration? {
        // Any exception, such as malformed JSON, makes the result null instead of propagating to
        // the caller.
        return try {
            val playerPlayListJson = preferences.playerPlayListJson
            val gson = Gson()
            val type: Type = object : TypeToken<List<MediaItemStore>>() {}.type
            val currentItem = preferences.playerCurrentItem
            // Gson returns null for null or empty JSON, so a playlist that was never saved yields
            // an empty list, not a null StoreConfiguration.
            val items = gson.fromJson<List<MediaItemStore>>(playerPlayListJson, type)
                ?: emptyList()
            StoreConfiguration(list = items, index = currentItem)
        } catch (e: Exception) {
            null
        }
    }
}
