/*
 * Reads device state for a Unity activity: data and external storage sizes in megabytes, the
 * active network, the Wi-Fi signal level, the battery percentage and the screen brightness. The
 * constructor registers two broadcast receivers on the activity. The battery receiver caches a
 * percentage in power. The RSSI receiver only sets wifiChange, so getWifiStrength recomputes the
 * level lazily on its next call instead of on every broadcast. destroy unregisters both receivers
 * and must run when the activity is torn down.
 */
package com.tj.union;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayerActivity;

import java.io.File;

public class SystemInfoMgr {
	protected UnityPlayerActivity mActivity = null ;
	/**
	 * Starts true so the first getWifiStrength call measures the signal; each RSSI broadcast sets
	 * it again, and caculateWifi clears it when it measures.
	 */
	private boolean wifiChange = true;
	
	/**
	 * Both receivers are registered right away. ACTION_BATTERY_CHANGED is a sticky broadcast, so
	 * the battery receiver gets the current state on registration and power is filled without
	 * waiting for a change.
	 */
	public SystemInfoMgr(UnityPlayerActivity activity){
		this.mActivity = activity ;
		intentFilter = new  IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        this.mActivity.registerReceiver(batteryReceiver, intentFilter);
        
        wifiIntentFilter = new  IntentFilter(WifiManager.RSSI_CHANGED_ACTION);
        mActivity.registerReceiver(wifiReceiver, wifiIntentFilter);
	}
	
	/**
	 * 获取内部存储空间FREE大小
	 * @return 用来存储软件空间大小
	 */
	public long GetInternalStorageFreeSize()
	{
		//获取内部存储根目录
		File pathFile = Environment.getDataDirectory();
		//系统的空间工具类
		android.os.StatFs statfs = new android.os.StatFs(
				pathFile.getPath());
		//每个区块占字节数
		long blockSize = statfs.getBlockSize();
		//获取可使用的区块的数量
		long availableBlocks = statfs.getAvailableBlocks();
		// Free bytes are block size times available blocks, and the two divisions by 1024 truncate
		// to megabytes, e.g. 4096-byte blocks × 262144 blocks = 1073741824 bytes → 1024.
		long availableSpare = blockSize * availableBlocks;
		availableSpare /= 1024;
		availableSpare /= 1024;
		return availableSpare;
	}
	
	/**
	 * Same calculation as the free size but with the total block count, so the result is the whole
	 * data partition in megabytes, rounded down.
	 */
	public long GetInternalStorageTotalSize()
	{
		//获取内部存储根目录
		File pathFile = Environment.getDataDirectory();
		//系统的空间工具类
		android.os.StatFs statfs = new android.os.StatFs(
				pathFile.getPath());
		//每个区块占字节数
		long blockSize = statfs.getBlockSize();
		//获取区块总数
		long blockCount = statfs.getBlockCount();
		long totalSize = blockSize * blockCount;
		totalSize /= 1024;
		totalSize /= 1024;
		return totalSize;
	}
	
	/**
	 * Returns an empty string when no network is active. On mobile it returns the network's extra
	 * info string rather than the type name; any other type returns its type name, such as "WIFI".
	 */
	public String GetNetType(){
		String netType = "";
		ConnectivityManager cm = (ConnectivityManager)mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {    
			if(info.getType() == ConnectivityManager.TYPE_MOBILE){
				netType =  info.getExtraInfo();
			}else{
				netType =  info.getTypeName();
			}
		}
		return netType;
	}
	
	/**
	 * Codes: 0 none, 1 Wi-Fi, 2 roaming mobile or an unlisted mobile subtype, 3 UMTS/HSDPA/EVDO_0,
	 * 4 LTE; other connection types stay 0. Roaming is checked before the subtype, so roaming LTE
	 * reports 2.
	 */
	public int GetNetTypeIndex(){
		int index = 0 ;//默认网络状态为“未联网”
		ConnectivityManager cm = (ConnectivityManager)mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null) {    
			if(info.getType() == ConnectivityManager.TYPE_WIFI){
				index =  1 ;
			}else if(info.getType() == ConnectivityManager.TYPE_MOBILE){
				int subNetType = info.getSubtype();
				TelephonyManager mgr = (TelephonyManager)mActivity.getSystemService(Context.TELEPHONY_SERVICE);
				boolean roaming = mgr.isNetworkRoaming();
				if(roaming)index =  2 ;
				else
				{
					if(subNetType == TelephonyManager.NETWORK_TYPE_LTE)index = 4 ;//判断为4g
					else if(subNetType == TelephonyManager.NETWORK_TYPE_UMTS 
							||subNetType == TelephonyManager.NETWORK_TYPE_HSDPA 
							||subNetType == TelephonyManager.NETWORK_TYPE_EVDO_0)
					{
						index =  3 ;//判断为3g
					}else index = 2 ;//判断为2g
				}
			}
		}
		return index ;
	}
	private int wifistrength ;
	/**
	 * The flag is cleared before measuring, so a check that finds Wi-Fi disconnected is not
	 * repeated until the next RSSI broadcast. In that case wifistrength keeps its last value, 0
	 * before any successful reading.
	 */
	public void caculateWifi(){
		if(!wifiChange)return;
		wifiChange = false ;
		ConnectivityManager cm = (ConnectivityManager)mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    boolean connected = wifiInfo != null && wifiInfo.isConnected();
	    if(connected)
	    {
	    	WifiManager wifiManager = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);
	        WifiInfo info = wifiManager.getConnectionInfo();
	        if (info != null) {
	        	int rssi = info.getRssi();
	        	// Buckets the RSSI into levels 0 to 4; a stronger (less negative) RSSI gives a
	        	// higher level.
	        	wifistrength = WifiManager.calculateSignalLevel(rssi, 5);//0到4，5个等级
	        }
	    }
	}
	/**
	 * 获取SD卡空闲空间
	 */
	public long getSDCardFreeSize()
	{
		//获取SD卡根目录
		File pathFile = Environment.getExternalStorageDirectory();
		//系统的空间工具类
		android.os.StatFs statfs = new android.os.StatFs(
				pathFile.getPath());
		//每个区块占字节数
		long blockSize = statfs.getBlockSize();
		//获取可使用的区块的数量
		long availableBlocks = statfs.getAvailableBlocks();
		// Same truncating megabyte conversion as the internal-storage methods, applied to the
		// external storage root.
		long availableSpare = blockSize * availableBlocks;
		availableSpare /= 1024;
		availableSpare /= 1024;
		return availableSpare;
	}
	
	/**
	 * 获取SD卡总容量
	 */ 
	public long getSDCardTotleSize()
	{
		//获取SD卡根目录
		File pathFile = Environment.getExternalStorageDirectory();
		//系统的空间工具类
		android.os.StatFs statfs = new android.os.StatFs(
				pathFile.getPath());
		//每个区块占字节数
		long blockSize = statfs.getBlockSize();
		//获取区块总数
		long blockCount = statfs.getBlockCount();
		long totalSize = blockSize * blockCount;
		totalSize /= 1024;
		totalSize /= 1024;
		return totalSize;
	}
	
	/**
	 * 获取SIM卡里对应IMEI
	 */ 
	public String getIMEI()
	{
		// Stays empty when the telephony service is not available.
		String imei = "";
		TelephonyManager tm = (TelephonyManager) mActivity.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		if(tm != null)
		{
			imei = tm.getDeviceId();//获取IMEI号
		}
		return imei;
	}
	
	/**
	 * True only for MEDIA_MOUNTED, so a read-only mount counts as absent.
	 */
	public boolean isSDCardExist()
	{
		String sdStatus = Environment.getExternalStorageState(); 
		if(!sdStatus.equals(Environment.MEDIA_MOUNTED)) //检测sd是否可用
		{
			return false;
		}
		return true;
	}
	
	/**
	 * Changes this window's brightness, not the system setting. A negative argument gives -1,
	 * which makes the window follow the system brightness; otherwise the value is divided by 255,
	 * e.g. 128 → about 0.502.
	 */
	public void setBrightness(int brightness)
	{
		Window window = mActivity.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		
		float screenBrightness = 0.0F;
		if (brightness < 0) {
			screenBrightness = -1.0F;
		} else {
			screenBrightness = brightness / 255.0F;
		}
		
		layoutParams.screenBrightness = screenBrightness;
		window.setAttributes(layoutParams);
	}
	
	/**
	 * Reads the system-wide setting, not the window override set by setBrightness, so the two can
	 * differ. A missing setting prints the exception and returns 0.
	 */
	public int getBrightness(){
		ContentResolver contentResolver = mActivity.getContentResolver();
		int brightness = 0;
		try {
			brightness = Settings.System.getInt(contentResolver, "screen_brightness");
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		
		return brightness;
	}
	
	/**
	 * Stores the battery level as a percentage: level 45 with scale 50 gives 90. A negative level
	 * or a scale of 0 or less stores -1, and missing extras default to 0 and 100.
	 */
	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
				int level = intent.getIntExtra("level", 0);
	            int scale = intent.getIntExtra("scale", 100);
	            int percent = -1;
	            if(level >= 0 && scale > 0)
	            {
	            	percent = (level * 100) / scale;
	            }
	            power = percent ;
			}
		}
	};
	/**
	 * Only marks the reading stale; the level is recomputed later in caculateWifi, not in this
	 * callback.
	 */
	private BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			wifiChange = true ;
		}
	}; 

	private IntentFilter intentFilter;
    private IntentFilter wifiIntentFilter ;
	/**
	 * Last battery percentage from the receiver, or -1 when the broadcast's values could not be
	 * used.
	 */
	private float power ;
	/**
	 * A receiver left registered on a destroyed activity is reported as leaked, so this must run
	 * before the activity goes away.
	 */
	protected void destroy() {
		if (wifiReceiver != null) {
			mActivity.unregisterReceiver(wifiReceiver);
        }
		if (batteryReceiver != null) {
           	mActivity.unregisterReceiver(batteryReceiver);
        }
	}

	/**
	 * Remeasures only if an RSSI broadcast arrived since the last measurement, then returns the
	 * cached level from 0 to 4.
	 */
	public int getWifiStrength() {
		caculateWifi();
		return wifistrength ;
	}
	public float getPower() {
		return power;
	}
}
