package com._65.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bradara.sdk.GameSDK;
import com.bradara.sdk.PluginFactory;

/**
 * The _65 SDK's entry: it makes the channel adapter, hands the activity's lifecycle on to the
 * XY SDK and passes the adapter's results to the listener.
 */
public class _65SDK {

    /**
     * The application meta-data that holds the logic channel, "aid&cpsId".
     */
    private static final String LOGIC_CHANNEL = "_65_LOGIC_CHANNEL";
    private static _65SDK instance;
    private I65SDKListener listener;
    private ISDK2 sdk;

    public static _65SDK getInstance() {
        if (instance == null) {
            instance = new _65SDK();
        }
        return instance;
    }

    public void setSDKListener(I65SDKListener listener) {
        this.listener = listener;
    }

    public ISDK2 getSDK() {
        return sdk;
    }

    /**
     * The adapter is made once, so a new activity in the same process registers no second
     * listener with the XY SDK.
     */
    public void init(Activity activity) {
        if (sdk == null) {
            sdk = new XYSDKAdapter();
        }
        sdk.initSDK(activity, PluginFactory.getInstance().getSDKParams(activity));
    }

    /**
     * The logic channel from the application's meta-data, "" when there is none.
     */
    public String getLogicChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object value = info.metaData.get(LOGIC_CHANNEL);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GameSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        GameSDK.getInstance().onDestroy();
    }

    public void onNewIntent(Intent intent) {
        GameSDK.getInstance().onNewIntent(intent);
    }

    public void onPause() {
        GameSDK.getInstance().onPause();
        GameSDK.getInstance().onSDKPause();
    }

    public void onRestart() {
        GameSDK.getInstance().onRestart();
    }

    public void onResume() {
        GameSDK.getInstance().onResume();
        GameSDK.getInstance().onSDKResume();
    }

    public void onStart() {
        GameSDK.getInstance().onStart();
    }

    public void onStop() {
        GameSDK.getInstance().onStop();
    }

    public void onResult(int code, String msg) {
        listener.onResult(code, msg);
    }

    public void onInitResult(int code, String msg) {
        listener.onInitResult(code, msg);
    }

    public void onLoginResult(int code, String msg) {
        listener.onLoginResult(code, msg);
    }

    public void onLogoutResult(int code, String msg) {
        listener.onLogoutResult(code, msg);
    }

    public void onPayResult(int code, String msg) {
        listener.onPayResult(code, msg);
    }

    public void onSwitchAccount(int code, String msg) {
        listener.onSwitchAccount(code, msg);
    }

    public void onExit(int code, String msg) {
        listener.onExit(code, msg);
    }
}
