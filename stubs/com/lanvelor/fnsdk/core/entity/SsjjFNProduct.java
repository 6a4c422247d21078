// A plain stand-in for the outside FN platform SDK core, so the project's code can run.
package com.lanvelor.fnsdk.core.entity;

/** What the game pays for; rate is coins per unit of price. */
public class SsjjFNProduct {

    public String uid;
    public String gameName;
    public String productId;
    public String productName;
    public String productDesc;
    public String productCount;
    public String price;
    public int rate;
    public String coinName;
    public String callbackInfo;
    public String serverId;
    public String roleId;
    public String roleName;
    public String level;
}
