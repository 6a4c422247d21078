// A plain stand-in for the outside FN platform SDK core, so the project's code can run.
package com.lanvelor.fnsdk.core;

import android.util.Log;

public class LogUtil {

    /** The log tag of every line the core writes. */
    public static final String TAG = "fnsdk";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
