// A plain stand-in for the outside FN platform SDK core, so the project's code can run.
package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

public interface SsjjFNUserListener {

    void onLoginSucceed(SsjjFNUser user);

    void onLoginFailed(String msg);

    void onLoginCancel();

    void onLogout();

    void onLogoutException(String msg);

    void onSwitchUser(SsjjFNUser user);
}
