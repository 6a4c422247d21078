package com.bradara.sdk.bean;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The SDK settings, read from assets/_65_developer_config.properties. getString answers null for
 * a key that is not there, so callers check contains() first where a key may be left out.
 */
public class SDKParams {

    private final Map<String, String> values = new HashMap<String, String>();

    public SDKParams(Properties properties) {
        for (String key : properties.stringPropertyNames()) {
            values.put(key, properties.getProperty(key).trim());
        }
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key);
    }

    public int getInt(String key) {
        return Integer.parseInt(getString(key));
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key));
    }
}
