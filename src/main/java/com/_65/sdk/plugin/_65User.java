/*
 * Each call looks up the adapter through _65SDK.getSDK() at call time and hands the call on
 * unchanged.
 */
package com._65.sdk.plugin;

import com._65.sdk.UserExtraData;
import com._65.sdk._65SDK;

/**
 * The account calls, handed on to the channel adapter that _65SDK.init made.
 */
public class _65User {

    private static _65User instance;

    public static _65User getInstance() {
        if (instance == null) {
            instance = new _65User();
        }
        return instance;
    }

    public void login() {
        // _65SDK.init must have run first, because getSDK() returns null until then; the same
        // holds for every method here.
        _65SDK.getInstance().getSDK().login();
    }

    public void logout() {
        _65SDK.getInstance().getSDK().logout();
    }

    public void switchLogin() {
        _65SDK.getInstance().getSDK().switchLogin();
    }

    public void exit() {
        _65SDK.getInstance().getSDK().exit();
    }

    public void submitExtraData(UserExtraData data) {
        _65SDK.getInstance().getSDK().submitExtraData(data);
    }

    public void showSdkFloatWindow() {
        _65SDK.getInstance().getSDK().showSdkFloatWindow();
    }

    public void hideSdkFloatWindow() {
        _65SDK.getInstance().getSDK().hideSdkFloatWindow();
    }
}
