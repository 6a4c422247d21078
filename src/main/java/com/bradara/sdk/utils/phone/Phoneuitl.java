/*
 * Reads the device's Android id from secure settings; HttpUtil sends it as the device number.
 */
package com.bradara.sdk.utils.phone;

import android.content.Context;
import android.provider.Settings;

public class Phoneuitl {

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
