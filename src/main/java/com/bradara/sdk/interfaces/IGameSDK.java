package com.bradara.sdk.interfaces;

import android.app.Activity;

import com.bradara.sdk.bean.GameData;
import com.bradara.sdk.bean.PayParams;

/**
 * What the XY SDK offers a game or a channel adapter.
 */
public interface IGameSDK {

    void init(Activity context, ISdkListener listener);

    void login();

    void logout();

    void restart();

    void showFloatButton(Activity desActivity);

    void hideFloatButton();

    void pay(Activity context, PayParams params);

    void uploadGameData(GameData params);
}
