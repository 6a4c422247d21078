/*
 * Starts and stops location updates through the SDK's named-function invoke and forwards results
 * to Unity as messages to the Config.UNITY_NAME object. A successful update is packed into one
 * bar-separated string for OnLocationSucc; any other code sends OnLocationFailure with an empty
 * payload.
 */
package com.tj.union;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class LocationMgr 
{
	protected UnityPlayerActivity mActivity;
	public LocationMgr(UnityPlayerActivity unityActivity)
	{
		mActivity = unityActivity;
	}
	
	public void startLocation() 
	{
		SsjjFNParams params = new SsjjFNParams();
		params.add("interval", "15000");
		params.add("level", "3");
		params.add("allowCache", "false");
		
		SsjjFNSDK.getInstance().invoke(mActivity, "tenloc_registerLocationListener", params, new SsjjFNListener() 
		{
			@Override
			public void onCallback(int code, String msg, SsjjFNParams result) 
			{
				if (code == 0)
				{
					String latitude = result.get("latitude");
					String longitude = result.get("longitude");
					String altitude = result.get("altitude");
					String accuracy = result.get("accuracy");
					String nation = result.get("nation");
					String province = result.get("province");
					String city = result.get("city");
					String district = result.get("district");
					String town = result.get("town");
					String village = result.get("village");
					String street = result.get("street");
					String streetNo = result.get("streetNo");
					
					// Twelve fields joined by eleven bars in fixed order, latitude at index 0
					// through streetNo at index 11, so the Unity side must split on the bar and
					// read by position; a null value becomes the text null in its slot.
					String locinfo = latitude + "|" + longitude + "|" + altitude + "|" + accuracy
						+ "|" + nation + "|" + province + "|" + city + "|" + district
						+ "|" + town + "|" + village + "|" + street + "|" + streetNo;
					
					UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnLocationSucc", locinfo);
				}
				else
				{
					UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnLocationFailure", "");
				}
			}
		});
	}
	
	public void stopLocation() 
	{
		SsjjFNParams params = new SsjjFNParams();
		
		SsjjFNSDK.getInstance().invoke(mActivity, "tenloc_unregisterLocationListener", params, new SsjjFNListener() 
		{
			@Override
			public void onCallback(int code, String msg, SsjjFNParams result) 
			{
				// A failed unregister sends nothing to Unity.
				if (code == 0)
				{
					UnityPlayer.UnitySendMessage(Config.UNITY_NAME, "OnLocationCancel", "");
				}
			}
		});
	}
}
