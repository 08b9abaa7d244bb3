/*
 * Adds a path lookup to a HashMap, descending through nested MRGSMaps.
 */
package ru.pelraro.mrgservice;

import java.util.HashMap;

/**
 * A map of request params, flags and parsed server answers, nested maps being MRGSMaps.
 */
public class MRGSMap extends HashMap<Object, Object> {
    public Object valueForKey(Object key) {
        return get(key);
    }

    /**
     * No keys returns this map; any step that is missing or not an MRGSMap returns null.
     */
    public Object getFromPath(Object... keys) {
        Object value = this;
        for (Object key : keys) {
            if (!(value instanceof MRGSMap))
                return null;
            value = ((MRGSMap) value).get(key);
        }
        return value;
    }
}
