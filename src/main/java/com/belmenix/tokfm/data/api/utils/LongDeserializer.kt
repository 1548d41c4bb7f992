package com.belmenix.tokfm.data.api.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class LongDeserializer : JsonDeserializer<Long> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Long {
        // asJsonPrimitive throws for objects and arrays.
        val jsonPrimitive = json.asJsonPrimitive

        // A boolean (the backend sends false for a missing number) becomes 0 instead of being parsed.
        return if (jsonPrimitive.isBoolean) {
            0L
        } else {
            jsonPrimitive.asLong
        }
    }
}
