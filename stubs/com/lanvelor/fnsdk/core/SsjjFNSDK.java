// A plain stand-in for the outside FN platform SDK core, so the project's code can run.
package com.lanvelor.fnsdk.core;

import android.app.Activity;
import android.content.Intent;

import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;

import java.lang.reflect.Constructor;

/**
 * The host side: creates the platform adapter once and forwards every call to it. A test may
 * register an answer for a function name; invoke then gives that answer at once instead of
 * forwarding.
 */
public class SsjjFNSDK {

    private static final String ADAPTER_CLASS = "com.lanvelor.fnsdk.platform.FNAdapterHuoTun2";

    private static SsjjFNSDK sInstance;

    private final SsjjFNAdapter mAdapter;
    private final FNAnswers mAnswers = new FNAnswers();

    private SsjjFNSDK() {
        mAdapter = createAdapter();
    }

    public static synchronized SsjjFNSDK getInstance() {
        if (sInstance == null) {
            sInstance = new SsjjFNSDK();
        }
        return sInstance;
    }

    /** The adapter's constructor is package-private, so it is reached by reflection. */
    private static SsjjFNAdapter createAdapter() {
        try {
            Constructor<? extends SsjjFNAdapter> constructor =
                    Class.forName(ADAPTER_CLASS).asSubclass(SsjjFNAdapter.class)
                            .getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + ADAPTER_CLASS, e);
        }
    }

    public void setAnswer(String funcName, int code, String msg, SsjjFNParams params) {
        mAnswers.set(funcName, code, msg, params);
    }

    public void clearAnswers() {
        mAnswers.clear();
    }

    public void init(Activity activity, SsjjFNInitListener initListener) {
        mAdapter.init(activity, initListener);
    }

    public void login(Activity activity) {
        mAdapter.login(activity);
    }

    public void logout(Activity activity) {
        mAdapter.logout(activity);
    }

    public void switchUser(Activity activity) {
        mAdapter.switchUser(activity);
    }

    public void setUserListener(SsjjFNUserListener userListener) {
        mAdapter.setUserListener(userListener);
    }

    public void pay(Activity activity, SsjjFNProduct productInfo, SsjjFNPayListener payListener) {
        mAdapter.pay(activity, productInfo, payListener);
    }

    public void exit(SsjjFNExitListener exitListener) {
        mAdapter.exit(exitListener);
    }

    public void showPlatformExitDialog(SsjjFNExitDialogListener dialogListener) {
        mAdapter.showPlatformExitDialog(dialogListener);
    }

    public boolean isSurportFunc(String funcName) {
        return mAdapter.isSurportFunc(funcName);
    }

    public void invoke(Activity activity, String funcName, SsjjFNParams params,
            SsjjFNListener listener) {
        if (!mAnswers.answer(funcName, listener)) {
            mAdapter.invoke(activity, funcName, params, listener);
        }
    }

    public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
        mAdapter.logCreateRole(roleId, roleName, serverId, serverName);
    }

    public void logEnterGame(
            String roleId, String roleName, String roleLevel, String serverId, String serverName) {
        mAdapter.logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
    }

    public void logLoginFinish(String uid) {
        mAdapter.logLoginFinish(uid);
    }

    public void logRoleLevel(String roleLevel, String serverId) {
        mAdapter.logRoleLevel(roleLevel, serverId);
    }

    public void logSelectServer(String roleLevel, String serverName, String serverId) {
        mAdapter.logSelectServer(roleLevel, serverName, serverId);
    }

    public void showFloatBar(Activity activity) {
        mAdapter.showFloatBar(activity);
    }

    public void hideFloatBar(Activity activity) {
        mAdapter.hideFloatBar(activity);
    }

    public void showBBS(Activity activity) {
        mAdapter.showBBS(activity);
    }

    public void showGameCenter(Activity activity) {
        mAdapter.showGameCenter(activity);
    }

    public void setOauthData(Activity activity, String oauthData) {
        mAdapter.setOauthData(activity, oauthData);
    }

    public void onResume() {
        mAdapter.onResume();
    }

    public void onPause() {
        mAdapter.onPause();
    }

    public void onRestart() {
        mAdapter.onRestart();
    }

    public void onDestroy() {
        mAdapter.onDestroy();
    }

    public void onNewIntent(Intent intent) {
        mAdapter.onNewIntent(intent);
    }

    public void onStart() {
        mAdapter.onStart();
    }

    public void onStop() {
        mAdapter.onStop();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mAdapter.onActivityResult(requestCode, resultCode, data);
    }
}
