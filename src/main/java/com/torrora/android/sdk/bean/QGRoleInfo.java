/*
 * Plain mutable holder for a game role: id, name, level, server name and VIP level, all kept as
 * strings with no validation.
 */
package com.torrora.android.sdk.bean;

/**
 * 游戏角色信息
 */
public class QGRoleInfo {
    private String roleId;
    private String roleName;
    /**
     * Levels are strings, so a value such as "12" is stored exactly as given, with no numeric
     * parsing.
     */
    private String roleLevel;
    private String serverName;
    private String vipLevel;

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

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }
}
