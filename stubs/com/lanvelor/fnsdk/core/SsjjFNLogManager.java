// A plain stand-in for the outside FN platform SDK core, so the project's code can run.
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;

import java.util.concurrent.atomic.AtomicLong;

/** Each report writes one log line. getOrderId answers at once with a new order id. */
public class SsjjFNLogManager {

    private static SsjjFNLogManager sInstance;

    /** Order ids are digits only, counted up from the time the core was loaded. */
    private final AtomicLong mNextOrderId = new AtomicLong(System.currentTimeMillis());

    private SsjjFNLogManager() {
    }

    public static synchronized SsjjFNLogManager getInstance() {
        if (sInstance == null) {
            sInstance = new SsjjFNLogManager();
        }
        return sInstance;
    }

    public void logAppOpen(Activity activity) {
        LogUtil.i("logAppOpen");
    }

    public void logBeforeLogin() {
        LogUtil.i("logBeforeLogin");
    }

    public void logCreateRole(String roleName, String uid, String serverId) {
        LogUtil.i("logCreateRole roleName=" + roleName + " uid=" + uid + " serverId=" + serverId);
    }

    public void logLoginFinish(String uid) {
        LogUtil.i("logLoginFinish uid=" + uid);
    }

    public void logRoleLevel(String roleLevel, String uid, String serverId) {
        LogUtil.i("logRoleLevel roleLevel=" + roleLevel + " uid=" + uid + " serverId=" + serverId);
    }

    public void logSelectServer(String roleLevel, String uid, String serverName, String serverId) {
        LogUtil.i("logSelectServer roleLevel=" + roleLevel + " uid=" + uid
                + " serverName=" + serverName + " serverId=" + serverId);
    }

    /** Answers through onCompleted before it returns, with a Bundle whose "orderId" is new. */
    public void getOrderId(String uid, String serverId, String price, String callbackInfo,
            SsjjFNOrderListener listener) {
        String orderId = String.valueOf(mNextOrderId.getAndIncrement());
        LogUtil.i("getOrderId uid=" + uid + " serverId=" + serverId + " price=" + price
                + " orderId=" + orderId);
        Bundle data = new Bundle();
        data.putString("orderId", orderId);
        listener.onCompleted(data);
    }
}
