/*
 * Request body for submitting a report: one integer report type plus seven text fields for
 * contact, contents, server and role, each bound to a capitalized JSON key. Gson skips null
 * strings by default, so the request builder sets every string to at least an empty text to keep
 * all eight keys present.
 */
package com.beldara.twgame.sdk.api;

import com.google.gson.annotations.SerializedName;

public class ReportRequest {
    /**
     * Being a primitive int, this field is always serialized, as 0 if it was never set.
     */
    @SerializedName("ReportTypeID")
    private int reportTypeId;
    @SerializedName("Phone")
    private String phone;
    @SerializedName("Email")
    private String email;
    @SerializedName("Contents")
    private String contents;
    @SerializedName("ServerID")
    private String serverId;
    @SerializedName("ServerName")
    private String serverName;
    @SerializedName("RoleID")
    private String roleId;
    @SerializedName("RoleName")
    private String roleName;

    public int getReportTypeId() {
        return reportTypeId;
    }

    public void setReportTypeId(int reportTypeId) {
        this.reportTypeId = reportTypeId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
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
}
