// A plain stand-in for the outside FN platform SDK core, so the project's code can run.
package com.lanvelor.fnsdk.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.lanvelor.fnsdk.platform.FNConfig;

/**
 * Platform and device facts, read from FNConfig and android.os.Build. There is one channel here,
 * so the channel getters give the platform id.
 */
public class FNInfo {

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    /** The ANDROID_ID, or "" when there is none. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getRawFNPid() {
        return FNConfig.fn_platformId;
    }

    public static String getFNPid() {
        return FNConfig.fn_platformId;
    }

    public static String getRawFNPTag() {
        return FNConfig.fn_platformTag;
    }

    public static String getFNPTag() {
        return FNConfig.fn_platformTag;
    }

    public static String getFNGid() {
        return FNConfig.fn_gameId;
    }

    public static String getFNChannel() {
        return FNConfig.fn_platformId;
    }

    public static String getSYChannel() {
        return FNConfig.fn_platformId;
    }
}
