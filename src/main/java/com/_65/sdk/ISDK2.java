package com._65.sdk;

import android.app.Activity;

import com.bradara.sdk.bean.PayParams;
import com.bradara.sdk.bean.SDKParams;

/**
 * A channel adapter: what _65SDK, _65User and _65Pay hand on to it.
 */
public interface ISDK2 {

    void initSDK(Activity context, SDKParams params);

    void login();

    void logout();

    void switchLogin();

    void exit();

    void pay(PayParams params);

    void submitExtraData(UserExtraData data);

    void showSdkFloatWindow();

    void hideSdkFloatWindow();
}
