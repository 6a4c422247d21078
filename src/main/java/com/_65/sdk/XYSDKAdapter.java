/*
 * Forwards the _65 calls to GameSDK's singleton and, as GameSDK's ISdkListener, maps each GameSDK
 * callback to a _65SDK result with a code of its own. Login has two steps: GameSDK reports the
 * user, then this class posts the uid and token with the inherited settings to loginUrl and
 * reports only the server's verdict. A switch of account shares the logout path; the two are told
 * apart by GameSDK's static onSwitchAccountFlag, which switchLogin sets and onLogoutCallback
 * clears.
 */
package com._65.sdk;

import android.app.Activity;

import com._65.sdk.utils._65HttpUtils;
import com.bradara.sdk.GameSDK;
import com.bradara.sdk.SdkCode;
import com.bradara.sdk.bean.GameData;
import com.bradara.sdk.bean.PayParams;
import com.bradara.sdk.bean.SDKParams;
import com.bradara.sdk.interfaces.ISdkListener;
import com.bradara.sdk.model.UserModel;
import com.bradara.sdk.utils.log.LogHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The XY channel: hands the _65 calls on to GameSDK and turns its results into the codes that
 * the platform adapter reads.
 */
public class XYSDKAdapter extends _65SDKAdapter2 implements ISdkListener {

    /**
     * These are the codes handed to _65SDK's result methods; the callbacks below map GameSDK's own
     * codes onto them.
     */
    public static final int CODE_INIT_SUCCESS = 1;
    public static final int CODE_INIT_FAIL = 2;
    public static final int CODE_LOGIN_SUCCESS = 4;
    public static final int CODE_LOGIN_FAIL = 5;
    public static final int CODE_LOGOUT_SUCCESS = 8;
    public static final int CODE_PAY_SUCCESS = 10;
    public static final int CODE_REGISTER_SUCCESS = 22;
    public static final int CODE_SWITCH_ACCOUNT = 35;
    /** The channel has no exit screen: the game shows its own. */
    public static final int CODE_EXIT_GAME_DIALOG = 42;

    @Override
    protected void parseSDKParams(SDKParams params) {
        // GameSDK reads the same SDKParams itself.
    }

    @Override
    protected void initSDK(Activity context) {
        // Registers this adapter as GameSDK's listener, so none of the callbacks below fire unless
        // this has run.
        GameSDK.getInstance().init(context, this);
    }

    @Override
    public void login() {
        GameSDK.getInstance().login();
    }

    @Override
    public void logout() {
        GameSDK.getInstance().logout();
    }

    /**
     * Logs out; the logout then reaches the game as a switch of account.
     */
    @Override
    public void switchLogin() {
        // The flag must be set before logout, because onLogoutCallback reads it to choose the
        // switch path over a plain logout result.
        GameSDK.getInstance().setOnSwitchAccountFlag(true);
        GameSDK.getInstance().logout();
    }

    @Override
    public void exit() {
        // Reports at once, with no call into GameSDK.
        _65SDK.getInstance().onExit(CODE_EXIT_GAME_DIALOG, "exit");
    }

    @Override
    public void pay(PayParams params) {
        // These three fields are overwritten from the inherited settings, replacing whatever the
        // caller set, before the order is logged and handed on.
        params.setAid(aid);
        params.setCps_id(cpsId);
        params.setOrder_ctype(ctype);
        // Logged under TAG_PAY, the tag LogActivity asks for in its pay view (type 3).
        LogHelper.i(LogHelper.TAG_PAY, "支付 orderID=" + params.getOrderID() + " price=" + params.getPrice()
                + " coinNum=" + params.getCoinNum() + " extension=" + params.getExtension());
        GameSDK.getInstance().pay(context, params);
    }

    @Override
    public void submitExtraData(UserExtraData data) {
        // subRoleMsg gets the whole report first. GameSDK then receives only the server id, server
        // name, role name and role level.
        subRoleMsg(data);
        GameData gameData = new GameData();
        gameData.setServerId(String.valueOf(data.getServerID()));
        gameData.setServerName(data.getServerName());
        gameData.setRoleName(data.getRoleName());
        gameData.setRoleLevel(data.getRoleLevel());
        GameSDK.getInstance().uploadGameData(gameData);
    }

    @Override
    public void showSdkFloatWindow() {
        GameSDK.getInstance().showFloatButton(context);
    }

    @Override
    public void hideSdkFloatWindow() {
        GameSDK.getInstance().hideFloatButton();
    }

    @Override
    public void onInitCallback(int code, String message) {
        // Any code other than GameSDK's success code becomes CODE_INIT_FAIL, and GameSDK's message
        // is passed through unchanged.
        _65SDK.getInstance().onInitResult(code == SdkCode.CODE_INIT_SUCCESS ? CODE_INIT_SUCCESS : CODE_INIT_FAIL, message);
    }

    /**
     * Verifies the XY login with loginUrl off the main thread; the verified s_uid is kept as the
     * app's uid and the reply goes to the game as the login result.
     */
    @Override
    public void onLoginCallback(UserModel user) {
        // Final so the worker thread can read it. The values are the inherited settings as they
        // stand when the callback runs.
        final Map<String, String> map = new HashMap<String, String>();
        map.put("uid", user.getUid());
        map.put("token", user.getToken());
        map.put("cid", cid);
        map.put("gid", gid);
        map.put("aid", aid);
        map.put("cps_id", cpsId);
        map.put("app_channel", app_channel);
        map.put("equipmentid", devicetoken);
        map.put("cver", cver);
        map.put("ctype", ctype);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A blocking post, so it runs off the main thread. A failed post yields "" rather
                // than null.
                final String reply = _65HttpUtils.httpPost(loginUrl, map);
                // The result is delivered on the UI thread through the inherited activity.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // An empty or non-JSON reply throws here and ends in the catch. So
                            // does code 0 without s_uid, because getString throws on a missing
                            // key.
                            JSONObject json = new JSONObject(reply);
                            // A missing code reads as -1, so only an explicit 0 counts as
                            // verified. Success passes the whole reply on; failure passes only its
                            // msg, which is "" if absent.
                            if (json.optInt("code", -1) == 0) {
                                _65Application.getInstance().setUid(json.getString("s_uid"));
                                _65SDK.getInstance().onLoginResult(CODE_LOGIN_SUCCESS, reply);
                            } else {
                                _65SDK.getInstance().onLoginResult(CODE_LOGIN_FAIL, json.optString("msg"));
                            }
                        } catch (JSONException e) {
                            _65SDK.getInstance().onLoginResult(CODE_LOGIN_FAIL, "登录验证失败");
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void onLogoutCallback(int code, String message) {
        // The flag is cleared first, so a later plain logout is reported as a logout.
        if (GameSDK.onSwitchAccountFlag) {
            GameSDK.getInstance().setOnSwitchAccountFlag(false);
            GameSDK.getInstance().onSwitchAccountCallback();
        } else {
            _65SDK.getInstance().onLogoutResult(CODE_LOGOUT_SUCCESS, message);
        }
    }

    @Override
    public void onPayCallback(String productId) {
        // The product id serves as the message. No failure code is sent from this callback.
        _65SDK.getInstance().onPayResult(CODE_PAY_SUCCESS, productId);
    }

    @Override
    public void onSwitchAccountCallback() {
        _65SDK.getInstance().onSwitchAccount(CODE_SWITCH_ACCOUNT, "switch account");
    }

    @Override
    public void onTTResightCallback() {
        // Goes to the listener's general onResult, which has no dedicated method for this event.
        _65SDK.getInstance().onResult(CODE_REGISTER_SUCCESS, "register success");
    }
}
