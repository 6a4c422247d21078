/*
 * Builds form posts for the SDK server's actions. fields starts each request with the action name,
 * game id, channel id and the device's Android id. Each public method adds its own fields and
 * passes the map to NetHttpUtil.post, whose callback runs on the main thread. login and register
 * share postAccount. exitAccount is the only method that supplies its own callback and only logs
 * the outcome.
 */
package com.bradara.sdk.utils.http;

import android.content.Context;

import com.bradara.sdk.ConstantValue;
import com.bradara.sdk.GameSDK;
import com.bradara.sdk.model.UserModel;
import com.bradara.sdk.utils.log.LogHelper;
import com.bradara.sdk.utils.phone.Phoneuitl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The SDK server's requests. Each is a form post to ConstantValue.URL with its action, the game
 * and channel ids and the device; the callback gets the reply on the main thread.
 */
public class HttpUtil {

    private static final String TAG = "HttpUtil";

    /**
     * Makes a new map on every call, so fields added by one request never reach another. GameSDK's
     * ids are read at the moment of the request.
     */
    private static Map<String, String> fields(Context context, String action) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(ConstantValue.ACTION, action);
        map.put(ConstantValue.GAMEID, GameSDK.getInstance().getGameID());
        map.put(ConstantValue.CHANNELID, GameSDK.getInstance().getChannelID());
        // Settings.Secure can return null here; the request body then sends the device number as
        // an empty value.
        map.put(ConstantValue.DEVICENO, Phoneuitl.getAndroidId(context));
        return map;
    }

    public static void active(Context context, NetHttpUtil.DataCallback<JSONObject> callback) {
        NetHttpUtil.post(ConstantValue.URL, fields(context, "active"), callback);
    }

    public static void requestInitConfig(Context context, NetHttpUtil.DataCallback<JSONObject> callback) {
        NetHttpUtil.post(ConstantValue.URL, fields(context, ConstantValue.CONFIG_ACTION), callback);
    }

    public static void getVersion(Context context, NetHttpUtil.DataCallback<JSONObject> callback) {
        NetHttpUtil.post(ConstantValue.URL, fields(context, ConstantValue.UPDATE_ACTION), callback);
    }

    public static void login(Context context, String account, String password, NetHttpUtil.DataCallback<JSONObject> callback) {
        // The log text ends with a space so the account follows it, e.g. "登录 player1".
        postAccount(context, "login", "登录 ", account, password, callback);
    }

    public static void register(Context context, String account, String password, NetHttpUtil.DataCallback<JSONObject> callback) {
        postAccount(context, "register", "注册 ", account, password, callback);
    }

    /**
     * Only the account reaches the log; the password goes into the request body alone.
     */
    private static void postAccount(Context context, String action, String logText, String account, String password,
                                    NetHttpUtil.DataCallback<JSONObject> callback) {
        LogHelper.i(LogHelper.TAG_LOGIN, logText + account);
        Map<String, String> map = fields(context, action);
        map.put("login_account", account);
        map.put("password", password);
        NetHttpUtil.post(ConstantValue.URL, map, callback);
    }

    /**
     * Tells the server the token is no longer used; the answer is only logged.
     */
    public static void exitAccount(Context context, String token) {
        Map<String, String> map = fields(context, "logout");
        map.put("token", token);
        NetHttpUtil.post(ConstantValue.URL, map, new NetHttpUtil.DataCallback<JSONObject>() {
            @Override
            public void callbackSuccess(JSONObject result) {
                // optString gives an empty message when the reply has no "msg".
                LogHelper.i(LogHelper.TAG_LOGIN, "注销: " + result.optString("msg"));
            }

            @Override
            public void callbackError(String error) {
                LogHelper.i(LogHelper.TAG_LOGIN, "注销失败: " + error);
            }
        });
    }

    public static void msgHint(Context context, String uid, NetHttpUtil.DataCallback<JSONObject> callback) {
        Map<String, String> map = fields(context, "msghint");
        // The uid comes from the caller, unlike submitServerData, which reads it from UserModel.
        map.put(ConstantValue.UID, uid);
        NetHttpUtil.post(ConstantValue.URL, map, callback);
    }

    public static void submitServerData(Context context, String serverId, String other, NetHttpUtil.DataCallback<JSONObject> callback) {
        LogHelper.i(TAG, "上传区服数据 " + serverId);
        Map<String, String> map = fields(context, "serverdata");
        map.put(ConstantValue.SERVICEID, serverId);
        // Reads the singleton's uid. Before any login it is null and goes out as an empty value,
        // as does a null other.
        map.put(ConstantValue.UID, UserModel.getInstance().getUid());
        map.put("other", other);
        NetHttpUtil.post(ConstantValue.URL, map, callback);
    }
}
