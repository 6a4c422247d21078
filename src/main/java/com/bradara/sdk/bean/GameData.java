/*
 * A plain holder of four strings that XYSDKAdapter.submitExtraData fills from UserExtraData and
 * passes to GameSDK.uploadGameData.
 */
package com.bradara.sdk.bean;

/**
 * The role and server that the game reports to the SDK server.
 */
public class GameData {

    /**
     * Text, although UserExtraData keeps the server id as an int and converts it on the way in.
     */
    private String serverId;
    private String serverName;
    private String roleName;
    private String roleLevel;

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }
}
