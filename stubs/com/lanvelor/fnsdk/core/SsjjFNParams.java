// A plain stand-in for the outside FN platform SDK core, so the project's code can run.
package com.lanvelor.fnsdk.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Named values passed to and from invoke. Text and objects share one store: get gives a value as
 * text, getObj gives it as it was put.
 */
public class SsjjFNParams {

    private final Map<String, Object> mValues = new HashMap<>();

    public SsjjFNParams put(String key, String value) {
        mValues.put(key, value);
        return this;
    }

    public SsjjFNParams add(String key, String value) {
        return put(key, value);
    }

    public SsjjFNParams putObj(String key, Object value) {
        mValues.put(key, value);
        return this;
    }

    public SsjjFNParams addObj(String key, Object value) {
        return putObj(key, value);
    }

    /** The value as text, or null when there is none. */
    public String get(String key) {
        Object value = mValues.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public Object getObj(String key) {
        return mValues.get(key);
    }
}
