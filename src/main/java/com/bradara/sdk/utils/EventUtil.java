/*
 * Finishes login and registration after the server replies. On login it updates the shared
 * UserModel singleton, notifies the game through GameSDK, reports to TrackingIO when
 * GameSDK.reyunFlag is set, saves the credentials locally and shows a login toast.
 */
package com.bradara.sdk.utils;

import android.content.Context;

import com.reyun.sdk.TrackingIO;
import com.bradara.sdk.GameSDK;
import com.bradara.sdk.bean.UserBean;
import com.bradara.sdk.db.UserDao;
import com.bradara.sdk.model.UserModel;
import com.bradara.sdk.utils.toast.ToastUtil;

import org.json.JSONObject;

/**
 * 登陆工具类
 */
public class EventUtil {

    private static String TAG = "LoginUtil";

    /**
     * 登陆回调处理
     *
     * @param mContext
     * @param login_account
     * @param login_pwd
     * @param login_id
     * @param handleStr
     * @param regeditFlag
     */
    public static void loginResult(Context mContext, String login_account, String login_pwd, int login_id, JSONObject handleStr, String regeditFlag) {
        // When handleStr is null the model is not refreshed, so the callback below reports
        // whatever the singleton already held.
        if (handleStr != null) {
            UserModel.getInstance().setUserModel(handleStr.toString(), regeditFlag);
        }
        if (UserModel.getInstance() != null) {
            GameSDK.getInstance().onLoginCallback(UserModel.getInstance());
        }
        if (GameSDK.reyunFlag) {
            // Takes the account from the model just updated, not from the login_account argument.
            TrackingIO.setLoginSuccessBusiness(UserModel.getModel().getLogin_account());
        }
        // The local record stores the caller's arguments, not values parsed from handleStr.
        UserBean ub = new UserBean(login_account, login_pwd, login_id);
        new UserDao().addToDb(ub);
        ToastUtil.showLoginToast(mContext, login_account);
    }

    /**
     * 注册回调
     *
     * @param mContext
     * @param name_type
     * @param accountid
     */
    public static void registerResult(Context mContext, int name_type, String accountid) {
        // The game is always notified; the tracking report follows only when reyunFlag is set.
        GameSDK.getInstance().onTTResightCallback();
        if (GameSDK.reyunFlag) {
            TrackingIO.setRegisterWithAccountID("" + accountid);
        }
    }
}
