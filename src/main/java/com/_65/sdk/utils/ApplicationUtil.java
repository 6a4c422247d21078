/*
 * Builds one device identifier string by trying several sources in order: the telephony device id,
 * ANDROID_ID, the SIM serial and then the subscriber id. Each later source is tried only when the
 * previous one gave an empty value.
 */
package com._65.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com._65.sdk.PermissionContact;

public class ApplicationUtil {

	/**
	 * A permission request is made before each telephony read.
	 */
	public static  String getIMEI(Activity mContext)  {
		String imei = "";
		try{
			TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			PermissionContact.getInstance().ApplyPermission(mContext);
			imei = tm.getDeviceId();
			Log.e("devicetoken1", imei);
			if(TextUtils.isEmpty(imei)){
				imei = Settings.System.getString(mContext.getContentResolver(), Settings.System.ANDROID_ID);
				Log.e("devicetoken2", imei);
				if(TextUtils.isEmpty(imei)){
					PermissionContact.getInstance().ApplyPermission(mContext);
					imei = tm.getSimSerialNumber();
					Log.e("devicetoken3", imei);
					if (TextUtils.isEmpty(imei)){
						PermissionContact.getInstance().ApplyPermission(mContext);
						imei = tm.getSubscriberId();
						Log.e("devicetoken4", imei);
					}
				}
			}
		} catch (Exception e) {
			// If any step throws, the result falls back to ANDROID_ID.
			imei = Settings.System.getString(mContext.getContentResolver(),
					Settings.System.ANDROID_ID);
		}
		return imei;
	}

}
