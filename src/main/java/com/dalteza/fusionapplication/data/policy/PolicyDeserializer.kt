/*
 * Turns a JSON object into a Policy for Gson. It reads six fields by name and passes them in order
 * to the Policy constructor.
 */
package com.dalteza.fusionapplication.data.policy

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class PolicyDeserializer : JsonDeserializer<Policy> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Policy? {

        // A null element gives a null Policy. An element that is not an object makes asJsonObject
        // throw.
        val jsonObject = json?.asJsonObject ?: return null

        // Get required fields directly
        val id = jsonObject.get("id").asString
        // Every field is required: if a key is missing, get returns null and the chained call
        // fails.
        val url = jsonObject.get("url").asString
        val mandatory = jsonObject.get("mandatory").asBoolean
        val enforce = jsonObject.get("enforce").asBoolean
        val status = jsonObject.get("status").asString
        val title = jsonObject.get("title").asString

        return Policy(
            id,
            url,
            mandatory,
            enforce,
            status,
            title
        )
    }
}
