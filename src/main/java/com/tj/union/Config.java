package com.tj.union;

/**
 * Settings shared by the managers: the Unity object their messages go to, and the log switch.
 */
public class Config {
	/**
	 * The game object that the managers' messages go to, the same as UnityCallBack's default.
	 */
	public static final String UNITY_NAME = "GameStarter";
	public static final String LOG_TAG = "Unity";
	/**
	 * Set by UnityMainActivity.setLogEnabled; Logger.logToLogCat writes only while it is true.
	 */
	public static boolean isLogEnabled = false;
}
