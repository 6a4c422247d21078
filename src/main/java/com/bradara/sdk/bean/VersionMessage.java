package com.bradara.sdk.bean;

import org.json.JSONObject;

/**
 * The server's "getver" reply. suspensionswitch "1" turns the float ball off.
 */
public class VersionMessage {

    public static String suspensionswitch = "";
    private static VersionMessage instance;

    public static VersionMessage getInstance() {
        if (instance == null) {
            instance = new VersionMessage();
        }
        return instance;
    }

    public void jsonParse(JSONObject json) {
        suspensionswitch = json.optString("suspensionswitch");
    }
}
