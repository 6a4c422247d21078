// A plain stand-in for the outside FN platform SDK core, so the project's code can run.
package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.entity.SsjjFNUser;

/** Forwards every call to the wrapped listener; with none, each call does nothing. */
public class SsjjFNUserListenerImpl implements SsjjFNUserListener {

    private final SsjjFNUserListener mListener;

    public SsjjFNUserListenerImpl(SsjjFNUserListener listener) {
        mListener = listener;
    }

    @Override
    public void onLoginSucceed(SsjjFNUser user) {
        if (mListener != null) {
            mListener.onLoginSucceed(user);
        }
    }

    @Override
    public void onLoginFailed(String msg) {
        if (mListener != null) {
            mListener.onLoginFailed(msg);
        }
    }

    @Override
    public void onLoginCancel() {
        if (mListener != null) {
            mListener.onLoginCancel();
        }
    }

    @Override
    public void onLogout() {
        if (mListener != null) {
            mListener.onLogout();
        }
    }

    @Override
    public void onLogoutException(String msg) {
        if (mListener != null) {
            mListener.onLogoutException(msg);
        }
    }

    @Override
    public void onSwitchUser(SsjjFNUser user) {
        if (mListener != null) {
            mListener.onSwitchUser(user);
        }
    }
}
