package com.bradara.sdk.interfaces;

import com.bradara.sdk.model.UserModel;

/**
 * SDK提供给game的回调接口
 */
public interface ISdkListener {

    /**
     * 登录成功后回调会返回登录的用户信息
     *
     * @param loginUserInfo
     */
    void onLoginCallback(UserModel loginUserInfo);

    /**
     * 初始化回调
     *
     * @param code
     * @param message
     */
    void onInitCallback(int code, String message);

    /**
     * 退出登陆回调
     *
     */
    void onLogoutCallback(int code, String message);

    void onPayCallback(String productId);

    /**
     * 切换账号回调
     */
    void onSwitchAccountCallback();

    /**
     * 注册回调
     */
    void onTTResightCallback();



}
