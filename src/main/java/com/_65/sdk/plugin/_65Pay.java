package com._65.sdk.plugin;

import com._65.sdk._65SDK;
import com.bradara.sdk.bean.PayParams;

/**
 * The pay call, handed on to the channel adapter that _65SDK.init made.
 */
public class _65Pay {

    private static _65Pay instance;

    public static _65Pay getInstance() {
        if (instance == null) {
            instance = new _65Pay();
        }
        return instance;
    }

    public void pay(PayParams params) {
        _65SDK.getInstance().getSDK().pay(params);
    }
}
