// A plain stand-in for the outside FN platform SDK core, so the project's code can run.
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

/**
 * The base of a platform adapter. Every default does nothing, no function is supported, and
 * invoke answers "not supported".
 */
public abstract class SsjjFNAdapter {

    /** The code invoke answers with when a function is not supported. */
    public static final int CODE_NOT_SUPPORTED = -1;

    /** Answers the listener, when there is one, that funcName is not supported. */
    static void answerNotSupported(String funcName, SsjjFNListener listener) {
        LogUtil.i("invoke " + funcName + ": not supported");
        if (listener != null) {
            listener.onCallback(CODE_NOT_SUPPORTED, "not supported: " + funcName,
                    new SsjjFNParams());
        }
    }

    /** True when name equals one of names. */
    protected boolean isIn(String name, String... names) {
        if (name == null) {
            return false;
        }
        for (String n : names) {
            if (name.equals(n)) {
                return true;
            }
        }
        return false;
    }

    public void init(Activity activity, SsjjFNInitListener initListener) {
    }

    public void login(Activity activity) {
    }

    public void logout(Activity activity) {
    }

    public void switchUser(Activity activity) {
    }

    public void setUserListener(SsjjFNUserListener userListener) {
    }

    public void pay(Activity activity, SsjjFNProduct productInfo, SsjjFNPayListener payListener) {
    }

    public void exit(SsjjFNExitListener exitListener) {
    }

    public void showPlatformExitDialog(SsjjFNExitDialogListener dialogListener) {
    }

    public boolean isSurportFunc(String funcName) {
        return false;
    }

    public void invoke(Activity activity, String funcName, SsjjFNParams params,
            SsjjFNListener listener) {
        answerNotSupported(funcName, listener);
    }

    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
    }

    public void logEnterGame(
            String roleId, String roleName, String roleLevel, String serverId, String serverName) {
    }

    public void logLoginFinish(String uid) {
    }

    public void logRoleLevel(String roleLevel, String serverId) {
    }

    public void logSelectServer(String roleLevel, String serverName, String serverId) {
    }

    public void showFloatBar(Activity activity) {
    }

    public void hideFloatBar(Activity activity) {
    }

    public void showBBS(Activity activity) {
    }

    public void showGameCenter(Activity activity) {
    }

    public void setOauthData(Activity activity, String oauthData) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
