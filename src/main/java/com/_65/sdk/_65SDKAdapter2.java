/*
 * Reads the SDK configuration into mostly static fields, derives the device token and the aid/cps
 * id pair, starts an activation POST on a background thread, and then calls the subclass hooks
 * parseSDKParams and initSDK(Activity) in that order. The static fields are shared by every
 * adapter instance and are read later by subRoleMsg, which posts the player's role data to
 * roleUrl. initSDK(Activity, SDKParams) has to run before subRoleMsg, because it sets context,
 * roleUrl and the identifiers that the role post sends.
 */
package com._65.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com._65.sdk.utils.ApplicationUtil;
import com._65.sdk.utils.ParamsUtil;
import com._65.sdk.utils._65HttpUtils;
import com.bradara.sdk.bean.SDKParams;
import com.bradara.sdk.utils.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class _65SDKAdapter2 implements ISDK2 {

    public Activity context;
    protected boolean inited = false;
    protected boolean initSuccess = false;
    public static boolean isLandscape;
    private static String activeUrl = "";
    public  static String cid = "";
    public static String ad_type = "";
    public static String app_channel;
    public static String gname = "";
    public static String gid = "";
    public static String devicetoken = "";
    public static String aid;
    public static String cpsId;
    public static String firmName;
    public static String _65AppKey = "";
    public static String _65PrivateKey;
    protected String loginUrl = "";
    protected String roleUrl;
    public static String cver = "";
    public static String ctype = "";
    protected String msgUrl;

    @Override
    public void initSDK(Activity context, SDKParams params) {
        this.context = context;
        activeUrl = params.getString("activeUrl");
        cid = params.getString("CID");
        gid = params.getString("GameID");
        // The device token is computed once per init and saved to shared preferences, so it is
        // reused later as the "equipmentid" field of the role post.
        devicetoken = ApplicationUtil.getIMEI(context);
        SharedPreferencesHelper.getInstance().setEquimentIdfaORimei(context,devicetoken);
        SharedPreferencesHelper.getInstance().getEquimentIdfaORimei(context);
        _65PrivateKey = params.getString("_65PrivateKey");
        isLandscape = params.getBoolean("isLandscape");
        app_channel = params.getString("app_channel");
        loginUrl = params.getString("loginUrl");
        roleUrl = params.getString("roleUrl");
        cver = params.getString("cver");
        ctype = params.getString("ctype");
        // The logic channel string holds either "aid&cpsId" or only an aid; for example, "123&45"
        // gives aid "123" and cpsId "45", while "123" gives aid "123" and cpsId "0".
        String logicChannelStr = _65SDK.getInstance().getLogicChannel(context);
        if (logicChannelStr.contains("&")) {
            String[] aidAndCpsid = logicChannelStr.split("&");
            aid = aidAndCpsid[0];
            cpsId = aidAndCpsid[1];
        } else {
            aid = logicChannelStr;
            cpsId = "0";
        }
        if(params.contains("ad_type")){
            ad_type = params.getString("ad_type");
        }
        // The derived aid is written back into params before parseSDKParams receives them, so
        // subclasses can read it like any other config value.
        params.put("aid", aid);
        if(params.contains("GAME_NAME")){
            gname = params.getString("GAME_NAME");
        }
        if(params.contains("_65AppKey")){
            _65AppKey = params.getString("_65AppKey");
        }
        if(params.contains("firmName")){
            firmName = params.getString("firmName");
        }
        // Missing required values only show a toast naming the keys that must be set in
        // assets/_65_developer_config.properties; init still carries on.
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(gid) || TextUtils.isEmpty(app_channel)|| TextUtils.isEmpty(loginUrl) || TextUtils.isEmpty(roleUrl)) {
            Toast.makeText(context,"CID,GameID,app_channel,loginUrl,roleUrl 以上参数在assets/_65_developer_config.properties下面必须配置", Toast.LENGTH_SHORT).show();
        }
        /**
         * 激活
         */
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The activation request runs off the main thread because Android forbids network
                // calls on the UI thread; it reads the static activeUrl and aid set above.
                _65HttpUtils.httpPost(activeUrl, ParamsUtil.activeMap(aid));
            }
        }).start();
        // parseSDKParams runs before the subclass initSDK, so the subclass's own init can rely on
        // the values it parsed.
        parseSDKParams(params);
        /**
         * 初始化sdk
         */
        initSDK(context);
    }

    protected boolean isInited() {
        return inited;
    }

    /**
     * 提交角色信息
     */
    protected  void subRoleMsg(final UserExtraData data) {
        // The work hops to the UI thread and then starts a worker thread, so the HTTP post itself
        // never runs on the main thread.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("action", "send_role");
                        JSONObject roleJson = new JSONObject();
                        // If a JSON put fails, the stack trace is printed and the role data is
                        // still sent with whatever fields were added before the failure.
                        try {
                            roleJson.put("roleName", data.getRoleName());
                            roleJson.put("roleId", data.getRoleID());
                            roleJson.put("roleLevel", data.getRoleLevel());
                            roleJson.put("rolePartyName", data.getRolePartyName());
                            roleJson.put("createRoleTime", data.getCreateRoleTime());
                            roleJson.put("serverID", data.getServerID());
                            roleJson.put("serverName", data.getServerName());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        map.put("roleData", roleJson.toString());
                        map.put("s_uid", _65Application.getInstance().getUid());
                        map.put("app_channel", app_channel);
                        map.put("ctype", ctype);
                        map.put("cver", cver);
                        // The "type" value is fixed at "1" for every role submission sent by this
                        // method.
                        map.put("type", "1");
                        map.put("equipmentidfv",SharedPreferencesHelper.getInstance().getActiveIdfv(context));
                        map.put("equipmentid", devicetoken);
                        map.put("cid", cid);
                        map.put("gid", gid);
                        map.put("aid", aid);
                        map.put("cps_id", cpsId);
                        map.put("channel_result", data.getChannal_result());
                        // Only cid, gid and app_channel are checked here; the post below is sent
                        // even when they are empty.
                        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(gid) || TextUtils.isEmpty(app_channel)) {
                            // Toast must be shown from the main thread
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context,"CID,GameID,app_channel,loginUrl,roleUrl 以上参数在assets/_65_developer_config.properties下面必须配置",Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        // The map goes to the roleUrl loaded in initSDK, so this call depends on
                        // initSDK having run first.
                        _65HttpUtils.httpPost(roleUrl, map);
                    }
                }).start();
            }
        });
    }

    @Override
    public abstract void exit();

    protected abstract void initSDK(Activity context);

    protected abstract void parseSDKParams(SDKParams params);

    private onSubDataListener subDataListener;

    /**
     * Callback contract with no arguments, declared alongside the subDataListener field.
     */
    public interface onSubDataListener{
        public  void  onSubData();
    }
}
