/*
 * Holds one process-wide user record. setUserModel parses a JSON object text into uid, token,
 * account and two bind flags, the getters read them back, and clearUser resets them so isLogin
 * turns false.
 */
package com.bradara.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in user, read from the "data" of the server's login or register reply.
 */
public class UserModel {

    /**
     * Created lazily by getInstance; getModel returns this same object.
     */
    private static UserModel instance;
    private String uid;
    private String token;
    private String login_account;
    private int phoneBind;
    private int idcardBind;

    public static UserModel getInstance() {
        if (instance == null) {
            instance = new UserModel();
        }
        return instance;
    }

    public static UserModel getModel() {
        return getInstance();
    }

    /**
     * regeditFlag ("1" when the login came from a registration) is not kept.
     */
    public void setUserModel(String json, String regeditFlag) {
        try {
            JSONObject data = new JSONObject(json);
            // A missing uid or token throws here. Fields assigned before the throw keep their new
            // values, and the later ones keep their old ones.
            uid = data.getString("uid");
            token = data.getString("token");
            // optString and optInt give "" and 0 for an absent key, so only uid and token are
            // required.
            login_account = data.optString("login_account");
            phoneBind = data.optInt("phone_bind");
            idcardBind = data.optInt("idcard_bind");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getLogin_account() {
        return login_account;
    }

    public int getPhoneBind() {
        return phoneBind;
    }

    public int getIdcardBind() {
        return idcardBind;
    }

    public boolean isLogin() {
        // True from a successful setUserModel until clearUser; an empty token string still counts.
        return token != null;
    }

    public void clearUser() {
        uid = null;
        token = null;
        login_account = null;
        phoneBind = 0;
        idcardBind = 0;
    }
}
