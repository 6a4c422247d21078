/*
 * Carries one order's fields. Most have only a setter. Getters exist for the fields
 * XYSDKAdapter.pay logs or sets (order id, price, coin count, extension and the three channel
 * fields), and for product name and server name.
 */
package com.bradara.sdk.bean;

/**
 * One purchase: what FNAdapterHuoTun2 fills from the game's product and what GameSDK.pay puts
 * into the pay page's URL.
 */
public class PayParams {

    private String appName;
    private int buyNum;
    private int coinNum;
    private String extension;
    /**
     * An int with no unit kept in this class; XYSDKAdapter logs it as it stands.
     */
    private int price;
    private String productDesc;
    private String productName;
    private String roleId;
    /**
     * An int here, while UserExtraData keeps the role level as text.
     */
    private int roleLevel;
    private String roleName;
    private String serverId;
    private String serverName;
    private String vip;
    private String productId;
    private int ratio;
    /**
     * Logged with price, coin count and extension by XYSDKAdapter.pay before the order goes to
     * GameSDK.
     */
    private String orderID;
    /**
     * aid, cps_id and order_ctype are overwritten by XYSDKAdapter.pay from its inherited settings
     * just before GameSDK.pay, so values the game puts in these three fields are replaced.
     */
    private String aid;
    private String cps_id;
    private String order_ctype;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public int getCoinNum() {
        return coinNum;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getExtension() {
        return extension;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getServerName() {
        return serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getAid() {
        return aid;
    }

    public void setCps_id(String cps_id) {
        this.cps_id = cps_id;
    }

    public String getCps_id() {
        return cps_id;
    }

    public void setOrder_ctype(String order_ctype) {
        this.order_ctype = order_ctype;
    }

    public String getOrder_ctype() {
        return order_ctype;
    }
}
