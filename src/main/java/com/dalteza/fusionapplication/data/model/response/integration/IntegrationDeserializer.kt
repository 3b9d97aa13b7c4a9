package com.dalteza.fusionapplication.data.model.response.integration

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a booking's integrations object, {"gallagher_spaces": {...}, ...}, into a list with one
 * Integration per known name. Unknown names are skipped; anything that is not an object (the
 * server sends [] when there are none) gives an empty list.
 */
class IntegrationDeserializer : JsonDeserializer<List<Integration>> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext,
    ): List<Integration> {
        if (json == null || !json.isJsonObject) return emptyList()
        return json.asJsonObject.entrySet().mapNotNull { (name, value) ->
            val type = INTEGRATION_TYPES[name] ?: return@mapNotNull null
            if (!value.isJsonObject) return@mapNotNull null
            context.deserialize<Integration>(value, type)
        }
    }

    companion object {
        private val INTEGRATION_TYPES: Map<String, Class<out Integration>> = mapOf(
            "gallagher_spaces" to GallagherSpaces::class.java,
        )
    }
}
