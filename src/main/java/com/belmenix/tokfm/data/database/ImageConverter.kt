package com.belmenix.tokfm.data.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Database-wide converter (see AppDatabase) that stores a list of image URLs as JSON text. No
 * column of the current schema uses it.
 */
class ImageConverter {
    @TypeConverter fun imagesToJson(list: List<String>?): String? = list?.let { Gson().toJson(it) }

    @TypeConverter fun jsonToImages(json: String?): List<String>? = json?.let {
        Gson().fromJson<List<String>>(it, object : TypeToken<List<String>>() {}.type)
    }
}
