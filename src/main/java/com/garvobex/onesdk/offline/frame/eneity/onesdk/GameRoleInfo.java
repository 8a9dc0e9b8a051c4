/*
 * Mutable holder for the player's role: ids and names of role and server, role level and VIP
 * level, with getters, setters and a toString for logs.
 */
package com.garvobex.onesdk.offline.frame.eneity.onesdk;

/**
 * The game's role, reported through createRole, enterGame, upgradRole and beforeGameStop.
 */
public class GameRoleInfo {
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    /**
     * Both levels are 0 until set, and the string fields are null until set.
     */
    private int roleLevel;
    /**
     * vipLevel has a setter but no getter, so outside this class it can be seen only through
     * toString.
     */
    private int vipLevel;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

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

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        // Fields that were never set print as "null" or 0.
        return "GameRoleInfo [roleId=" + roleId + ", roleName=" + roleName
                + ", serverId=" + serverId + ", serverName=" + serverName
                + ", roleLevel=" + roleLevel + ", vipLevel=" + vipLevel + "]";
    }
}
