package com.bradara.sdk.bean;

/**
 * An account kept on the device, with its password and uid, for the quick login.
 */
public class UserBean {

    private final String account;
    private final String pwd;
    private final int id;

    public UserBean(String account, String pwd, int id) {
        this.account = account;
        this.pwd = pwd;
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public String getPwd() {
        return pwd;
    }

    public int getId() {
        return id;
    }
}
