/*
 * Turns a JSON object string into an MRGSMap, converting nested objects into nested MRGSMaps
 * recursively while arrays and other values stay as org.json returns them.
 */
package ru.pelraro.mrgservice;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Parses server answers into MRGSMaps.
 */
public class MRGSJson {
    /**
     * Returns null when the text is not a JSON object, e.g. "not json".
     */
    public static MRGSMap mapWithString(String json) {
        try {
            return mapWithObject(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    private static MRGSMap mapWithObject(JSONObject object) {
        MRGSMap map = new MRGSMap();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = object.opt(key);
            map.put(key, value instanceof JSONObject ? mapWithObject((JSONObject) value) : value);
        }
        return map;
    }
}
