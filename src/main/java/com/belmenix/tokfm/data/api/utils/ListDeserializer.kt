/*
 * Gson deserializer for lists that reads each array element with the element type taken from the
 * target's generic parameter. A JSON object is rejected with JsonParseException, and a JSON null
 * or a primitive gives an empty list.
 */
package com.belmenix.tokfm.data.api.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class ListDeserializer : JsonDeserializer<List<Any>> {
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext): List<Any> {
        val result = mutableListOf<Any>()
        // A JSON null gives an empty list instead of failing.
        if (json?.isJsonNull == true) {
            return result
        } else if (json?.isJsonObject == true) {
            throw JsonParseException("ListDeserializer isJsonObject")
        } else if (json?.isJsonArray == true) {
            val list = json.asJsonArray
            // A raw List type has no element type, so the array is left unread and the list stays
            // empty.
            if (type is ParameterizedType) {
                val elementType = type.actualTypeArguments[0]
                for (element in list) {
                    result.add(context.deserialize<Any>(element, elementType))
                }
            }
        }
        return result
    }
}
