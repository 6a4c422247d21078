/*
 * Holds one role report as plain fields that the game fills through setters and hands to
 * _65User.submitExtraData. XYSDKAdapter then copies the server and role fields out of it. dataType
 * can be set but has no getter here.
 */
package com._65.sdk;

/**
 * A role report: dataType 2 creating the role, 3 entering the game, 4 a new level.
 */
public class UserExtraData {

    /**
     * Write-only in this class, so no shown code reads the report type back.
     */
    private int dataType;
    private String roleID;
    private String roleName;
    /**
     * Kept as text and passed to GameData as it stands, while PayParams keeps a role level as an
     * int.
     */
    private String roleLevel;
    /**
     * An int here; XYSDKAdapter turns it into text for GameData, so 1001 becomes "1001".
     */
    private int serverID;
    private String serverName;
    private String rolePartyName;
    private long createRoleTime;
    private String channal_result;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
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

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRolePartyName() {
        return rolePartyName;
    }

    public void setRolePartyName(String rolePartyName) {
        this.rolePartyName = rolePartyName;
    }

    public long getCreateRoleTime() {
        return createRoleTime;
    }

    public void setCreateRoleTime(long createRoleTime) {
        this.createRoleTime = createRoleTime;
    }

    public String getChannal_result() {
        return channal_result;
    }
}
