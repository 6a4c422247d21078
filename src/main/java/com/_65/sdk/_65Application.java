package com._65.sdk;

import android.app.Application;

/**
 * The app's Application; it keeps the uid of the verified login.
 */
public class _65Application extends Application {

    private static _65Application instance;
    private String uid = "";

    public static _65Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
