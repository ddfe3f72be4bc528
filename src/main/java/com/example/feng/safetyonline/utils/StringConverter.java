/*
 * Gson adapter for String values. When serializing, it writes a null value or the literal text
 * "null" as an empty JSON string. When deserializing, it returns the text of the JSON primitive.
 */
package com.example.feng.safetyonline.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Description：用于解析String  存在null的情况
 * GsonBuilder gsonBuilder = new GsonBuilder();
 * gsonBuilder.registerTypeAdapter(String.class, new StringConverter());
 * Gson gson = gsonBuilder.create();
 * gson.fromJson(json, model.class);
 */

public class StringConverter implements JsonSerializer<String>, JsonDeserializer<String> {

    @Override
    public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
        // For example, a field holding "null" is written as "" instead of the four-letter text;
        // any other value is written unchanged.
        if (src == null || src.equals("null")) {
            return new JsonPrimitive("");
        } else {
            return new JsonPrimitive(src.toString());
        }
    }

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // A number such as 12 comes back as "12"; an object or array makes getAsJsonPrimitive
        // throw IllegalStateException.
        return json.getAsJsonPrimitive().getAsString();
    }

}
