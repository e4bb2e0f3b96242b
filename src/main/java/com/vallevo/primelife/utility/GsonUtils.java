package com.vallevo.primelife.utility;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * One shared Gson for parsing replies and stored JSON.
 */
public class GsonUtils {

    private static final Gson gson = new Gson();

    /**
     * Null or empty json gives null.
     */
    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static <T> T fromJson(JsonElement json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static JsonObject getJsonFromString(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    /**
     * Always an ArrayList, which callers cast to and add to.
     */
    public static <T> List<T> getListFromJsonArray(JsonArray jsonArray, Class<T> classOfT) {
        ArrayList<T> list = new ArrayList<>();
        for (JsonElement element : jsonArray) {
            list.add(gson.fromJson(element, classOfT));
        }
        return list;
    }

    /**
     * A missing or JSON null value gives "".
     */
    public static String filterNullFromString(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return "";
        }
        return element.getAsString();
    }
}
