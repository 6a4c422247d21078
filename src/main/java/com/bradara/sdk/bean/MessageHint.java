package com.bradara.sdk.bean;

import org.json.JSONObject;

/**
 * The counts of new gifts and messages that the float ball is marked for.
 */
public class MessageHint {

    private static MessageHint instance;
    public int newGiftMum;
    public int newMsgNum;

    public static MessageHint getInstance() {
        if (instance == null) {
            instance = new MessageHint();
        }
        return instance;
    }

    public void jsonParse(JSONObject json) {
        newGiftMum = json.optInt("newGiftNum");
        newMsgNum = json.optInt("newMsgNum");
    }
}
