package com.bradara.sdk.bean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server's "menuall" config: the main items of the float menu.
 */
public class ConfigMessage {

    private static ConfigMessage instance;
    private JSONArray mainData;

    public static ConfigMessage getInstance() {
        if (instance == null) {
            instance = new ConfigMessage();
        }
        return instance;
    }

    public void jsonParse(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        JSONArray main = data == null ? null : data.optJSONArray("main");
        mainData = (main == null || main.length() == 0) ? null : main;
    }

    /**
     * The main menu items, each with the ConstantValue.ConfigMsg fields, or null when there are none.
     */
    public JSONArray getMainData() {
        return mainData;
    }
}
