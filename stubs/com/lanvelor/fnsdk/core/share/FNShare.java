// A plain stand-in for the outside FN platform SDK core, so the project's code can run.
package com.lanvelor.fnsdk.core.share;

import android.app.Activity;

import com.lanvelor.fnsdk.core.LogUtil;

import java.util.ArrayList;
import java.util.List;

/** There is no share platform here: the list of platforms is empty and every share fails. */
public class FNShare {

    private static FNShare sInstance;

    private FNShare() {
    }

    public static synchronized FNShare getInstance() {
        if (sInstance == null) {
            sInstance = new FNShare();
        }
        return sInstance;
    }

    public void init(Activity activity) {
        LogUtil.i("FNShare init");
    }

    public void release(Activity activity) {
        LogUtil.i("FNShare release");
    }

    public List<String> getSurportList() {
        return new ArrayList<>();
    }

    /** Answers onFail at once. */
    public void share(Activity activity, List<String> platforms, FNShareItem item,
            FNShareListener listener) {
        fail(String.valueOf(platforms), item, listener);
    }

    /** Answers onFail at once. */
    public void share(Activity activity, String platform, FNShareItem item,
            FNShareListener listener) {
        fail(platform, item, listener);
    }

    private void fail(String platform, FNShareItem item, FNShareListener listener) {
        String msg = "share platform not supported: " + platform;
        LogUtil.i(msg);
        if (listener != null) {
            listener.onFail(item, msg);
        }
    }
}
