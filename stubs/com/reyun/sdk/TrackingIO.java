// A plain stand-in for the outside analytics SDK, so the project's code can run.
package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

/** Each call writes one log line. */
public class TrackingIO {

    private static final String TAG = "TrackingIO";

    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.i(TAG, "init appKey=" + appKey + " channelId=" + channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i(TAG, "register accountId=" + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.i(TAG, "login accountId=" + accountId);
    }

    public static void exitSdk() {
        Log.i(TAG, "exit");
    }
}
