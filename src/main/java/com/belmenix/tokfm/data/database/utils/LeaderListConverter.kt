/*
 * Room type converters that store a Leader list as a single Gson JSON string and read it back,
 * building a new Gson on each call.
 */
package com.belmenix.tokfm.data.database.utils

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belmenix.tokfm.data.entity.Leader

class LeaderListConverter {
    @TypeConverter fun leadersToJson(list: ArrayList<Leader>?): String = Gson().toJson(list)

    // Unparseable JSON yields an empty list
    @TypeConverter fun jsonToLeaders(jsonIds: String?): ArrayList<Leader> = try {
        // The anonymous TypeToken subclass keeps the ArrayList<Leader> element type, which Gson
        // needs despite erasure.
        val listType = object : TypeToken<java.util.ArrayList<Leader>>() {}.type
        Gson().fromJson(jsonIds, listType)
    } catch (e: Exception) {
        arrayListOf()
    }
}
