package com.belmenix.tokfm.data.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belmenix.tokfm.data.entity.Tag

/**
 * Database-wide converter (see AppDatabase) that stores a list of tags as JSON text. No column of
 * the current schema uses it.
 */
class TagsConverter {
    @TypeConverter fun tagsToJson(list: List<Tag>?): String? = list?.let { Gson().toJson(it) }

    @TypeConverter fun jsonToTags(json: String?): List<Tag>? = json?.let {
        Gson().fromJson<List<Tag>>(it, object : TypeToken<List<Tag>>() {}.type)
    }
}
