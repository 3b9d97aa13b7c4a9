package com.dalteza.fusionapplication.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;

/**
 * Reads the data member of the reply envelope. The server sends an empty string or an empty array
 * where it has no object to give; those become null instead of a parse failure. When the caller
 * wants text and the server sent an object or array, its JSON text is handed over.
 */
public class ServerResponseDataDeserializer implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        Class<?> rawType = TypeToken.get(typeOfT).getRawType();
        if (rawType == String.class) {
            return json.isJsonPrimitive() ? json.getAsString() : json.toString();
        }
        boolean listWanted = rawType.isArray() || Collection.class.isAssignableFrom(rawType);
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString() && json.getAsString().isEmpty()
                && rawType != Object.class) {
            return null;
        }
        if (json.isJsonArray() && json.getAsJsonArray().size() == 0 && !listWanted && rawType != Object.class) {
            return null;
        }
        return context.deserialize(json, typeOfT);
    }
}
