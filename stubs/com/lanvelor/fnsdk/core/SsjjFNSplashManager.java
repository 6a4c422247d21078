// A plain stand-in for the outside FN platform SDK core, so the project's code can run.
package com.lanvelor.fnsdk.core;

import android.app.Activity;

/** There is no splash screen here: showing one only writes a log line. */
public class SsjjFNSplashManager {

    public static void showSplash(Activity activity) {
        LogUtil.i("showSplash");
    }
}
