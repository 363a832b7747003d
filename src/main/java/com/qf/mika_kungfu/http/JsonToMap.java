/*
 * Walks a parsed Gson tree recursively. toMap(String) parses the text and takes the top value as
 * an object, then every value passes through toValue, which hands objects to toMap and arrays to
 * toList. This copies nesting of any depth into maps and lists.
 */
package com.qf.mika_kungfu.http;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns JSON text into plain collections: objects become LinkedHashMap (key order kept), arrays
 * become ArrayList, JSON null becomes null. Other values stay Gson JsonPrimitives, so toString()
 * gives their JSON text (strings keep their quotes, which callers strip) and Gson writes them
 * back unchanged.
 */
public class JsonToMap {

    public static Map<String, Object> toMap(String json) {
        // parseString throws on text that isn't JSON, and getAsJsonObject throws when the top
        // value is an array or a primitive, so callers must pass a JSON object.
        return toMap(JsonParser.parseString(json).getAsJsonObject());
    }

    private static Map<String, Object> toMap(JsonObject object) {
        Map<String, Object> map = new LinkedHashMap<>();
        // LinkedHashMap keeps the entry order, so {"b":1,"a":2} gives the keys b, then a.
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            map.put(entry.getKey(), toValue(entry.getValue()));
        }
        return map;
    }

    private static List<Object> toList(JsonArray array) {
        List<Object> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(toValue(element));
        }
        return list;
    }

    private static Object toValue(JsonElement element) {
        // A literal JSON null becomes Java null, and the key stays in the map with a null value.
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonObject()) {
            return toMap(element.getAsJsonObject());
        }
        if (element.isJsonArray()) {
            return toList(element.getAsJsonArray());
        }
        // A number such as 3 stays a JsonPrimitive, so read it with getAsInt instead of casting to
        // Integer.
        return element.getAsJsonPrimitive();
    }
}
