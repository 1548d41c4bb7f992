/*
 * Room type converters that store a Guest list as a single Gson JSON string and read it back,
 * building a new Gson on each call.
 */
package com.belmenix.tokfm.data.database.utils

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belmenix.tokfm.data.entity.Guest

class GuestListConverter {
    @TypeConverter fun guestsToJson(list: ArrayList<Guest>?): String = Gson().toJson(list)

    // Unparseable JSON yields an empty list
    @TypeConverter fun jsonToGuests(jsonIds: String?): ArrayList<Guest> = try {
        // The anonymous TypeToken subclass keeps the ArrayList<Guest> element type, which Gson
        // needs despite erasure.
        val listType = object : TypeToken<java.util.ArrayList<Guest>>() {}.type
        Gson().fromJson(jsonIds, listType)
    } catch (e: Exception) {
        arrayListOf()
    }
}
