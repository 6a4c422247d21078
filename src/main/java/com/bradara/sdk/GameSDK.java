/*
 * Acts as the single entry point a game uses to start the SDK, log in and out, pay, upload role
 * data and show or hide a floating button. init() stores the game activity, gets the sensor and
 * vibrator services, registers the listener, builds the floating-ball manager and the
 * shake-to-open log dialog, parses the SDK parameters, then checks the network. When online, it
 * sends an activation request, a config request and a version request; the config callback alone
 * decides the init result reported to the game. Login, payment and the floating button read shared
 * user and message state through singletons. Most members use mContext or manager, so init() must
 * run before them.
 */
package com.bradara.sdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.reyun.sdk.TrackingIO;
import com.bradara.sdk.bean.ConfigMessage;
import com.bradara.sdk.bean.GameData;
import com.bradara.sdk.bean.MessageHint;
import com.bradara.sdk.bean.PayParams;
import com.bradara.sdk.bean.SDKParams;
import com.bradara.sdk.bean.UserBean;
import com.bradara.sdk.bean.VersionMessage;
import com.bradara.sdk.db.UserDao;
import com.bradara.sdk.errorlog.LogActivity;
import com.bradara.sdk.errorlog.ShakeListener;
import com.bradara.sdk.interfaces.IActivityCallback;
import com.bradara.sdk.interfaces.IApplicationListener;
import com.bradara.sdk.interfaces.IGameSDK;
import com.bradara.sdk.interfaces.ISdkListener;
import com.bradara.sdk.model.UserModel;
import com.bradara.sdk.service.BackupParams;
import com.bradara.sdk.service.HeartbeatService;
import com.bradara.sdk.utils.ProgressDialogUtil;
import com.bradara.sdk.utils.SDKTools;
import com.bradara.sdk.utils.SharedPreferencesHelper;
import com.bradara.sdk.utils.VerifyUtil;
import com.bradara.sdk.utils.http.HttpUtil;
import com.bradara.sdk.utils.http.NetHttpUtil;
import com.bradara.sdk.utils.http.NetWorkUtil;
import com.bradara.sdk.utils.log.LogHelper;
import com.bradara.sdk.utils.phone.Phoneuitl;
import com.bradara.sdk.utils.res.ResourceUtil;
import com.bradara.sdk.utils.toast.ToastUtil;
import com.bradara.sdk.view.dialog.LoginSelect;
import com.bradara.sdk.view.dialog.QuickLogin;
import com.bradara.sdk.view.floatbutton.FloatBallManager;
import com.bradara.sdk.view.web.XyPayActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GameSDK implements IGameSDK {

    /**
     * Static and therefore global to the process; setDebug also passes the value on to LogHelper
     * so its logging follows the same switch.
     */
    private static boolean isDebug = false;

    private static GameSDK instance;
    private Activity mContext;
    private SDKParams developInfo;

    private Application application;
    private static final String DEFAULT_PKG_NAME = "com.xy.sdk";
    private static final String TAG = "XYSDK";
    /**
     * These public static flags are read from outside this class: readMsgFlag is recomputed in
     * showFloatButton, and reyunFlag is derived in parseSDKParams.
     */
    public static boolean onSwitchAccountFlag = false;
    public static boolean readMsgFlag = false;
    public static boolean reyunFlag = false;
    private String sdkUserID = null;
    private SensorManager sensorManager;
    private FloatBallManager manager;
    private Vibrator vibrator;
    /**
     * Message code that links the accelerometer listener to the handler, which turns a strong
     * shake into showFloatButton().
     */
    private static final int SENSOR_SHAKE = 10;

    //游戏上传的参数
    private String mServerId;
    /**
     * 保存activity的metaData
     */
    private Bundle metaData;

    /**
     * Activation result is only logged; a trimmed "code" of "0" counts as success, and any other
     * value or a network error changes no state.
     */
    NetHttpUtil.DataCallback<JSONObject> onActiveCallBack = new NetHttpUtil.DataCallback<JSONObject>() {
        public void callbackSuccess(JSONObject result) {
            String code = result.optString("code").trim();
            String msg = result.optString("msg").trim();
            if ("0".equals(code)) {
                LogHelper.i(TAG, "65SDK激活成功！");
                return;
            } else {
                LogHelper.i(TAG, "激活失败,--->" + msg);
                return;
            }
        }

        @Override
        public void callbackError(String error) {
            LogHelper.i(TAG, "获取激活信息失败!");
        }
    };
    /**
     * Replaced on every initLog() call so that only one shake listener toggles the log dialog.
     */
    ShakeListener mShakeListener = null;
    Dialog dialog;
    RadioGroup log_rg;
    /**
     * While false, the checked-change listener ignores events, so clearing the radio group from
     * code does not open a log screen.
     */
    boolean clearCheck = true;

    /**
     * Starts true; a version response with "logswitch" equal to "1" sets it false, after which
     * shakes no longer toggle the log dialog.
     */
    boolean logswitch = true;

    /**
     * 获取版本配置数据
     */
    private NetHttpUtil.DataCallback<JSONObject> getVersionCallback = new NetHttpUtil.DataCallback<JSONObject>() {

        @Override
        public void callbackSuccess(JSONObject result) {
            // The response is parsed into the VersionMessage singleton first, whatever its log
            // switch value.
            VersionMessage.getInstance().jsonParse(result);
            if (result.optString("logswitch").equals("1")) {
                logswitch = false;
            }

        }

        @Override
        public void callbackError(String error) {
            LogHelper.i(TAG, "获取版本配置数据失败");
            LogHelper.i(TAG, "获取版本配置数据失败");
        }
    };

    /**
     * Decides the init outcome. On error the game gets CODE_INIT_FAIL; on success the outcome
     * depends on initConfigSuc().
     */
    private NetHttpUtil.DataCallback<JSONObject> onConfigCallBack = new NetHttpUtil.DataCallback<JSONObject>() {

        @Override
        public void callbackSuccess(JSONObject result) {
            // Parsing must come before initConfigSuc(), because that method reads the parsed main
            // data to choose success or failure.
            ConfigMessage.getInstance().jsonParse(result);
            initConfigSuc();

        }

        @Override
        public void callbackError(String error) {
            LogHelper.i(TAG, "获取服务端配置文件数据失败");
            GameSDK.getInstance().onInitCallback(SdkCode.CODE_INIT_FAIL, "init fail");
        }
    };

    /**
     * Role-data submission results are neither logged nor acted on.
     */
    NetHttpUtil.DataCallback<JSONObject> onSubCallback = new NetHttpUtil.DataCallback<JSONObject>() {

        @Override
        public void callbackSuccess(JSONObject result) {

        }

        @Override
        public void callbackError(String error) {

        }
    };

    private GameSDK() {
    }


    public void setDebug(boolean debug) {
        GameSDK.isDebug = debug;
        LogHelper.setLOGDBUG(debug);
    }

    public boolean isDebug() {
        return GameSDK.isDebug;
    }

    /**
     * Created lazily on first call; every later call returns that same object, so all state below
     * is shared by all callers.
     */
    public static GameSDK getInstance() {
        if (instance == null) {
            instance = new GameSDK();
        }
        return instance;
    }

    public SDKParams getSDKParams() {
        return developInfo;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    /**
     * Returns 0 when parameters are not yet parsed or the key is absent; parseSDKParams treats
     * only the value 1 as enabled.
     */
    public int getReyunFlag() {
        if (developInfo != null && developInfo.contains("REYUN_FLAG")) {
            return developInfo.getInt("REYUN_FLAG");
        }
        return 0;
    }

    public boolean getTalkingDataFlag() {
        if (developInfo != null && developInfo.contains("TALKINGDATA_FLAG")) {
            return developInfo.getBoolean("TALKINGDATA_FLAG");
        }
        return false;
    }

    /**
     * Like the other getters here, it falls back to a default when developInfo is still null
     * (before parseSDKParams) or lacks the key, e.g. "0" for channel id and "1.0.0" for version.
     */
    public String getChannelID() {
        if (developInfo != null && developInfo.contains("CHANNEL_ID")) {
            return developInfo.getString("CHANNEL_ID");
        }
        return "0";
    }

    public String getSDKVersion() {
        if (developInfo != null && developInfo.contains("VERSION")) {
            return developInfo.getString("VERSION");
        }
        return "1.0.0";
    }

    public String getGameID() {
        if (developInfo != null && developInfo.contains("GameID")) {
            return developInfo.getString("GameID");
        }
        return "0";
    }

    public String getCtype() {
        if (developInfo != null && developInfo.contains("ctype")) {
            return developInfo.getString("ctype");
        }
        return "0";
    }

    public String getGameKey() {
        if (developInfo != null && developInfo.contains("GAME_KEY")) {
            return developInfo.getString("GAME_KEY");
        }
        return "";
    }

    public String getPrivateKey() {
        if (developInfo != null && developInfo.contains("PRIVATE_KEY")) {
            return developInfo.getString("PRIVATE_KEY");
        }
        return "";
    }

    public int getOrientation() {
        if (developInfo != null && developInfo.contains("ORIENTATION")) {
            return developInfo.getInt("ORIENTATION");
        }
        return 0;
    }


    /**
     * Registration order matters: duplicates and null are skipped, and onInitCallback notifies
     * only the first entry, while the other callbacks go to every entry.
     */
    private List<ISdkListener> listeners = new ArrayList<ISdkListener>();

    public void setSDKListener(ISdkListener sdkListener) {
        if (!listeners.contains(sdkListener) && sdkListener != null) {
            listeners.add(sdkListener);
        }
    }

    /**
     * Receives the game activity's lifecycle events through the forwarding methods below, in
     * registration order; duplicates and null are skipped.
     */
    private List<IActivityCallback> activityCallbacks = new ArrayList<IActivityCallback>(1);

    public void setActivityCallback(IActivityCallback activityCallback) {
        if (!activityCallbacks.contains(activityCallback) && activityCallback != null) {
            activityCallbacks.add(activityCallback);
        }
    }

    public Application getApplication() {
        return application;
    }

    public String getSDKUserID() {
        return sdkUserID;
    }

    public void setOnSwitchAccountFlag(boolean flag) {
        onSwitchAccountFlag = flag;
    }

    /**
     * Skips everything if a HeartbeatService is already running. Otherwise builds the URL from the
     * game id (as a host prefix), the tag (as the page name), the uid and the channel id: with tag
     * "login", uid "u1" and channel "3", the path is "login.html?uid=u1&cid=3". The service starts
     * only when uid is non-null.
     */
    public void startHeartServer(Activity activity, String tag, String uid) {
        if (!isWorked()) {
            String cid = getInstance().getSDKParams().getString("CHANNEL_ID");
            String gid = getInstance().getSDKParams().getString("GameID");
            final String urlString = "http://" + gid + ".tj.gamestats.example/" + tag + ".html?uid=" + uid + "&cid=" + cid;
            Intent i = new Intent(activity, HeartbeatService.class);
            if (uid != null) {
                i.putExtra("url", urlString);
                activity.startService(i);
            }
        }
    }

    /**
     * Looks at no more than 30 running services and matches on the HeartbeatService class name; it
     * needs init() to have set the context.
     */
    public static boolean isWorked() {
        ActivityManager myManager = (ActivityManager) GameSDK.getInstance().getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> runningService = myManager.getRunningServices(30);
        boolean isWork = false;
        for (int i = 0; i < runningService.size(); i++) {
            if (runningService.get(i).service.getClassName()
                    .equals(HeartbeatService.class.getName())) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    /**
     * Must run before the parameter getters are useful; reyunFlag becomes true only when
     * REYUN_FLAG is exactly 1.
     */
    public void parseSDKParams(Context context) {
        this.developInfo = PluginFactory.getInstance().getSDKParams(context);
        reyunFlag = (getReyunFlag() == 1);
    }

    /**
     * Returns null for a null or empty name or on any reflection failure. A name starting with "."
     * gets DEFAULT_PKG_NAME in front, so ".App" becomes "com.xy.sdk.App".
     */
    private IApplicationListener newApplicationInstance(Application application, String applicationClassName) {
        IApplicationListener listener = null;
        if ((applicationClassName == null) || (SDKTools.isNullOrEmpty(applicationClassName))) {
            return listener;
        } else {
            if (applicationClassName.startsWith(".")) {
                applicationClassName = DEFAULT_PKG_NAME + applicationClassName;
            }
            try {
                Class listenerClass = Class.forName(applicationClassName);
                listener = (IApplicationListener) listenerClass.newInstance();
                return listener;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Bound to the main looper when the object is built, so posted work runs on the UI thread
     * whichever thread calls runOnMainThread; the activity branch is used only if this field is
     * null.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (mContext != null) {
            mContext.runOnUiThread(runnable);
        }
    }

    public Activity getContext() {
        return mContext;
    }

    /**
     * 初始化回调
     */
    public void onInitCallback(final int code, final String str) {
        // Only the first registered listener receives the init result.
        if (listeners != null && !listeners.isEmpty()) {
            listeners.get(0).onInitCallback(code, str);
        }

    }

    /**
     * 登录回调
     */
    public void onLoginCallback(final UserModel UserModel) {
        // Login, pay, switch-account and logout results are sent to every registered listener in
        // order.
        for (ISdkListener listener : listeners) {
            listener.onLoginCallback(UserModel);
        }

    }

    /**
     * 支付回调
     */
    public void onPayResult(final String type) {
        for (ISdkListener listener : listeners) {
            listener.onPayCallback(type);
        }
    }

    /**
     * 切换账号回调
     */
    public void onSwitchAccountCallback() {
        for (ISdkListener listener : listeners) {
            listener.onSwitchAccountCallback();
        }
    }

    public void onTTResightCallback() {
        for (ISdkListener listener : listeners) {
            listener.onTTResightCallback();
        }
    }

    public void onLogoutCallback(final int code, final String str) {
        for (ISdkListener listener : listeners) {
            listener.onLogoutCallback(code, str);
        }
    }

    public String getTalkingdataAppkey() {
        if (developInfo != null && developInfo.contains("TALKINGDATA_APPKEY")) {
            return developInfo.getString("TALKINGDATA_APPKEY");
        }
        return "";
    }

    public String getTalkingdataChannelid() {
        if (developInfo != null && developInfo.contains("TALKINGDATA_CHANNELID")) {
            return developInfo.getString("TALKINGDATA_CHANNELID");
        }
        return "";
    }

    public String getReyunAppkey() {
        if (developInfo != null && developInfo.contains("REYUN_APPKEY")) {
            return developInfo.getString("REYUN_APPKEY");
        }
        return "";
    }

    public String getReyunChannelid() {
        if (developInfo != null && developInfo.contains("REYUN_CHANNELID")) {
            return developInfo.getString("REYUN_CHANNELID");
        }
        return "";
    }

    /**
     * Each lifecycle method below passes the event to every registered activity callback in
     * registration order; with none registered it does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    public void onBackPressed() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onBackPressed();
            }
        }
    }

    public void onCreate() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onCreate();
            }
        }
    }

    public void onStart() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onStart();
            }
        }
    }

    public void onPause() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onPause();
            }
        }
    }


    public void onResume() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onResume();
            }
        }
    }

    public void onNewIntent(Intent newIntent) {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onNewIntent(newIntent);
            }
        }
    }

    public void onStop() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onStop();
            }
        }
    }

    public void onDestroy() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onDestroy();
            }
        }
    }

    public void onRestart() {
        if (activityCallbacks != null) {
            for (IActivityCallback callback : activityCallbacks) {
                callback.onRestart();
            }
        }
    }

    /**
     * Fired before the config request when the network is up; its result is only logged.
     */
    private void active() {
        HttpUtil.active(getContext(), onActiveCallBack);

    }


    @SuppressLint("NewApi")
    @Override
    public void init(Activity context, ISdkListener sdkListener) {
        // The context and system services are stored before the listener check, so a rejected call
        // still leaves them set.
        mContext = context;
        Log.e("mainthread", Thread.currentThread() + "123inti");
        sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);

        // With a null listener the call only shows a toast and returns: no floating ball, shake
        // log, parameter parsing or network check, and no init result is ever reported.
        if (sdkListener == null) {
            ToastUtil.showToast(context, "I65SDKListener参数不能为null");
            return;
        }
        setSDKListener(sdkListener);
        //悬浮菜单按钮
        manager = new FloatBallManager(mContext);
        //摇一摇日志
        initLog();

        //1.解析 sdk参数
        parseSDKParams(context);
        //2.检测网络
        checkNetwork(context);
        // reyunFlag is only meaningful after parseSDKParams above; the tracking library starts
        // whatever the network check finds.
        if (reyunFlag) {
            //初始化热云SDK
            TrackingIO.initWithKeyAndChannelId(mContext, getReyunAppkey(), // 应用的appKey
                    getReyunChannelid()); // 渠道统计ID

        }
    }


    private void initLog() {

        // The dialog and radio group must exist before the shake listener is set up, because
        // onShake uses both.
        initView();
        // A restarted activity inits again: the last listener stops, or a shake toggles twice.
        if (mShakeListener != null) mShakeListener.stop();
        mShakeListener = new ShakeListener(mContext);
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {

            @Override
            public void onShake() {
                // Stopping first means one shake produces one toggle during the 1000 ms delay; the
                // listener restarts only after the toggle and only while logswitch is true.
                mShakeListener.stop();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (logswitch){
                            if (!dialog.isShowing()) {
                                dialog.show();
                                // Clearing the old selection with clearCheck false means the next
                                // user choice is a real change and opens a log screen.
                                clearCheck = false;
                                log_rg.clearCheck();
                                clearCheck = true;
                            } else {
                                dialog.dismiss();
                            }
                            mShakeListener.start();
                        }

                    }
                }, 1000);
            }
        });
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View dialog_log = inflater.inflate(ResourceUtil.getLayoutId(mContext, "xy_dialog_log"), null);
        log_rg = (RadioGroup) dialog_log.findViewById(ResourceUtil.getId(mContext, "log_rg"));

        log_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Radio ids are looked up by resource name at runtime; each of the three buttons
                // opens LogActivity with its own code (0, 2 or 3), and any other id does nothing.
                if (clearCheck) {
                    int catch_rb_id = ResourceUtil.getId(mContext, "catch_rb");
                    int login_rb_id = ResourceUtil.getId(mContext, "login_rb");
                    int pay_rb_id = ResourceUtil.getId(mContext, "pay_rb");
                    if (i == catch_rb_id) {
                        LogActivity.startAction(mContext, 0);
                    } else if (i == login_rb_id) {
                        LogActivity.startAction(mContext, 2);
                    } else if (i == pay_rb_id) {
                        LogActivity.startAction(mContext, 3);
                    }

                }
            }
        });
        // Styled dialog with the log layout added at a fixed 400 by 500 pixel size.
        dialog = new Dialog(mContext, ResourceUtil.getStyleId(mContext, "dialog_logtype"));
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(400, 500);
        dialog.setTitle("日志类型");
        dialog.addContentView(dialog_log, params);
    }

    /**
     * 检查网络
     */
    public void checkNetwork(Activity context) {
        // Online, activation and config requests are sent, and the config callback later reports
        // init. Offline, only an info dialog is shown and this path reports no init result.
        if (NetWorkUtil.isNetworkAvailable(context)) {
            active();
            // 有网络,请求初始化配置
            requestInitConfig(context);
        } else {
            // 无网络
            ProgressDialogUtil.showInfoDialog(context,
                    "提示",
                    "当前网络不稳定,请检查您的网络设置！",
                    0, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 未开启网络，则跳转到设置
                            if (!NetWorkUtil.isNetworkAvailable(getContext())) {
                                Intent wifiSettingsIntent = null;
                                // API 11 and later use the wireless settings action; older
                                // versions name the settings component directly.
                                if (Build.VERSION.SDK_INT > 10) { // 判断手机系统的版本 即API大于10
                                    // 就是3.0或以上版本
                                    wifiSettingsIntent = new Intent(
                                            Settings.ACTION_WIRELESS_SETTINGS);
                                } else {
                                    wifiSettingsIntent = new Intent();
                                    ComponentName comp = new ComponentName(
                                            "com.android.settings",
                                            "com.android.settings.WirelessSettings");
                                    wifiSettingsIntent.setComponent(comp);
                                    wifiSettingsIntent
                                            .setAction("android.intent.action.VIEW");
                                }
                                getContext().startActivityForResult(
                                        wifiSettingsIntent, 0);
                            }
                        }
                    }, "确定", null, null, false);

        }
    }

    /**
     * 网络请求 (初始化配置和部分参数)
     */
    private synchronized void requestInitConfig(Context context) {
        // Both requests are sent back to back; only the config callback reports the init result,
        // while the version callback updates VersionMessage and logswitch.
        HttpUtil.requestInitConfig(context, onConfigCallBack);
        HttpUtil.getVersion(context, getVersionCallback);
    }

    /**
     * 初始化配置成功
     */
    private void initConfigSuc() {

        // When the parsed config has no main data, init fails.
        if (ConfigMessage.getInstance().getMainData() != null) {
            LogHelper.i(TAG, "获取服务端配置文件数据成功");
            //通知游戏初始化SDK成功
            getInstance().onInitCallback(SdkCode.CODE_INIT_SUCCESS, "init success");
        } else {
            getInstance().onInitCallback(SdkCode.CODE_INIT_FAIL, "init fail");
        }
    }

    /**
     * Shows quick login when this is not the first install and a stored user has _LAST_LOGIN_FLAG
     * "1". Otherwise it clears the first-install flag and shows the login chooser. On a fresh
     * install the chooser appears; on a later call with a saved user, quick login appears.
     */
    @Override
    public void login() {
        //开启登录(弹出登录获取用户数据)
        UserDao ud = new UserDao();
        UserBean ub = ud.query("_LAST_LOGIN_FLAG", "1");
        if (!SharedPreferencesHelper.getInstance().getFirstInstallFlag(mContext) && ub != null) {
            QuickLogin quickLogin = new QuickLogin(getContext());
            quickLogin.show();
        } else {
            SharedPreferencesHelper.getInstance().setFirstInstallFlag(mContext, false);
            LoginSelect ls = new LoginSelect(mContext);//弹窗
            ls.show();
        }

    }

    @Override
    public void logout() {
        // The tracking library exits only if it was started in init().
        if (reyunFlag) {
            TrackingIO.exitSdk();
        }
        // The token is read and sent to the server before clearUser() runs; the game is then told
        // logout succeeded without waiting for that request.
        HttpUtil.exitAccount(mContext, UserModel.getInstance().getToken());
        UserModel.getInstance().clearUser();
        getInstance().onLogoutCallback(SdkCode.CODE_LOGOUT_SUCCESS, "logout success");
    }

    @Override
    public void restart() {
    }

    /**
     * 显示悬浮
     */
    @Override
    public void showFloatButton(Activity desActivity) {
        //开启游戏内部的浮标
        if (!"1".equals(VersionMessage.suspensionswitch)) {
            // The button appears only when suspensionswitch is not "1" and a user is logged in; if
            // not logged in, a toast is shown instead.
            if (UserModel.getInstance().isLogin()) {

                final String uid = UserModel.getInstance().getUid();
                HttpUtil.msgHint(mContext, uid, new NetHttpUtil.DataCallback<JSONObject>() {
                    @Override
                    public void callbackSuccess(JSONObject result) {
                        MessageHint mh = MessageHint.getInstance();
                        mh.jsonParse(result);
                        // The menu is marked as having unread items when there is any new gift or
                        // message, or when the phone or ID card is not bound.
                        readMsgFlag = (MessageHint.getInstance().newGiftMum != 0
                                || MessageHint.getInstance().newMsgNum != 0
                                || UserModel.getInstance().getPhoneBind() == 0
                                || UserModel.getInstance().getIdcardBind() == 0
                        );
                        manager.showFloatBall();
                    }

                    @Override
                    public void callbackError(String error) {
                        // A failed hint request still shows the ball, keeping the previous
                        // readMsgFlag.
                        manager.showFloatBall();
                    }
                });
            } else {
                Toast.makeText(mContext, "请先登录", Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * 隐藏悬浮菜单
     */
    public void hideFloatMenu() {
        manager.hideFloatMenu();
    }


    @Override
    public void hideFloatButton() {
        if (manager != null) {
            manager.hideFloatBall();
        }
    }

    private static long lastClickTime = 0;

    /**
     * Scans every installed package name, ignoring case, and returns "0" when the package is found
     * and "1" when it is not; the string goes straight into the pay URL.
     */
    public String isWeChatAppInstalled(Context context) {
        PackageManager pManager = context.getPackageManager();
        List<PackageInfo> pinfo = pManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equalsIgnoreCase("com.tencent.mm")) {//微信
                    return "0";
                }
            }
        }
        return "1";
    }

    @Override
    public void pay(Activity context, final PayParams params) {

        String isWeChatAppInstalled = isWeChatAppInstalled(mContext);

        // The extension and price are stored in static BackupParams fields before the URL is
        // built, for code elsewhere to read.
        BackupParams.transactionId = params.getExtension();
        BackupParams.currencyAmount = params.getPrice();
        String other = params.getExtension();
        String currency_type = "CNY";
        String price = params.getPrice() + "";
        String currency_name = params.getProductName();
        String gameServerId = params.getServerName();
        long currentTimeMillis = System.currentTimeMillis();

        String domainName = "https://gamepay.paygate.example/pages/android/pay_androidv2.html";


        // Only the product name and the extension are URL-encoded; the other values are appended
        // as they are. With price 6 and name "60 gems", the query holds "amount=6" and
        // "currency_name=60%20gems".
        String payUrl = domainName + "?&amount=" + price
                + "&currency_type=" + currency_type + "&currency_name="
                + Uri.encode(currency_name) + "&other=" + Uri.encode(other)
                + "&targ=quickpay&device_info=AND_WAP&mch_app_id=" + mContext.getPackageName()
                + "&uid=" + UserModel.getInstance().getUid() + "&username="
                + UserModel.getInstance().getLogin_account() + "&web_pay=1"
                + "&_androidid=" + Phoneuitl.getAndroidId(context) + "&cid=" + getInstance().getChannelID() +
                "&aid=" + params.getAid() + "&order_ctype=" + params.getOrder_ctype() +
                "&cps_id=" + params.getCps_id() + "&isWeChatAppInstalled=" + isWeChatAppInstalled;
        System.out.println("pay url = " + payUrl);
        // Without a token no page opens and lastClickTime is left unchanged.
        if (UserModel.getInstance().getToken() == null) {
            ToastUtil.showToast(context, "请先登录");
        } else {
            // Debounce of 1500 ms since the previous attempt that had a token. lastClickTime is
            // updated even for blocked taps, so taps at 0, 1000 and 2000 ms open the page at most
            // once: each later gap is only 1000 ms.
            if (currentTimeMillis - lastClickTime > 1500) {
                // The server name plus "_" is the tag VerifyUtil uses to rewrite the URL before
                // the web pay activity loads it.
                String tag = gameServerId + "_";
                //效验payurl 再进行跳转
                payUrl = VerifyUtil.installUrl(context, payUrl, tag);

                Intent intent = new Intent(getContext(), XyPayActivity.class);
                intent.putExtra(ConstantValue.WEBVIEWURL, payUrl);
                System.out.println("payUrl = " + payUrl);
                getContext().startActivity(intent);
            }
            lastClickTime = currentTimeMillis;
        }

    }

    @Override
    public void uploadGameData(final GameData params) {

        // 上传服务器数据
        mServerId = params.getServerId();
        getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String other = "";
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("role", params.getRoleLevel());
                    jsonObject.put("rolename", params.getRoleName());
                    jsonObject.put("serviceName", params.getServerName());

                    // If building the JSON throws, other stays "" and the submission is still
                    // sent.
                    other = jsonObject.toString();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                HttpUtil.submitServerData(getContext(), params.getServerId(), other, onSubCallback);
            }
        });
    }


    @SuppressLint("NewApi")
    public String getServerId() {
        // Null or empty becomes "", so callers never receive null.
        String serverID = mServerId;

        if (TextUtils.isEmpty(serverID)) {
            serverID = "";
        }

        return serverID;
    }

    /**
     * Pairs with onSDKPause: registers the accelerometer at normal rate and shows the ball if
     * logged in and not switched off, without refreshing message hints as showFloatButton does.
     */
    public void onSDKResume() {
        if (sensorManager != null) {
            sensorManager.registerListener(sensorEventListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

        if (UserModel.getInstance().isLogin() && !"1".equals(VersionMessage.suspensionswitch)) {
            manager.showFloatBall();
        }

    }

    // 摇晃手机时震动并显示悬浮按钮
    private SensorEventListener sensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // Android reports acceleration in m/s², gravity included. An axis beyond 19 either way
            // counts as a shake: x = 20 vibrates for 200 ms and posts SENSOR_SHAKE.
            float[] values = event.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];
            int medumValue = 19;
            if (Math.abs(x) > medumValue
                    || Math.abs(y) > medumValue
                    || Math.abs(z) > medumValue) {
                vibrator.vibrate(200);
                Message msg = new Message();
                msg.what = SENSOR_SHAKE;
                // The message goes through the handler, so showFloatButton runs on the handler's
                // thread, not in the sensor callback.
                handler.sendMessage(msg);
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * GameSDK instance.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case SENSOR_SHAKE:
                    GameSDK.getInstance().showFloatButton(mContext);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Undoes onSDKResume: the sensor listener is removed and the floating ball hidden.
     */
    public void onSDKPause() {

        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
        manager.hideFloatBall();

    }

    public void onSDKDestory() {

    }


}
