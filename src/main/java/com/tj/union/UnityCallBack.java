/*
 * Lazily created singleton that forwards messages to a Unity GameObject by name through
 * UnitySendMessage. The target defaults to "GameStarter", and Init replaces it for every later
 * Callback.
 */
package com.tj.union;

import com.unity3d.player.UnityPlayer;

public class UnityCallBack {

    private static UnityCallBack mAndroidCallbackUnity = null;
    private String mGameObjectName = "GameStarter";

    public static UnityCallBack getInstance() {
        if (null == UnityCallBack.mAndroidCallbackUnity) {
            UnityCallBack.mAndroidCallbackUnity = new UnityCallBack();
        }
        return UnityCallBack.mAndroidCallbackUnity;
    }

    public void Callback(String func, String content) {
        UnityPlayer.UnitySendMessage(mGameObjectName, func, content);
    }

    public void Init(String str) {
        mGameObjectName = str;
    }
}
